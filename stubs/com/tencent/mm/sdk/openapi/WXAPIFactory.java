// Stand-in for WeChat's SDK. WeChat is installed when its package is known to the PackageManager;
// a request goes to WeChat's package in an Intent's extras, and WeChat's replies and requests come
// back in the extras of the Intent that opens the app's entry activity.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

public class WXAPIFactory {
	public static final String WECHAT_PACKAGE = "com.tencent.mm";

	/**
	 * appId and checkSignature are ignored here, while WeChat's SDK uses both.
	 */
	public static IWXAPI createWXAPI(final Context context, String appId, boolean checkSignature) {
		return new IWXAPI() {
			@Override
			public boolean registerApp(String appId) {
				return isWXAppInstalled();
			}

			@Override
			public boolean isWXAppInstalled() {
				try {
					context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
					return true;
				} catch (PackageManager.NameNotFoundException e) {
					return false;
				}
			}

			@Override
			public boolean sendReq(BaseReq req) {
				if (!isWXAppInstalled()) {
					return false;
				}
				Bundle extras = new Bundle();
				req.toBundle(extras);
				Log.i("WXAPI", "sendReq " + extras);
				context.startActivity(new Intent().setPackage(WECHAT_PACKAGE).putExtras(extras)
						.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
				return true;
			}

			@Override
			public void handleIntent(Intent intent, IWXAPIEventHandler handler) {
				final int type = intent.getIntExtra("wx_type", 0);
				if (!intent.hasExtra("wx_errCode")) {
					handler.onReq(new BaseReq() {
						@Override
						public int getType() {
							return type;
						}
					});
					return;
				}
				// Every reply that is not a sign-in becomes a SendMessageToWX.Resp, whatever its
				// type; WeChat's SDK picks the reply class by its type.
				BaseResp resp = new SendMessageToWX.Resp();
				if (type == SendAuth.TYPE) {
					SendAuth.Resp auth = new SendAuth.Resp();
					auth.code = intent.getStringExtra("wx_code");
					auth.state = intent.getStringExtra("wx_state");
					resp = auth;
				}
				resp.errCode = intent.getIntExtra("wx_errCode", 0);
				handler.onResp(resp);
			}
		};
	}
}
