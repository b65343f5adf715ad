/*
 * Bean for an instant message with sender id and content, which TTMsgManager.receiveMessage stores
 * as an already downloaded inbox row.
 */
package com.evdazo.f3.android.module.pushcentre;

/**
 * 推送下发的即时消息
 */
public class TTMessageNotify {
    private String fromUserId;
    private String msgContent;

    public String getFromUserId() {
        return fromUserId;
    }

    public void setFromUserId(String fromUserId) {
        this.fromUserId = fromUserId;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    @Override
    public String toString() {
        // Prints both fields; a null field appears as "null".
        return "TTMessageNotify [fromUserId=" + fromUserId + ", msgContent=" + msgContent + "]";
    }
}
