package com.game.sdk.domain;

/**
 * An order that the charge screen is opened for.
 */
public class PayOrder {
}
