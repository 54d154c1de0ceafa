/*
 * Callback the game gives showLogin; onLoginResult calls loginSuccess after a login or
 * registration.
 */
package com.game.sdk.domain;

public interface OnLoginListener {
	void loginSuccess(LogincallBack logInfo);

	void loginError(LoginErrorMsg errMsg);
}
