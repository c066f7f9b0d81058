package com.fenroren.dianli

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.fenroren.dianli.activity.bean.LoginBean
import com.fenroren.dianli.base.BaseApplication
import com.fenroren.dianli.server.ServerStandIn
import com.lzy.okgo.callback.Callback
import npay.npay.yinmengyuan.mapper.UserInfoMapper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Runs the app under Robolectric against the server stand-in on a free loopback port. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    lateinit var server: ServerStandIn
    val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun startServer() {
        server = ServerStandIn(0)
        System.setProperty("okgo.baseUrl", "http://127.0.0.1:${server.port()}")
    }

    @After
    fun stopServer() {
        server.stop()
    }

    /** Runs the main looper until the condition holds, while replies come in from the server. */
    fun await(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(10)
        }
    }

    fun awaitToast(text: String) {
        await { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(text, ShadowToast.getTextOfLatestToast())
        ShadowToast.reset()
    }

    /** One mapper call, waited for; its reply body as JSON. */
    fun call(request: (Callback<String>) -> Unit): JSONObject {
        var body: String? = null
        request(object : Callback<String> {
            override fun onStart() {}
            override fun onSuccess(b: String) { body = b }
            override fun onError(e: Exception) { body = "{\"error\":\"$e\"}" }
            override fun onFinish() {}
        })
        await { body != null }
        return JSON.parseObject(body)
    }

    /** Registers a user of household 1001 through the server and stores it as logged in. */
    fun loggedInUser(tel: String = "13800000001", pwd: String = "secret"): LoginBean.DataBean {
        call { UserInfoMapper.sendVaild(tel, it) }
        val code = server.sentCode(tel)
        val reply = call { UserInfoMapper.register(tel, "1001", "B1001", pwd, pwd, code, it) }
        val user = reply.getJSONObject("data").toJavaObject(LoginBean.DataBean::class.java)
        BaseApplication.setUser(app, user)
        return user
    }

    fun Activity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)

    fun Activity.click(id: Int) = findViewById<View>(id).performClick()

    fun Activity.next(): Intent? = shadowOf(this).nextStartedActivity

    /** Presses the button before each step: it must toast the step's text, then the step's fix runs. */
    fun Activity.checks(button: Int, vararg steps: Pair<String, () -> Unit>) {
        for ((toast, fix) in steps) {
            click(button)
            awaitToast(toast)
            fix()
        }
        click(button)
    }

    /** The rows that an EasyRecyclerView shows, once there are that many. */
    fun Activity.rows(list: Int, count: Int): RecyclerView {
        val rows = findViewById<ViewGroup>(list).getChildAt(0) as RecyclerView
        await { rows.childCount == count }
        return rows
    }
}
