/*
 * Keeps ZzwBean.DataBean items in the inherited RecyclerArrayAdapter and creates one ZzwViewHolder
 * per row, whatever the view type.
 */
package npay.npay.yinmengyuan.fragment.adapter

import android.content.Context
import android.view.ViewGroup

import com.jude.easyrecyclerview.adapter.BaseViewHolder
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter
import com.fenroren.dianli.activity.bean.ZzwBean

class ZzwAdapter(context: Context) : RecyclerArrayAdapter<ZzwBean.DataBean>(context) {


    override fun OnCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<ZzwBean.DataBean> {
        return ZzwViewHolder(parent)
    }
}
