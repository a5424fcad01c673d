package com.solrafen.solrafen.model.login;

/**
 * Login parameters sent as the request's params.
 */
public class LoginModel {
    private String userName;
    private String password;

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
