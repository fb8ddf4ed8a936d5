/*
 * Lists pending friend requests for the logged-in user and lets the user accept, reject or clear
 * each one through token-authenticated HTTP calls. initViews binds the list, reads the uid from
 * SharedPrefs into mUid and loads the data. Every later request sends that uid together with the
 * selected entry's user id. On success, accept and reject remove the row locally and post a
 * ToggleState on EventBus so a friend list elsewhere can refresh, while clear re-fetches the whole
 * list. mFriends is only handed to the adapter at construction; rows are read and removed
 * afterwards through mAdapter.getData().
 */
package com.soltebex.sdfey_hospital.chat.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalveno.frame.base.ApiResult;
import com.zalveno.frame.base.callback.ResponseCallback;
import com.zalveno.frame.util.ToastUtil;
import com.soltebex.sdfey_hospital.R;
import com.soltebex.sdfey_hospital.chat.adapter.FriendApplyAdapter;
import com.soltebex.sdfey_hospital.chat.state.ToggleState;
import com.soltebex.sdfey_hospital.chat.model.FriendListBean;
import com.soltebex.sdfey_hospital.common.activity.BaseActivity;
import com.soltebex.sdfey_hospital.common.api.TokenRequest;
import com.soltebex.sdfey_hospital.common.api.TokenResponseHandler;
import com.soltebex.sdfey_hospital.common.util.SharedPrefs;
import com.soltebex.sdfey_hospital.model.User;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 添加好友界面
 *
 */
public class FriendApplyActivity extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemChildLongClickListener {

    /**
     * Assigned by ButterKnife.bind in initViews and null before that call.
     */
    @BindView(R.id.rv)
    RecyclerView mRv;

    protected Context mContext;

    private FriendApplyAdapter mAdapter;

    //好友列表
    private List<FriendListBean.FriendsBean> mFriends = new ArrayList<>();

    //用户id
    private String mUid;


    public static void start(Context context) {
        Intent intent = new Intent(context, FriendApplyActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_im_friend_apply;
    }

    @Override
    protected void initViews() {
        mContext = this;
        // Must run before any use of mRv below.
        ButterKnife.bind(this);

        titleView.setText("好友申请");
        mRv.setBackgroundColor(android.support.v4.content.ContextCompat.getColor(this,R.color.background));
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mRv.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        mAdapter = new FriendApplyAdapter(mFriends);
        //setEmptyView
        mAdapter.setEmptyView(createEmptyView("暂无好友申请"));
        mAdapter.setOnItemChildClickListener(this);
        mAdapter.setOnItemChildLongClickListener(this);
        // Attaches the adapter to mRv after the listeners and the empty view are already set.
        mAdapter.bindToRecyclerView(mRv);

        // With no stored user, mUid stays null for this and all later requests.
        User user = SharedPrefs.getUser(this);
        if (user != null) {
            mUid = String.valueOf(user.getUid());
        }
        // Called only after mUid is set, because the request carries it.
        loadFriendList();
    }


    /**
     * 获取申请好友列表
     */
    public void loadFriendList() {
        TokenRequest request = new TokenRequest("http://203.0.113.10:7071/outapi/v2/rongyun/user/list");
        request.addTokenParam();
        request.putParam("uid", mUid);

        new TokenResponseHandler().send(mContext, request, new ResponseCallback() {
            @Override
            public void onSuccess(ApiResult data) {
                FriendListBean bean = data.getObject("data", FriendListBean.class);

                List<FriendListBean.FriendsBean> list = bean.getOtherList();
                // A missing or empty list clears the rows and installs a newly inflated empty
                // view.
                if (null == list || list.size() < 1) {
                    mAdapter.setNewData(null);
                    mAdapter.setEmptyView(createEmptyView("暂无好友申请"));
                } else {
                    mAdapter.setNewData(list);
                }
            }

            @Override
            public void onFailure(ApiResult data) {
                // On failure, the existing rows are kept and only the empty view is replaced.
                mAdapter.setEmptyView(createEmptyView("暂无好友申请"));
            }
        });
    }

    /**
     * Inflates a new empty-state layout with no parent on every call, so each caller gets its own
     * view instance.
     */
    private View createEmptyView(String string) {
        View layout = View.inflate(this, R.layout.layout_im_empty_view, null);
        TextView tvEmpty = (TextView) layout.findViewById(R.id.tvEmpty);
        tvEmpty.setText(string);
        return layout;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only tv_agree and tv_refuse are registered as child click targets in
        // FriendApplyAdapter.convert; each one reads the tapped entry and passes its user id as a
        // String.
        if (view.getId() == R.id.tv_agree) {
            FriendListBean.FriendsBean friendsBean = mAdapter.getData().get(position);
            if (null == friendsBean) return;
            agreeFriend(String.valueOf(friendsBean.getUser_id()), friendsBean);
        } else if (view.getId() == R.id.tv_refuse) {
            FriendListBean.FriendsBean friendsBean = mAdapter.getData().get(position);
            if (null == friendsBean) return;
            refuseFriend(String.valueOf(friendsBean.getUser_id()), friendsBean);
        }
    }

    @Override
    public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
        // The name text is the only long-clickable child registered by FriendApplyAdapter.
        // Returning false reports the long click as not consumed.
        FriendListBean.FriendsBean friendsBean = mAdapter.getData().get(position);
        showClearDialog(String.valueOf(friendsBean.getUser_id()));
        return false;
    }

    /**
     * 处理好友申请，确定通过
     */
    private void agreeFriend(String friendId, final FriendListBean.FriendsBean friendsBean) {
        TokenRequest request = new TokenRequest("http://203.0.113.10:7071/outapi/v2/rongyun/user/addAgree");
        request.addTokenParam();
        request.putParam("uid", mUid);
        request.putParam("friend_id", friendId);

        new TokenResponseHandler().send(mContext, request, new ResponseCallback() {
            @Override
            public void onSuccess(ApiResult data) {
                //成功后，该列表条目从好友申请列表中移除，在好友列表添加一条
                int position = mAdapter.getData().indexOf(friendsBean);
                // A negative index means the entry is already gone, so only the toast and the
                // event follow.
                if (position >= 0) {
                    mAdapter.getData().remove(position);
                    mAdapter.notifyItemRemoved(position);
                }
                ToastUtil.showMessage(mContext, "添加好友成功");
                //更新好友列表
                EventBus.getDefault().post(new ToggleState(true));
            }

            @Override
            public void onFailure(ApiResult data) {
                ToastUtil.showMessage(mContext, "添加好友出错，请重试");
            }
        });
    }

    /**
     * 处理好友申请，拒绝
     */
    private void refuseFriend(String friendId, final FriendListBean.FriendsBean friendsBean) {
        TokenRequest request = new TokenRequest("http://203.0.113.10:7071/outapi/v2/rongyun/user/refuse");
        request.addTokenParam();
        request.putParam("uid", mUid);
        request.putParam("friend_id", friendId);

        new TokenResponseHandler().send(mContext, request, new ResponseCallback() {
            @Override
            public void onSuccess(ApiResult data) {
                // Same lookup by object as in agreeFriend, so a row that moved or disappeared
                // meanwhile is handled correctly.
                int position = mAdapter.getData().indexOf(friendsBean);
                if (position >= 0) {
                    mAdapter.getData().remove(position);
                    mAdapter.notifyItemRemoved(position);
                }
                ToastUtil.showMessage(mContext, "已拒绝添加好友请求");
                // A false state tells FriendListActivity's handler to skip reloading, since
                // rejecting adds no friend.
                EventBus.getDefault().post(new ToggleState(false));

            }

            @Override
            public void onFailure(ApiResult data) {
                ToastUtil.showMessage(mContext, "拒绝添加出错，请重试");
            }
        });
    }


    /**
     * Asks for confirmation before clearing one request entry; friendId is final so that the
     * nested listeners can capture it.
     */
    private void showClearDialog(final String friendId) {
        new AlertDialog.Builder(this).setMessage("是否清除此条记录")
                .setCancelable(true).setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                TokenRequest request = new TokenRequest("http://203.0.113.10:7071/outapi/v2/rongyun/user/clear");
                request.addTokenParam();
                request.putParam("uid", mUid);
                request.putParam("friend_id", friendId);

                new TokenResponseHandler().send(mContext, request, new ResponseCallback() {
                    @Override
                    public void onSuccess(ApiResult data) {
                        //更新列表
                        loadFriendList();
                        ToastUtil.showMessage(mContext, "清除成功");
                    }

                    @Override
                    public void onFailure(ApiResult data) {
                        ToastUtil.showMessage(mContext, "清除失败");
                    }
                });
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        }).show();
    }

}
