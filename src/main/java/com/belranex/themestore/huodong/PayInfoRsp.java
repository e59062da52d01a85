package com.belranex.themestore.huodong;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Top-up info: the charge page the QR code points to.
 */
public class PayInfoRsp {
    @JSONField(name = "chargeurl")
    private String chargeurl;

    public String getChargeurl() {
        return chargeurl;
    }

    public void setChargeurl(String chargeurl) {
        this.chargeurl = chargeurl;
    }
}
