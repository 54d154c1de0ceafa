/*
 * Maps a numeric result code from the channel SDK onto the matching init, login, logout or pay
 * callback of the adapter singletons. SdkListener.onResult posts it to the main thread.
 */
package com.quicksdk.apiadapter.yongshihuyu;

class ResultRunnable implements Runnable {
    final SdkListener listener;
    private final int code;
    private final String message;

    ResultRunnable(SdkListener listener, int code, String msg) {
        this.listener = listener;
        this.code = code;
        this.message = msg;
    }

    @Override
    public void run() {
        // Only codes 1, 2, 5, 7, 8, 9, 10 and 11 are handled. Any other code is dropped without
        // a callback.
        switch (code) {
            case 1:
                // The codes pair up as init success 1, init failure 2, login failure 5, login
                // cancel 7, logout success 8, logout failure 9, pay success 10 and pay failure 11.
                // Only the failure handlers receive the message.
                SdkAdapter.getInstance().initSuccessed();
                break;
            case 2:
                SdkAdapter.getInstance().initFailed(message);
                break;
            case 5:
                // Login success is not routed here; it arrives through SdkListener.onAuthResult.
                UserAdapter.getInstance().loginFailed(message);
                break;
            case 7:
                UserAdapter.getInstance().loginCanceled();
                break;
            case 8:
                UserAdapter.getInstance().logoutSuccessed();
                break;
            case 9:
                UserAdapter.getInstance().logoutFailed(message);
                break;
            case 10:
                PayAdapter.getInstance().paySuccessed();
                break;
            case 11:
                PayAdapter.getInstance().payFailed(message);

        }
    }
}
