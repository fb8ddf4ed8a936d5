/*
 * Shows one question with its replies and the users who liked it, and lets the viewer like
 * replies, like the question and open the comment screen. initViews builds a RecyclerView whose
 * header is the question card, then calls loadQuestion. That call's success fills the header,
 * starts loadPraises and shows the replies. Replies and praises are cached in two lists that share
 * one adapter, and the header's radio group picks which list the adapter shows. Like toggles
 * change the model and views at once, then send the request and roll the model back if it fails;
 * an EventBus subscription keeps the reply list in step with comments posted elsewhere.
 */
package com.soltebex.sdfey_hospital.tool.apothecary.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.zalveno.frame.base.ApiResult;
import com.zalveno.frame.base.callback.ResponseCallback;
import com.zalveno.frame.util.ToastUtil;
import com.google.gson.reflect.TypeToken;
import com.ninegrid.ImageInfo;
import com.ninegrid.NineGridView;
import com.soltebex.sdfey_hospital.R;
import com.soltebex.sdfey_hospital.common.activity.BaseActivity;
import com.soltebex.sdfey_hospital.common.api.TokenRequest;
import com.soltebex.sdfey_hospital.common.api.TokenResponseHandler;
import com.soltebex.sdfey_hospital.common.util.ImageLoader;
import com.soltebex.sdfey_hospital.common.util.MyLinearLayoutManager;
import com.soltebex.sdfey_hospital.common.util.SharedPrefs;
import com.soltebex.sdfey_hospital.model.Praise;
import com.soltebex.sdfey_hospital.model.Question;
import com.soltebex.sdfey_hospital.model.Reply;
import com.soltebex.sdfey_hospital.model.User;
import com.soltebex.sdfey_hospital.tool.apothecary.adapter.NineGridAdapter;
import com.soltebex.sdfey_hospital.tool.apothecary.adapter.ReplyPraiseAdapter;
import com.soltebex.sdfey_hospital.tool.apothecary.event.QuestionEvent;
import com.soltebex.sdfey_hospital.tool.apothecary.event.RepliesEvent;
import com.soltebex.sdfey_hospital.tool.apothecary.util.QuestionVoter;
import com.soltebex.sdfey_hospital.tool.apothecary.util.TimeFormatter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class QuesDetActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, RadioGroup.OnCheckedChangeListener {

    /**
     * Bound by ButterKnife in initViews; the whole screen, header included, is this one list.
     */
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    /**
     * Null until loadQuestion succeeds, yet bindHeader, loadPraises and the click handlers all
     * read it, so they must not run before that.
     */
    private Question question;
    private ReplyPraiseAdapter replyAdapter;
    /**
     * Inflated in initViews and kept invisible until bindHeader has question data to show.
     */
    private View headerView;
    /**
     * praiseIcon, commentRadio and praiseRadio are looked up in bindHeader and stay null until it
     * has run.
     */
    private ImageView praiseIcon;
    private RadioButton commentRadio, praiseRadio;
    /**
     * Caches behind the comment and praise tabs; the adapter's own data list is refilled from
     * whichever tab is checked.
     */
    private List<Reply> replies = new ArrayList<>();
    private List<Praise> praises = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_question_detail;
    }

    @Override
    public void initViews() {
        // Binding must come first because mRecyclerView is used just below.
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so RepliesEvent reaches onCommentEvent
        // only while the activity lives.
        EventBus.getDefault().register(this);
        titleView.setText("详情");

        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new MyLinearLayoutManager(this));

        // Inflated against the list with attachToRoot false, so layout params come from the
        // RecyclerView while the adding is left to addHeaderView.
        headerView = getLayoutInflater().inflate(R.layout.list_item_community, mRecyclerView, false);
        replyAdapter = new ReplyPraiseAdapter(new ArrayList<>());
        mRecyclerView.setAdapter(replyAdapter);
        replyAdapter.addHeaderView(headerView);
        // Hidden so an empty card is not shown while the question is loading.
        headerView.setVisibility(View.INVISIBLE);
        // Handles taps on child views inside rows; only the ll_love area reacts.
        mRecyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The item is taken as a Reply, and ivLove and tvLoveNumber are looked up under
                // the tapped child view.
                final Reply reply = (Reply) replyAdapter.getItem(position);
                final ImageView ivLove = (ImageView) view.findViewById(R.id.iv_love);
                final TextView tvLoveNumber = (TextView) view.findViewById(R.id.tv_love_number);
                switch (view.getId()){
                    case R.id.ll_love:
                        // Optimistic toggle: model and views change first, then the request runs.
                        // Example: love 5 with is_loved 1 becomes love 4 and calls cancelLove; if
                        // that request fails, its onError puts back 5 and is_loved 1 and redraws
                        // the list.
                        if (reply.getIs_loved() == 1) {
                            reply.setIs_loved(0);
                            reply.setLove(reply.getLove() - 1);
                            ivLove.setImageResource(R.mipmap.timeline_icon_unlike);
                            ivLove.startAnimation(AnimationUtils.loadAnimation(QuesDetActivity.this, R.anim.love_anim));
                            tvLoveNumber.setText(reply.getLove() + "");
                            tvLoveNumber.setTextColor(getResources().getColor(R.color.unlike));
                            cancelLove(view, reply, true);
                        } else {
                            // A reply the user has treaded cannot be liked; the tap is then
                            // ignored.
                            if (reply.getIs_treaded() == 0) {
                                reply.setIs_loved(1);
                                reply.setLove(reply.getLove() + 1);
                                ivLove.setImageResource(R.mipmap.timeline_icon_like);
                                ivLove.startAnimation(AnimationUtils.loadAnimation(QuesDetActivity.this, R.anim.love_anim));
                                tvLoveNumber.setText(reply.getLove() + "");
                                tvLoveNumber.setTextColor(getResources().getColor(R.color.like));
                                createLove(view, reply, true);
                            }
                        }
                        break;
                }
            }
        });

        // Called last so headerView and replyAdapter exist before any result comes back.
        loadQuestion();
    }

    /**
     * Sends the cancel request for a like (isLove true, naming loved_id) or a tread (naming
     * treaded_id). The tapped view stays disabled until a reply arrives, so a second tap cannot
     * send a duplicate request.
     */
    private void cancelLove(final View view, final Reply reply, final boolean isLove) {
        view.setEnabled(false);
        TokenRequest request = new TokenRequest("http://203.0.113.10:7071/outapi/v2/operate/cancel");
        request.addTokenParam();
        request.putParam("category", 4);
        // operate 3 is a like, 4 a tread
        if (isLove) {
            request.putParam("id", reply.getLoved_id());
            request.putParam("operate", 3);
        } else {
            request.putParam("id", reply.getTreaded_id());
            request.putParam("operate", 4);
        }
        request.setEnabled(false);
        new TokenResponseHandler().send(this, request, new ResponseCallback() {
            @Override
            public void onSuccess(ApiResult result) {
                // Re-enabled on both outcomes.
                view.setEnabled(true);
                try {
                    JSONObject object = new JSONObject(result.getJson());
                    // Only the like case touches the model; a parse failure is printed and leaves
                    // the optimistic state in place.
                    if (isLove) {
                        reply.setLoved_id(object.getLong("id"));
                        reply.setIs_loved(0);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(ApiResult result) {
                view.setEnabled(true);
                // Undoes the optimistic decrement from the click handler and redraws the rows from
                // the model.
                if (isLove) {
                    reply.setIs_loved(1);
                    reply.setLove(reply.getLove() + 1);
                    replyAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Mirror of cancelLove for reply oid: on success it stores the new record id in loved_id so a
     * later cancel can name it, and on failure it undoes the optimistic increment.
     */
    private void createLove(final View view, final Reply reply, final boolean isLove) {
        view.setEnabled(false);
        TokenRequest request = new TokenRequest("http://203.0.113.10:7071/outapi/v2/operate/create");
        request.addTokenParam();
        request.putParam("oid", reply.getId());
        request.putParam("category", 4);
        if (isLove) {
            request.putParam("operate", 3);
        } else {
            request.putParam("operate", 4);
        }
        request.setEnabled(false);
        new TokenResponseHandler().send(this, request, new ResponseCallback() {
            @Override
            public void onSuccess(ApiResult result) {
                view.setEnabled(true);
                try {
                    JSONObject object = new JSONObject(result.getJson());
                    if (isLove) {
                        reply.setLoved_id(object.getLong("id"));
                        reply.setIs_loved(1);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(ApiResult result) {
                view.setEnabled(true);
                if (isLove) {
                    reply.setIs_loved(0);
                    reply.setLove(reply.getLove() - 1);
                    replyAdapter.notifyDataSetChanged();
                }
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Fetches the users who liked the question. It needs question set and, with loadComment true,
     * praiseRadio bound, so it runs only from loadQuestion after bindHeader. With loadComment true
     * the result replaces the praises cache and the tab label shows its size, but the list on
     * screen is not redrawn here.
     */
    private void loadPraises(final boolean loadComment) {
        TokenRequest request = new TokenRequest("http://203.0.113.10:7071/outapi/v2/quest/love");
        request.putParam("id", question.getId());
        if (!loadComment)
            request.putParam("type", 4);
        request.setEnabled(false);
        new TokenResponseHandler().send(this, request, new ResponseCallback() {
            @Override
            public void onSuccess(ApiResult result) {
                // This local shadows the field; the field is reached through QuesDetActivity.this.
                List<Praise> praises = result.getList("love", new TypeToken<List<Praise>>() {
                });
                if (loadComment) {
                    QuesDetActivity.this.praises.clear();
                    QuesDetActivity.this.praises.addAll(praises);
                    praiseRadio.setText(TextUtils.concat("赞\t" + praises.size()));
                }
            }

            @Override
            public void onError(ApiResult result) {
                ToastUtil.showMessage(QuesDetActivity.this, result.getMessage());
            }
        });
    }

    /**
     * The question id comes from the intent extra key_1 and the user id from the stored user.
     */
    public void loadQuestion() {
        TokenRequest request = new TokenRequest("http://203.0.113.10:7071/outapi/v2/quest/show");
        request.putParam("quest_id", getIntent().getStringExtra("key_1"));
        request.putParam("uid", SharedPrefs.getUser(this).getUid());
        new TokenResponseHandler().send(this, request, new ResponseCallback() {
            @Override
            public void onSuccess(ApiResult result) {
                List<Reply> replies = result.getList("replies", new TypeToken<List<Reply>>() {
                });

                // Order matters: question must be set before bindHeader and loadPraises read it,
                // and bindHeader assigns commentRadio, which is used a few lines later.
                question = result.getObject("quest", Question.class);
                bindHeader();
                loadPraises(true);
                // Copied into the field's list rather than assigned, so the same list instance is
                // kept.
                QuesDetActivity.this.replies.clear();
                QuesDetActivity.this.replies.addAll(replies);
                showComments();
                commentRadio.setText("评论\t" + replies.size());
            }

            @Override
            public void onError(ApiResult result) {
                ToastUtil.showMessage(QuesDetActivity.this, result.getMessage());
            }
        });
    }

    /**
     * Fills the header card from question, hooks the like icon, comment icon and tab group to this
     * activity, and builds the image grid.
     */
    private void bindHeader() {
        headerView.setVisibility(View.VISIBLE);
        ImageView ivImage = (ImageView) headerView.findViewById(R.id.iv_image);
        TextView tvName = (TextView) headerView.findViewById(R.id.tv_name);
        TextView tvTime = (TextView) headerView.findViewById(R.id.tv_time);
        TextView tvContent = (TextView) headerView.findViewById(R.id.tv_content);
        RadioGroup indicatorGroup = (RadioGroup)headerView.findViewById(R.id.rg_indicator);
        commentRadio = (RadioButton)headerView.findViewById(R.id.rb_comment);
        praiseRadio = (RadioButton)headerView.findViewById(R.id.rb_praise);
        ImageView ivComment = (ImageView) headerView.findViewById(R.id.iv_comment);
        praiseIcon = (ImageView) headerView.findViewById(R.id.iv_praise);

        // is_loved 1 means the current user already liked the question.
        if (question.getIs_loved() == 1) {
            praiseIcon.setImageResource(R.mipmap.timeline_icon_like);
        } else {
            praiseIcon.setImageResource(R.mipmap.timeline_icon_unlike);
        }
        praiseIcon.setOnClickListener(this);
        indicatorGroup.setOnCheckedChangeListener(this);
        ivComment.setOnClickListener(this);
        indicatorGroup.setVisibility(View.VISIBLE);

        ImageLoader.loadAvatar(this, ivImage, question.getAvatar());
        tvName.setText(question.getName());
        tvTime.setText(TimeFormatter.formatRelativeTime(question.getCreate_time()));
        tvContent.setText(question.getContent());
        List<String> images = question.getImgs();
        // The grid is filled only when the question has images; otherwise it stays as the layout
        // defines it.
        if(images!= null && images.size() > 0){
            NineGridView mNineGridView = (NineGridView) headerView.findViewById(R.id.gv_picture);
            mNineGridView.setVisibility(View.VISIBLE);

            ArrayList<ImageInfo> mImageInfo = new ArrayList<>();
            for (String s : images) {
                ImageInfo imageInfo = new ImageInfo();
                // The thumbnail request passes only the text after the last slash, so a path
                // ending in /a.jpg gives name=a.jpg; with no slash the index is -1, the substring
                // starts at 0 and the whole string is used. The full URL becomes the big image.
                imageInfo.setThumbnailUrl("http://images.example/pu/thumb.php?name=" + s.substring(s.lastIndexOf("/") + 1));
                imageInfo.setBigImageUrl(s);
                mImageInfo.add(imageInfo);
            }
            NineGridAdapter adapter = new NineGridAdapter(this, mImageInfo);
            mNineGridView.setAdapter(adapter);
        }
    }


    /**
     * Handles the like icon and the comment icon in the header.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_praise:
                // Unlike path: clear the flag, drop the current user from the praises cache by
                // case-insensitive name match, then cancel the vote and post QuestionEvent once it
                // completes.
                if (question.getIs_loved() == 1) {
                    question.setIs_loved(0);
                    praiseIcon.setImageResource(R.mipmap.timeline_icon_unlike);
                    praiseIcon.startAnimation(AnimationUtils.loadAnimation(this, R.anim.love_anim));

                    String usrname = SharedPrefs.getUser(QuesDetActivity.this).getName();
                    for (int i = 0; i < praises.size(); i++) {
                        if (praises.get(i).getName().toLowerCase().equals(usrname.toLowerCase())) {
                            praises.remove(i);
                        }
                    }

                    QuestionVoter.cancelVote(this, v, question, true, new QuestionVoter.VoteCallback() {
                        @Override
                        public void onComplete() {
                            EventBus.getDefault().post(new QuestionEvent(true, question));
                        }
                    });
                } else {
                    // Like path runs only when not treaded: set the flag, prepend the current user
                    // as a Praise so it shows first, then castVote. If treaded, nothing changes.
                    if (question.getIs_treaded() == 0) {

                        question.setIs_loved(1);
                        praiseIcon.setImageResource(R.mipmap.timeline_icon_like);
                        praiseIcon.startAnimation(AnimationUtils.loadAnimation(this, R.anim.love_anim));

                        User user = SharedPrefs.getUser(QuesDetActivity.this);
                        praises.add(0, new Praise(user.getAvatar(), user.getName()));

                        QuestionVoter.castVote(this, v, question, true, new QuestionVoter.VoteCallback() {
                            @Override
                            public void onComplete() {
                                EventBus.getDefault().post(new QuestionEvent(true, question));
                            }
                        });

                    }
                }

                // Runs for both paths; the praise list on screen is redrawn only if its tab is
                // checked, and otherwise picks up the cache the next time that tab is chosen.
                praiseRadio.setText("赞\t" + praises.size());
                if (praiseRadio.isChecked()) {
                    showPraises();
                }
                break;

            case R.id.iv_comment:
                // Only users whose druggist value is "1" may comment; others get a toast and stay
                // on this screen.
                String type = SharedPrefs.getUser(this).getDruggist();
                if (!"1".equals(type)) {
                    Toast.makeText(this, "对不起，您没有评论权限哦", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent(this, CommentActivity.class);
                // The whole question goes along as the extra key_1.
                intent.putExtra("key_1", question);
                startActivity(intent);
                break;
        }
    }

    /**
     * Replaces the adapter's data with the praises cache; an empty cache instead resets the
     * adapter with null and returns.
     */
    private void showPraises() {
        if (praises.size() == 0) {
            replyAdapter.setNewData(null);
            return;
        }
        replyAdapter.getData().clear();
        replyAdapter.getData().addAll(praises);
        replyAdapter.notifyDataSetChanged();
    }


    /**
     * Receives the full reply list after a comment is posted; the field now refers to the event's
     * list, and the tab count comes from it.
     */
    @Subscribe
    public void onCommentEvent(RepliesEvent event) {
        replies = event.getReplies();
        showComments();
        commentRadio.setText("评论\t" + event.getReplies().size());
    }


    /**
     * Clears and notifies first, then appends each reply with addData, one insert per reply. An
     * empty cache resets the adapter with null and returns early.
     */
    private void showComments() {
        if (replies.size() == 0) {
            replyAdapter.setNewData(null);
            return;
        }
        replyAdapter.getData().clear();
        replyAdapter.notifyDataSetChanged();
        for(int i = 0; i < replies.size(); i++){
            replyAdapter.addData(replies.get(i));
        }
    }

    /**
     * Opens the image browser with the question's image URLs under key_1 and the tapped position
     * under key_2.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(QuesDetActivity.this, BrowseImgActivity.class);
        intent.putStringArrayListExtra("key_1", question.getImgs());
        intent.putExtra("key_2", position);
        startActivity(intent);
    }

    /**
     * A tab switch in the header redraws the list from the chosen cache; ids other than the two
     * tabs are ignored.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId){
            case R.id.rb_comment:
                showComments();
                break;
            case R.id.rb_praise:
                showPraises();
                break;
        }
    }
}
