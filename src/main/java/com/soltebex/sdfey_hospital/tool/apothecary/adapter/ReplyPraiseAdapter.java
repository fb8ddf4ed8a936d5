/*
 * Displays a mixed list of replies and likes through BaseMultiItemQuickAdapter: view type 1 maps
 * to the reply layout and type 2 to the like layout. convert picks its binding from the holder's
 * view type and casts the item to Reply or Praise to match. Replies show avatar, name, relative
 * time, text, an optional nine-grid of thumbnails and a like count coloured by the viewer's like
 * state. Likes show only an avatar and a name, with known default avatars replaced by a local
 * image.
 */
package com.soltebex.sdfey_hospital.tool.apothecary.adapter;

import android.graphics.Color;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.ninegrid.ImageInfo;
import com.ninegrid.NineGridView;
import com.soltebex.sdfey_hospital.R;
import com.soltebex.sdfey_hospital.common.util.AvatarTransformation;
import com.soltebex.sdfey_hospital.common.util.ImageLoader;
import com.soltebex.sdfey_hospital.model.Praise;
import com.soltebex.sdfey_hospital.model.Reply;
import com.soltebex.sdfey_hospital.tool.apothecary.util.TimeFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:评论和点赞的adapter
 */
public class ReplyPraiseAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    public ReplyPraiseAdapter(List<MultiItemEntity> data) {
        super(data);
        // These numbers must match each entity's item type, because convert casts on the view type
        // alone.
        addItemType(1, R.layout.list_item_reply);//回复布局
        addItemType(2, R.layout.list_item_praise);//点赞布局
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        // A view type other than 1 or 2 binds nothing.
        switch (helper.getItemViewType()) {
            case 1:
                final Reply reply = (Reply) item;
                ImageLoader.loadAvatar(mContext, (ImageView) helper.getView(R.id.iv_head), reply.getAvatar());
                helper.setText(R.id.tv_name, reply.getName());
                helper.setText(R.id.tv_time, TimeFormatter.formatRelativeTime(reply.getCreate_time()));
                helper.setText(R.id.tv_content, reply.getContent());
                List<String> img = reply.getImgs();
                // A null or empty picture list hides the grid, so a recycled row does not keep old
                // pictures.
                if (img != null && img.size() != 0) {
                    helper.setVisible(R.id.gv_picture, true);
                    NineGridView view = (NineGridView) helper.getView(R.id.gv_picture);
                    ArrayList<ImageInfo> imageInfo = new ArrayList<>();
                    for (String url : img) {
                        ImageInfo info = new ImageInfo();
                        // The text after the last slash becomes the thumbnail name, e.g. p/q/r.png
                        // gives r.png, while the full URL stays as the big image.
                        String imgUrl = url.substring(url.lastIndexOf("/") + 1);
                        info.setThumbnailUrl("http://thumbs.example/pu/thumb.php?name=" + imgUrl);
                        info.setBigImageUrl(url);
                        imageInfo.add(info);
                    }
                    view.setAdapter(new NineGridAdapter(mContext, imageInfo));
                } else {
                    helper.setVisible(R.id.gv_picture, false);
                }
                // A liked reply gets the like icon and a highlighted count colour; any other value
                // gets the unlike icon and a grey count.
                if (reply.getIs_loved() == 1) {
                    helper.setImageResource(R.id.iv_love, R.mipmap.timeline_icon_like);//点赞
                    helper.setTextColor(R.id.tv_love_number, Color.parseColor("#DF4023"));
                } else {
                    helper.setImageResource(R.id.iv_love, R.mipmap.timeline_icon_unlike);
                    helper.setTextColor(R.id.tv_love_number, Color.parseColor("#989898"));
                }
                // A zero count shows blank text instead of 0.
                if (reply.getLove() == 0) {
                    helper.setText(R.id.tv_love_number, "");
                } else {
                    helper.setText(R.id.tv_love_number, reply.getLove() + "");
                }
                // The whole like area, not just the icon, raises the child-click callback, which
                // whoever uses this adapter handles.
                helper.addOnClickListener(R.id.ll_love);
                break;
            case 2:
                Praise praise = (Praise) item;
                // A null avatar or either of the two default avatar URLs falls back to the local
                // avatar image, so those remote defaults are never loaded.
                if (praise.getAvatar() == null ||
                        praise.getAvatar().equals("http://images.example/default/user_m.png") ||
                        praise.getAvatar().equals("http://images.example/default/doctor_m.png"))
                    helper.setImageResource(R.id.iv_image, R.mipmap.avatar);
                else {
                    // Other avatars load through AvatarTransformation, with the local avatar image
                    // as both placeholder and error image.
                    Glide.with(mContext).load(praise.getAvatar()).bitmapTransform(new AvatarTransformation(mContext))
                            .placeholder(R.mipmap.avatar).error(R.mipmap.avatar)
                            .into((ImageView) helper.getView(R.id.iv_image));
                }
                helper.setText(R.id.tv_name, praise.getName());
                break;
        }
    }

}
