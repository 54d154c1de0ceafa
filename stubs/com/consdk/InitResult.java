package com.consdk;

/** Stand-in for the YS aggregation SDK: the init result, with whether the channel shows its exit dialog. */
public class InitResult {
    private final boolean sdkExit;

    public InitResult(boolean sdkExit) {
        this.sdkExit = sdkExit;
    }

    public boolean isSDKExit() {
        return sdkExit;
    }
}
