/*
 * Implements IPay by forwarding each payment to the CoolGameSDK singleton; the Activity passed in
 * is not kept.
 */
package com.ys.sdk;

import android.app.Activity;

import com.consdk.IPay;
import com.consdk.PayParams;

public class CoolGamePay implements IPay{

    public CoolGamePay(Activity activity) {
    }

    @Override
    public boolean isSupportMethod(String method) {
        return true;
    }

    @Override
    public void pay(PayParams data) {
        CoolGameSDK.getInstance().pay(data);
    }

}
