/*
 * Wraps AnFengPaySDK behind a lazily created singleton that tracks a five-step lifecycle state and
 * reports every outcome through YSSDK.onResult. initSDK reads the app key and notify URL from
 * SDKParams, then initializes the vendor SDK. login and pay compare the state's ordinal against a
 * threshold before calling the vendor. A login requested before initialization sets loginAfterInit
 * and runs initialization, and that login is replayed once init succeeds. Login and payment
 * callbacks move the state and pass results back to YSSDK, with login ids encoded as JSON.
 */
package com.ys.sdk;

import android.app.Activity;

import com.anfeng.pay.AnFengPaySDK;
import com.anfeng.pay.entity.CPInfo;
import com.anfeng.pay.entity.OrderInfo;
import com.anfeng.pay.inter.LoginCallback;
import com.anfeng.pay.inter.LogoutCallback;
import com.anfeng.pay.inter.PayCallback;
import com.consdk.ActivityCallbackAdapter;
import com.consdk.PayParams;
import com.consdk.SDKParams;
import com.consdk.SDKTools;
import com.consdk.UserExtraData;
import com.consdk.YSSDK;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import org.json.JSONObject;

public class AnFengSDK {
    private static AnFengSDK instance;
    private AnFengPaySDK sdkmanager;
    /**
     * Declaration order matters because login and pay gate on ordinal comparisons, so a new state
     * must go where its ordinal keeps those checks correct.
     */
    enum SDKState {
        StateDefault,
        StateIniting,
        StateInited,
        StateLogin,
        StateLogined
    }
    private SDKState state = SDKState.StateDefault;
    /**
     * Set by login when the SDK is not yet initialized; initSDK consumes and clears it after a
     * successful init.
     */
    private boolean loginAfterInit = false;

    private String APPKEY = "";
    private String NotifyUrl = "";

    private AnFengSDK() {
    }

    /**
     * Lazily creates the one shared instance, so the pay and user wrappers see the same state and
     * manager.
     */
    public static AnFengSDK getInstance() {
        if (instance == null) {
            instance = new AnFengSDK();
        }
        return instance;
    }

    /**
     * Parameters are parsed first because the private initSDK builds CPInfo from APPKEY.
     */
    public void initSDK(final Activity context, SDKParams params) {
        parseSDKParams(params);
        initSDK(context);

    }

    private void initSDK(final Activity context) {
        state = SDKState.StateIniting;
        try {
            // The back-press hook routes into logout, which ends the process once the vendor
            // confirms logout.
            YSSDK.getInstance().setActivityCallback(new ActivityCallbackAdapter() {
                @Override
                public void onBackPressed() {
                    logout(context);
                }
            });
            sdkmanager = AnFengPaySDK.getInstance();
            sdkmanager.checkGameUpdate(context);
            CPInfo cpInfo = new CPInfo(APPKEY);
            sdkmanager.init(context, cpInfo);
            // The state reaches StateInited only if init returns without throwing; an exception
            // resets it to StateDefault, so a later login retries init.
            state = SDKState.StateInited;
            YSSDK.getInstance().onResult(1, "初始化成功");
            // Replays a login that arrived before init finished; the flag is cleared first, so
            // that login call does not defer again.
            if (loginAfterInit) {
                loginAfterInit = false;
                login(context);
            }
        } catch (Exception e) {
            state = SDKState.StateDefault;
            e.printStackTrace();
            YSSDK.getInstance().onResult(2, e.getMessage());
        }
    }

    private void parseSDKParams(SDKParams params) {
        APPKEY = params.getString("APP_KEY");
        NotifyUrl = params.getString("ANFENG_NOTIFYURL");
    }

    public void logout(final Activity context) {
        // Once the vendor reports logout, System.exit(0) terminates the process instead of
        // returning control to the game.
        sdkmanager.anfanLogout(context, new LogoutCallback() {
            @Override
            public void onLogout() {
                System.exit(0);
            }
        });
    }

    public void login(final Activity context) {
        // StateDefault and StateIniting both defer the login: the flag is set and init runs, and
        // init calls back into login on success.
        if(state.ordinal() < SDKState.StateInited.ordinal()) {
            loginAfterInit = true;
            initSDK(context);
            return;
        }
        // The network check uses the YSSDK context, not the passed Activity; on failure it reports
        // code 0 and leaves the state unchanged.
        if (!SDKTools.isNetworkAvailable(YSSDK.getInstance().getContext())) {
            YSSDK.getInstance().onResult(0, "The network now is unavailable");
            return;
        }
        try {
            // StateLogin is set before the vendor call, so pay stays refused until onLoginSuccess
            // raises the state to StateLogined.
            state = SDKState.StateLogin;
            sdkmanager.anfanLogin(context, new LoginCallback() {

                @Override
                public void onLoginSuccess(String uid, String uuid,String ucid) {
                    state = SDKState.StateLogined;
                    YSSDK.getInstance().onResult(4, uid);
                    // The uid is reported alone through onResult, then all three ids go as one
                    // JSON object through onLoginResult.
                    String loginResult =  encodeLoginResult(uid,uuid,ucid);
                    YSSDK.getInstance().onLoginResult(loginResult);
                    // 显示悬浮按钮
                    sdkmanager.addFloatBall(context);
                }

                @Override
                public void onLoginFailure() {
                    // Failure and cancel both return to StateInited, so a retry skips
                    // initialization.
                    state = SDKState.StateInited;
                    YSSDK.getInstance().onResult(5, "");
                }

                @Override
                public void onLoginCancel() {
                    state = SDKState.StateInited;
                    YSSDK.getInstance().onResult(7, "");
                }
            });
        } catch (Exception e) {
            state = SDKState.StateInited;
            e.printStackTrace();
            YSSDK.getInstance().onResult(5, e.getMessage());
        }
    }

    public void submitExtendData(final Activity context, UserExtraData extraData) {
        sdkmanager.setRoleData(context, extraData.getRoleID(), extraData.getRoleName(), extraData.getRoleLevel(), extraData.getServerID(), extraData.getServerName());
    }

    public void pay(final Activity context, PayParams params) {
        // Only StateLogined passes this check; a pay before a successful login reports code 2 and
        // returns.
        if(state.ordinal() < SDKState.StateLogined.ordinal()) {
            YSSDK.getInstance().onResult(2, "The sdk is not inited.");
            return;
        }
        if (!SDKTools.isNetworkAvailable(YSSDK.getInstance().getContext())) {
            YSSDK.getInstance().onResult(0, "The network now is unavailable");
            return;
        }
        try {
            String orderID = params.getOrderID();
            int money = params.getPrice();
            String productName = params.getProductName();
            String productDesc = params.getProductDesc();
            // 整理价格
            DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
            // The integer price is divided by 100 and formatted with two decimals, e.g. 1250
            // becomes 12.5 and then "12.50"; Locale.US forces a dot separator whatever the device
            // locale.
            double totalFee = money / 100.0;
            String price = df.format(totalFee);
            OrderInfo orderInfo = new OrderInfo(orderID, price, productName, productDesc);
            sdkmanager.anFanPay(context, orderInfo, NotifyUrl,  new PayCallback() {
                @Override
                public void onPaySuccess(String orderNo) {
                    YSSDK.getInstance().onResult(10, orderNo);
                }

                @Override
                public void onPayFailure(String orderNo) {
                    YSSDK.getInstance().onResult(11, orderNo);
                }

                @Override
                public void onPayCancel() {
                    // Cancel reports the same code 11 as failure, with a fixed message instead of
                    // an order number.
                    YSSDK.getInstance().onResult(11, "放弃支付");
                }
            });
        } catch (Exception e) {
            // Exceptions while building or submitting the order report code 11 and leave the state
            // unchanged.
            e.printStackTrace();
            YSSDK.getInstance().onResult(11, e.getMessage());
        }
    }

    /**
     * A failing put is only logged, so the returned JSON may lack fields; JSONObject.put also
     * drops a key whose value is null.
     */
    private String encodeLoginResult(String uid, String uuid,String ucid){
        JSONObject object = new JSONObject();
        try{
            object.put("uid", uid);
            object.put("uuid",uuid);
            object.put("ucid",ucid);
        }catch(Exception e){
            e.printStackTrace();
        }
        return  object.toString();
    }

}
