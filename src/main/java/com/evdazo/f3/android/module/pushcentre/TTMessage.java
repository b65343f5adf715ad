/*
 * Serializable so GetMsgNotifyThread can put it in an intent as an extra.
 */
package com.evdazo.f3.android.module.pushcentre;

import java.io.Serializable;

/**
 * 待接收的推送通知
 */
public class TTMessage implements Serializable {
    private static final long serialVersionUID = 1L;
    public String msgId;
    public String title;
    public String fromUser;
}
