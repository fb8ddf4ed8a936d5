/*
 * Fills the friend-request rows: convert sets each row's avatar and name from the entry's nested
 * user info. It also registers the agree and refuse buttons for child clicks and the name text for
 * child long clicks. FriendApplyActivity tells these apart by view id.
 */
package com.soltebex.sdfey_hospital.chat.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soltebex.sdfey_hospital.R;
import com.soltebex.sdfey_hospital.chat.model.FriendInfoBean;
import com.soltebex.sdfey_hospital.chat.model.FriendListBean;

import io.rong.imkit.widget.AsyncImageView;

import java.util.List;

/**
 * 好友申请adapter
 *
 */
public class FriendApplyAdapter extends BaseQuickAdapter<FriendListBean.FriendsBean, BaseViewHolder> {

    public FriendApplyAdapter(List<FriendListBean.FriendsBean> data) {
        // The row layout is fixed; the list passed in becomes the adapter's data.
        super(R.layout.item_im_list_friend_apply, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FriendListBean.FriendsBean item) {
        // The avatar and name come from the nested FriendInfoBean, not from the entry itself.
        FriendInfoBean info = item.getUserInfo();
        //好友头像
        io.rong.imkit.widget.AsyncImageView ivAvatar = (AsyncImageView) helper.getView(R.id.iv_avatar);
        ivAvatar.setAvatar(info.getAvatar(), R.drawable.rc_ext_realtime_default_avatar);
        //好友姓名
        helper.setText(R.id.tv_name, info.getName()).addOnClickListener(R.id.tv_agree).addOnClickListener(R.id.tv_refuse)
                .addOnLongClickListener(R.id.tv_name);
    }
}
