/*
 * A plain holder of view references for reused list rows; its fields are public and stay unset
 * until an adapter finds and assigns the views.
 */
package com.zalveno.frame.listview.model;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 通用控件容器, 供BaseListAdapter/ExpandableAdapter使用
 */
public class CViewHolder {
    public TextView textView_1;
    public TextView textView_2;
    public TextView textView_3;
    public TextView textView_4;
    public TextView textView_5;
    public TextView textView_6;
    public TextView textView_7;
    public ImageView imageView_1;
    public ImageView imageView_2;
    public CheckBox checkBox_1;
}
