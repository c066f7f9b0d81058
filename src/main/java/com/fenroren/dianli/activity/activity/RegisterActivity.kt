/*
 * Runs the sign-up screen: one button requests a verification code through
 * UserInfoMapper.sendVaild and another submits the form through UserInfoMapper.register. A
 * successful code request sets codeSent and starts a Timer. The Timer ticks every 1000 ms on a
 * background thread and posts to handler, which counts the send button down on the main thread.
 * Registering is only tried after codeSent is true and every field check passes. On success the
 * returned user is stored, MyActivity opens and this screen finishes.
 */
package com.fenroren.dianli.activity.activity

import android.content.Intent
import android.os.Handler
import android.os.Message
import android.widget.Toast
import com.fenroren.dianli.R
import com.fenroren.dianli.activity.bean.LoginBean
import com.fenroren.dianli.activity.bean.MessageBean
import com.fenroren.dianli.base.BaseApplication
import com.fenroren.dianli.utils.httpcomponent.OkGoStringCallBack
import java.util.Timer
import java.util.TimerTask
import kotlinx.android.synthetic.main.activity_register.*
import npay.npay.yinmengyuan.base.BaseActivity
import npay.npay.yinmengyuan.mapper.UserInfoMapper

class RegisterActivity: BaseActivity() {
    /**
     * Holds the running countdown so the handler and onDestroy can cancel it.
     */
    var timer: Timer? = null

    /**
     * Set to true only after a successful code request, and never reset on this screen.
     */
    var codeSent = false

    /**
     * Seconds left on the resend countdown, reset to 60 once it runs out.
     */
    private var time = 60

    // Counts down the resend button once per timer tick
    var handler : Handler  = object : Handler(){
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            fasong.text = time.toString()+"秒"
            // With time at 60 the first tick shows "60秒". On the 60th tick "1秒" is set, time drops
            // to 0 and the text is replaced at once, so the countdown lasts about 60 s.
            time--
            if(time<=0){
                timer?.cancel()
                fasong.text = "免费获取"

                time = 60
                fasong.isEnabled = true
            }

        }
    }
    override fun setLayoutId(): Int {
        return R.layout.activity_register
    }

    override fun startAction() {
        setTitleCenter("注册")
        showLeftBackButton()
        setClick()
    }

    private fun setClick() {
        fasong.setOnClickListener {
            if (shoujihao.text.toString().isEmpty()) {
                Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show()
            } else {
                UserInfoMapper.sendVaild(shoujihao.text.toString(), object : OkGoStringCallBack<MessageBean>(this, MessageBean::class.java) {
                    override fun onSuccess2Bean(bean: MessageBean) {
                        Toast.makeText(context, "验证码已发送", Toast.LENGTH_SHORT).show()
                        codeSent = true
                        // Disabling the button blocks a second request, and a second Timer, until
                        // the countdown ends and the handler enables it again.
                        fasong.setEnabled(false);
                        timer = Timer()
                        // A delay of 0 shows the first count at once, then one tick follows every
                        // second.
                        timer?.schedule(object : TimerTask() {
                            override fun run() {
                                handler.sendEmptyMessage(1)

                            }
                        }, 0, 1000);
                    }



                })

            }
        }
        register.setOnClickListener {
            // The checks run in this order and only the first failure is shown, so a missing code
            // is reported before the "send the code first" message.
            if(shoujihao.text.toString().length==0){
                Toast.makeText(this,"请输入手机号",Toast.LENGTH_SHORT).show()
            }else if(register_yanzhengma.text.toString().length == 0){
                Toast.makeText(this,"请输入验证码",Toast.LENGTH_SHORT).show()
            }else if(!codeSent){
                Toast.makeText(this,"请先发送验证码",Toast.LENGTH_SHORT).show()
            }else if(mima.text.toString().length == 0){
                Toast.makeText(this,"请输入密码",Toast.LENGTH_SHORT).show()
            }else if(mimaqueren.text.toString().length == 0){
                Toast.makeText(this,"请确认密码",Toast.LENGTH_SHORT).show()
            }else if(mima.text.toString() != mimaqueren.text.toString()){
                Toast.makeText(this,"两次密码不一致",Toast.LENGTH_SHORT).show()
            }else if(huhao.text.toString().length == 0){
                Toast.makeText(this,"请输入户号",Toast.LENGTH_SHORT).show()
            }else if(biaohao.text.toString().length == 0){
                Toast.makeText(this,"请输入表号",Toast.LENGTH_SHORT).show()
            }else{
                // Sends both password fields even though they were just checked to be equal.
                UserInfoMapper.register(shoujihao.text.toString(),huhao.text.toString(),biaohao.text.toString(),mima.text.toString(),mimaqueren.text.toString(),register_yanzhengma.text.toString(),object : OkGoStringCallBack<LoginBean>(this,LoginBean::class.java){
                    override fun onSuccess2Bean(bean: LoginBean) {
                        Toast.makeText(context,"注册成功",Toast.LENGTH_SHORT).show()
                        // The user is stored before MyActivity starts, and finish() drops this
                        // screen from the back stack.
                        BaseApplication.setUser(context, bean.data);
                        val inn = Intent(this@RegisterActivity,
                                MyActivity::class.java)
                        startActivity(inn)

                        finish()
                    }

                })
            }

        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops ticks from reaching the handler after the screen is gone.
        timer?.cancel()
    }
}
