/*
 * Receives WeChat payment results. The SDK handle is built when the activity is created, and each
 * incoming intent, first or new, is passed to it, which calls back onReq or onResp. onResp stores
 * the error code in the static resultCode for other code to read, logs the outcome, opens
 * MyActivity with a "go" flag only on success, and always finishes the activity.
 */
package com.fenroren.dianli.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.fenroren.dianli.R;
import com.fenroren.dianli.activity.activity.MyActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * Reset to 100 before each new intent is handled, then overwritten by onResp with the SDK
     * error code.
     */
    public static int resultCode = 100;

    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_empty);

        Log.e("asd", "appIDWX----:YOUR_WECHAT_APP_ID");
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent() return the latest intent instead of the one the activity was
        // created with.
        setIntent(intent);
        resultCode = 100;
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        Log.d("asd", "onPayFinish, errCode = ");
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.e("asd", "支付状态:"+resp.errCode);
        // Assigned before branching, so readers of resultCode see error and cancel codes as well
        // as success.
        resultCode = resp.errCode;
        if (resultCode == BaseResp.ErrCode.ERR_COMM) {
            Log.e("asd", "支付错误--"+resp.errStr);
        }else if(resultCode == BaseResp.ErrCode.ERR_USER_CANCEL){
            Log.e("asd", "支付取消--"+resp.errStr);
        }else if(resultCode == BaseResp.ErrCode.ERR_OK){
            Intent inn = new Intent(WXPayEntryActivity.this, MyActivity.class);
            inn.putExtra("go",true);
            startActivity(inn);
            Log.e("asd", "支付成功--"+resp.errStr);
        }
        else{
            Log.e("asd", "支付xxx--"+resp.errStr);
        }
        this.finish();
    }
}
