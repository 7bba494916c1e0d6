/*
 * Activity that WeChat launches to deliver results back to the app. onCreate registers with the
 * app id and passes the launching intent to the API, which calls onReq or onResp on this object.
 * onResp turns the response into JSON and forwards it to native: authorization responses go
 * through "callbackAuthResp" and all others through "callbackMessageResp".
 */
package com.mibetix.platform.weixin;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.LinearLayout;

import com.mibetix.client.jni.DeviceManager;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class WXEntryBaseActivity extends Activity implements IWXAPIEventHandler{

	protected static final String WEIXIN_APP_ID = "YOUR_WEIXIN_APP_ID";
	protected static final String TAG = "WeixinPlatformManager ";
    // IWXAPI 是第三方app和微信通信的openapi接口
    protected IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An empty layout gives the activity a blank screen while the intent is handled.
        LinearLayout lay = new LinearLayout(this);
        super.setContentView(lay);

        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        api = WXAPIFactory.createWXAPI(this, WEIXIN_APP_ID, true);
        // The intent is handled only when registration succeeds. Otherwise no callback runs and
        // nothing calls finish.
        if(api.registerApp(WEIXIN_APP_ID)){
        	Log.d(TAG , "WeixinPlatformManager api 注册成功");
            api.handleIntent(getIntent(), this);
        }else{
        	Log.d(TAG, "WeixinPlatformManager api 注册失败");
        }
    }
    
    @Override
    public void onReq(BaseReq req) {
        switch (req.getType()) {
        case 3:
            // get-message request from WeChat
        	Log.i(TAG, "get message from wx, processed here");
            break;
        case 4:
            // show-message request from WeChat
        	Log.i(TAG, "show message from wx, processed here");
            break;
        default:
            break;
        }
    }

	@Override
	public void onResp(BaseResp resp) {
        // An authorization response with errCode 0 yields
        // {"status":"1","errCode":"0","code":...,"state":...,"lang":"","country":""}. Any other
        // response carries only status and errCode.
        String resultJson;
		try {
	        JSONObject json = new JSONObject();
			json.put("status", "1");
			json.put("errCode", String.valueOf(resp.errCode));
			if ( resp instanceof SendAuth.Resp) {
				Log.d(TAG , "WeixinPlatformManager 授权回调");
				SendAuth.Resp resAuth = (SendAuth.Resp) resp;
				json.put("code", resAuth.code);
				json.put("state", resAuth.state);
				json.put("lang", "");
				json.put("country", "");
			} else {
				Log.d(TAG, "WeixinPlatformManager 分享回调");
			}
			resultJson = json.toString();
			callBackResqNative(resp, resultJson);
			Log.d(TAG,"WeixinPlatformManager 回调成功了");
			finish();
		} catch (Exception ex){
			Log.d(TAG ,"WeixinPlatformManager " + ex.getMessage());
			JSONObject json = new JSONObject();
			try {
				json.put("status", "0");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			resultJson = json.toString();
			callBackResqNative(resp, resultJson);
		}
	}
	
	
	/**
	 * The native callback name depends only on whether resp is an authorization response.
	 */
	private void callBackResqNative( BaseResp resp, String resultStr ){
		if ( resp instanceof SendAuth.Resp ) {
			DeviceManager.nativeCall("callbackAuthResp", resultStr);
		} else {
			DeviceManager.nativeCall("callbackMessageResp", resultStr);
		}
		Log.d(TAG , "WeixinPlatformManager call native C++ info:" + resultStr);
	} 
}
