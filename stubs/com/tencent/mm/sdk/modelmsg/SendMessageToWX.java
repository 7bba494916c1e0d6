// Stand-in for WeChat's SDK: the share request (type 2) and WeChat's reply to it.
package com.tencent.mm.sdk.modelmsg;

import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

/**
 * Bundles only web-page fields, under wx_ keys that differ from the WeChat SDK's own.
 */
public final class SendMessageToWX {
	public static final int TYPE = 2;

	public static class Req extends BaseReq {
		public WXMediaMessage message;
		public int scene;

		@Override
		public int getType() {
			return TYPE;
		}

		@Override
		public void toBundle(Bundle bundle) {
			super.toBundle(bundle);
			bundle.putInt("wx_scene", scene);
			bundle.putString("wx_title", message.title);
			bundle.putString("wx_description", message.description);
			bundle.putString("wx_webpageUrl", message.mediaObject.webpageUrl);
			bundle.putByteArray("wx_thumbData", message.thumbData);
		}
	}

	public static class Resp extends BaseResp {
		@Override
		public int getType() {
			return TYPE;
		}
	}
}
