/*
 * Drives LoginActivity against the local server: phone and password login, the stored user letting
 * a later launch skip the form, local checks before sending, the links to other screens, and the
 * code button's countdown. Each test registers a user through the server first when it needs one.
 */
package com.fenroren.dianli

import android.content.Intent
import android.widget.TextView
import com.fenroren.dianli.activity.activity.ForgetActivity
import com.fenroren.dianli.activity.activity.LoginActivity
import com.fenroren.dianli.activity.activity.MyActivity
import com.fenroren.dianli.activity.activity.RegisterActivity
import com.fenroren.dianli.activity.activity.YongHuXieYiActivity
import com.fenroren.dianli.base.BaseApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog

class LoginTest : AppTest() {

    /**
     * Launching from the package's launcher intent also proves that LoginActivity is the app's
     * entry screen.
     */
    private fun launch(): LoginActivity {
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(LoginActivity::class.java.name, launcher.component!!.className)
        return Robolectric.buildActivity(LoginActivity::class.java, launcher).setup().get()
    }

    @Test
    fun logsInWithPhoneAndPasswordAndKeepsTheUser() {
        // Registration stores the user, so it is cleared right after to make the login form
        // actually run.
        val user = loggedInUser(pwd = "right")
        BaseApplication.setUser(app, null)
        val login = launch()
        login.type(R.id.phone, "13800000001")
        login.type(R.id.mima, "right")
        login.click(R.id.login)
        // The loading dialog opens at once, because the callback shows it when the request starts.
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        // Success finishes the screen, so waiting for isFinishing waits for the server's reply.
        await { login.isFinishing }
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        assertEquals(MyActivity::class.java.name, login.next()!!.component!!.className)
        assertEquals(user.id, BaseApplication.getUser(app)!!.id)

        // With a user now stored, a fresh launch finishes at once and forwards to MyActivity
        // without showing the form.
        val again = launch()
        assertTrue(again.isFinishing)
        assertEquals(MyActivity::class.java.name, again.next()!!.component!!.className)
    }

    @Test
    fun refusesEmptyFieldsAndShowsTheServersRefusal() {
        loggedInUser(pwd = "right")
        BaseApplication.setUser(app, null)
        val login = launch()
        // An empty phone is refused first, then an empty password; the wrong password only reaches
        // the server on the final press.
        login.checks(R.id.login,
            "请输入手机号" to { login.type(R.id.phone, "13800000001") },
            "请输入密码" to { login.type(R.id.mima, "wrong") })
        // The server's own msg is what gets toasted when its status is not success.
        awaitToast("手机号或密码错误")
        assertFalse(login.isFinishing)
        // A refused login leaves no user stored.
        assertNull(BaseApplication.getUser(app))
    }

    @Test
    fun linksToRegisterResetAndAgreement() {
        val login = launch()
        // Each link opens its screen by intent; next() pops the intents in the order they were
        // started.
        for ((id, screen) in listOf(R.id.register to RegisterActivity::class.java, R.id.forget to ForgetActivity::class.java,
                R.id.yinsixieyi_tv to YongHuXieYiActivity::class.java)) {
            login.click(id)
            assertEquals(screen.name, login.next()!!.component!!.className)
        }
        val agreement = Robolectric.buildActivity(YongHuXieYiActivity::class.java, Intent(app, YongHuXieYiActivity::class.java)).setup().get()
        assertEquals("用户协议及隐私政策", agreement.findViewById<TextView>(R.id.title_text).text)
    }

    @Test
    fun sendsACodeAndCountsDownSixtySeconds() {
        val login = launch()
        login.click(R.id.fasong)
        awaitToast("请输入手机号")
        login.type(R.id.phone, "13800000002")
        login.click(R.id.fasong)
        val fasong = login.findViewById<TextView>(R.id.fasong)
        // The countdown starts at 60 as soon as the code request succeeds.
        await { fasong.text == "60秒" }
        // The real timer is stopped so the test can send each tick itself as a handler message
        // with what 1.
        login.timer!!.cancel()
        assertFalse(fasong.isEnabled)
        // The server keeps the code it sent; codes are six characters long.
        assertEquals(6, server.sentCode("13800000002").length)
        // 58 ticks take the label from 60秒 down to 2秒, and the button stays disabled throughout.
        repeat(58) { login.handler.sendEmptyMessage(1) }
        await { fasong.text == "2秒" }
        assertFalse(fasong.isEnabled)
        // The next tick ends the countdown: the button is enabled again and its label restored.
        login.handler.sendEmptyMessage(1)
        await { fasong.isEnabled }
        assertEquals("发送验证码", fasong.text)
    }
}
