/*
 * Lets the signed-in user change their password: the save button runs local checks and, only if
 * they pass, hides the keyboard and sends the old, new and confirmation passwords to the server.
 * validateInput stores the trimmed old and new passwords in fields as a side effect, and
 * submitPassword reads those fields, so validation must always run first. Each password is sent in
 * its ReflectUtil.digestHex form along with the session token. On success the new password is
 * cached and the screen closes; on failure the server's message is shown and the form stays open
 * for another try.
 */
package com.soltebex.sdfey_hospital.home.activity;

import android.view.View;
import android.widget.Button;

import com.zalveno.frame.base.ApiResult;
import com.zalveno.frame.base.callback.ResponseCallback;
import com.zalveno.frame.util.ReflectUtil;
import com.zalveno.frame.util.ToastUtil;
import com.zalveno.frame.view.CleanableEditText;
import com.soltebex.sdfey_hospital.R;
import com.soltebex.sdfey_hospital.common.activity.BaseActivity;
import com.soltebex.sdfey_hospital.common.api.TokenRequest;
import com.soltebex.sdfey_hospital.common.api.TokenResponseHandler;
import com.soltebex.sdfey_hospital.common.util.SharedPrefs;

import java.util.regex.Pattern;

/**
 * 个人中心页面 - 修改密码
 */
public class ModifyPwdActivity extends BaseActivity implements View.OnClickListener {

    private CleanableEditText oldPwdEdit, newPwdEdit, confirmPwdEdit;
    /**
     * Filled by validateInput and read by submitPassword and its success callback; null until the
     * first save tap.
     */
    private String oldPassword, newPassword;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_pwd;
    }

    @Override
    protected void initViews() {
        titleView.setText(R.string.modify_pwd);
        // 获取输入框对象
        oldPwdEdit = (CleanableEditText) findViewById(R.id.old_pwd);
        newPwdEdit = (CleanableEditText) findViewById(R.id.new_pwd);
        confirmPwdEdit = (CleanableEditText) findViewById(R.id.confirm_new_pwd);
        // 初始化监听
        Button saveBtn = (Button) findViewById(R.id.btn_save);
        saveBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_save) {
            if (validateInput()) {
                hideKeyboard();
                // 提交密码更新
                submitPassword();
            }
        }
    }

    /**
     * 校验输入格式
     */
    private boolean validateInput() {
        // 获取原密码
        oldPassword = getTrimmedText(oldPwdEdit);
        if (oldPassword.equals("")) {
            ToastUtil.showMessage(this, "请输入原密码");
            return false;
        }
        // 获取新密码
        newPassword = getTrimmedText(newPwdEdit);
        if (newPassword.equals("")) {
            ToastUtil.showMessage(this, "请输入新密码");
            return false;
        }
        // 密码格式校验
        if (!Pattern.matches("[^\\u4e00-\\u9fa5]{6,20}", newPassword)) {
            ToastUtil.showMessage(this, "新密码格式不正确");
            return false;
        }
        // 确认密码
        String confirmPassword = getTrimmedText(confirmPwdEdit);
        if (confirmPassword.equals("")) {
            ToastUtil.showMessage(this, "请确认新密码");
            return false;
        } else if (!newPassword.equals(confirmPassword)) {
            ToastUtil.showMessage(this, "两次输入的密码不一致");
            return false;
        }
        return true;
    }

    /**
     * 服务端校验并提交密码
     */
    private void submitPassword() {
        TokenRequest request = new TokenRequest("http://203.0.113.10:7071/outapi/v2/user/password");
        request.addTokenParam();
        request.putParam("old_password", ReflectUtil.digestHex(oldPassword));
        // Reads the confirmation field again instead of a stored value; validation has just shown
        // it equals newPassword, so both params carry the same digestHex text.
        request.putParam("repassword", ReflectUtil.digestHex(getTrimmedText(confirmPwdEdit)));
        request.putParam("password", ReflectUtil.digestHex(newPassword));
        new TokenResponseHandler().send(this, request, new ResponseCallback() {
            @Override
            public void onSuccess(ApiResult result) {
                // 缓存新密码
                SharedPrefs.setPassword(ModifyPwdActivity.this, newPassword);
                ToastUtil.showMessage(ModifyPwdActivity.this, "密码修改成功");
                finish();
            }

            @Override
            public void onFailure(ApiResult result) {
                ToastUtil.showMessage(ModifyPwdActivity.this, result.getMessage());
            }
        });
    }
}
