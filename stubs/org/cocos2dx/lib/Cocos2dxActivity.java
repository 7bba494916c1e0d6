// Stand-in for the cocos2d-x engine's activity: the engine itself is not part of this project.
// It only gives Cocos2dxHelper the context it reads the game's stored values from.
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;

public abstract class Cocos2dxActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Cocos2dxHelper.init(this);
	}
}
