/*
 * Posts results to Unity's "driver" object by method name. A login sends code 2 with the user id
 * and sign, e.g. "2_u1_abc", and logout sends "3_success".
 */
package com.velvato.game;

import android.util.Log;

import com.unity3d.player.UnityPlayer;

/**
 * Messages to Unity: object "driver", method "SDKKitOnResponse", a code and its data joined by
 * "_" (1 init, 2 login, 3 logout).
 */
public class HaoyueUtils {

	public static void logUnity(String msg)
	{
		Log.i("Unity", msg);
	}

	public static void unitySendLoginInfo(String userId, String sign)
	{
		UnityPlayer.UnitySendMessage("driver", "SDKKitOnResponse", "2_" + userId + "_" + sign);
	}

	public static void logout()
	{
		UnityPlayer.UnitySendMessage("driver", "SDKKitOnResponse", "3_success");
	}
}
