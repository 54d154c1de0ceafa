/*
 * Holds the single bridge in a static field. createSDK replaces it with a new GameSDKQuick, and
 * getSDK and getSDKType need createSDK to have run.
 */
package com.velvato.game.sdks;

/**
 * Creates the SDK bridge for GameActivity and keeps it for the game's C#, which calls it through
 * getSDK().
 */
public class GameSDKManager {

	private static GameSDKInterface sdk;

	public static GameSDKInterface createSDK()
	{
		sdk = new GameSDKQuick();
		return sdk;
	}

	public static GameSDKInterface getSDK()
	{
		return sdk;
	}

	public static String getSDKType()
	{
		return sdk.getSdkType();
	}
}
