/*
 * Handles a successful order creation by completing the order through a test-payment request
 * instead of WeChat. It copies the order's price and trade number onto the activity and sends that
 * trade number to `testPay`. If `testPay` succeeds, it shows "充值成功" and closes the activity.
 */
package com.fenroren.dianli.activity.activity

import android.widget.Toast
import com.fenroren.dianli.activity.bean.DingdanBean
import com.fenroren.dianli.base.BaseBean
import com.fenroren.dianli.utils.httpcomponent.OkGoStringCallBack
import npay.npay.yinmengyuan.mapper.UserInfoMapper

class ChongzhiTestPayCallBack(private val activity: ChongzhiActivity) : OkGoStringCallBack<DingdanBean>(activity, DingdanBean::class.java, false) {

    override fun onSuccess2Bean(bean: DingdanBean) {
        // Writes the same fields that `ChongzhiActivity` fills, so both payment paths leave the
        // order in one place.
        activity.order_price = bean.data.order_price
        activity.out_trade_no = bean.data.out_trade_no
        //测试支付
        UserInfoMapper.testPay(activity.out_trade_no, object : OkGoStringCallBack<BaseBean>(activity, BaseBean::class.java, false) {
            override fun onSuccess2Bean(bean: BaseBean) {
                Toast.makeText(activity, "充值成功", Toast.LENGTH_SHORT).show()
                activity.finish()
            }
        })
    }
}
