package com.privaria.usertraffic.app.model;

// an exchange record as the record list shows it: name the order, email the amount, password the
// status
public final class AccountInfo {
    public String name;
    public String email;
    public String password;
}
