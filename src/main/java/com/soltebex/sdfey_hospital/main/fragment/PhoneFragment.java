/*
 * Reads a phone number, checks that it is non-empty and is a 1 followed by ten digits, then posts
 * StatusResult(1, phone) on the default EventBus. The fragment stores nothing itself.
 */
package com.soltebex.sdfey_hospital.main.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalveno.frame.util.ToastUtil;
import com.zalveno.frame.view.CleanableEditText;
import com.soltebex.sdfey_hospital.R;
import com.soltebex.sdfey_hospital.main.result.StatusResult;

import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

/**
 * Description：绑定手机号
 */
public class PhoneFragment extends Fragment {
    @BindView(R.id.cet_text)
    CleanableEditText cetText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_verify_phone, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @OnClick(R.id.btn_next)
    public void onViewClicked() {
        // Trimming first means spaces around the number neither fail the check nor reach the
        // event.
        String phone = cetText.getText().toString().trim();
        if (phone.length() == 0) {
            ToastUtil.showMessage(getActivity(), "请输入手机号");
            return;
        }
        // Example: 12345678901 passes, while 1234567890 (ten digits) and 22345678901 (leading 2)
        // both fail.
        if (!Pattern.matches("^1\\d{10}$", phone)) {
            ToastUtil.showMessage(getActivity(), "请输入正确的手机号");
            return;
        }
        EventBus.getDefault().post(new StatusResult(1, phone));
    }
}
