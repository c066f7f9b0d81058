/*
 * Login screen that skips straight to MyActivity when a stored user has an id, and otherwise wires
 * its buttons. A code send that returns a MessageBean disables the send button and starts a Timer
 * whose ticks post to handler, which draws the countdown and restores the button at zero. A login
 * that returns a LoginBean stores its data in BaseApplication, opens MyActivity and closes this
 * screen.
 */
package com.fenroren.dianli.activity.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Handler
import android.os.Message
import android.support.v7.widget.Toolbar
import android.util.Log
import android.view.View
import android.widget.Toast
import com.fenroren.dianli.R
import com.fenroren.dianli.activity.bean.LoginBean
import com.fenroren.dianli.activity.bean.MessageBean
import com.fenroren.dianli.base.BaseApplication
import com.fenroren.dianli.utils.httpcomponent.OkGoStringCallBack
import kotlinx.android.synthetic.main.activity_login.*
import npay.npay.yinmengyuan.base.BaseActivity
import npay.npay.yinmengyuan.mapper.UserInfoMapper
import java.util.Timer
import java.util.TimerTask

class LoginActivity : BaseActivity() {


     /**
      * Current countdown timer, kept as a field so handler can cancel it at zero and onDestroy can
      * stop it when the screen closes.
      */
     var timer: Timer?=null

    private var time: Int = 60  //倒计时的初始时间
    override fun setLayoutId(): Int {
        return R.layout.activity_login
    }

    override fun startAction() {

        checkLogin()
        findViewById<Toolbar>(R.id.toolbar).visibility = View.GONE

        initBtn()
        Log.e("lll", "哈哈哈")

    }

    private fun checkLogin() {
        try {
            // A null stored user makes !! throw, and the empty catch swallows it, so the form
            // stays shown; only a non-empty id redirects, and finish drops this screen from the
            // back stack.
            val user: LoginBean.DataBean =BaseApplication.getUser(this)!!

                if (!user.id.isNullOrEmpty()) {
                    val inn = Intent(this, MyActivity::class.java)
                    startActivity(inn)
                    finish()
                }



        } catch (e: Exception) {
        }
    }

    private fun initBtn() {
        register.setOnClickListener {
            val inn = Intent(this, RegisterActivity::class.java)

            startActivity(inn)

        }
        yinsixieyi_tv.setOnClickListener {

            val inn = Intent(this, YongHuXieYiActivity::class.java)

            startActivity(inn)

        }

        fasong.setOnClickListener {

            if(phone.text.isNullOrEmpty()){
                Toast.makeText(this,"请输入手机号", Toast.LENGTH_SHORT).show()

            }
            else{


                UserInfoMapper.sendVaild(phone.text.toString(),object :OkGoStringCallBack<MessageBean>(this,MessageBean::class.java){


                    override fun onSuccess2Bean(bean: MessageBean) {
                        Toast.makeText(this@LoginActivity,"验证码已发送", Toast.LENGTH_SHORT).show()
                        // Disabling the button stops a second timer from starting while one is
                        // counting; handler re-enables it at zero.
                        fasong.isEnabled = false
                        timer = Timer()
                        // Starts at once and repeats every 1000 ms; the task runs on the timer's
                        // own thread, so it only posts a message and leaves view changes to
                        // handler.
                        timer?.schedule(object : TimerTask() {
                            override fun run() {
                                handler.sendEmptyMessage(1)
                            }
                        }, 0, 1000)




                    }







                })

            }

        }


        forget.setOnClickListener {

            val inn = Intent(this, ForgetActivity::class.java)

            startActivity(inn)

        }

        login.setOnClickListener {

            if(phone.text.toString().isEmpty()){
                Toast.makeText(this,"请输入手机号", Toast.LENGTH_SHORT).show()

            }
            else if(mima.text.toString().isEmpty()){
                Toast.makeText(this,"请输入密码", Toast.LENGTH_SHORT).show()

            }

            else{


                UserInfoMapper.myLogin(phone.text.toString(),mima.text.toString(),object :OkGoStringCallBack<LoginBean>(this,LoginBean::class.java){


                    override fun onSuccess2Bean(bean: LoginBean) {

                      BaseApplication.setUser(getContext(),bean.data)

                        val inn = Intent(this@LoginActivity, MyActivity::class.java)

                        startActivity(inn)
                        this@LoginActivity.finish()

                    }







                })


            }


        }

    }

    /**
     * Built during construction on the main thread, so timer messages are handled on the UI
     * thread. Each tick shows time, then decrements it: starting from 60, tick 59 shows "2秒", and
     * tick 60 shows "1秒", drops time to 0 and at once resets the label, the count and the button.
     */
    @SuppressLint("HandlerLeak")
    var handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            fasong.text = time.toString() + "秒"
            time--
            if (time <= 0) {
                if (timer != null) {
                    timer!!.cancel()
                }
                fasong.text = "发送验证码"
                time = 60
                fasong.isEnabled = true
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops further ticks once the activity is gone.
        timer?.cancel()
    }
}
