/*
 * Drives MyActivity as a logged-in user: tab switching and the toolbar that follows each tab,
 * logout through a confirm dialog, closing on a second back press, the account details and the
 * chart, and the recharge-record and reminder lists built from orders placed through the server.
 * twoOrders must run before the screen opens so that the lists include both orders.
 */
package com.fenroren.dianli

import android.content.Intent
import android.support.v4.view.ViewPager
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.fenroren.dianli.activity.activity.ChongzhiActivity
import com.fenroren.dianli.activity.activity.JiLuActivity
import com.fenroren.dianli.activity.activity.LoginActivity
import com.fenroren.dianli.activity.activity.MyActivity
import com.fenroren.dianli.activity.activity.TiXingActivity
import com.fenroren.dianli.activity.activity.YongHuXieYiActivity
import com.fenroren.dianli.base.BaseApplication
import com.fenroren.dianli.view.BarChartView
import com.jude.easyrecyclerview.EasyRecyclerView
import npay.npay.yinmengyuan.fragment.fragment.BFragment
import npay.npay.yinmengyuan.mapper.UserInfoMapper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog

class MainScreenTest : AppTest() {

    private fun open(): MyActivity = Robolectric.buildActivity(MyActivity::class.java, Intent(app, MyActivity::class.java)).setup().get()

    private fun MyActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** An order of 30 paid by the test payment, then an unpaid one of 20. */
    private fun twoOrders(id: String) {
        // Mode "1" is passed for both orders; the reply's out_trade_no names the order that the
        // test payment then marks as paid.
        val paid = call { UserInfoMapper.postOrder(id, "30", "1", it) }.getJSONObject("data").getString("out_trade_no")
        call { UserInfoMapper.testPay(paid, it) }
        call { UserInfoMapper.postOrder(id, "20", "1", it) }
    }

    @Test
    fun switchesTabsOpensRemindersLogsOutAndClosesOnTwoBacks() {
        val user = loggedInUser()
        val my = open()
        assertEquals("用户信息", my.text(R.id.title_text))
        assertEquals("提醒事项", my.text(R.id.right_text))
        assertEquals("注销", my.text(R.id.left_textView))
        val tabs = my.findViewById<ViewGroup>(R.id.sliding_tabs)
        // Tapping the second tab moves the pager and changes the title; the right text is hidden
        // on that tab.
        tabs.getChildAt(1).performClick()
        assertEquals(1, my.findViewById<ViewPager>(R.id.viewpager).currentItem)
        assertEquals("充值记录", my.text(R.id.title_text))
        assertEquals(View.GONE, my.findViewById<View>(R.id.right_text).visibility)
        tabs.getChildAt(0).performClick()
        my.click(R.id.right_text)
        assertEquals(TiXingActivity::class.java.name, my.next()!!.component!!.className)

        // Cancelling the logout dialog closes it and keeps the user; confirming clears the user
        // and goes back to login.
        my.click(R.id.left_textView)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.quxiao).performClick()
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        assertTrue(BaseApplication.getUser(app) != null)
        my.click(R.id.left_textView)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.queren).performClick()
        assertNull(BaseApplication.getUser(app))
        assertEquals(LoginActivity::class.java.name, my.next()!!.component!!.className)
        assertTrue(my.isFinishing)

        BaseApplication.setUser(app, user)
        val other = open()
        // The first back press only toasts a warning; a second press finishes the screen.
        other.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        awaitToast("再按一次关闭应用")
        assertFalse(other.isFinishing)
        other.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        assertTrue(other.isFinishing)
    }

    @Test
    fun showsTheAccountAndOpensRechargeAndAgreement() {
        loggedInUser()
        val my = open()
        // The account details arrive asynchronously, so the test waits for the name before
        // checking the other fields.
        await { my.text(R.id.name) == "张伟" }
        assertEquals("幸福路18号1单元101", my.text(R.id.dizhi))
        assertEquals("1001", my.text(R.id.huhao))
        assertEquals("56.30", my.text(R.id.yue))
        assertEquals("87", my.text(R.id.dianliang))
        assertTrue(my.findViewById<BarChartView>(R.id.line).canTouch)
        my.click(R.id.chongzhi)
        assertEquals(ChongzhiActivity::class.java.name, my.next()!!.component!!.className)
        my.click(R.id.yinsixieyi_tv)
        assertEquals(YongHuXieYiActivity::class.java.name, my.next()!!.component!!.className)

        // The server holds its reply until the screen is gone, which then drops it.
        synchronized(server) {
            Robolectric.buildActivity(MyActivity::class.java, Intent(app, MyActivity::class.java)).setup().pause().stop().destroy()
        }
        // Once the lock is released the late reply arrives; the loading dialog must still end up
        // dismissed.
        await { !ShadowDialog.getLatestDialog().isShowing }
    }

    @Test
    fun listsRechargeRecordsNewestFirstAndRefreshes() {
        twoOrders(loggedInUser().id)
        val my = open()
        val fragment = my.supportFragmentManager.fragments.filterIsInstance<BFragment>().single()
        val list = fragment.view!!.findViewById<EasyRecyclerView>(R.id.jilu_recyclerView)
        // The fragment's list fills from the server without being asked, since the screen loads it
        // on open.
        await { list.adapter!!.itemCount == 2 }
        // Refreshing is set by hand before onRefresh, so the wait checks that a completed reload
        // clears it.
        list.isRefreshing = true
        fragment.onRefresh()
        await { !list.isRefreshing }
        val jiLu = Robolectric.buildActivity(JiLuActivity::class.java, Intent(app, JiLuActivity::class.java)).setup().get()
        val rows = jiLu.rows(R.id.jilu_recyclerView, 2)
        // Newest first: the unpaid 20 order is at the top and shows as failed, and the paid 30
        // order is below it.
        assertEquals("充值失败", rows.getChildAt(0).findViewById<TextView>(R.id.jilu_status).text)
        assertEquals("20.00", rows.getChildAt(0).findViewById<TextView>(R.id.jilu_money).text)
        assertEquals("充值成功", rows.getChildAt(1).findViewById<TextView>(R.id.jilu_status).text)
    }

    @Test
    fun listsRemindersWithEachPaidRecharge() {
        twoOrders(loggedInUser().id)
        val tiXing = Robolectric.buildActivity(TiXingActivity::class.java, Intent(app, TiXingActivity::class.java)).setup().get()
        val rows = tiXing.rows(R.id.tixing_recyclerView, 2)
        assertEquals("充值成功", rows.getChildAt(0).findViewById<TextView>(R.id.tixing_title).text)
        // The reminder adds the paid 30.00 to the starting balance 56.30, giving 86.30.
        assertEquals("充值30.00元，当前余额86.30元", rows.getChildAt(0).findViewById<TextView>(R.id.tixing_content).text)
        // The second row is a notice the server already holds, not one made from an order.
        assertEquals("停电通知", rows.getChildAt(1).findViewById<TextView>(R.id.tixing_title).text)
    }
}
