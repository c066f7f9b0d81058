/*
 * Keeps TiXingBean.DataBean items in the inherited RecyclerArrayAdapter and creates a TiXingHolder
 * for each row, which fills the row when setData is called.
 */
package npay.npay.yinmengyuan.fragment.adapter

import android.content.Context
import android.view.ViewGroup

import com.jude.easyrecyclerview.adapter.BaseViewHolder
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter
import com.fenroren.dianli.activity.bean.TiXingBean

class TiXingAdapter(context: Context) :
    RecyclerArrayAdapter<TiXingBean.DataBean>(context) {




    /**
     * viewType is ignored, so all rows share one layout.
     */
    override fun OnCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<TiXingBean.DataBean> {
        return TiXingHolder(parent)
    }

}
