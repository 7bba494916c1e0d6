// Stand-in for WeChat's SDK: the sign-in request (type 1) and WeChat's reply to it.
package com.tencent.mm.sdk.modelmsg;

import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

/**
 * Uses its own wx_ bundle keys, not the key names the WeChat SDK writes.
 */
public final class SendAuth {
	public static final int TYPE = 1;

	public static class Req extends BaseReq {
		public String scope;
		public String state;

		@Override
		public int getType() {
			return TYPE;
		}

		@Override
		public void toBundle(Bundle bundle) {
			super.toBundle(bundle);
			bundle.putString("wx_scope", scope);
			bundle.putString("wx_state", state);
		}
	}

	public static class Resp extends BaseResp {
		public String code;
		public String state;

		@Override
		public int getType() {
			return TYPE;
		}
	}
}
