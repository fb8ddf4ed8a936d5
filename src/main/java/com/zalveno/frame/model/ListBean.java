/*
 * A list entry that pairs a name with an int photo value, both fixed at construction.
 */
package com.zalveno.frame.model;

import com.zalveno.frame.listview.holder.ListData;

public class ListBean implements ListData {
    String name;
    int photo;

    public ListBean(String name, int photo) {
        this.name = name;
        this.photo = photo;
    }
}
