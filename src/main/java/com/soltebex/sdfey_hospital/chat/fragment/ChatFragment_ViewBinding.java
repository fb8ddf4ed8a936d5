/*
 * Connects ChatFragment's annotated view fields and click handler to the views of an inflated
 * layout, and releases them again. The constructor looks up each view by id and attaches click
 * listeners to the two rows; these listeners forward to onClickView. unbind, called from
 * ChatFragment.onDestroyView, nulls the fields and detaches the listeners.
 */
package com.soltebex.sdfey_hospital.chat.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soltebex.sdfey_hospital.R;
import com.soltebex.sdfey_hospital.chat.pinyin.SideBar;

public class ChatFragment_ViewBinding implements Unbinder {
  private ChatFragment target;

  private View applyView;

  private View recentlyView;

  public ChatFragment_ViewBinding(final ChatFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another class; the
    // quoted text names the field in that error.
    target.query = Utils.findRequiredViewAsType(source, R.id.query, "field 'query'", EditText.class);
    target.clearSearch = Utils.findRequiredViewAsType(source, R.id.search_clear, "field 'clearSearch'", ImageButton.class);
    target.unreadAdd = Utils.findRequiredViewAsType(source, R.id.iv_add_dot, "field 'unreadAdd'", ImageView.class);
    target.unreadMsg = Utils.findRequiredViewAsType(source, R.id.iv_msg_dot, "field 'unreadMsg'", ImageView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.sideBar = Utils.findRequiredViewAsType(source, R.id.sideBar, "field 'sideBar'", SideBar.class);
    target.groupDialog = Utils.findRequiredViewAsType(source, R.id.group_dialog, "field 'groupDialog'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_item_apply, "method 'onClickView'");
    // The two rows are kept so that unbind can later remove their listeners.
    applyView = view;
    // DebouncingOnClickListener ignores further clicks until the next frame after one is
    // dispatched, so a quick double tap opens only one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickView(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_item_recently, "method 'onClickView'");
    recentlyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickView(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    ChatFragment target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.query = null;
    target.clearSearch = null;
    target.unreadAdd = null;
    target.unreadMsg = null;
    target.rv = null;
    target.sideBar = null;
    target.groupDialog = null;

    applyView.setOnClickListener(null);
    applyView = null;
    recentlyView.setOnClickListener(null);
    recentlyView = null;
  }
}
