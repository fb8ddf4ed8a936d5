/*
 * One menu entry: an int icon, an int title (both passed to the view as resource ids by
 * HomeMenuAdapter) and the class it opens, which may be null.
 */
package com.soltebex.sdfey_hospital.common.model;

/**
 * 菜单项：图标、标题和点击后打开的页面（为null时表示尚未实现）
 */
public class CommonModel {
    private int icon;
    private int title;
    private Class<?> cla;

    public CommonModel(int icon, int title, Class<?> cla) {
        this.icon = icon;
        this.title = title;
        this.cla = cla;
    }

    public int getIcon() {
        return icon;
    }

    public int getTitle() {
        return title;
    }

    public Class<?> getCla() {
        return cla;
    }
}
