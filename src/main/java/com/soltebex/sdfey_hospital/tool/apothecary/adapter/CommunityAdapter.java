/*
 * Binds community questions into a list through BaseQuickAdapter, with QuestionViewHolder as the
 * holder so that convert can hand each row to bindQuestion. Each row shows the author avatar,
 * name, relative time, content, view count and like state, plus a nine-grid of thumbnails whose
 * big image is the original URL. The comment and like icons carry their Question as a view tag and
 * share this adapter as click listener: comment opens CommentActivity only for users whose stored
 * druggist flag is "1", and like flips the flag locally before QuestionVoter sends the change. Row
 * clicks open QuesDetActivity and record the clicked position.
 */
package com.soltebex.sdfey_hospital.tool.apothecary.adapter;

import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ninegrid.ImageInfo;
import com.ninegrid.NineGridView;
import com.soltebex.sdfey_hospital.R;
import com.soltebex.sdfey_hospital.common.util.ImageLoader;
import com.soltebex.sdfey_hospital.common.util.SharedPrefs;
import com.soltebex.sdfey_hospital.model.Question;
import com.soltebex.sdfey_hospital.tool.apothecary.activity.CommentActivity;
import com.soltebex.sdfey_hospital.tool.apothecary.activity.QuesDetActivity;
import com.soltebex.sdfey_hospital.tool.apothecary.util.QuestionViewHolder;
import com.soltebex.sdfey_hospital.tool.apothecary.util.QuestionVoter;
import com.soltebex.sdfey_hospital.tool.apothecary.util.TimeFormatter;

import java.util.ArrayList;
import java.util.List;

public class CommunityAdapter extends BaseQuickAdapter<Question, BaseViewHolder>
        implements View.OnClickListener, QuestionViewHolder.ItemClickListener {
    /**
     * Index of the last row opened through onItemClick, exposed by getPosition and setPosition; it
     * starts at 0.
     */
    private int position;

    @Override
    protected BaseViewHolder createBaseViewHolder(View view) {
        // Overridden so that every holder is a QuestionViewHolder, which the cast in convert
        // relies on.
        return createViewHolder(view);
    }

    @Override
    protected void convert(BaseViewHolder helper, Question question) {
        bindQuestion((QuestionViewHolder) helper, question);
    }

    public CommunityAdapter(List<Question> dataList) {
        super(R.layout.list_item_community, dataList);
    }

    protected void bindQuestion(QuestionViewHolder holder, Question question) {
        ImageLoader.loadAvatar(mContext, (ImageView) holder.getView(R.id.iv_image), question.getAvatar());
        // The tags carry the Question to onClick, which reads it back from the clicked view
        // instead of from a position.
        holder.setTag(R.id.iv_comment, question).setTag(R.id.iv_praise, question);
        holder.getView(R.id.iv_comment).setOnClickListener(this);
        holder.getView(R.id.iv_praise).setOnClickListener(this);
        holder.setText(R.id.tv_name, question.getName())
                .setText(R.id.tv_time, TimeFormatter.formatRelativeTime(question.getCreate_time()))
                .setText(R.id.tv_content, question.getContent())
                .setText(R.id.tv_browse_num, "浏览" + question.getBrowse() + "次");
        // Registers the picture grid for the base adapter's child-click callbacks.
        holder.addOnClickListener(R.id.gv_picture);
        // Any value other than 1 shows the unliked icon.
        if (question.getIs_loved() == 1) {
            holder.setImageResource(R.id.iv_praise, R.mipmap.timeline_icon_like);//点赞
        } else {
            holder.setImageResource(R.id.iv_praise, R.mipmap.timeline_icon_unlike);
        }
        List<String> imgs = question.getImgs();
        // A null or empty image list hides the grid, so a recycled row does not keep the previous
        // question's pictures.
        if (imgs != null && imgs.size() != 0) {
            holder.setVisible(R.id.gv_picture, true);
            NineGridView view = (NineGridView) holder.getView(R.id.gv_picture);
            ArrayList<ImageInfo> imageInfo = new ArrayList<>();
            for (String url : imgs) {
                ImageInfo info = new ImageInfo();
                // The thumbnail name is the text after the last slash; a URL without a slash is
                // used whole, since lastIndexOf gives -1 and substring then starts at 0.
                String img = url.substring(url.lastIndexOf("/") + 1);
                info.setThumbnailUrl("http://thumbs.example/pu/thumb.php?name=" + img);
                info.setBigImageUrl(url);
                imageInfo.add(info);
            }
            view.setAdapter(new NineGridAdapter(mContext, imageInfo));
        } else {
            holder.setVisible(R.id.gv_picture, false);
        }
        // The holder reports row clicks back through onItemClick.
        holder.setListener(this);
    }

    @Override
    public void onClick(View v) {
        Question question = (Question) v.getTag();
        ImageView iv = (ImageView) v;
        switch (v.getId()) {
            case R.id.iv_comment://评论用户
                // The druggist value is compared with the string "1"; null or any other value
                // shows a permission toast and stops.
                if (!"1".equals(SharedPrefs.getUser(mContext).getDruggist())) {
                    Toast.makeText(mContext, "对不起，您没有评论权限哦", Toast.LENGTH_SHORT).show();
                    return;
                }
                openComment(question);
                break;
            case R.id.iv_praise:
                updateLove(question, iv);
                break;
        }
    }

    /**
     * 点赞
     */
    private void updateLove(Question question, ImageView iv) {
        // A liked question is unliked whatever its tread state; an unliked one is liked only when
        // is_treaded is 0, otherwise the click does nothing.
        if (question.getIs_loved() == 1) {//已点赞
            // 更改为未点赞图标
            iv.setImageResource(R.mipmap.timeline_icon_unlike);
            // 加载动画
            Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.love_anim);
            iv.startAnimation(anim);
            // The model changes before the vote call, so a rebind of this row already shows the
            // new icon, since bindQuestion reads is_loved.
            question.setIs_loved(0);

            QuestionVoter.cancelVote(mContext, iv, question, true, null);
        } else if (question.getIs_treaded() == 0) {// 未踩状态，点赞问题
            // 更改为点赞图标
            iv.setImageResource(R.mipmap.timeline_icon_like);
            // 加载动画
            Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.love_anim);
            iv.startAnimation(anim);
            question.setIs_loved(1);
            QuestionVoter.castVote(mContext, iv, question, true, null);
        }
    }

    /**
     * 评论
     */
    private void openComment(Question question) {
        Intent intent = new Intent(mContext, CommentActivity.class);
        // The whole Question goes under key_1, so it must be a type that an Intent extra can hold.
        intent.putExtra("key_1", question);
        mContext.startActivity(intent);
    }

    protected QuestionViewHolder createViewHolder(View v) {
        return new QuestionViewHolder(v);
    }

    @Override
    public void onItemClick(View view, int position) {
        this.position = position;
        Question question = getItem(position);
        Intent intent = new Intent();
        intent.setClass(mContext, QuesDetActivity.class);
        // The details screen gets the id as a string under key_1, with key_2 set to true.
        intent.putExtra("key_1", question.getId() + "");
        intent.putExtra("key_2", true);
        mContext.startActivity(intent);
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
