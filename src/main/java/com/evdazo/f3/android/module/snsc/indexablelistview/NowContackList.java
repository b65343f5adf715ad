/*
 * Two shared static lists of @ contacts. The picker adds to mSelectContact, and both lists live
 * for the whole process until some code clears them.
 */
package com.evdazo.f3.android.module.snsc.indexablelistview;

import com.evdazo.f3.android.module.snsc.atlist.ContactEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 本次选中的 @ 联系人 (mSelectContact) 与已写入输入框的 @ 联系人 (mNowSelectContact)
 */
public class NowContackList {
    public static List<ContactEntity> mSelectContact = new ArrayList<ContactEntity>();
    public static List<ContactEntity> mNowSelectContact = new ArrayList<ContactEntity>();
}
