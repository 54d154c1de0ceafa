/*
 * Adapts the IPay interface by forwarding each payment to the AnFengSDK singleton, together with
 * the Activity captured at construction.
 */
package com.ys.sdk;

import android.app.Activity;

import com.consdk.IPay;
import com.consdk.PayParams;

public class AnFengPay implements IPay {

    private Activity context;

    public AnFengPay(Activity activity) {
        context = activity;
    }

    @Override
    public void pay(PayParams data) {
        AnFengSDK.getInstance().pay(context, data);
    }

    @Override
    public boolean isSupportMethod(String method) {
        return true;
    }

}
