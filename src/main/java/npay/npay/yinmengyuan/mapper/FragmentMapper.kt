/*
 * Sends the POST requests behind several screens through OkGo: home info and pictures, the doctor
 * list and bookings, community types and pages, and sign-in status and sign-in. Each method passes
 * its arguments as form fields and hands the raw string response to the given callback. The object
 * keeps no state, so requests are independent and may be issued in any order.
 */
package npay.npay.yinmengyuan.mapper

import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.Callback

object FragmentMapper {
    fun aFragment(user_id: String, callback: Callback<String>) {
        OkGo.post<String>("http://www.app-server.example/app/index.phpIndex/getInfo")
            .params("user_id", user_id)
            .execute(callback);
    }

    /**
     * Sends no parameters at all.
     */
    fun getPic(callback: Callback<String>) {
        OkGo.post<String>("http://www.app-server.example/app/index.phpIndex/getPic")
            .execute(callback);
    }

    fun getDoctorList(user_id: String, callback: Callback<String>) {
        OkGo.post<String>("http://www.app-server.example/app/index.phpDoctor/getDoctorList")
            .params("user_id", user_id)
            .execute(callback);
    }

    /**
     * All four booking values, including is_pm, go as strings, so the caller formats time and the
     * flag itself.
     */
    fun postBooking(user_id: String, doctor_id: String, time: String, is_pm: String, callback: Callback<String>) {
        OkGo.post<String>("http://www.app-server.example/app/index.phpDoctor/postBooking")
            .params("user_id", user_id)
            .params("doctor_id", doctor_id)
            .params("time", time)
            .params("is_pm", is_pm)
            .execute(callback);
    }


    /**
     * Sends a single fixed parameter instead of caller input.
     */
    fun cFragment(callback: Callback<String>) {
        OkGo.post<String>("http://www.app-server.example/app/index.phpapi-community-type")
            .params("empty", "")
            .execute(callback);
    }

    /**
     * The page number goes as a string, so the caller advances community_page to load later pages.
     */
    fun cFragmentList(type_id: String, webtype: String, community_page: String, callback: com.lzy.okgo.callback.Callback<String>) {
        OkGo.post<String>("http://www.app-server.example/app/index.phpapi-community-show")
            .params("type_id", type_id)
            .params("webtype", webtype)
            .params("community_page", community_page)
            .execute(callback);
    }

    /**
     * Reads the sign-in status for the user.
     */
    fun qiandaostatus(user_id:String,callback: com.lzy.okgo.callback.Callback<String>){
        OkGo.post<String>("http://www.app-server.example/app/index.phpapi-user-sign")
            .params("user_id", user_id)
            .execute(callback);
    }

  /**
   * Adds the fixed field type = "1" to the user id for the sign-in request.
   */
  fun qiandao(user_id:String,callback: com.lzy.okgo.callback.Callback<String>){
        OkGo.post<String>("http://www.app-server.example/app/index.phpapi-user-sign_type")
            .params("user_id", user_id)
            .params("type", "1")
            .execute(callback);
    }

}
