/*
 * Covers recharging from ChongzhiActivity: local checks before an order is placed, the WeChat
 * request that follows a placed order, the test payment that credits the balance, and which WeChat
 * results open the main screen.
 */
package com.fenroren.dianli

import android.content.Intent
import com.fenroren.dianli.activity.activity.ChongzhiActivity
import com.fenroren.dianli.activity.activity.ChongzhiTestPayCallBack
import com.fenroren.dianli.activity.activity.MyActivity
import com.fenroren.dianli.wxapi.WXPayEntryActivity
import com.tencent.mm.opensdk.modelpay.PayResp
import npay.npay.yinmengyuan.mapper.UserInfoMapper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLog

class PayTest : AppTest() {

    private fun chongzhi() = Robolectric.buildActivity(ChongzhiActivity::class.java, Intent(app, ChongzhiActivity::class.java)).setup().get()

    @Test
    fun ordersAndAsksWeChatToPay() {
        val user = loggedInUser()
        val chongzhi = chongzhi()
        // Alipay is turned away with a toast before any amount is checked.
        chongzhi.click(R.id.zhifubao)
        awaitToast("支付宝支付暂未开通")
        chongzhi.click(R.id.weixin)
        awaitToast("请输入充值金额")
        chongzhi.type(R.id.pay_money, "50")
        chongzhi.click(R.id.weixin)
        // The WeChat SDK logs sendReq once the pay request is handed over, so that log line is
        // what marks the order as sent.
        await { ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").any { it.msg.startsWith("sendReq") } }
        // The newest order holds 50.00 with mode 1 and pay_status 0, so it has not yet been paid.
        val order = call { UserInfoMapper.getOrderList(user.id, it) }.getJSONArray("data").getJSONObject(0)
        assertEquals("50.00", order.getString("recharge"))
        assertEquals("1", order.getString("mode"))
        assertEquals("0", order.getString("pay_status"))
        assertEquals("50.00", chongzhi.order_price)
    }

    @Test
    fun testPaymentCreditsTheBalance() {
        val user = loggedInUser()
        val chongzhi = chongzhi()
        // The test-pay callback places the order and pays it at once, then toasts and finishes the
        // screen.
        UserInfoMapper.postOrder(user.id, "20", "1", ChongzhiTestPayCallBack(chongzhi))
        awaitToast("充值成功")
        assertTrue(chongzhi.isFinishing)
        val info = call { UserInfoMapper.getMyInfo(user.id, it) }.getJSONObject("data")
        // The balance goes from 56.30 to 56.30 + 20 = 76.30.
        assertEquals("76.30", info.getJSONObject("xinxi").getString("yuer"))
    }

    @Test
    fun weChatResultOpensTheMainScreenOnlyOnSuccess() {
        // -1 and -2 only finish the entry screen; 0 also opens MyActivity with the go extra set.
        for (code in listOf(-1, -2, 0)) {
            val entry = Robolectric.buildActivity(WXPayEntryActivity::class.java, Intent(app, WXPayEntryActivity::class.java)).setup().get()
            entry.onResp(PayResp().apply { errCode = code })
            // resultCode is static, so it keeps the last result after the entry screen finishes.
            assertEquals(code, WXPayEntryActivity.resultCode)
            assertTrue(entry.isFinishing)
            val next = entry.next()
            if (code == 0) {
                assertEquals(MyActivity::class.java.name, next!!.component!!.className)
                assertTrue(next.getBooleanExtra("go", false))
            } else {
                assertNull(next)
            }
        }
    }
}
