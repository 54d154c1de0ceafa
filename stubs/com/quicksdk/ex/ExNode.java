package com.quicksdk.ex;

/** Stand-in for the QuickSDK framework: the step at which an error was reported. */
public enum ExNode {
    INIT, LOGIN, LOGOUT, PAY, EXIT
}
