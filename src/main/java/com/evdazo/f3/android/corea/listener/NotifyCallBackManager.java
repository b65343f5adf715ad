/*
 * Keeps one process-wide list of NotifyCallBack listeners and calls each of them, in the order
 * they were added, when notifyListeners runs.
 */
package com.evdazo.f3.android.corea.listener;

import java.util.ArrayList;
import java.util.List;

public class NotifyCallBackManager {
    private static final List<NotifyCallBack> listeners = new ArrayList<NotifyCallBack>();

    public static void addListener(NotifyCallBack callBack) {
        // Duplicates are kept, so a callback added twice runs twice.
        listeners.add(callBack);
    }

    public static void removeListener(NotifyCallBack callBack) {
        listeners.remove(callBack);
    }

    public static void notifyListeners() {
        // Iterates a copy, so a callback may add or remove listeners during the loop without a
        // ConcurrentModificationException.
        for (NotifyCallBack callBack : new ArrayList<NotifyCallBack>(listeners)) {
            callBack.doNotify();
        }
    }
}
