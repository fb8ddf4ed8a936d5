// Stand-in for RongCloud IM kit (io.rong.imkit.plugin.ImagePlugin), not served from Maven Central:
// picks an image with ACTION_GET_CONTENT and sends it as an ImageMessage to the open conversation
// (read from the activity's rong://<pkg>/conversation/<type>?targetId= uri).
package io.rong.imkit.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.message.ImageMessage;

import java.util.Locale;

public class ImagePlugin implements IPluginModule {

    public static final int REQUEST_IMAGE = 0x52;

    private Uri mConversationUri;

    @Override
    public String obtainTitle(Context context) {
        return "图片";
    }

    @Override
    public void onClick(Fragment currentFragment) {
        mConversationUri = currentFragment.getActivity().getIntent().getData();
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        // Uses the system picker, where the kit's image plugin opens its own picture selection
        // screen.
        currentFragment.startActivityForResult(intent, REQUEST_IMAGE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_IMAGE || resultCode != Activity.RESULT_OK
                || data == null || data.getData() == null || mConversationUri == null) {
            return;
        }
        Conversation.ConversationType type = Conversation.ConversationType.valueOf(
                mConversationUri.getLastPathSegment().toUpperCase(Locale.US));
        RongIM.getInstance().sendMessage(type, mConversationUri.getQueryParameter("targetId"),
                ImageMessage.obtain(data.getData()));
    }
}
