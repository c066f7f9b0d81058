/*
 * Uploads local image files through OkGo POST requests and gives the raw string response to the
 * caller's callback. Each call builds a File from the given path and sends it as a file form
 * field.
 */
package npay.npay.yinmengyuan.mapper

import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.Callback
import java.io.File

object ImageMapper {

    /*****************************************************
     * path 文件路径
     *****************************************************/
    fun upLaodImg(path:String,callback: Callback<String>){
        // The path is wrapped in a File with no existence check here.
        OkGo.post<String>("http://www.app-server.example/app/index.phpapi-app-uploadimage")
            .params("file", File(path))
            .execute(callback);
    }
    /***************************************************************
     * 上传头像
     * user_id  用户id
     * path   本地路径
     *****************************************************************/
    fun upLaodImgHead(user_id:String,path: String, callback: Callback<String>){
        // Sends the user id with the image, under the user_head field name.
        OkGo.post<String>("http://www.app-server.example/app/index.phpapi-user-uploadhead")
            .params("user_id", user_id)
            .params("user_head", File(path))
            .execute(callback);
    }
}
