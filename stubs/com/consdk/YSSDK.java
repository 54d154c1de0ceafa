package com.consdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.consdk.verify.TokenBean;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the YS aggregation SDK, the host of the channel plugins: init creates the user and
 * pay plugins that the SDK parameters name, results go to the listener, and the activity events
 * go to the callback that a plugin registered.
 */
public class YSSDK {
    private static final YSSDK instance = new YSSDK();
    private Activity context;
    private SDKParams sdkParams;
    private IYSSDKListener listener;
    private ActivityCallbackAdapter activityCallback;
    private YSUserAdapter userPlugin;
    private IPay payPlugin;
    private final Map<String, Long> userIds = new HashMap<String, Long>();

    public static YSSDK getInstance() {
        return instance;
    }

    public void init(Activity activity) {
        context = activity;
        sdkParams = new SDKParams(activity);
        try {
            userPlugin = (YSUserAdapter) newPlugin("YS_USER_PLUGIN");
            payPlugin = (IPay) newPlugin("YS_PAY_PLUGIN");
        } catch (ReflectiveOperationException e) {
            onResult(2, e.toString());
            return;
        }
        listener.onInitResult(new InitResult(sdkParams.getBoolean("YS_SDK_EXIT")));
    }

    private Object newPlugin(String key) throws ReflectiveOperationException {
        return Class.forName(sdkParams.getString(key)).getConstructor(Activity.class).newInstance(context);
    }

    public Activity getContext() {
        return context;
    }

    public SDKParams getSDKParams() {
        return sdkParams;
    }

    public YSUserAdapter getUserPlugin() {
        return userPlugin;
    }

    public IPay getPayPlugin() {
        return payPlugin;
    }

    public void setSDKListener(IYSSDKListener listener) {
        this.listener = listener;
    }

    public void setActivityCallback(ActivityCallbackAdapter callback) {
        activityCallback = callback;
    }

    public void runOnMainThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public void onResult(int code, String msg) {
        listener.onResult(code, msg);
    }

    /** The login result goes to the listener, then through the token check. */
    public void onLoginResult(String result) {
        listener.onLoginResult(result);
        listener.onAuthResult(checkToken(result));
    }

    /**
     * Stands in for the YS server's token check: it accepts the channel user, gives it a YS user
     * id of its own (the same one on every login) and a new token.
     */
    private TokenBean checkToken(String result) {
        try {
            JSONObject json = new JSONObject(result);
            String user = json.has("username") ? json.getString("username") : json.getString("uid");
            Long userId = userIds.get(user);
            if (userId == null) {
                userId = (long) userIds.size() + 1;
                userIds.put(user, userId);
            }
            return new TokenBean(true, userId, user, UUID.randomUUID().toString());
        } catch (JSONException e) {
            return new TokenBean(false, 0, null, null);
        }
    }

    public void onResume() {
        if (activityCallback != null) {
            activityCallback.onResume();
        }
    }

    public void onStop() {
        if (activityCallback != null) {
            activityCallback.onStop();
        }
    }

    public void onDestroy() {
        if (activityCallback != null) {
            activityCallback.onDestroy();
        }
    }
}
