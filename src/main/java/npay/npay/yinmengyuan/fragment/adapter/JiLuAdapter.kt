/*
 * Supplies list rows for JiLuBean.DataBean items: the inherited RecyclerArrayAdapter keeps the
 * items, and JiLuHolder builds each row and binds one item per setData call.
 */
package npay.npay.yinmengyuan.fragment.adapter

import android.content.Context
import android.view.ViewGroup

import com.jude.easyrecyclerview.adapter.BaseViewHolder
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter
import com.fenroren.dianli.activity.bean.JiLuBean

class JiLuAdapter(context: Context) :
    RecyclerArrayAdapter<JiLuBean.DataBean>(context) {


    /**
     * viewType is not consulted, so every row gets a new JiLuHolder with the same layout.
     */
    override fun OnCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<JiLuBean.DataBean> {
        return JiLuHolder(parent)
    }
}
