/*
 * Shows the signed-in user's friend list as a searchable, letter-indexed list, and lets the user
 * open a private chat, delete a friend, or go to friend requests and recent conversations.
 * loadData sets up the list, side bar and search box once, then loadFriends fetches friends from
 * the server. A successful response sorts the friends by initials, gives them to the adapter and
 * builds a new FriendFilter over the same list. Typing in the search box runs that filter, and its
 * results refill filteredFriends, the list the adapter was created over. onResume reloads the list
 * and clears the search, and updateMsgDot and updateAddDot drive the two red dots.
 */
package com.soltebex.sdfey_hospital.chat.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalveno.frame.base.ApiResult;
import com.zalveno.frame.base.callback.ResponseCallback;
import com.zalveno.frame.util.ToastUtil;
import com.soltebex.sdfey_hospital.R;
import com.soltebex.sdfey_hospital.chat.UserInfoManager;
import com.soltebex.sdfey_hospital.chat.activity.ConversationListActivity;
import com.soltebex.sdfey_hospital.chat.activity.FriendApplyActivity;
import com.soltebex.sdfey_hospital.chat.adapter.FriendListAdapter;
import com.soltebex.sdfey_hospital.chat.model.FriendInfoBean;
import com.soltebex.sdfey_hospital.chat.model.FriendListBean;
import com.soltebex.sdfey_hospital.chat.pinyin.PinyinComparator;
import com.soltebex.sdfey_hospital.chat.pinyin.SideBar;
import com.soltebex.sdfey_hospital.chat.util.PinyinInitials;
import com.soltebex.sdfey_hospital.common.api.TokenRequest;
import com.soltebex.sdfey_hospital.common.api.TokenResponseHandler;
import com.soltebex.sdfey_hospital.common.fragment.BaseLazyFragment;
import com.soltebex.sdfey_hospital.common.util.SharedPrefs;
import com.soltebex.sdfey_hospital.common.view.DividerItemDecoration;
import com.soltebex.sdfey_hospital.model.User;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ChatFragment extends BaseLazyFragment {

    /**
     * Red dot for unread messages, switched by updateMsgDot.
     */
    @BindView(R.id.iv_msg_dot)
    ImageView unreadMsg;
    /**
     * Red dot for pending friend requests, switched by updateAddDot from the count that
     * loadFriends receives.
     */
    @BindView(R.id.iv_add_dot)
    ImageView unreadAdd;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.query)
    EditText query;
    @BindView(R.id.search_clear)
    ImageButton clearSearch;
    @BindView(R.id.sideBar)
    SideBar sideBar;
    @BindView(R.id.group_dialog)
    TextView groupDialog;
    private Unbinder unbinder;
    private FriendListAdapter adapter;
    /**
     * Null until the first successful loadFriends, so text typed before then only toggles the
     * clear button and filters nothing.
     */
    private FriendFilter filter;
    /**
     * The list the adapter is constructed over; FriendFilter.publishResults refills it in place
     * and hands it back to the adapter.
     */
    private List<FriendListBean.FriendsBean> filteredFriends = new ArrayList<>();
    private List<FriendListBean.FriendsBean> allFriends = new ArrayList<>();

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_im_friend_list, container, false);
        // The bound fields stay valid from here until unbinder.unbind() in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Builds the adapter before the first request so that the response handler, which checks
     * adapter for null, has a list to fill.
     */
    @Override
    protected void loadData() {
        //隐藏软件盘
        hideKeyboard();
        // 初始化列表与搜索
        setupListAndSearch();
        // 刷新好友列表
        loadFriends();
    }

    private void setupListAndSearch() {
        // 列表 配置
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv.addItemDecoration(new DividerItemDecoration(getActivity()));

        adapter = new FriendListAdapter(filteredFriends);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads from the fragment's adapter (the parameter of the same name shadows it),
                // so position indexes the filtered list while a search is active; the chat target
                // is the user info id, not friends_id.
                FriendListBean.FriendsBean friendsBean = ChatFragment.this.adapter.getData().get(position);

                int uid = friendsBean.getUserInfo().getId();
                String title = friendsBean.getUserInfo().getName();

                RongIM.getInstance().startConversation(getActivity(),
                        Conversation.ConversationType.PRIVATE, String.valueOf(uid), title);
            }
        });

        adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // Returning true below consumes the long press so the item click does not fire as
                // well; deletion uses getFriends_id, unlike the chat, which uses the user info id.
                FriendListBean.FriendsBean friendsBean = ChatFragment.this.adapter.getData().get(position);

                int friendId = friendsBean.getFriends_id();
                String friendName = friendsBean.getUserInfo().getName();

                showDeleteFriendDialog(String.valueOf(friendId), friendName);

                return true;
            }
        });

        adapter.bindToRecyclerView(rv);
        // Any touch on the list dismisses the keyboard; returning false lets the RecyclerView
        // still scroll and deliver item clicks.
        rv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideKeyboard();
                return false;
            }
        });

        // 右侧字母索引控件 配置
        sideBar.setTextView(groupDialog);
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                int position = adapter.getPositionForSection(s.charAt(0));
                // getPositionForSection yields -1 when no friend falls under that letter, and the
                // jump is skipped.
                if (position != -1) {
                    rv.scrollToPosition(position);
                    LinearLayoutManager mLayoutManager = (LinearLayoutManager) rv.getLayoutManager();
                    // scrollToPosition alone only brings the item into view, often at the bottom
                    // edge; an offset of 0 pins the first friend under that letter to the top.
                    mLayoutManager.scrollToPositionWithOffset(position, 0);
                }
            }
        });
        // 好友查找控件 配置

        Drawable searchIcon = ContextCompat.getDrawable(getActivity(), R.drawable.contacts_search);
        if (searchIcon != null) {
            // setCompoundDrawables draws with the drawable's current bounds, so without this the
            // icon would have zero size and not appear.
            searchIcon.setBounds(0, 0, searchIcon.getMinimumWidth(), searchIcon.getMinimumHeight());
        }

        query.setCompoundDrawables(searchIcon, null, null, null);
        query.setHintTextColor(ContextCompat.getColor(getActivity(), R.color.hinttext));
        query.setHint("搜索患者");
        query.setCompoundDrawablePadding(10);
        query.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filtering runs off the UI thread, and its result lands in publishResults; the
                // clear button is shown only while there is text.
                if (filter != null) filter.filter(s);
                if (s.length() > 0) clearSearch.setVisibility(View.VISIBLE);
                else clearSearch.setVisibility(View.INVISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        clearSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing fires onTextChanged, which filters with an empty query, restoring the
                // full list, and hides the clear button.
                query.getText().clear();
                hideKeyboard();
            }
        });

    }

    // 加载好友
    public void loadFriends() {
        User user = SharedPrefs.getUser(getActivity());
        // With no stored user, nothing is requested and the list keeps its current contents.
        if (user == null) return;

        TokenRequest request = new TokenRequest("http://203.0.113.10:7071/outapi/v2/rongyun/user/list");
        request.setEnabled(false);
        request.addTokenParam();
        request.putParam("uid", String.valueOf(user.getUid()));
        new TokenResponseHandler().send(getActivity(), request, new ResponseCallback() {
            @Override
            public void onSuccess(ApiResult result) {
                FriendListBean friendListRsq = result.getObject("data", FriendListBean.class);
                List<FriendListBean.FriendsBean> friends = friendListRsq.getFriendsList();
                // A missing list becomes empty so that the sort, adapter, filter and save steps
                // below never see null.
                if (friends == null) {
                    friends = new ArrayList<>();
                }
                // sortFriends sorts this list in place and returns it, so allFriends, the filter
                // and the saved user infos below all get the sorted order.
                if (adapter != null) adapter.setNewData(sortFriends(friends));

                allFriends.clear();
                allFriends.addAll(friends);
                filter = new FriendFilter(friends);
                // The new filter searches the fresh list; text already in the box is applied
                // again, otherwise the full sorted list just set stays shown.
                if (adapter != null && query.length() > 0) filter.filter(query.getText());

                // 保存好友列表
                List<FriendInfoBean> friendInfoBeans = new ArrayList<>();

                // Collects each friend's user info for UserInfoManager, then saves the current
                // user as well.
                for (int i = 0; i < friends.size(); i++) {
                    FriendListBean.FriendsBean friendsBean = friends.get(i);
                    if (friendsBean != null) {
                        friendInfoBeans.add(friendsBean.getUserInfo());
                    }
                }
                UserInfoManager.getInstance().saveFriends(friendInfoBeans);
                UserInfoManager.getInstance().saveCurrentUser();
                // 好友申请提示
                List<FriendListBean.FriendsBean> applies = friendListRsq.getOtherList();
                // The size of the other list sets the request dot, and null counts as zero.
                updateAddDot(applies == null ? 0 : applies.size());
            }

            @Override
            public void onFailure(ApiResult result) {
            }
        });
    }

    /**
     * Both rows reach this method through the binding class, which attaches debouncing click
     * listeners.
     */
    @OnClick({R.id.rl_item_apply, R.id.rl_item_recently})
    public void onClickView(View view) {
        switch (view.getId()) {
            // 好友申请
            case R.id.rl_item_apply:
                FriendApplyActivity.start(getActivity());
                break;
            // 最近会话
            case R.id.rl_item_recently:
                ConversationListActivity.start(getActivity());
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume; the request is asynchronous, so its response usually arrives after
        // the query below has been emptied and shows the full sorted list.
        loadFriends();  // 重新加载好友列表
        query.setText("");
    }

    @Override
    public void onDestroyView() {
        // Removes the bound views and click listeners; later access to the bound fields sees null.
        unbinder.unbind();
        super.onDestroyView();
    }

    /**
     * Does nothing when no user is stored; a count of 3 shows the dot, while 0 or a negative count
     * hides it with GONE, which also frees its space.
     */
    public void updateMsgDot(int count) {
        User user = SharedPrefs.getUser(getActivity());
        if (user == null) return;

        if (count > 0) {
            unreadMsg.setVisibility(View.VISIBLE);
        } else {
            unreadMsg.setVisibility(View.GONE);
        }
    }

    /**
     * Same rule as updateMsgDot, applied to the request dot; loadFriends calls it with the number
     * of pending requests.
     */
    public void updateAddDot(int count) {
        User user = SharedPrefs.getUser(getActivity());
        if (user == null) return;

        if (count > 0) {
            unreadAdd.setVisibility(View.VISIBLE);
        } else {
            unreadAdd.setVisibility(View.GONE);
        }
    }

    //隐藏软件盘
    private void hideKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard only when the window is not already set to keep it hidden and some
        // view has focus, because that view's window token is needed; HIDE_NOT_ALWAYS leaves open
        // a keyboard that was forced open.
        if (getActivity().getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                && getActivity().getCurrentFocus() != null
                && inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus()
                    .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    // 好友搜索过滤
    private class FriendFilter extends Filter {
        /**
         * The list being searched; each successful load sets it to the same list object the
         * adapter was given.
         */
        private List<FriendListBean.FriendsBean> friends = null;

        public FriendFilter(List<FriendListBean.FriendsBean> friends) {
            this.friends = friends;
        }

        @Override
        protected synchronized FilterResults performFiltering(CharSequence prefix) {
            FilterResults results = new FilterResults();

            if (friends == null) {
                friends = new ArrayList<>();
            }

            if (prefix == null || prefix.length() == 0) {
                results.values = friends;
                results.count = friends.size();
            } else {
                String prefixString = prefix.toString();
                final ArrayList<FriendListBean.FriendsBean> newValues = new ArrayList<>();
                final int count = friends.size();
                for (int i = 0; i < count; i++) {
                    final FriendListBean.FriendsBean value = friends.get(i);

                    String sendName = value.getUserInfo().getName();

                    if (!TextUtils.isEmpty(sendName)) {
                        if (sendName.contains(prefixString)) {
                            newValues.add(value);
                        } else {
                            final String[] words = sendName.split(" ");
                            for (String word : words) {
                                if (word.contains(prefixString)) {
                                    newValues.add(value);
                                    break;
                                }
                            }
                        }
                    }
                }
                results.values = newValues;
                results.count = newValues.size();
            }

            return results;
        }

        @Override
        protected synchronized void publishResults(CharSequence constraint,
                                                   FilterResults results) {
            filteredFriends.clear();
            filteredFriends.addAll((List<FriendListBean.FriendsBean>) results.values);
            adapter.setNewData(filteredFriends);
        }
    }

    // 删除好友
    private void showDeleteFriendDialog(final String friendId, String friendName) {
        // Confirming posts a delete with the user's uid and the friend id; success reloads the
        // list and shows a toast, and failure only shows a toast. Cancel just closes the dialog.
        new AlertDialog.Builder(getActivity())
                .setMessage("是否删除好友 " + friendName)
                .setCancelable(true)
                .setPositiveButton(
                        "确认",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                User user = SharedPrefs.getUser(getActivity());
                                if (user == null) {
                                    return;
                                }

                                TokenRequest request = new TokenRequest("http://203.0.113.10:7071/outapi/v2/rongyun/user/delete");
                                request.addTokenParam();
                                request.putParam("uid", String.valueOf(user.getUid()));
                                request.putParam("friend_id", friendId);

                                new TokenResponseHandler().send(getActivity(), request, new ResponseCallback() {
                                    @Override
                                    public void onSuccess(ApiResult result) {
                                        // 重新加载好友列表
                                        loadFriends();
                                        ToastUtil.showMessage(getActivity(), "好友删除成功");
                                    }

                                    @Override
                                    public void onFailure(ApiResult result) {
                                        ToastUtil.showMessage(getActivity(), "好友删除失败");
                                    }
                                });
                            }
                        })
                .setNegativeButton(
                        "取消",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.cancel();
                            }
                        }).show();
    }

    // 按照名字排序 start ///////////////////////////////////
    private List<FriendListBean.FriendsBean> sortFriends(List<FriendListBean.FriendsBean> friends) {
        // Letters are filled first so that every friend has them set when PinyinComparator runs;
        // the caller's list is sorted in place and returned.
        fillLetters(friends);
        Collections.sort(friends, PinyinComparator.getInstance());
        return friends;
    }

    private void fillLetters(List<FriendListBean.FriendsBean> friends) {
        for (FriendListBean.FriendsBean friend : friends) {
            //获取拼接之后的首字母
            String letters = PinyinInitials.toInitials(friend.getUserInfo().getName()).toUpperCase();
            friend.setLetters(letters);
        }
    }
    // 按照名字排序 end //////////////////////////////////
}
