package com.consdk.plugin;

import com.consdk.PayParams;
import com.consdk.YSSDK;

/** Stand-in for the YS aggregation SDK: payment, forwarded to the channel's pay plugin. */
public class YSPay {
    private static final YSPay instance = new YSPay();

    public static YSPay getInstance() {
        return instance;
    }

    public void pay(PayParams params) {
        YSSDK.getInstance().getPayPlugin().pay(params);
    }
}
