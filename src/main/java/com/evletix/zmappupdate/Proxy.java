package com.evletix.zmappupdate;

import com.evletix.zmappupdate.bean.BaseReq;
import com.evletix.zmappupdate.bean.CheckVersionRsp;
import com.google.gson.Gson;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.io.File;

/**
 * Requests of the update module, sent through OkGo.
 */
public class Proxy {

    static final String URL_CHECK_VERSION = "http://account.example:9220/ztosserver/appupdate/checkversion";

    /**
     * Posts the device and version description (BaseReq, the channel as its company) as JSON.
     */
    public static void checkUpdate(BaseCallBack<CheckVersionRsp> callBack, String channel) {
        String json = new Gson().toJson(new BaseReq(channel));
        new PostRequest<CheckVersionRsp>(URL_CHECK_VERSION).upJson(json).execute(callBack);
    }

    public static void download(FileCallback callback, String url) {
        new GetRequest<File>(url).execute(callback);
    }
}
