package com.privaria.usertraffic.app.model;

// a recharge order as the record list shows it: channel the money, name the order id, appId the
// time, authKey the status
public final class ExchangeInfo {
    public String channel;
    public String name;
    public String appId;
    public String authKey;
}
