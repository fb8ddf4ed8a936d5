/*
 * Row data holding a name and an image resource id, paired with ListAdapter2, whose showView casts
 * to this class and reads these package-private fields.
 */
package com.zalveno.frame.model;

import com.zalveno.frame.listview.holder.ListData;

public class ListBean2 implements ListData {
    String name;
    int photo;

    public ListBean2(String name, int photo) {
        this.name = name;
        this.photo = photo;
    }

    public Class<? extends Object> getProviderClass() {
        return ListAdapter2.class;
    }
}
