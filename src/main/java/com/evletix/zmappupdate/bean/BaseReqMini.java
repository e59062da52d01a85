package com.evletix.zmappupdate.bean;

/**
 * Account part of every update request; serialised by Gson with its subclass.
 */
public class BaseReqMini {

    private String app_key;
    private String token;
    private String sign;
    private int app_userid;

    public BaseReqMini(String app_key, String token, String sign) {
        this.app_key = app_key;
        this.token = token;
        this.sign = sign;
    }

    public void setApp_userid(int app_userid) {
        this.app_userid = app_userid;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
