/*
 * Screen for replying to a question: it shows the question passed in the intent and lets the user
 * write text and attach up to three images before sending. Sending validates the text, uploads any
 * images through the base class's uploadImages, and hands the returned URLs to submitReply, which
 * posts the reply with the session token. On success the server's reply list is broadcast as a
 * RepliesEvent on EventBus and the screen closes. The send button stays disabled while a send is
 * in flight and is re-enabled on any failure. Leaving with an unsent draft asks for confirmation
 * first.
 */
package com.soltebex.sdfey_hospital.tool.apothecary.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalveno.frame.base.ApiResult;
import com.zalveno.frame.base.callback.ResponseCallback;
import com.zalveno.frame.util.DesCipher;
import com.zalveno.frame.util.JsonUtil;
import com.zalveno.frame.util.ToastUtil;
import com.google.gson.reflect.TypeToken;
import com.photo.model.TResult;
import com.soltebex.sdfey_hospital.R;
import com.soltebex.sdfey_hospital.common.activity.BasePhotoActivity;
import com.soltebex.sdfey_hospital.common.api.TokenRequest;
import com.soltebex.sdfey_hospital.common.api.TokenResponseHandler;
import com.soltebex.sdfey_hospital.common.util.ImageLoader;
import com.soltebex.sdfey_hospital.model.Question;
import com.soltebex.sdfey_hospital.model.Reply;
import com.soltebex.sdfey_hospital.tool.apothecary.adapter.GridPictureAdapter;
import com.soltebex.sdfey_hospital.tool.apothecary.adapter.PictureAdapter;
import com.soltebex.sdfey_hospital.tool.apothecary.event.RepliesEvent;
import com.soltebex.sdfey_hospital.tool.apothecary.util.TimeFormatter;
import com.soltebex.sdfey_hospital.tool.apothecary.view.MyGridView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class CommentActivity extends BasePhotoActivity {
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.gv_images)
    MyGridView gvPicture;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.iv_image)
    ImageView ivImage;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_content)
    TextView tvContent;

    private Question question;
    /**
     * Local paths of the picked images, appended by takeSuccess; the same list feeds the grid
     * adapter and the preview intent, and its size enforces the three-image limit in onClick.
     */
    private ArrayList<String> imagePaths = new ArrayList<>();
    private GridPictureAdapter imageAdapter;

    @Override
    protected void initViews() {
        ButterKnife.bind(this);
        titleView.setText(R.string.publish_comment);
        rightTextView.setText(R.string.send);
        rightTextView.setVisibility(View.VISIBLE);

        imageAdapter = new GridPictureAdapter(this, imagePaths);
        gvPicture.setAdapter(imageAdapter);
        // Tapping an attached image opens the full-screen viewer at that position; the list under
        // key_1 and the index under key_2 match what BrowseImgActivity reads.
        gvPicture.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(CommentActivity.this, BrowseImgActivity.class);
                intent.putStringArrayListExtra("key_1", imagePaths);
                intent.putExtra("key_2", position);
                startActivity(intent);
            }
        });

        // The question arrives under key_1; when it is absent the header views are left unfilled.
        question = getIntent().getParcelableExtra("key_1");
        if (question != null) {
            ImageLoader.loadAvatar(this, ivImage, question.getAvatar());
            tvName.setText(question.getName());
            tvTime.setText(TimeFormatter.formatRelativeTime(question.getCreate_time()));
            tvContent.setText(question.getContent());
            List<String> images=question.getImgs();
            // The question's own image grid is made visible and filled only when it has at least
            // one image.
            if (images!=null&&images.size()>0){
                MyGridView grid=(MyGridView)findViewById(R.id.gv_picture);
               grid.setVisibility(View.VISIBLE);
                grid.setAdapter(new PictureAdapter(this, question.getImgs()));
                grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent intent = new Intent(CommentActivity.this, BrowseImgActivity.class);
                        intent.putStringArrayListExtra("key_1", question.getImgs());
                        intent.putExtra("key_2", position);
                        startActivity(intent);
                    }
                });
            }
        }
    }

    @Override
    protected void onLeftClick() {
        // Routes the toolbar's left button through the same draft check as the system back key.
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // When the dialog was shown, back is swallowed here; the dialog's leave button calls
        // finish instead.
        if (!confirmLeave()) {
            super.onBackPressed();
        }
    }

    // Asks before leaving when there is unsent text or images; returns true if the dialog was shown.
    private boolean confirmLeave() {
        // A draft counts as unsent when the text from getTrimmedText is non-empty or at least one
        // image is attached.
        if (TextUtils.isEmpty(getTrimmedText(etContent)) && imagePaths.size() <= 0)
            return false;
        new AlertDialog.Builder(this)
                .setTitle("提示").setMessage("是否离开编辑界面")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("离开", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                }).show();
        return true;
    }

    @Override
    protected void onRightClick() {
        String content = etContent.getText().toString().trim();
        // Trimmed text must be non-empty and at least 3 characters long; for example "ab  " trims
        // to "ab", length 2, and is rejected with the second message.
        if (content.equals("")) {
            ToastUtil.showMessage(this, "请输入内容！");
            return;
        }
        if (content.length() < 3) {
            Toast.makeText(this, "内容至少3个字", Toast.LENGTH_SHORT).show();
            return;
        }
        hideKeyboard();
        // Disabled before any network work so repeated taps cannot send twice; each failure path
        // below turns it back on, while success finishes the activity instead.
        rightTextView.setEnabled(false);
        if (imagePaths.size() > 0) {
            // Images are uploaded first so the reply can carry their server URLs rather than local
            // paths.
            uploadImages(imagePaths, new MultiUploadCallback() {
                @Override
                public void onSuccess(List<String> imageUrls) {
                    submitReply(imageUrls);
                }

                @Override
                public void onError(String msg) {
                    Toast.makeText(CommentActivity.this, msg, Toast.LENGTH_SHORT).show();
                    rightTextView.setEnabled(true);
                }
            });
        } else {
            // With no images the reply is sent directly with a null list, which leaves out the
            // imgs parameter.
            submitReply(null);
        }
    }

    private void submitReply(List<String> images) {
        String content = etContent.getText().toString().trim();
        TokenRequest request = new TokenRequest("http://203.0.113.10:7071/outapi/v2/quest/reply");
        request.addTokenParam();
        request.putParam("quest_id", question.getId());
        request.putParam("content", content);
        if (images != null && images.size() > 0) {
            // The uploaded URL list is serialized to JSON, passed through DesCipher.encryptDefault
            // and sent as a single imgs string.
            request.putParam("imgs", DesCipher.encryptDefault(JsonUtil.toJson(images)));
        }
        TokenResponseHandler handler = new TokenResponseHandler();
        handler.send(this, request, new ResponseCallback() {
            @Override
            public void onSuccess(ApiResult apiResult) {
                ToastUtil.showMessage(CommentActivity.this, "评论成功");
                // The anonymous TypeToken subclass keeps the generic element type, so the
                // "replies" list is read as Reply objects.
                ArrayList<Reply> replies = apiResult.getList("replies",
                        new TypeToken<ArrayList<Reply>>() {
                        });
                // Subscribers to RepliesEvent receive the server's updated reply list; this
                // activity finishes right after posting.
                EventBus.getDefault().post(new RepliesEvent(replies));
                finish();
            }

            @Override
            public void onFailure(ApiResult apiResult) {
                // Restores the send button so the user can retry, then shows the server's message.
                rightTextView.setEnabled(true);
                ToastUtil.showMessage(CommentActivity.this, apiResult.getMessage());
            }
        });
    }

    @Override
    public void takeSuccess(TResult result) {
        // Each picked image adds its compressed file path, not the original one.
        imagePaths.add(result.getImage().getCompressPath());
        imageAdapter.notifyDataSetChanged();
        // The scroll is posted to run after the current message, once the grid has laid out the
        // new item, so the view ends at the bottom.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(View.FOCUS_DOWN);
            }
        });
    }

    @OnClick({R.id.iv_camera, R.id.iv_album})
    public void onClick(View view) {
        // Checked before either picker opens, so once three images are attached both buttons only
        // show the limit toast.
        if (imagePaths.size() >= 3) {
            ToastUtil.showMessage(this, "最多可上传三张图片");
            return;
        }
        switch (view.getId()) {
            case R.id.iv_camera:
                takeFromCamera(false);
                break;
            case R.id.iv_album:
                takeFromGallery(false);
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_comment;
    }
}
