package com.quicksdk.notifier;

/** Stand-in for the QuickSDK framework: the game's account-switch callback, shaped as a login. */
public interface SwitchAccountNotifier extends LoginNotifier {
}
