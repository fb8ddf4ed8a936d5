/*
 * A package-private view holder with one text view and one image view.
 */
package com.zalveno.frame.model;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * ListAdapter1/ListAdapter2的控件容器
 */
public class ListItem1 {
    TextView textView;
    ImageView imageView;
}
