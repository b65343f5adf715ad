/*
 * Immutable value for one tab, built by ShellController from the plugId, tabbarName and moduleType
 * keys of the bundled JSON.
 */
package com.evdazo.f3.android.corea.manager;

/**
 * 客户端的一个标签页 (res/raw/shell_items.json 的一项)
 */
public class TTShellItem {
    private final int plugId;
    private final String tabbarName;
    private final int moduleType;

    public TTShellItem(int plugId, String tabbarName, int moduleType) {
        this.plugId = plugId;
        this.tabbarName = tabbarName;
        this.moduleType = moduleType;
    }

    public int getPlugId() {
        return plugId;
    }

    public String getTabbarName() {
        return tabbarName;
    }

    public int getModuleType() {
        return moduleType;
    }
}
