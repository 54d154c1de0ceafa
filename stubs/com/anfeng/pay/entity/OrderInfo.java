package com.anfeng.pay.entity;

/** Stand-in for the AnFeng SDK: an order, its price in yuan ("0.00"). */
public class OrderInfo {
    private final String orderId;
    private final String price;
    private final String productName;
    private final String productDesc;

    public OrderInfo(String orderId, String price, String productName, String productDesc) {
        this.orderId = orderId;
        this.price = price;
        this.productName = productName;
        this.productDesc = productDesc;
    }

    public String getOrderId() {
        return orderId;
    }

    @Override
    public String toString() {
        return "order " + orderId + " " + price + " " + productName + " " + productDesc;
    }
}
