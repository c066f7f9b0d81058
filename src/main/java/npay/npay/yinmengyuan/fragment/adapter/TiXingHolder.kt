/*
 * Fills a tixing_item row from one TiXingBean.DataBean by copying its title, time and content into
 * three text views, with no formatting or checks.
 */
package npay.npay.yinmengyuan.fragment.adapter

import android.view.ViewGroup
import android.widget.TextView

import com.jude.easyrecyclerview.adapter.BaseViewHolder
import com.fenroren.dianli.R
import com.fenroren.dianli.activity.bean.TiXingBean

class TiXingHolder(parent: ViewGroup) : BaseViewHolder<TiXingBean.DataBean>(parent, R.layout.tixing_item) {
    override fun setData(data: TiXingBean.DataBean) {
        super.setData(data)

        // All three views are written on every bind, so a recycled row keeps nothing from the item
        // it showed before.
        val tixing_title = itemView.findViewById<TextView>(R.id.tixing_title)
        val tixing_time = itemView.findViewById<TextView>(R.id.tixing_time)
        val tixing_content = itemView.findViewById<TextView>(R.id.tixing_content)


        tixing_title.setText(data.title)
        tixing_time.setText(data.time)
        tixing_content.setText(data.content)



    }
}
