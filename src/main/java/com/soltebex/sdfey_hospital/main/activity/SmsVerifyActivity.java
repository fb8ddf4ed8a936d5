/*
 * SMS check step of login: it receives the user and token from the previous step, shows an
 * SmsFragment for the user's phone and waits for a StatusResult on EventBus. Only when that result
 * has code 2 does it save the user, token and red time to SharedPrefs, then open MainActivity in a
 * fresh task. Until then nothing is stored, so leaving this screen leaves the user logged out.
 */
package com.soltebex.sdfey_hospital.main.activity;

import android.content.Context;
import android.content.Intent;

import com.soltebex.sdfey_hospital.R;
import com.soltebex.sdfey_hospital.common.activity.BaseActivity;
import com.soltebex.sdfey_hospital.common.util.SharedPrefs;
import com.soltebex.sdfey_hospital.main.fragment.SmsFragment;
import com.soltebex.sdfey_hospital.main.result.StatusResult;
import com.soltebex.sdfey_hospital.model.User;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Description：登录短信验证，通过后保存登录信息并进入主页
 */
public class SmsVerifyActivity extends BaseActivity {
    private User user;
    private String token;

    /**
     * User must be Serializable because initViews reads it back with getSerializableExtra under
     * the same "user" key; the token uses the "token" key.
     */
    public static void start(Context context, User user, String token) {
        Intent intent = new Intent(context, SmsVerifyActivity.class);
        intent.putExtra("user", user);
        intent.putExtra("token", token);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sms_verify;
    }

    @Override
    protected void initViews() {
        titleView.setText(R.string.title_sms_verify);
        // The user must be in the intent, because its phone is read right away for the SMS
        // fragment.
        user = (User) getIntent().getSerializableExtra("user");
        token = getIntent().getStringExtra("token");
        SmsFragment smsFragment = new SmsFragment();
        smsFragment.setPhone(user.getPhone());
        getSupportFragmentManager().beginTransaction().add(R.id.fl_content, smsFragment).commit();
        EventBus.getDefault().register(this);
    }

    /**
     * Without a thread mode the handler runs on the posting thread. Codes other than 2 are
     * ignored, so a failed or partial result leaves the screen open with nothing saved.
     */
    @Subscribe
    public void onStatusResult(StatusResult result) {
        if (result.getCode() == 2) {
            // Saving happens only here, after the check has passed, so MainActivity.initViews
            // finds a user and does not bounce back to login.
            SharedPrefs.saveUser(this, user);
            SharedPrefs.setToken(this, token);
            SharedPrefs.saveRedTime(this);
            // Clearing the task removes the login screens behind this one, so Back from
            // MainActivity leaves the app instead of returning here.
            startActivity(new Intent(this, MainActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering has no guard because initViews always registers.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
