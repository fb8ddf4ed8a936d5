// Stand-in for BaseRecyclerViewAdapterHelper (com.chad.library), not served from Maven Central: only the members this app calls.
package com.chad.library.adapter.base.entity;

import java.util.List;

/** An item whose sub items BaseQuickAdapter.expand/collapse insert after it or remove. */
public interface IExpandable<T> {
    boolean isExpanded();

    void setExpanded(boolean expanded);

    /**
     * The library interface also declares getLevel, which this stub omits.
     */
    List<T> getSubItems();
}
