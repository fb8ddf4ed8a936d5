/*
 * Requests an SMS code for the phone given through setPhone, keeps the code the server returns and
 * compares the typed input against it. A successful request also starts a VerifyCodeTimer on the
 * text view. The timer disables that view for 60 seconds, and onDestroyView cancels it. A matching
 * entry posts StatusResult(2) on the default EventBus.
 */
package com.soltebex.sdfey_hospital.main.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalveno.frame.base.ApiResult;
import com.zalveno.frame.base.callback.ResponseCallback;
import com.zalveno.frame.util.ToastUtil;
import com.zalveno.frame.view.CleanableEditText;
import com.soltebex.sdfey_hospital.R;
import com.soltebex.sdfey_hospital.common.api.TokenRequest;
import com.soltebex.sdfey_hospital.common.api.TokenResponseHandler;
import com.soltebex.sdfey_hospital.main.result.StatusResult;
import com.soltebex.sdfey_hospital.main.timer.VerifyCodeTimer;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description：验证短信
 */
public class SmsFragment extends Fragment {
    @BindView(R.id.cet_text)
    CleanableEditText cetText;
    @BindView(R.id.text)
    TextView text;
    private String phone;
    /**
     * Code read from the send response; it is null until a request succeeds, so every entry fails
     * the comparison before then.
     */
    private String code;
    private VerifyCodeTimer countDownTimer;

    public void setPhone(String phone) {
        this.phone = phone;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_verify_sms, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling stops further ticks from writing to a view whose fragment view is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @OnClick(R.id.btn_next)
    public void onBtnClicked() {
        String code = cetText.getText().toString().trim();
        if (code.length() == 0) {
            ToastUtil.showMessage(getActivity(), "请输入验证码");
            return;
        }
        // The local code shadows the field, so this.code is the stored server value; a non-empty
        // entry compared with null gives false.
        if (!code.equals(this.code)) {
            ToastUtil.showMessage(getActivity(), "请输入正确的验证码");
            return;
        }
        ToastUtil.showMessage(getActivity(), "验证码验证成功");
        EventBus.getDefault().post(new StatusResult(2));
    }

    @OnClick(R.id.text)
    public void onVerifyClicked() {
        // With no phone set, the click does nothing and shows no message.
        if (TextUtils.isEmpty(phone)) {
            return;
        }
        TokenRequest request = new TokenRequest("http://203.0.113.1:7071/outapi/v2/sms/push");
        request.putParam("phone", phone);
        new TokenResponseHandler().send(getActivity(), request, new ResponseCallback() {
            @Override
            public void onSuccess(ApiResult result) {
                try {
                    JSONObject object = new JSONObject(result.getJson());
                    // optString gives an empty string when the key is missing. Such a code never
                    // matches, because empty input is rejected first.
                    code = object.optString("code");
                    // 1000 * 60 = 60000 ms in 1000 ms steps. The timer disables the text view, so
                    // it takes no further clicks until onFinish.
                    countDownTimer = new VerifyCodeTimer(text, 1000 * 60, 1000);
                    countDownTimer.start();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ToastUtil.showMessage(getActivity(), "验证码发送成功");
            }

            @Override
            public void onFailure(ApiResult result) {
                ToastUtil.showMessage(getActivity(), result.getMessage());
            }
        });
    }
}
