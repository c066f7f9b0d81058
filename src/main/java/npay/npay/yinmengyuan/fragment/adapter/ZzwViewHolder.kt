/*
 * Inflates the activity_login layout for each ZzwBean.DataBean row. Its setData only runs the base
 * binding and writes nothing into the views.
 */
package npay.npay.yinmengyuan.fragment.adapter

import android.view.ViewGroup

import com.jude.easyrecyclerview.adapter.BaseViewHolder
import com.fenroren.dianli.R
import com.fenroren.dianli.activity.bean.ZzwBean

class ZzwViewHolder(parent: ViewGroup) : BaseViewHolder<ZzwBean.DataBean>(parent, R.layout.activity_login) {
    override fun setData(data: ZzwBean.DataBean) {
        super.setData(data)


    }
}
