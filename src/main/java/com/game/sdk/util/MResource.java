/*
 * Looks up a resource id in the app's own package. getIdentifier yields 0 when no resource has
 * that name and type.
 */
package com.game.sdk.util;

import android.content.Context;

/**
 * Resource ids by type and name in the app's package. An empty type means a view id.
 */
public class MResource {

	public static int getIdByName(Context context, String type, String name) {
		if (type.isEmpty()) {
			type = "id";
		}
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}
}
