/*
 * Stand-in for JPush's JPushMessageReceiver (JPush's Android client is not served by any
 * registry): a BroadcastReceiver that hands each tag, tag-check or alias result it receives
 * (the extra "operation": "tag", "check_tag" or "alias") to the matching method.
 */
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import cn.jpush.android.api.JPushMessage;

public abstract class JPushMessageReceiver extends BroadcastReceiver {

    public static final String ACTION = "cn.jpush.android.intent.RECEIVE_MESSAGE";

    @Override
    public void onReceive(Context context, Intent intent) {
        JPushMessage message = new JPushMessage(intent);
        String operation = String.valueOf(intent.getStringExtra("operation"));
        if (operation.equals("tag")) {
            onTagOperatorResult(context, message);
        } else if (operation.equals("check_tag")) {
            onCheckTagOperatorResult(context, message);
        } else if (operation.equals("alias")) {
            onAliasOperatorResult(context, message);
        }
    }

    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        Log.i("JPush", "tag result " + jPushMessage);
    }

    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        Log.i("JPush", "check tag result " + jPushMessage);
    }

    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        Log.i("JPush", "alias result " + jPushMessage);
    }
}
