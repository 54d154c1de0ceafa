package com.unity3d.player;

/**
 * Stand-in for the Unity engine's UnityPlayer: the engine is not here, so a message that the
 * Android side sends to a game object is printed instead of delivered.
 */
public class UnityPlayer {

    public static void UnitySendMessage(String gameObject, String method, String message) {
        // Nothing is delivered in this stub, unlike Unity, which calls the named method on that
        // game object.
        System.out.println("UnitySendMessage " + gameObject + "." + method + ": " + message);
    }
}
