package com.consdk.verify;

/** Stand-in for the YS aggregation SDK: the answer of its token check. */
public class TokenBean {
    private final boolean suc;
    private final long userID;
    private final String username;
    private final String token;

    public TokenBean(boolean suc, long userID, String username, String token) {
        this.suc = suc;
        this.userID = userID;
        this.username = username;
        this.token = token;
    }

    public boolean isSuc() { return suc; }
    public long getUserID() { return userID; }
    public String getUsername() { return username; }
    public String getToken() { return token; }
}
