/*
 * Gives each billing wrapper one reporting path: a subclass sets _platform and runs its own init
 * and payment flow, then hands every outcome to buildPurchaseJson and nativePayCallback, which
 * sends it to native under the action payAction.
 */
package com.mibetix.purchase;

import android.app.Activity;
import android.util.Log;

import com.mibetix.client.jni.DeviceManager;
import com.mibetix.jellyblast.AppActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of the billing wrappers. Each result goes to native as one JSON string through payAction.
 */
public abstract class IAPWrapper {
	/**
	 * Read when a wrapper is constructed, so a wrapper built before AppActivity.onCreate holds
	 * null.
	 */
	protected Activity _activity = AppActivity.getInstance();
	protected String _platform;
	protected boolean _inited = false;
	
	public abstract void initPayment();
	
	public abstract void startPayment(String productId);
	
	/**
	 * A null argument leaves its key out of the JSON, since JSONObject.put with a null value
	 * removes the mapping.
	 */
	protected String buildPurchaseJson(String result, String message, String productId, String orderId, String receipt, String signature){
		JSONObject json = new JSONObject();
		try{
			json.put("platform", _platform);
			json.put("result", result);
			json.put("message", message);
			json.put("productId", productId);
			json.put("orderId", orderId);
			json.put("receipt", receipt);
			json.put("signature", signature);
		} catch (JSONException e) {
			Log.e("IAPWrapper", "build json error:" + e.getMessage());
		}
		return json.toString();
	}
	
	protected void nativePayCallback(String json){
		DeviceManager.nativeCall("payAction", json);
	}
}
