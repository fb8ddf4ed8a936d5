// Stand-in for BaseRecyclerViewAdapterHelper (com.chad.library), not served from Maven Central: only the members this app calls.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
