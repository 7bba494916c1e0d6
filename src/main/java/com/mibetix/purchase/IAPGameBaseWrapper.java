/*
 * Sends purchase requests to the cmgame GameInterface billing SDK and returns each outcome to
 * native code through nativePayCallback as purchase JSON. The private constructor leaves
 * newInstance as the only way to get an instance, and it always hands back the one shared object.
 * The payment callback reaches that object through the static _wrapper. initPayment sets _inited
 * and initializes the SDK with _activity. startPayment maps the game's product key to a GameBase
 * ID before billing, and the callback maps the billed index back to that key.
 */
package com.mibetix.purchase;

import android.util.Log;

import cn.cmgame.billing.api.GameInterface;

public class IAPGameBaseWrapper extends IAPWrapper {
    private static IAPGameBaseWrapper _wrapper;
    final String TAG = "IAPGameBaseWrapper";
    private IAPGameBaseWrapper() {
        _platform = "GameBase";
    }
    public static IAPGameBaseWrapper newInstance() {
        if (_wrapper == null) _wrapper = new IAPGameBaseWrapper();
        return _wrapper;
    }
    
    @Override
    public void initPayment() {
        Log.i(TAG, "initPayment");
        _inited = true;
    	GameInterface.initializeApp(_activity);
    }

    @Override
    public void startPayment(String productId) {
        Log.i(TAG, "startPayment " + productId);
        GameInterface.IPayCallback payCallback = new GameInterface.IPayCallback() {
            @Override
            public void onResult(int resultCode, String billingIndex, Object obj) {
                // This productId hides the method parameter. It is rebuilt from the billing index
                // the SDK returns, so the reported key follows what was actually billed.
                String productId = ProductInfo.getKeyByGameBaseProductID(billingIndex);
                switch (resultCode) {
                case 1:// 业务操作成功
                	_wrapper.nativePayCallback( _wrapper.buildPurchaseJson("success", "", productId, "", "", ""));
                    break;
                case 2:// 业务操作失败
                	_wrapper.nativePayCallback( _wrapper.buildPurchaseJson("fail", "", productId, "", "", ""));
                    break;
                // Any code other than 1 or 2 is reported to native code as a cancel, not a
                // failure.
                default:// 其他异常
                	_wrapper.nativePayCallback( _wrapper.buildPurchaseJson("cancel", "", productId, "", "", ""));
                    break;
                }
            }
        };
        
        String gbProductID = ProductInfo.getGBProductID(productId);
        if (gbProductID != null) {
            GameInterface.doBilling(_activity, true, true, 
            		gbProductID, null, payCallback);
        }
        else{
        	// An unmapped product never reaches the SDK. It is answered at once as a fail with an
        	// empty product ID.
        	_wrapper.nativePayCallback( _wrapper.buildPurchaseJson("fail", "", "", "", "", ""));
        }
    }
}
