/*
 * Static, mutable list that any code in the process can use to share selected items.
 */
package com.evdazo.f3.android.corea.manager;

import java.util.ArrayList;
import java.util.List;

/**
 * 商城选择状态
 */
public class GoodsActivityManager {
    public static List<Object> mSelectContact = new ArrayList<Object>();
}
