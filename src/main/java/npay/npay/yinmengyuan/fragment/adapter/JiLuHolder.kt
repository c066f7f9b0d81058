/*
 * Binds one JiLuBean.DataBean to a row inflated from jilu_item. On each setData call it looks up
 * four text views, turns the pay_status code into a colored result label and the mode code into a
 * payment-method label, and copies the amount and the time as they are.
 */
package npay.npay.yinmengyuan.fragment.adapter

import android.graphics.Color
import android.view.ViewGroup
import android.widget.TextView

import com.jude.easyrecyclerview.adapter.BaseViewHolder
import com.fenroren.dianli.R
import com.fenroren.dianli.activity.bean.JiLuBean

class JiLuHolder(parent: ViewGroup) : BaseViewHolder<JiLuBean.DataBean>(parent, R.layout.jilu_item) {
    override fun setData(data: JiLuBean.DataBean) {
        super.setData(data)

        // The views are looked up again on every bind rather than kept in fields.
        val jilu_status = itemView.findViewById<TextView>(R.id.jilu_status)
        val jilu_way = itemView.findViewById<TextView>(R.id.jilu_way)
        val jilu_money = itemView.findViewById<TextView>(R.id.jilu_money)
        val jilu_time = itemView.findViewById<TextView>(R.id.jilu_time)


        // Only pay_status "0" (red failure label) and "1" (gray success label) are handled. Any
        // other value matches neither branch, and this method leaves the status view's text and
        // color unchanged.
        when{
            data.pay_status.equals("0")->{
                jilu_status.setText("充值失败")
                jilu_status.setTextColor(Color.parseColor("#F00000"))

            }
            data.pay_status.equals("1")->{
                jilu_status.setText("充值成功")
                jilu_status.setTextColor(Color.parseColor("#666666"))
            }
        }

        when{
            // Mode "1", "2" and "3" map to the WeChat, Alipay and cash labels, so mode "2" shows
            // the Alipay label. Any other code leaves the text as it was.
            data.mode.equals("1") ->{
                jilu_way.setText("充值方式: 微信")
            }

            data.mode.equals("2") ->{
                jilu_way.setText("充值方式: 支付宝")
            }
            data.mode.equals("3") ->{
                jilu_way.setText("充值方式: 现金")
            }
        }

        jilu_money.setText(data.recharge)

        jilu_time.setText(data.pay_time)





    }
}
