/*
 * Holds the one WeChat API handle used to check whether WeChat is installed, share a web link with
 * a thumbnail from assets, and request authorization. registerToWx must run first, because it
 * alone sets _activity and api and every other method uses them. The instance is created lazily
 * with an empty constructor.
 */
package com.mibetix.platform.weixin;

import android.app.Activity;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.InputStream;

public class WeixinPlatformManager{
	static final String TAG = "WeixinPlatformManager ";
	private static WeixinPlatformManager _instance = null;
	private static Activity _activity = null;
	private static final String WEIXIN_APP_ID = "YOUR_WEIXIN_APP_ID";
	// IWXAPI 是第三方app和微信通信的openapi接口
    private IWXAPI api;
	
	public static WeixinPlatformManager getInstance(){
		if(_instance == null){
			_instance = new WeixinPlatformManager();
		}
		return _instance;
	}
	
	private WeixinPlatformManager(){
		
	}
	
	/**
	 * Asks the API twice, once for the log line and once for the returned value.
	 */
	public boolean isWXAppInstalled(){
		if(api.isWXAppInstalled()){
			Log.d(TAG , "WeixinPlatformManager 微信已经安装");
		}else{
			Log.d(TAG , "WeixinPlatformManager 微信没有安装");
		}
		return api.isWXAppInstalled();
	}
	
	
	public void registerToWx(Activity context) {
		Log.d(TAG , "WeixinPlatformManager api 注册微信接口");
		_activity = context;
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
		api = WXAPIFactory.createWXAPI(_activity, WEIXIN_APP_ID, true);
        if(api.registerApp(WEIXIN_APP_ID)){
        	Log.d(TAG , "WeixinPlatformManager api 注册成功");
        } else {
        	Log.d(TAG ,"WeixinPlatformManager api 注册失败");
        }
    }
	
	//wxScene 值是0 为好友列表 1 为朋友圈
	public void sendLinkContent(int wxScene,String title, String description, String thumbImageName, String webpageUrl , String mediaTagName){
		Log.d(TAG ,"WeixinPlatformManager sendLinkContent 开始");
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = webpageUrl;
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = title;
		msg.description = description;
		AssetManager am = _activity.getResources().getAssets();
		Log.d(TAG , "WeixinPlatformManager thumb image name is "+ thumbImageName);
		
		try{
			InputStream inStream = am.open(thumbImageName);
			Bitmap thumb = BitmapFactory.decodeStream(inStream);
			inStream.close();
			msg.setThumbImage(thumb);
		}catch (Exception ex){
			Log.d(TAG, "WeixinPlatformManager " + ex.getMessage());
			return;
		}
		
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = wxScene;
        
        // The result of sendReq is only logged. The outcome of the share arrives later as a
        // response through onResp.
        if(api.sendReq(req)){
        	Log.d(TAG , "WeixinPlatformManager request suc.");
        }else{
        	Log.d(TAG , "WeixinPlatformManager request fail");
        }

        Log.d(TAG , "WeixinPlatformManager request end");
	}
	
	/**
	 * The return value of sendReq is ignored. The authorization reply arrives later as a
	 * SendAuth.Resp, which WXEntryBaseActivity.onResp forwards as callbackAuthResp.
	 */
	public void sendAuthRequest( String scope, String state, String openID ){
		SendAuth.Req req = new SendAuth.Req();
		req.scope = scope;
		req.state = state;
		api.sendReq(req);
	}
	
	// Transaction id: the type followed by the current time in milliseconds
	private String buildTransaction(final String type) {
        // For "webpage" at time 12345 this gives "webpage12345". A null type gives only the
        // digits.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type
                + System.currentTimeMillis();
	}
}
