package com.evletix.zmappupdate.bean;

/**
 * Answer of the update check. result: 0 up to date, 1 optional update, 2 forced update.
 */
public class CheckVersionRsp {

    private int result;
    private String url;
    private String updateTips;

    public int getResult() {
        return result;
    }

    public String getUrl() {
        return url;
    }

    public String getUpdateTips() {
        return updateTips;
    }

    @Override
    public String toString() {
        return "CheckVersionRsp{result=" + result + ", url='" + url + "', updateTips='" + updateTips + "'}";
    }
}
