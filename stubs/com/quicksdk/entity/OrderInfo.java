package com.quicksdk.entity;

/** Stand-in for the QuickSDK framework: the order that the game pays. */
public class OrderInfo {
    private String cpOrderID;
    private String goodsName;
    private String quantifier;
    private String goodsDesc;
    private int count;
    private double price;
    private double amount;
    private String goodsID;
    private String callbackUrl;
    private String extrasParams;

    public String getCpOrderID() { return cpOrderID; }
    public void setCpOrderID(String cpOrderID) { this.cpOrderID = cpOrderID; }
    public String getGoodsName() { return goodsName; }
    public void setGoodsName(String goodsName) { this.goodsName = goodsName; }
    public void setQuantifier(String quantifier) { this.quantifier = quantifier; }
    public void setGoodsDesc(String goodsDesc) { this.goodsDesc = goodsDesc; }
    public int getCount() { return count; }
    public void setCount(int count) { this.count = count; }
    public void setPrice(double price) { this.price = price; }
    public double getAmount() { return amount; }
    public void setAmount(double amount) { this.amount = amount; }
    public String getGoodsID() { return goodsID; }
    public void setGoodsID(String goodsID) { this.goodsID = goodsID; }
    public void setCallbackUrl(String callbackUrl) { this.callbackUrl = callbackUrl; }
    public String getExtrasParams() { return extrasParams; }
    public void setExtrasParams(String extrasParams) { this.extrasParams = extrasParams; }
}
