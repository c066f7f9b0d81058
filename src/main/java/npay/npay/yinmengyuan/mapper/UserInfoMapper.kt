/*
 * Wraps user, account and payment calls to a remote service as one-shot HTTP POSTs. Each method
 * builds an OkGo POST to a fixed endpoint, attaches its arguments as form fields under the
 * server's key names, and starts it with execute. The method returns at once, and the caller's
 * Callback later receives the response body as a String. The object keeps no state between calls,
 * and parsing, validation and error handling are left to the callbacks.
 */
package npay.npay.yinmengyuan.mapper

import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.Callback
import java.io.File

/**
 * Declared as an object, so methods are called directly, e.g. UserInfoMapper.login(tel, code, cb),
 * with no instance to set up.
 */
object UserInfoMapper {
    /**
     * newpwd and newpwd1 are both sent as given; they are not compared here, so checking that they
     * match is left to the server.
     */
    fun resetpwd(user_id: String, oldpwd:String,newpwd: String,newpwd1: String, callback: Callback<String>) {
            OkGo.post<String>("https://www.service.example/dianli/index.phpMy/resetpwd")
                    .params("user_id", user_id)
                    .params("oldpwd", oldpwd)
                    .params("newpwd", newpwd)
                    .params("newpwd1", newpwd1)
                    .execute(callback)
        }
    /**
     * Passing a File as a param makes OkGo send a multipart upload; the image path is wrapped
     * as-is, with no check that the file exists.
     */
    fun updateAvatar(user_id: String, image:String, callback: Callback<String>) {
        OkGo.post<String>("https://www.service.example/dianli/index.phpMy/updateAvatar")
                .params("user_id", user_id)
                .params("image", File(image))
                .execute(callback)
    }
    fun getMyInfo(id:String, callback: Callback<String>){
        OkGo.post<String>("https://www.service.example/dianli/index.php?s=/Home/My/getMyInfo")
                .params("id", id)
                .execute(callback)
    }

    /**
     * All six values pass through unchanged; pwd and repwd are not compared, and code is forwarded
     * as entered.
     */
    fun register(tel: String, home_number:String,table_number:String,pwd: String,repwd: String,code: String, callback: Callback<String>) {
        OkGo.post<String>("https://www.service.example/dianli/index.php?s=/Home/Login/register")
                .params("tel", tel)
                .params("home_number", home_number)
                .params("table_number", table_number)
                .params("pwd", pwd)
                .params("repwd", repwd)
                .params("code", code)
                .execute(callback)
    }
    fun resetPass(tel: String, code:String,pwd: String,repwd: String, callback: Callback<String>) {
        OkGo.post<String>("https://www.service.example/dianli/index.php?s=/Home/Login/resetPass")
                .params("tel", tel)
                .params("code", code)
                .params("pwd", pwd)
                .params("repwd", repwd)
                .execute(callback)
    }
    /**
     * The phone number goes under the key user_tel here, while login, register and resetPass send
     * it as tel; each key must match what its endpoint reads.
     */
    fun sendVaild(user_tel: String, callback: Callback<String>) {
        OkGo.post<String>("https://www.service.example/dianli/index.php?s=/Home/Login/sendVaild")
                .params("user_tel", user_tel)
                .execute(callback)
    }
    /**
     * Sends tel with code, while myLogin sends tel with password to a separate endpoint.
     */
    fun login(tel: String, code: String, callback: Callback<String>) {
        OkGo.post<String>("https://www.service.example/dianli/index.php?s=/Home/Login/login")
                .params("tel", tel)
                .params("code", code)
                .execute(callback)
    }
    fun myLogin(tel: String, password: String, callback: Callback<String>) {
        OkGo.post<String>("https://www.service.example/dianli/index.php?s=/Home/Login/myLogin")
                .params("tel", tel)
                .params("password", password)
                .execute(callback)
    }
    fun getMynews(id:String,callback: Callback<String>) {
        OkGo.post<String>("https://www.service.example/dianli/index.php?s=/Home/My/getMynews")
                .params("id", id)
                .execute(callback)
    }
    fun getOrderList(id:String,callback: Callback<String>) {
        OkGo.post<String>("https://www.service.example/dianli/index.php?s=/Home/Pay/getOrderList")
                .params("id", id)
                .execute(callback)
    }
    /**
     * pay_cash and mode are passed straight through as strings, so any amount formatting is up to
     * the caller.
     */
    fun postOrder(id:String,pay_cash: String,mode: String,callback: Callback<String>) {
        OkGo.post<String>("https://www.service.example/dianli/index.php?s=/Home/Pay/postOrder")
                .params("id", id) .params("pay_cash", pay_cash)
                .params("mode", mode)
                .execute(callback)
    }
    fun appPay(out_trade_no:String,price: String,callback: Callback<String>) {
        OkGo.post<String>("https://www.service.example/dianli/index.php?s=/Home/Pay/AppPay")
                .params("out_trade_no", out_trade_no) .params("price", price)
                .execute(callback)
    }
        fun testPay(out_trade_no:String,callback: Callback<String>) {
        OkGo.post<String>("https://www.service.example/dianli/index.php?s=/Home/Pay/testPay")
                .params("out_trade_no", out_trade_no)
                .execute(callback)
    }
    /**
     * Uses the keys rid and uid rather than the id or user_id used elsewhere.
     */
    fun getRed(rid:String,uid: String,callback: Callback<String>) {
        OkGo.post<String>("https://www.service.example/dianli/index.php?s=/Home/My/getRed")
                .params("rid", rid).params("uid",uid)
                .execute(callback)
    }

    fun loginout(uid: String,callback: Callback<String>) {
        OkGo.post<String>("https://www.service.example/dianli/index.php?s=/Home/Login/loginout")
                .params("uid",uid)
                .execute(callback)
    }
    /**
     * All six fields are required and sent together, so changing one field means resending the
     * current values of the others.
     */
    fun postMyInfo(user_id:String,sex: String,high: String,weight: String,birthday: String,level: String,callback: Callback<String>) {
        OkGo.post<String>("https://www.service.example/dianli/index.phpMy/postMyInfo")
                .params("user_id", user_id).params("sex",sex).params("high",high).params("weight",weight).params("birthday",birthday).params("level",level)
                .execute(callback)
    }
    /**
     * Sends the number under user_tel, not tel, with both passwords and the code in one request.
     */
    fun findPwd(user_tel: String, pwd:String,pwd1: String,code: String,callback: Callback<String>) {
        OkGo.post<String>("https://www.service.example/dianli/index.phpLogin/findPwd")
                .params("user_tel",user_tel).params("pwd", pwd).params("pwd1", pwd1).params("code", code)
                .execute(callback)
    }
}
