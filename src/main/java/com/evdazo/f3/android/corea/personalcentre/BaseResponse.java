/*
 * Bean holding the success flag and the notice text; subclasses such as OutUploadPic add their own
 * payload.
 */
package com.evdazo.f3.android.corea.personalcentre;

/**
 * 个人中心接口的应答：{"success":true|false,"notice":"..."}
 */
public class BaseResponse {
    private boolean success;
    private String notice;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }
}
