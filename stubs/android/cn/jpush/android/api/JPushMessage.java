/*
 * Stand-in for JPush's JPushMessage (JPush's Android client is not served by any registry):
 * the result of a tag or alias operation, as the broadcast carries it.
 */
package cn.jpush.android.api;

import android.content.Intent;

public class JPushMessage {

    private final int sequence;
    private final int errorCode;
    private final String alias;
    private final String checkTag;

    public JPushMessage(Intent intent) {
        sequence = intent.getIntExtra("sequence", 0);
        errorCode = intent.getIntExtra("error_code", 0);
        alias = intent.getStringExtra("alias");
        checkTag = intent.getStringExtra("check_tag");
    }

    @Override
    public String toString() {
        return "JPushMessage{sequence=" + sequence + ", errorCode=" + errorCode
                + ", alias=" + alias + ", checkTag=" + checkTag + "}";
    }
}
