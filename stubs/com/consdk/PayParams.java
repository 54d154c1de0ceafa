package com.consdk;

/** Stand-in for the YS aggregation SDK: a payment, its price in fen. */
public class PayParams {
    private String productId;
    private String productName;
    private String productDesc;
    private int price;
    private int coinNum;
    private String serverId;
    private String serverName;
    private String roleId;
    private String roleName;
    private int roleLevel;
    private String orderID;
    private String extension;

    public void setProductId(String productId) { this.productId = productId; }
    public String getProductName() { return productName; }
    public void setProductName(String productName) { this.productName = productName; }
    public String getProductDesc() { return productDesc; }
    public void setProductDesc(String productDesc) { this.productDesc = productDesc; }
    public int getPrice() { return price; }
    public void setPrice(int price) { this.price = price; }
    public void setCoinNum(int coinNum) { this.coinNum = coinNum; }
    public String getServerId() { return serverId; }
    public void setServerId(String serverId) { this.serverId = serverId; }
    public void setServerName(String serverName) { this.serverName = serverName; }
    public String getRoleId() { return roleId; }
    public void setRoleId(String roleId) { this.roleId = roleId; }
    public void setRoleName(String roleName) { this.roleName = roleName; }
    public void setRoleLevel(int roleLevel) { this.roleLevel = roleLevel; }
    public String getOrderID() { return orderID; }
    public void setOrderID(String orderID) { this.orderID = orderID; }
    public String getExtension() { return extension; }
    public void setExtension(String extension) { this.extension = extension; }
}
