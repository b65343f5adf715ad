/*
 * Base activity for module screens; moduleType is 0 when the intent lacks "module_type", and
 * initUIResource and onClick are empty hooks for subclasses.
 */
package com.evdazo.f3.android.corea.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

/**
 * 模块界面基类：从 intent 读取模块类型（"module_type"），再交给子类 initUIResource 建立界面
 */
public class UI extends Activity implements View.OnClickListener {
    protected int moduleType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        moduleType = getIntent().getIntExtra("module_type", 0);
        initUIResource();
    }

    public void initUIResource() {
    }

    @Override
    public void onClick(View v) {
    }
}
