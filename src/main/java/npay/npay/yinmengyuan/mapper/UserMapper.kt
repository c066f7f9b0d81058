/*
 * Sends one POST with user_id to the news-type endpoint and passes the String response to the
 * given Callback.
 */
package npay.npay.yinmengyuan.mapper

import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.Callback

object UserMapper {
    fun getNewsType(user_id:String,callback: Callback<String>) {
        OkGo.post<String>("https://www.service.example/dianli/index.phpHomePage/getNewsType")
                .params("user_id", user_id)
                .execute(callback)
    }
}
