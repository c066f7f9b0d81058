/*
 * Robolectric tests that walk the registration and password-reset screens through each refusal in
 * turn against the test server. Each checks call gets a button id and pairs of a toast text with
 * the input step written after it, and the last step gives valid input. The test then waits for
 * the success toast, expects the screen to be finishing, and logs in through
 * UserInfoMapper.myLogin to see what the server kept.
 */
package com.fenroren.dianli

import android.content.Intent
import com.fenroren.dianli.activity.activity.ForgetActivity
import com.fenroren.dianli.activity.activity.MyActivity
import com.fenroren.dianli.activity.activity.RegisterActivity
import com.fenroren.dianli.base.BaseApplication
import npay.npay.yinmengyuan.mapper.UserInfoMapper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric

class RegisterAndResetTest : AppTest() {

    @Test
    fun registersAfterEachCheckInTurn() {
        val register = Robolectric.buildActivity(RegisterActivity::class.java, Intent(app, RegisterActivity::class.java)).setup().get()
        register.checks(R.id.register,
            "请输入手机号" to { register.type(R.id.shoujihao, "13900000001") },
            "请输入验证码" to { register.type(R.id.register_yanzhengma, "000000") },
            "请先发送验证码" to {
                register.click(R.id.fasong)
                awaitToast("验证码已发送")
                // A wrong code was typed above; should the server's random six-digit code happen
                // to be 000000, another wrong one is typed so that the correct-code check still
                // fails later.
                if (server.sentCode("13900000001") == "000000") register.type(R.id.register_yanzhengma, "111111")
            },
            "请输入密码" to { register.type(R.id.mima, "pass1") },
            "请确认密码" to { register.type(R.id.mimaqueren, "pass2") },
            "两次密码不一致" to { register.type(R.id.mimaqueren, "pass1") },
            "请输入户号" to { register.type(R.id.huhao, "1001") },
            "请输入表号" to { register.type(R.id.biaohao, "B9999") },
            "请输入正确的验证码" to { register.type(R.id.register_yanzhengma, server.sentCode("13900000001")) },
            "户号或表号不正确" to { assertNull(BaseApplication.getUser(app)); register.type(R.id.biaohao, "B1001") })
        awaitToast("注册成功")
        assertTrue(register.isFinishing)
        assertEquals(MyActivity::class.java.name, register.next()!!.component!!.className)
        val user = BaseApplication.getUser(app)!!
        // The stored user's id must equal the id that the server returns for a login with the
        // registered phone and pass1.
        assertEquals(user.id, call { UserInfoMapper.myLogin("13900000001", "pass1", it) }.getJSONObject("data").getString("id"))
    }

    @Test
    fun resetsThePasswordAfterCheckingTheCode() {
        loggedInUser(tel = "13900000002", pwd = "old")
        val forget = Robolectric.buildActivity(ForgetActivity::class.java, Intent(app, ForgetActivity::class.java)).setup().get()
        forget.checks(R.id.register,
            "请输入手机号" to { forget.type(R.id.shoujihao, "13900000002") },
            "请输入验证码" to { forget.type(R.id.register_yanzhengma, "1") },
            "请先发送验证码" to {
                forget.click(R.id.fasong)
                awaitToast("验证码已发送")
                // Mismatched passwords go in now, so that once the right code is typed the next
                // refusal is the mismatch.
                forget.type(R.id.mima, "new")
                forget.type(R.id.mimaqueren, "other")
            },
            "请输入正确的验证码" to { forget.type(R.id.register_yanzhengma, server.sentCode("13900000002")) },
            "两次密码不一致" to { forget.type(R.id.mimaqueren, "new") })
        awaitToast("密码重置成功")
        assertTrue(forget.isFinishing)
        // Status 1 for the new password and 0 for the old one shows that the reset replaced the
        // password.
        assertEquals(1, call { UserInfoMapper.myLogin("13900000002", "new", it) }.getIntValue("status"))
        assertEquals(0, call { UserInfoMapper.myLogin("13900000002", "old", it) }.getIntValue("status"))
    }
}
