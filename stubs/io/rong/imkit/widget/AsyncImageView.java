// Stand-in for RongCloud IM kit (io.rong.imkit.widget.AsyncImageView), not served from Maven Central:
// an ImageView that loads an avatar url with Glide, showing the default image until then.
package io.rong.imkit.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class AsyncImageView extends ImageView {

    public AsyncImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAvatar(String url, int defaultResId) {
        if (TextUtils.isEmpty(url)) {
            setImageResource(defaultResId);
            return;
        }
        Glide.with(getContext()).load(url).placeholder(defaultResId).error(defaultResId).into(this);
    }
}
