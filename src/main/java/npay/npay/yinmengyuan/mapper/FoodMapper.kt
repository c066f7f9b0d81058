/*
 * Sends form-encoded POST requests through OkGo for food and cooking-recipe data, and gives each
 * raw string response to the caller's callback. The methods keep no state and need no particular
 * call order. Parsing and error handling belong to the callback.
 */
package npay.npay.yinmengyuan.mapper

import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.Callback

object FoodMapper {

    /**
     * Posts the type, food type and user id unchanged.
     */
    fun getFoodList(type: String, foodtype: String, user_id: String, callback: Callback<String>) {
        OkGo.post<String>("http://www.app-server.example/app/index.phpFood/getFoodList1")
                .params("type", type)
                .params("foodtype", foodtype)
                .params("user_id", user_id)
                .execute(callback);
    }


    fun getCookList(user_id: String, is_all: String, callback: Callback<String>) {
        OkGo.post<String>("http://www.app-server.example/app/index.phpCook/getCookList")
                .params("user_id", user_id)
                .params("is_all", is_all)
                .execute(callback)
    }
    /**
     * Calls the same endpoint as getCookList but adds txt, so one endpoint serves both the plain
     * list and the list filtered by text.
     */
    fun getCookList2(user_id: String, is_all: String,txt:String, callback: Callback<String>) {
        OkGo.post<String>("http://www.app-server.example/app/index.phpCook/getCookList")
                .params("user_id", user_id)
                .params("is_all", is_all)
                .params("txt", txt)
                .execute(callback)
    }

    /**
     * Fetches one recipe by cook_id and also sends user_id with it.
     */
    fun getCookInfo(cook_id:String,user_id: String, callback: Callback<String>) {
        OkGo.post<String>("http://www.app-server.example/app/index.phpCook/getCookInfo")
                .params("cook_id", cook_id)
                .params("user_id", user_id)
                .execute(callback)
    }

    /**
     * Sends the same two parameters as getCookInfo to the collect endpoint.
     */
    fun collectCook(cook_id: String,user_id:String,callback: Callback<String>){
        OkGo.post<String>("http://www.app-server.example/app/index.phpCook/collectCook")
                .params("cook_id", cook_id)
                .params("user_id", user_id)
                .execute(callback)
    }

}
