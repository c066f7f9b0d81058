package com.fenroren.dianli.base;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.fenroren.dianli.activity.bean.LoginBean;

/**
 * Keeps the logged-in user in the app's preferences, so that it outlives a restart. A null user
 * logs out.
 */
public class BaseApplication extends Application {

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("user", Context.MODE_PRIVATE);
    }

    public static LoginBean.DataBean getUser(Context context) {
        String user = preferences(context).getString("user", null);
        return user == null ? null : JSON.parseObject(user, LoginBean.DataBean.class);
    }

    public static void setUser(Context context, LoginBean.DataBean user) {
        preferences(context).edit().putString("user", user == null ? null : JSON.toJSONString(user)).apply();
    }
}
