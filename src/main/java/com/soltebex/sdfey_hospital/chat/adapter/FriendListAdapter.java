/*
 * Fills friend-list rows with a name and avatar from each entry's nested user info.
 * getPositionForSection maps a section character to the first row whose letters field starts with
 * that character, so a caller can jump to that letter group.
 */
package com.soltebex.sdfey_hospital.chat.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soltebex.sdfey_hospital.R;
import com.soltebex.sdfey_hospital.chat.model.FriendInfoBean;
import com.soltebex.sdfey_hospital.chat.model.FriendListBean;

import io.rong.imkit.widget.AsyncImageView;

import java.util.List;

/**
 * 好友列表adapter
 *
 */
public class FriendListAdapter extends BaseQuickAdapter<FriendListBean.FriendsBean, BaseViewHolder> {

    public FriendListAdapter(List<FriendListBean.FriendsBean> data) {
        super(R.layout.item_im_list_friend, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FriendListBean.FriendsBean item) {
        // The name and avatar are both read from the nested user info object.
        FriendInfoBean info = item.getUserInfo();
        //好友姓名
        helper.setText(R.id.tv_name, info.getName());
        //好友头像
        AsyncImageView ivAvatar = (AsyncImageView) helper.getView(R.id.iv_avatar);
        ivAvatar.setAvatar(info.getAvatar(), R.drawable.rc_ic_def_coversation_portrait);
    }

    /**
     * 根据分类的首字母获取Item的位置
     *
     */
    public int getPositionForSection(int section) {
        // Scans linearly from the top, so the first matching row wins and the cost grows with the
        // list size.
        for (int i = 0; i < getData().size(); i++) {
            String sortStr = getData().get(i).getLetters();

            // section is compared as a char code, so passing 'B' (66) finds the first row whose
            // letters begin with B; rows with null or empty letters are skipped.
            if (!TextUtils.isEmpty(sortStr) && sortStr.charAt(0) == section) {
                return i;
            }
        }
        // Returned when no row matches, including for an empty list, so callers must check for -1
        // before scrolling.
        return -1;
    }

}
