/*
 * Opens a chat screen whose conversation type, target id and title come from the launching
 * Intent's data URI, and lets the user clear the message history of a private chat. initViews
 * parses the URI into the three fields. The title bar and the delete icon's click handler then
 * read those fields, and showClearDialog uses targetId only after the user confirms.
 */
package com.soltebex.sdfey_hospital.chat.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.view.View;

import com.soltebex.sdfey_hospital.R;
import com.soltebex.sdfey_hospital.common.activity.BaseActivity;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.Locale;

/**
 * 对话界面
 *
 */
public class ConversationActivity extends BaseActivity {

    /**
     * Set only when the Intent carries a URI and stays null otherwise, in which case a tap on the
     * delete icon does nothing.
     */
    private Conversation.ConversationType conversationType;
    private String targetId;
    private String title;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_im_conversation;
    }

    /**
     * 展示如何从Intent中得到 intent 数据
     */
    @Override
    protected void initViews() {
        Uri uri = getIntent().getData();

        if (uri != null) {
            // The last path segment is upper-cased with Locale.US so that it matches the enum
            // constant names whatever the device locale is, e.g. "private" becomes PRIVATE;
            // Enum.valueOf throws IllegalArgumentException for a segment with no matching
            // constant.
            conversationType = Conversation.ConversationType.valueOf(uri.getLastPathSegment().toUpperCase(Locale.US));
            targetId = uri.getQueryParameter("targetId");
            title = uri.getQueryParameter("title");
        }

        titleView.setText(title);
        rightIcon.setImageResource(R.drawable.ic_im_delete);
        rightIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing is offered only for private conversations; for any other type the tap
                // is ignored.
                if (Conversation.ConversationType.PRIVATE.equals(conversationType)) showClearDialog();
            }
        });
    }

    private void showClearDialog() {
        new AlertDialog.Builder(this).setMessage("是否删除聊天记录")
                .setCancelable(true).setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Removes the messages of the private conversation with targetId through the
                // RongIM singleton; no result is shown to the user.
                RongIM.getInstance().clearMessages(Conversation.ConversationType.PRIVATE, targetId);
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        }).show();
    }

}
