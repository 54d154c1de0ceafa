package com.anfeng.pay.inter;

/** Stand-in for the AnFeng SDK: the logout callback. */
public interface LogoutCallback {
    void onLogout();
}
