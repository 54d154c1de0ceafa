/*
 * Keeps one GameRoleInfo in a static field and reads single values from it. setGameRoleInfo must
 * be called before any getter, because the getters read the field without a check.
 */
package com.quicksdk.apiadapter.yongshihuyu;

import com.quicksdk.entity.GameRoleInfo;

/**
 * The last role that the game reported, for pay and the extra-data submit.
 */
class CheckGameRoleInfo {
	private static GameRoleInfo roleInfo;

	static void setGameRoleInfo(GameRoleInfo info) {
		roleInfo = info;
	}

	static String getGameRoleID() {
		return roleInfo.getGameRoleID();
	}

	static String getGameRoleName() {
		return roleInfo.getGameRoleName();
	}

	static String getGameRoleLevel() {
		// The level is taken from the info's game user level.
		return roleInfo.getGameUserLevel();
	}

	static String getServerID() {
		return roleInfo.getServerID();
	}

	static String getServerName() {
		return roleInfo.getServerName();
	}
}
