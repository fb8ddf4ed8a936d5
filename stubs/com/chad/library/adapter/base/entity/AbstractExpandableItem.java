// Stand-in for BaseRecyclerViewAdapterHelper (com.chad.library), not served from Maven Central: only the members this app calls.
package com.chad.library.adapter.base.entity;

/**
 * Unlike the library class, this stub keeps no sub item list; subclasses must supply getSubItems.
 */
public abstract class AbstractExpandableItem<T> implements IExpandable<T> {
    protected boolean mExpandable = false;

    @Override
    public boolean isExpanded() {
        return mExpandable;
    }

    @Override
    public void setExpanded(boolean expanded) {
        mExpandable = expanded;
    }
}
