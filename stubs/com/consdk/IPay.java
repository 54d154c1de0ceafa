package com.consdk;

/** Stand-in for the YS aggregation SDK: a channel's pay plugin. */
public interface IPay {
    void pay(PayParams data);

    boolean isSupportMethod(String method);
}
