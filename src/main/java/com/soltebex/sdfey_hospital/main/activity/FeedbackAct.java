/*
 * Collects a star rating and a text suggestion and sends them, with the app version and the user's
 * uid, to the server's feedback endpoint. initViews wires the rating bar and the commit button to
 * this activity, and onRatingChanged keeps the latest rating. onClick validates both inputs, and
 * submitFeedback posts them and closes the screen on success.
 */
package com.soltebex.sdfey_hospital.main.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;

import com.zalveno.frame.base.ApiResult;
import com.zalveno.frame.base.callback.ResponseCallback;
import com.zalveno.frame.util.AppUtils;
import com.zalveno.frame.util.ToastUtil;
import com.soltebex.sdfey_hospital.R;
import com.soltebex.sdfey_hospital.common.activity.BaseActivity;
import com.soltebex.sdfey_hospital.common.api.TokenRequest;
import com.soltebex.sdfey_hospital.common.api.TokenResponseHandler;
import com.soltebex.sdfey_hospital.common.util.SharedPrefs;

/**
 * 意见反馈
 */
public class FeedbackAct extends BaseActivity implements View.OnClickListener, RatingBar.OnRatingBarChangeListener {

    private EditText mEtContent;

    /**
     * Starts at 5.0, so a user who never touches the bar still passes the rating check in onClick.
     */
    private float mRating = 5.0f;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initViews() {
        titleView.setText(R.string.home_feedback);
        RatingBar ratingBar = (RatingBar) findViewById(R.id.ratingBar);
        mEtContent = (EditText) findViewById(R.id.et_content);
        Button btnCommit = (Button) findViewById(R.id.btn_commit);

        ratingBar.setOnRatingBarChangeListener(this);
        btnCommit.setOnClickListener(this);
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        mRating = rating;
    }

    @Override
    public void onClick(View view) {
        String content = mEtContent.getText().toString().trim();

        // A rating of 0 is rejected before the text is checked, so a zero rating with empty text
        // shows only the rating toast.
        if (mRating <= 0.0f) {
            ToastUtil.showMessage(this, R.string.toast_rating);
        } else if (content.equals("")) {
            ToastUtil.showMessage(this, R.string.toast_feedback);
        } else {
            hideKeyboard();
            submitFeedback(content);
        }
    }

    private void submitFeedback(String content) {
        TokenRequest tokenRequest = new TokenRequest("http://203.0.113.10:7071/outapi/v2/app/feedback");
        tokenRequest.putParam("version", AppUtils.getVersionName(this));
        tokenRequest.putParam("version_code", AppUtils.getVersionCode(this));
        tokenRequest.putParam("device", 1);
        tokenRequest.putParam("suggestion", content);
        // Sent as the float last reported by onRatingChanged, or as 5.0 if that callback never
        // fired.
        tokenRequest.putParam("grade", mRating);
        tokenRequest.putParam("uid", SharedPrefs.getUser(this).getUid());

        new TokenResponseHandler().send(this, tokenRequest, new ResponseCallback() {
            @Override
            public void onSuccess(ApiResult response) {
                ToastUtil.showMessage(FeedbackAct.this, R.string.toast_feedback_success);
                // Because the screen closes only on success, the typed text stays in place after a
                // failed send.
                finish();
            }

            @Override
            public void onFailure(ApiResult response) {

            }
        });
    }
}
