/*
 * Request body whose fields fastjson writes under the exact names given in JSONField, such as
 * "ECID" and "Msisdn"; String fields left unset stay null, and fastjson leaves null fields out by
 * default.
 */
package com.evdazo.f3.android.corea.personalcentre;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 更新用户信息的请求
 */
public class InUpdateUserInfo {
    @JSONField(name = "ECID")
    public String ECID;
    @JSONField(name = "Msisdn")
    public String Msisdn;
    @JSONField(name = "UserId")
    public String UserId;
    @JSONField(name = "Icon")
    public String Icon;
    @JSONField(name = "Name")
    public String Name;
    /**
     * Primitive int, so it is sent as 0 when setPlatform is never called.
     */
    @JSONField(name = "Platform")
    public int Platform;

    public void setECID(String ECID) {
        this.ECID = ECID;
    }

    public void setMsisdn(String msisdn) {
        Msisdn = msisdn;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public void setIcon(String icon) {
        Icon = icon;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setPlatform(int platform) {
        Platform = platform;
    }
}
