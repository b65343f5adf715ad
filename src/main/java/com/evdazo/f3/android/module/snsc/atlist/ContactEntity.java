/*
 * Holds an @-mentioned contact's name, plus public start and end offsets that other code fills in.
 */
package com.evdazo.f3.android.module.snsc.atlist;

/**
 * 圈子联系人；start/end 为其 "@name " 在输入框中的位置
 */
public class ContactEntity {
    private String name;
    public int start;
    public int end;

    public ContactEntity(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
