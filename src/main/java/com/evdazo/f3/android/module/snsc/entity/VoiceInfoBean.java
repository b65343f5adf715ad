/*
 * Holds one recorded voice clip for a topic: server URL, local path, length, upload state and file
 * name. The constructor fills all the fields, and they stay public and changeable afterwards.
 */
package com.evdazo.f3.android.module.snsc.entity;

import java.io.Serializable;

/**
 * 话题中的录音：服务器地址 (未上传时为空)、本地文件、时长 (秒)、上传状态、文件名
 */
public class VoiceInfoBean implements Serializable {
    public String voiceUrl;
    public String voicePath;
    public int voiceTime;
    public int uploadState;
    public String voiceName;

    public VoiceInfoBean(String voiceUrl, String voicePath, int voiceTime, int uploadState, String voiceName) {
        this.voiceUrl = voiceUrl;
        this.voicePath = voicePath;
        this.voiceTime = voiceTime;
        this.uploadState = uploadState;
        this.voiceName = voiceName;
    }
}
