/*
 * Holds the signed-in user's session for the whole process: token, session key, user id, name,
 * mobile and balance, all reached through the lazily created getInstance singleton. Only
 * verifySignature sets the session key and user id, and only after a timestamped signature
 * matches. clearSession resets just those two fields and leaves token, name, mobile and balance in
 * place.
 */
package com.privaria.usertraffic.app.api;

public final class SessionInfo {
    private static SessionInfo ourInstance = null;

    private String token;

    private String sessionKey;

    /**
     * Stays -1 until setBalance is called.
     */
    private double balance = -1;

    private String userId;

    private String userName;

    private String mobile;

    public static SessionInfo getInstance() {
        if (ourInstance == null) {
            ourInstance = new SessionInfo();
        }
        return ourInstance;
    }

    public final String getToken() {
        return token;
    }

    public final void setToken(String token) {
        this.token = token;
    }

    public final boolean verifySignature(String uid, String sessionKey, long t, String signature) {
        // Rejects timestamps more than 3000 ms from the device clock in either direction.
        if (Math.abs(System.currentTimeMillis() - t) > 3000) {
            return false;
        }
        String s1 = String.valueOf(t);
        String s2 = new StringBuffer(s1).reverse().toString();
        // For example, t=1234, uid=u and sessionKey=k give "4321-u-k", which is hashed and
        // compared with signature.
        String data = s2 + "-" + uid + "-" + sessionKey;
        String hash = Hashing.hash(data);
        if (hash.equals(signature)) {
            this.sessionKey = sessionKey;
            this.userId = uid;
            return true;
        } else {
            return false;
        }
    }

    public final String getMobile() {
        return mobile;
    }

    public final void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public final double getBalance() {
        return balance;
    }

    public final void setBalance(double balance) {
        this.balance = balance;
    }

    public final void setUserName(String userName) {
        this.userName = userName;
    }

    public final String getSessionKey() {
        return sessionKey;
    }

    public final String getUserName() {
        return userName;
    }

    public final String getUserId() {
        return userId;
    }

    public final void clearSession() {
        this.userId = null;
        this.sessionKey = null;
    }
}
