/*
 * QuickSDK splash screen on a white background that opens GameActivity and closes itself when the
 * splash ends.
 */
package com.velvato.game.sdks;

import android.content.Intent;

import com.velvato.game.GameActivity;
import com.quicksdk.QuickSdkSplashActivity;

public class SplashActivity extends QuickSdkSplashActivity {

	@Override
    public int getBackgroundColor() {
    	// Opaque white in ARGB.
    	return 0xffffffff;
    }

    @Override
    public void onSplashStop() {
        // 切换至游戏
    	startActivity(new Intent(SplashActivity.this, GameActivity.class));	
        finish();
        
    }

}
