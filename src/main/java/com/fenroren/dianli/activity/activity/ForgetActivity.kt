/*
 * Runs the password-reset screen. The send button requests a verification code for the entered
 * phone number. On success it sets `codeSent`, disables itself and starts a one-second `Timer`,
 * which drives a countdown label through `handler`. The reset button checks, in order, the phone
 * number, the code and `codeSent`, and only then submits the reset. The activity closes once the
 * reset succeeds. `onDestroy` cancels the timer so ticks stop after the screen is gone.
 */
package com.fenroren.dianli.activity.activity

import android.os.Handler
import android.os.Message
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import com.fenroren.dianli.R
import com.fenroren.dianli.activity.bean.MessageBean
import com.fenroren.dianli.base.BaseBean
import com.fenroren.dianli.utils.httpcomponent.OkGoStringCallBack
import npay.npay.yinmengyuan.base.BaseActivity
import npay.npay.yinmengyuan.mapper.UserInfoMapper
import java.util.Timer
import java.util.TimerTask

class ForgetActivity : BaseActivity() {
    var timer: Timer? = null
    /**
     * Becomes true after the first successful send and is never reset, so it only shows that a
     * code was requested while this screen was open.
     */
    var codeSent = false
    private var time = 60
    /**
     * Created with the no-argument constructor during activity construction, so it is bound to the
     * main looper. The `TimerTask` runs on the timer's own thread, so views are updated only from
     * here.
     */
    var handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            // Shows the value before decrementing. The first tick, at delay 0, shows "60秒" and
            // leaves `time` at 59.
            findViewById<TextView>(R.id.fasong).text = time.toString() + "秒"
            time--
            if (time <= 0) {
                timer?.cancel()
                findViewById<TextView>(R.id.fasong).text = "免费获取"
                // Reset so the next countdown starts again from 60.
                time = 60
                // Re-enables sending only after the countdown ends, which stops repeated requests
                // during it.
                findViewById<TextView>(R.id.fasong).isEnabled = true
            }
        }
    }

    override fun setLayoutId(): Int {
        return R.layout.activity_forget
    }

    override fun startAction() {
        setTitleCenter("重置密码")
        showLeftBackButton()
        setClick()
    }

    private fun setClick() {
        findViewById<TextView>(R.id.fasong).setOnClickListener {
            //发送验证码
            if (findViewById<EditText>(R.id.shoujihao).text.toString().isEmpty()) {
                Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show()
            } else {
                UserInfoMapper.sendVaild(findViewById<EditText>(R.id.shoujihao).text.toString(), object : OkGoStringCallBack<MessageBean>(this, MessageBean::class.java) {
                    override fun onSuccess2Bean(bean: MessageBean) {
                        Toast.makeText(context, "验证码已发送", Toast.LENGTH_SHORT).show()
                        codeSent = true
                        findViewById<TextView>(R.id.fasong).isEnabled = false
                        // A new `Timer` is made on each successful send; the button stays disabled
                        // until the countdown ends.
                        timer = Timer()
                        timer?.schedule(object : TimerTask() {
                            override fun run() {
                                handler.sendEmptyMessage(1)
                            }
                        }, 0, 1000)
                    }

                })
            }
        }
        findViewById<TextView>(R.id.register).setOnClickListener {
            //重置密码
            if (findViewById<EditText>(R.id.shoujihao).text.toString().isEmpty()) {
                Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show()
            } else {
                if (findViewById<EditText>(R.id.register_yanzhengma).text.toString().isEmpty()) {
                    Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show()
                } else {
                    // Checked after the field checks, so the first missing input decides which
                    // message appears.
                    if (!codeSent) {
                        Toast.makeText(this, "请先发送验证码", Toast.LENGTH_SHORT).show()
                    } else {
                        // The new password and its confirmation are sent as typed, without being
                        // compared here.
                        UserInfoMapper.resetPass(findViewById<EditText>(R.id.shoujihao).text.toString(), findViewById<EditText>(R.id.register_yanzhengma).text.toString(), findViewById<EditText>(R.id.mima).text.toString(), findViewById<EditText>(R.id.mimaqueren).text.toString(), object : OkGoStringCallBack<BaseBean>(this, BaseBean::class.java) {
                            override fun onSuccess2Bean(bean: BaseBean) {
                                Toast.makeText(this@ForgetActivity, "密码重置成功", Toast.LENGTH_SHORT).show()
                                finish()
                            }

                        })
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops further ticks from posting to `handler` once the activity is destroyed.
        timer?.cancel()
    }
}
