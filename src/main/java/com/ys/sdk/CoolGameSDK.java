/*
 * Wraps the game SDKManager behind a lazily created singleton whose five-step state machine gates
 * login and payment, and reports all outcomes through YSSDK.onResult. initSDK first reads two
 * boolean flags from SDKParams, then registers lifecycle hooks and obtains the manager. A login
 * arriving before init sets loginAfterInit and is replayed after init succeeds. Login and payment
 * results are encoded as JSON strings before being passed back, and every vendor call uses the
 * YSSDK context rather than an Activity.
 */
package com.ys.sdk;

import com.consdk.ActivityCallbackAdapter;
import com.consdk.PayParams;
import com.consdk.SDKParams;
import com.consdk.SDKTools;
import com.consdk.YSSDK;
import com.game.sdk.SDKManager;
import com.game.sdk.domain.LoginErrorMsg;
import com.game.sdk.domain.LogincallBack;
import com.game.sdk.domain.OnLoginListener;
import com.game.sdk.domain.OnPaymentListener;
import com.game.sdk.domain.PaymentCallbackInfo;
import com.game.sdk.domain.PaymentErrorMsg;

import org.json.JSONObject;

public class CoolGameSDK {
    private static CoolGameSDK instance;
    private SDKManager sdkmanager;
    enum SDKState {
        StateDefault,
        StateIniting,
        StateInited,
        StateLogin,
        StateLogined
    }

    private SDKState state = SDKState.StateDefault;
    private boolean loginAfterInit = false;

    /**
     * Both flags default to true until parseSDKParams overwrites them, so a login before
     * initSDK(SDKParams) runs init with these defaults.
     */
    private boolean isShowQuickLogin = true;
    private boolean isSplash = true;

    private CoolGameSDK() {
    }

    /**
     * Builds the login payload with logintime stored as a JSON number; a failing put is only
     * logged, so the string may lack fields.
     */
    private String encodeLoginResult(String sign, long logintime, String username) {
        JSONObject object = new JSONObject();
        try {
            object.put("sign", sign);
            object.put("logintime", logintime);
            object.put("username", username);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    /**
     * The pay payload pairs a fixed status text with the vendor's message and amount.
     */
    private String encodePayResult(String status, String msg, int money) {
        JSONObject object = new JSONObject();
        try {
            object.put("status", status);
            object.put("msg", msg);
            object.put("money", money);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    public static CoolGameSDK getInstance() {
        if (instance == null) {
            instance = new CoolGameSDK();
        }
        return instance;
    }

    private void initSDK() {
        state = SDKState.StateIniting;
        try {
            // The hooks are registered before the manager exists, so each checks for null. They
            // recycle the manager on destroy and show or remove the float view on resume and stop.
            YSSDK.getInstance().setActivityCallback(new ActivityCallbackAdapter() {
                @Override
                public void onDestroy() {
                    if (sdkmanager != null) {
                        sdkmanager.recycle();
                    }
                }

                @Override
                public void onResume() {
                    if (sdkmanager != null) {
                        sdkmanager.showFloatView();
                    }
                }

                @Override
                public void onStop() {
                    if (sdkmanager != null) {
                        sdkmanager.removeFloatView();
                    }
                }
            });
            // isSplash is read here, so parseSDKParams must run first for the configured value to
            // apply.
            sdkmanager = SDKManager.getInstance(YSSDK.getInstance().getContext(), isSplash);
            // Success moves the state to StateInited; any exception resets it to StateDefault, so
            // the next login retries init.
            state = SDKState.StateInited;
            YSSDK.getInstance().onResult(1, "初始化成功");
            // The deferred login is cleared before the replay, so login does not defer again.
            if (loginAfterInit) {
                loginAfterInit = false;
                login();
            }
        } catch (Exception e) {
            state = SDKState.StateDefault;
            e.printStackTrace();
            YSSDK.getInstance().onResult(2, e.getMessage());
        }
    }

    private void parseSDKParams(SDKParams params) {
        isShowQuickLogin = params.getBoolean("CG_SHOW_QUICKLOGIN");
        isSplash = params.getBoolean("CG_SHOW_SPLASH");
    }

    public void initSDK(final SDKParams params) {
        parseSDKParams(params);
        initSDK();
    }

    public void login() {
        // StateDefault and StateIniting defer the login through init, and init re-enters login
        // once it succeeds.
        if (state.ordinal() < SDKState.StateInited.ordinal()) {
            loginAfterInit = true;
            initSDK();
            return;
        }
        if (!SDKTools.isNetworkAvailable(YSSDK.getInstance().getContext())) {
            YSSDK.getInstance().onResult(0, "The network now is unavailable");
            return;
        }
        try {
            // StateLogin is set before the dialog is shown, and pay stays refused until
            // loginSuccess reaches StateLogined.
            state = SDKState.StateLogin;
            sdkmanager.showLogin(YSSDK.getInstance().getContext(), isShowQuickLogin, new OnLoginListener() {
                @Override
                public void loginSuccess(LogincallBack logInfo) {
                    state = SDKState.StateLogined;
                    // The sign goes alone to onResult, then sign, login time and username go
                    // together as JSON to onLoginResult.
                    YSSDK.getInstance().onResult(4, logInfo.sign);
                    String loginResult = encodeLoginResult(logInfo.sign, logInfo.logintime, logInfo.username);
                    YSSDK.getInstance().onLoginResult(loginResult);
                    // 显示悬浮按钮
                    sdkmanager.showFloatView();
                }

                @Override
                public void loginError(LoginErrorMsg errMsg) {
                    // A login error returns the state to StateInited, so a retry skips init.
                    state = SDKState.StateInited;

                    YSSDK.getInstance().onResult(5, errMsg.msg);
                }
            });
        } catch (Exception e) {
            state = SDKState.StateInited;
            e.printStackTrace();
            YSSDK.getInstance().onResult(5, e.getMessage());
        }
    }

    public void pay(PayParams params) {
        // Payment requires StateLogined; earlier states report code 2 and return without calling
        // the vendor.
        if (state.ordinal() < SDKState.StateLogined.ordinal()) {
            YSSDK.getInstance().onResult(2, "The sdk is not inited.");
            return;
        }
        if (!SDKTools.isNetworkAvailable(YSSDK.getInstance().getContext())) {
            YSSDK.getInstance().onResult(0, "The network now is unavailable");
            return;
        }
        try {
            String roleId = params.getRoleId(); //角色ＩＤ
            int money = params.getPrice(); //金额
            String serverId = params.getServerId();//区服
            String productName = params.getProductName();//产品名称
            String productDesc = params.getProductDesc();//产品描述
            String extension = params.getExtension();

            // The integer price is passed unscaled as its decimal string, e.g. 1250 becomes
            // "1250", and the extension string is passed through unchanged.
            sdkmanager.showPay(YSSDK.getInstance().getContext(), roleId, String.valueOf(money), serverId, productName, productDesc, extension, new OnPaymentListener() {
                @Override
                public void paymentSuccess(PaymentCallbackInfo payInfo) {
                    String payResult = encodePayResult("pay success", payInfo.msg, payInfo.money);
                    YSSDK.getInstance().onResult(10, payResult);
                }

                @Override
                public void paymentError(final PaymentErrorMsg errMsg) {
                    // Errors report code 11 with the JSON payload; exceptions thrown while
                    // starting the payment also report code 11, with the exception message.
                    String payResult = encodePayResult("pay faild", errMsg.msg, errMsg.money);
                    YSSDK.getInstance().onResult(11, payResult);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            YSSDK.getInstance().onResult(11, e.getMessage());
        }
    }
}
