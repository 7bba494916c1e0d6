// Stand-in for Qihoo's game center SDK: it takes the intent handed to it and logs its function code.
package com.qihoo.gamecenter.sdk.matrix;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class Matrix {
	/**
	 * The callback is never called here.
	 */
	public static void execute(Context context, Intent intent, Object callback) {
		Log.i("Matrix", "execute function_code=" + intent.getIntExtra("function_code", 0) + " " + intent.getExtras());
	}
}
