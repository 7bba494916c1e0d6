/*
 * Runs purchases through the WO+ PlayGCManager SDK and reports each result to native code as
 * purchase JSON. initPayment must run before startPayment, because it sets _purchase, _listener
 * and appName. startPayment saves _productID and _orderID in fields, and IAPListener reads them
 * when the SDK answers. The listener therefore always reports the values from the latest
 * startPayment call.
 */
package com.mibetix.purchase;

import android.content.res.Resources;

import com.crittercism.app.Crittercism;
import com.future.playgame.coin.listenter.PlayGCInitSDKListener;
import com.future.playgame.coin.listenter.PlayGCPayListener;
import com.future.playgame.coin.manager.PlayGCManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

import org.cocos2dx.lib.Cocos2dxHelper;

public class IAPWoPlusWrapper extends IAPWrapper {
	private static IAPWoPlusWrapper _wrapper;
    final String TAG = "IAPWoPlusWrapper";
    private IAPListener _listener;
	private final static String APPID = "YOUR_APP_ID";//联通WO+中分配给游戏的appId
	private final static String APPKEY = "YOUR_APP_KEY";//联通WO+中分配给游戏的appKey
	private String appName = "JellyBlast";//游戏名
	private String _productID;
    private String _orderID;    
	/**
	 * 计费管理器
	 */
	private PlayGCManager _purchase;
    private IAPWoPlusWrapper() {
        _platform = "WoPlus";
    }
    public static IAPWoPlusWrapper newInstance() {
        if (_wrapper == null) _wrapper = new IAPWoPlusWrapper();
        return _wrapper;
    }
    
    @Override
    public void initPayment() {
    	_purchase = PlayGCManager.instance();
    	try {
			_purchase.initSDK(_activity, new PlayGCInitSDKListener() {

				@Override
				public void onInitRstCode(int resultCode) {				
					// Init result 9010 leaves the wrapper not inited. Every other code marks it
					// inited.
					if (resultCode == 9010) {
						_inited = false;
					}
					else{
						_inited = true;
					}
				}
			});
		} catch (Exception e) {
			// A failed initSDK is only logged, so the listener and app name below are still set.
			Crittercism.logHandledException(e);
		}
    	_listener = new IAPListener(this);
		Resources resources = _activity.getResources();		
		int stringId = resources.getIdentifier("app_name", "string", _activity.getPackageName());
		appName = _activity.getString(stringId);
    }

    @Override
    public void startPayment(String productId) {
        // Product string may carry an order ID as "productId##orderId"
        String params[] = productId.split("##");
        // Without "##" the whole string is the key and an order ID is generated. For example,
        // "gem10##A77" gives key "gem10" and order "A77", and any third segment is ignored.
        _productID = productId;
        _orderID = getOutTradeNo();
        if (params.length >= 2){
        	_productID = params[0];
        	_orderID = params[1];
        }
        if(ProductInfo.ProductInfos.containsKey(_productID)){
        	// The SDK reads these arguments by position, so their order matters. The quantity is
        	// always "1".
        	_purchase.intentPayActivity(_listener, new Object[]{
        			401,
        			_orderID, APPID, appName, APPKEY, ProductInfo.getName(_productID), "1", 
        			ProductInfo.getMoney(_productID), _productID, ProductInfo.getDescription(_productID)});
        }
        else{
        	// The message carries the raw input, including any "##" order part.
        	nativePayCallback( buildPurchaseJson("fail", "Product doesn't exist!" + productId, _productID, "", "", ""));
        }
    }
    
    /**
     * Joins the stored JELLY_USER_ID, a ten-digit MMddHHmmss stamp and a random int, which may be
     * negative, and cuts the result to 25 characters. For example, user 42 with nextInt -12345
     * gives 18 characters, which are kept whole.
     */
    private String getOutTradeNo(){
    	SimpleDateFormat format = new SimpleDateFormat("MMddHHmmss");
    	Date date = new Date();
    	String key = format.format(date);

    	Random r = new Random();
    	key = key + r.nextInt();
    	String tradeNo = Cocos2dxHelper.getIntegerForKey("JELLY_USER_ID", 0) + key;
    	return tradeNo.substring(0, Math.min(tradeNo.length(), 25));
    }
    
    private class IAPListener implements PlayGCPayListener {
    	/**
    	 * This reference is used only for callbacks. The product and order values come from the
    	 * enclosing instance's fields.
    	 */
    	private IAPWoPlusWrapper _wrapper;
    	public IAPListener(IAPWoPlusWrapper wrapper){
    		_wrapper = wrapper;
    	}
		@Override
		public void onPayResult(int resultCode, Object payObj) {
			// Only result 9021 counts as success, and only a success includes the order ID.
			if(resultCode == 9021){
				_wrapper.nativePayCallback(
						_wrapper.buildPurchaseJson("success", "", _productID, _orderID, "", ""));
			}
			else if(resultCode == 9023){
				_wrapper.nativePayCallback(_wrapper.buildPurchaseJson(
	        			"cancel", "User Cancelled:"+ resultCode, _productID, "", "", ""));
			}
			else{
				// Any code other than 9021 or 9023 is reported as a fail, with the code in the
				// message.
				_wrapper.nativePayCallback(_wrapper.buildPurchaseJson("fail", 
						"Error Code:"+ resultCode, _productID, "", "", ""));
			}
		}
	    
	} 
}
