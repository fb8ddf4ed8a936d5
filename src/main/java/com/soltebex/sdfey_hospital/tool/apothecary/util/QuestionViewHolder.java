/*
 * Makes the whole item view clickable and forwards each click to an optional ItemClickListener set
 * through setListener, passing the row's layout position. If no listener is set, clicks do
 * nothing.
 */
package com.soltebex.sdfey_hospital.tool.apothecary.util;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;

public class QuestionViewHolder extends BaseViewHolder implements View.OnClickListener {

    private ItemClickListener listener;

    public QuestionViewHolder(View view) {
        super(view);
        view.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (listener != null) {
            listener.onItemClick(view, getLayoutPosition());
        }
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public interface ItemClickListener {
        /**
         * 列表点击事件
         *
         * @param view     view
         * @param position position
         */
        void onItemClick(View view, int position);
    }
}
