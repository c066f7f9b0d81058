/*
 * Runs the recharge screen, where the WeChat row turns an entered amount into a WeChat app payment
 * and the Alipay row only shows a notice. A tap first checks that the amount is not empty. It then
 * creates an order with `postOrder` and keeps the returned price and trade number in fields. Using
 * that trade number and price, it asks `appPay` for payment parameters, builds a `PayReq` from
 * them and passes it to WeChat. The two requests are chained, so the second one starts only inside
 * the first one's success callback.
 */
package com.fenroren.dianli.activity.activity

import android.graphics.Color
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.fenroren.dianli.R
import com.fenroren.dianli.activity.bean.DingdanBean
import com.fenroren.dianli.activity.bean.WxBean
import com.fenroren.dianli.base.BaseApplication
import com.fenroren.dianli.utils.httpcomponent.OkGoStringCallBack
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import npay.npay.yinmengyuan.base.BaseActivity
import npay.npay.yinmengyuan.mapper.UserInfoMapper

class ChongzhiActivity : BaseActivity() {
    /**
     * Assigned only after an order succeeds, so reading it earlier throws
     * `UninitializedPropertyAccessException`.
     */
    lateinit var api: IWXAPI
    /**
     * Set to "1" just before the order request, as the WeChat payment mode.
     */
    var mode = ""
    /**
     * Filled from the order response; `ChongzhiTestPayCallBack` also writes this and
     * `out_trade_no`.
     */
    var order_price = ""
    var out_trade_no = ""
    override fun setLayoutId(): Int {
        return R.layout.activity_chongzhi
    }

    override fun startAction() {
        showLeftBackButton()
        setTitleCenter("充值")
        findViewById<TextView>(R.id.title_text).setTextColor(Color.parseColor("#FFFFFF"))
        pay()
    }

    private fun pay() {
        findViewById<LinearLayout>(R.id.weixin).setOnClickListener {
            // Only emptiness is checked here; the raw text goes to the server as the amount.
            if (findViewById<EditText>(R.id.pay_money).text.toString().isEmpty()) {
                Toast.makeText(this, "请输入充值金额", Toast.LENGTH_SHORT).show()
            } else {
                mode = "1"
                // Requires a logged-in user: if `getUser` returns null, `!!` throws.
                UserInfoMapper.postOrder(BaseApplication.getUser(this)!!.id, findViewById<EditText>(R.id.pay_money).text.toString(), mode, object : OkGoStringCallBack<DingdanBean>(this, DingdanBean::class.java, false) {
                    override fun onSuccess2Bean(bean: DingdanBean) {
                        order_price = bean.data.order_price
                        out_trade_no = bean.data.out_trade_no
                        // Created again on every successful order, so a second tap replaces the
                        // earlier instance.
                        api = WXAPIFactory.createWXAPI(this@ChongzhiActivity, "YOUR_WECHAT_APP_ID")
                        api.registerApp("YOUR_WECHAT_APP_ID")
                        // Uses the trade number and price just stored from the order response.
                        UserInfoMapper.appPay(out_trade_no, order_price, object : OkGoStringCallBack<WxBean>(this@ChongzhiActivity, WxBean::class.java, false) {
                            override fun onSuccess2Bean(bean: WxBean) {
                                val req = PayReq()
                                req.appId = bean.data.appid
                                req.partnerId = bean.data.partnerid
                                req.prepayId = bean.data.prepayid
                                // Fixed package value used by the WeChat open SDK for app
                                // payments.
                                req.packageValue = "Sign=WXPay"
                                req.nonceStr = bean.data.noncestr
                                // `PayReq` holds every field as a string, so the numeric timestamp
                                // is converted.
                                req.timeStamp = bean.data.timestamp.toString()
                                req.sign = bean.data.sign
                                // Hands the request to the WeChat app; the payment result does not
                                // come back to this method.
                                api.sendReq(req)

                            }

                        })

                    }

                })
            }


        }
        findViewById<LinearLayout>(R.id.zhifubao).setOnClickListener {
            Toast.makeText(this, "支付宝支付暂未开通", Toast.LENGTH_SHORT).show()
        }
    }

}
