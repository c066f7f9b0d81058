package com.fenroren.dianli.utils.httpcomponent;

import android.content.Context;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.fenroren.dianli.base.BaseBean;
import com.lzy.okgo.callback.Callback;

/**
 * Parses a reply into T and hands it to onSuccess2Bean when its status is a success; otherwise
 * toasts the server's message, or a plain error when the request or the parsing failed. With
 * showDialog a loading dialog shows while the call runs.
 */
public abstract class OkGoStringCallBack<T extends BaseBean> implements Callback<String> {

    private final Context context;
    private final Class<T> clazz;
    private final boolean showDialog;
    private MaterialDialog dialog;

    public OkGoStringCallBack(Context context, Class<T> clazz) {
        this(context, clazz, true);
    }

    public OkGoStringCallBack(Context context, Class<T> clazz, boolean showDialog) {
        this.context = context;
        this.clazz = clazz;
        this.showDialog = showDialog;
    }

    public Context getContext() {
        return context;
    }

    public abstract void onSuccess2Bean(T bean);

    @Override
    public void onStart() {
        if (showDialog) {
            dialog = new MaterialDialog.Builder(context).content("加载中...").progress(true, 0).show();
        }
    }

    @Override
    public void onSuccess(String body) {
        T bean;
        try {
            bean = JSON.parseObject(body, clazz);
        } catch (RuntimeException e) {
            onError(e);
            return;
        }
        if (bean != null && bean.status == 1) {
            onSuccess2Bean(bean);
        } else {
            Toast.makeText(context, bean == null ? "数据错误" : bean.msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onError(Exception e) {
        Toast.makeText(context, "网络错误，请稍后重试", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFinish() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
