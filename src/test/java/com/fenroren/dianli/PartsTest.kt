/*
 * Covers pieces outside the main screens: the paths the mappers post to, the toast when no server
 * answers, the push receiver declared in the manifest, ConvertUtil's fallbacks to a default, and
 * the three list adapters bound directly without a screen.
 */
package com.fenroren.dianli

import android.content.Intent
import android.widget.FrameLayout
import android.widget.TextView
import cn.jpush.android.service.JPushMessageReceiver
import com.fenroren.dianli.activity.activity.LoginActivity
import com.fenroren.dianli.activity.activity.YongHuXieYiActivity
import com.fenroren.dianli.activity.bean.JiLuBean
import com.fenroren.dianli.activity.bean.TiXingBean
import com.fenroren.dianli.activity.bean.ZzwBean
import com.fenroren.dianli.utils.ConvertUtil
import npay.npay.yinmengyuan.fragment.adapter.JiLuAdapter
import npay.npay.yinmengyuan.fragment.adapter.TiXingAdapter
import npay.npay.yinmengyuan.fragment.adapter.ZzwAdapter
import npay.npay.yinmengyuan.fragment.adapter.ZzwViewHolder
import npay.npay.yinmengyuan.mapper.FoodMapper
import npay.npay.yinmengyuan.mapper.ImageMapper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLog
import java.io.File
import java.net.ServerSocket

class PartsTest : AppTest() {

    @Test
    fun mappersPostTheirFormsAndHandOnTheReply() {
        // The server answers unknown paths with status 0 and echoes the path, so this message pins
        // the exact path the mapper builds.
        val form = call { FoodMapper.getFoodList("1", "2", "3", it) }
        assertEquals(0, form.getIntValue("status"))
        assertEquals("没有这个接口: /app/index.phpFood/getFoodList1", form.getString("msg"))
        // A three-byte temp file is enough for the multipart upload to reach the server and get
        // its reply.
        val file = File.createTempFile("avatar", ".png").apply { deleteOnExit(); writeBytes(byteArrayOf(1, 2, 3)) }
        val upload = call { ImageMapper.upLaodImg(file.path, it) }
        assertEquals("没有这个接口: /app/index.phpapi-app-uploadimage", upload.getString("msg"))
    }

    @Test
    fun aFailedRequestToastsAPlainError() {
        // The port is bound and released straight away, so nothing listens there and the request
        // fails to connect.
        System.setProperty("okgo.baseUrl", "http://127.0.0.1:${ServerSocket(0).use { it.localPort }}")
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.type(R.id.phone, "13800000003")
        login.click(R.id.fasong)
        awaitToast("网络错误，请稍后重试")
        // A failed code request starts no countdown, so the button stays enabled.
        assertTrue(login.findViewById<TextView>(R.id.fasong).isEnabled)
    }

    @Test
    fun manifestReceiverGetsPushResults() {
        // An alias result broadcast to the manifest's receiver must come out as a log line under
        // the JPush tag.
        app.sendBroadcast(Intent(JPushMessageReceiver.ACTION).addCategory(app.packageName)
                .putExtra("operation", "alias").putExtra("alias", "u1"))
        await { ShadowLog.getLogsForTag("JPush").any { it.msg.startsWith("alias result") && it.msg.contains("alias=u1") } }
    }

    @Test
    fun convertsNumbersWithDefaultsForEmptyOrBadInput() {
        // Empty, null and unparseable input give the default; "12.5" is not an int, so the default
        // 7 is returned.
        assertEquals(2.5f, ConvertUtil.convertToFloat("2.5", 1f))
        assertEquals(1f, ConvertUtil.convertToFloat("", 1f))
        assertEquals(3.0, ConvertUtil.convertToDouble(null, 3.0), 0.0)
        assertEquals(3.0, ConvertUtil.convertToDouble("x", 3.0), 0.0)
        assertEquals(42, ConvertUtil.convertToInt("42", 7))
        assertEquals(7, ConvertUtil.convertToInt("12.5", 7))
    }

    @Test
    fun adaptersBuildTheirRowsAndRecordsShowStatusAndWay() {
        val parent = FrameLayout(Robolectric.buildActivity(YongHuXieYiActivity::class.java).setup().get())
        val jiLu = JiLuAdapter(app)
        // Each pair is pay_status and mode; one row per pair is built and bound in turn.
        val records = listOf("0" to "1", "1" to "2", "1" to "3").map { (status, way) ->
            JiLuBean.DataBean().apply { pay_status = status; mode = way; recharge = "10.00"; pay_time = "2026-12-01" }
        }
        jiLu.addAll(records)
        // pay_status "0" reads as failed and "1" as success; modes 1, 2 and 3 read as WeChat,
        // Alipay and cash.
        val expected = listOf("充值失败" to "充值方式: 微信", "充值成功" to "充值方式: 支付宝", "充值成功" to "充值方式: 现金")
        for (i in records.indices) {
            val holder = jiLu.onCreateViewHolder(parent, 0)
            jiLu.onBindViewHolder(holder, i)
            assertEquals(expected[i].first, holder.itemView.findViewById<TextView>(R.id.jilu_status).text)
            assertEquals(expected[i].second, holder.itemView.findViewById<TextView>(R.id.jilu_way).text)
        }
        val tiXing = TiXingAdapter(app)
        tiXing.addAll(listOf(TiXingBean.DataBean().apply { title = "t"; time = "2026-12-01"; content = "c" }))
        val row = tiXing.onCreateViewHolder(parent, 0)
        tiXing.onBindViewHolder(row, 0)
        assertEquals("c", row.itemView.findViewById<TextView>(R.id.tixing_content).text)
        val zzw = ZzwAdapter(app)
        // ZzwAdapter counts an empty data bean as one row and builds a ZzwViewHolder for it.
        zzw.addAll(listOf(ZzwBean.DataBean()))
        assertEquals(1, zzw.itemCount)
        assertTrue(zzw.onCreateViewHolder(parent, 0) is ZzwViewHolder)
    }
}
