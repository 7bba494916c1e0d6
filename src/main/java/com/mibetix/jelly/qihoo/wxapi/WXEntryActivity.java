/*
 * Receives a WeChat callback activity launch, passes its intent to the Qihoo Matrix SDK, and
 * closes at once without showing any UI.
 */
package com.mibetix.jelly.qihoo.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import com.qihoo.gamecenter.sdk.matrix.Matrix;

public class WXEntryActivity extends Activity{

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before content is set, so these calls come before
		// super.onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		requestWindowFeature(Window.FEATURE_PROGRESS);
        super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		// Matrix.execute reads function_code 2070 from the intent extras to choose its handling.
		intent.putExtra("function_code", 2070);
		Matrix.execute(this, intent, null);
		
		// finish() runs right after the hand-off, so the activity is never shown to the user.
		finish();
	}

}
