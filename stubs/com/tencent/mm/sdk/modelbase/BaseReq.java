// Stand-in for WeChat's SDK: a request between the app and WeChat, written into an Intent's extras.
package com.tencent.mm.sdk.modelbase;

import android.os.Bundle;

public abstract class BaseReq {
	public String transaction;

	public abstract int getType();

	public void toBundle(Bundle bundle) {
		bundle.putInt("wx_type", getType());
		bundle.putString("wx_transaction", transaction);
	}
}
