/*
 * Callback with no arguments, run by NotifyCallBackManager.notifyListeners on each registered
 * listener.
 */
package com.evdazo.f3.android.corea.listener;

/**
 * 数据变化通知，例如相册选好图片后
 */
public interface NotifyCallBack {
    void doNotify();
}
