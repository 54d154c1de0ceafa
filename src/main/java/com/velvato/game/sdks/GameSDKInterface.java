/*
 * Declares the hooks that GameActivity forwards from its lifecycle, plus getSdkType to name the
 * bridge, and each concrete bridge implements them. quitGame finishes the activity held in
 * GameActivity.This, so that activity must have been created first.
 */
package com.velvato.game.sdks;

import android.content.Intent;
import android.os.Bundle;

import com.velvato.game.GameActivity;

/**
 * The SDK bridge as GameActivity sees it. The game's C# calls the rest of a bridge's public
 * methods by name.
 */
public abstract class GameSDKInterface {

	public abstract void init2(Bundle savedInstanceState);

	public abstract void start();

	public abstract void stop();

	public abstract void pause();

	public abstract void resume();

	public abstract void restart();

	public abstract void destroy();

	public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

	public abstract void onNewIntent(Intent intent);

	public abstract String getSdkType();

	/**
	 * Ends the game.
	 */
	public void quitGame()
	{
		GameActivity.This.finish();
	}
}
