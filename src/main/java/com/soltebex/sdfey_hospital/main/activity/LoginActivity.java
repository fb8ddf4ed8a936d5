/*
 * Signs a hospital user in and routes them by account status. onClick checks that the account and
 * password are filled in. Ordinary accounts go straight to login, while accounts that
 * MyApp.isSpecialCode flags first call requestHisAccount, which exchanges the account and password
 * for an employee code that login then uses. A successful login stores the user id and passes the
 * parsed User and Auth to handleLoginResult, which opens SMS verification, re-application or a
 * status dialog. The screen also starts an update check and handles the storage permission flow
 * that the update download relies on.
 */
package com.soltebex.sdfey_hospital.main.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.zalveno.frame.base.ApiResult;
import com.zalveno.frame.base.callback.ResponseCallback;
import com.zalveno.frame.util.AppUtils;
import com.zalveno.frame.util.ToastUtil;
import com.zalveno.frame.view.CleanableEditText;
import com.soltebex.sdfey_hospital.MyApp;
import com.soltebex.sdfey_hospital.R;
import com.soltebex.sdfey_hospital.common.activity.BaseActivity;
import com.soltebex.sdfey_hospital.common.api.TokenRequest;
import com.soltebex.sdfey_hospital.common.api.TokenResponseHandler;
import com.soltebex.sdfey_hospital.common.util.AppUpdater;
import com.soltebex.sdfey_hospital.common.util.SharedPrefs;
import com.soltebex.sdfey_hospital.common.util.SoftKeyboardResizer;
import com.soltebex.sdfey_hospital.model.Auth;
import com.soltebex.sdfey_hospital.model.HisAccount;
import com.soltebex.sdfey_hospital.model.User;

import java.util.List;

import org.xutils.common.util.MD5;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class LoginActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, EasyPermissions.PermissionCallbacks {

    private static final String TAG = LoginActivity.class.getSimpleName();

    private CleanableEditText accountEdit;
    private CleanableEditText passwordEdit;
    /**
     * Created in initPermissions; the permission and activity-result callbacks use it, so they
     * assume initViews has run.
     */
    private AppUpdater appUpdater;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected boolean shouldShowToolbar() {
        return false;
    }

    @Override
    protected void initViews() {
        SoftKeyboardResizer.attach(this);
        accountEdit = (CleanableEditText) findViewById(R.id.et_job_number);
        passwordEdit = (CleanableEditText) findViewById(R.id.et_pwd);
        TextView tvVersion = (TextView) findViewById(R.id.tv_version);
        CheckBox isShowPwd = (CheckBox) findViewById(R.id.cb_is_show_pwd);
        Button btnLogin = (Button) findViewById(R.id.btn_login);

        isShowPwd.setOnCheckedChangeListener(this);
        btnLogin.setOnClickListener(this);

        tvVersion.setText("v" + AppUtils.getVersionName(this));
        // Prefills the last account that logged in successfully; for special accounts this is the
        // employee code returned by requestHisAccount, not what was typed.
        String loginAccount = SharedPrefs.getLoginUserId(this);
        accountEdit.setText(loginAccount);
        // Focus goes to the account field when nothing was stored, otherwise to the password
        // field.
        if (loginAccount.length() == 0) {
            accountEdit.requestFocus();
        } else {
            passwordEdit.requestFocus();
        }
        initPermissions();
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // Puts the cursor back at the end of the text after the transformation method is swapped.
        passwordEdit.setSelection(passwordEdit.length());
    }

    @Override
    public void onClick(View view) {
        String hisAccount = getTrimmedText(accountEdit);
        String pwd = getTrimmedText(passwordEdit);

        if (TextUtils.isEmpty(hisAccount)) {
            ToastUtil.showMessage(this, R.string.toast_input_his_account);
        } else if (TextUtils.isEmpty(pwd)) {
            ToastUtil.showMessage(this, R.string.toast_input_his_pwd);
        } else {
            hideKeyboard();
            // Ordinary accounts log in with the typed account directly; special ones need the
            // server lookup first, and login then runs from its success callback.
            if (!MyApp.isSpecialCode(hisAccount)) {
                login(getTrimmedText(accountEdit));
            } else {
                requestHisAccount();
            }
        }
    }

    private void requestHisAccount() {

        TokenRequest tokenRequest = new TokenRequest("http://203.0.113.10:7071/outapi/v2/user/fill");
        tokenRequest.putParam("user_name", getTrimmedText(accountEdit));
        // The typed password is sent here as his_pwd, while login sends only a hash.
        tokenRequest.putParam("his_pwd", getTrimmedText(passwordEdit));

        new TokenResponseHandler().send(this, tokenRequest, new ResponseCallback() {
            @Override
            public void onSuccess(ApiResult response) {
                HisAccount hisAccount = response.getObject("data", HisAccount.class);
                // login receives the employee code, but it still rereads the account field to
                // decide which password to hash, so the fields must not change while the lookup
                // runs.
                login(hisAccount.getEmplcode());
            }

            @Override
            public void onFailure(ApiResult response) {
                ToastUtil.showMessage(LoginActivity.this, response.getMessage());
            }
        });
    }

    private void login(final String userName) {
        TokenRequest tokenRequest = new TokenRequest("http://203.0.113.10:7071/outapi/v2/user/login");
        tokenRequest.putParam("user_name", userName);
        // Special accounts send the MD5 of a fixed string and ordinary accounts the MD5 of the
        // trimmed typed password; the raw password is never sent to this endpoint.
        tokenRequest.putParam("password", MD5.md5(MyApp.isSpecialCode(getTrimmedText(accountEdit)) ? "<default-password>" : getTrimmedText(passwordEdit)));

        new TokenResponseHandler().send(this, tokenRequest, new ResponseCallback() {
            @Override
            public void onSuccess(ApiResult response) {
                // Stored before the null checks, so the id is remembered even when user or auth is
                // missing and nothing else happens.
                SharedPrefs.setLoginUserId(LoginActivity.this, userName);
                User user = response.getObject("user", User.class);
                Auth auth = response.getObject("auth", Auth.class);

                if (user != null && auth != null) {
                    handleLoginResult(user, auth);
                }
            }

            @Override
            public void onFailure(ApiResult response) {
                // Codes 100 and 101 show the server's own message; any other failure shows a fixed
                // message saying the account does not exist.
                if (response.getCode() == 100 || response.getCode() == 101) {
                    ToastUtil.showMessage(LoginActivity.this, response.getMessage());
                } else {
                    ToastUtil.showMessage(LoginActivity.this, "此账号不存在，请联系管理员添加");
                }
            }
        });
    }

    /**
     * 处理登录结果
     */
    private void handleLoginResult(User user, Auth auth) {

        //判断登录人是否属于特殊人员
        if (MyApp.isSpecialCode(getTrimmedText(accountEdit))) {
            // This check comes before the state checks, so special accounts reach SMS verification
            // whatever their state.
            SmsVerifyActivity.start(this, user, auth.getToken());
            return;
        }

        // State "0" means rejected and "1" means pending review; any other value, including null,
        // counts as approved.
        if ("0".equals(user.getState())) { //被驳回
            String reason = user.getReason();
            // With no reason given, the user goes straight to VerifyActivity; otherwise a dialog
            // shows the reason and offers to reapply.
            if (TextUtils.isEmpty(reason)) {
                startActivity(new Intent(this, VerifyActivity.class));
            } else {
                new AlertDialog.Builder(this)
                        .setTitle(R.string.tip)
                        .setMessage("您的登录申请已被驳回，驳回原因：" + reason + "。是否立即重新申请？")
                        .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                Intent intent = new Intent(LoginActivity.this, VerifyActivity.class);
                                startActivity(intent);
                            }
                        })
                        .setNegativeButton(R.string.tx_cancel, null)
                        .show();
            }
        } else if ("1".equals(user.getState())) { //等待审核
            new AlertDialog.Builder(this)
                    .setTitle(R.string.tip)
                    .setMessage("您的信息正在审核中，请您耐心等待。如有疑问，请联系信息中心。")
                    .setPositiveButton(R.string.confirm, null)
                    .show();
        } else { //通过登录
            SmsVerifyActivity.start(this, user, auth.getToken());
        }
    }

    /**
     * ---检测并申请权限---
     */
    private void initPermissions() {
        // Starts the update check; the callbacks below react to permission request code 100 and to
        // the return from system settings.
        appUpdater = new AppUpdater(this);
        appUpdater.checkUpdate();
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        if (requestCode == 100) {
            appUpdater.downloadApk();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        if (requestCode == 100) {
            // The settings dialog is shown only when some permission was permanently denied; a
            // plain denial does nothing.
            if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
                new AppSettingsDialog.Builder(this)
                        .setTitle("提示")
                        .setRationale("版本更新需要存储空间权限，是否立即打开？")
                        .build()
                        .show();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the raw result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE) {
            // Returning from the settings screen opened by AppSettingsDialog calls
            // writeExternalStorageTask whatever the result code is.
            appUpdater.writeExternalStorageTask();
        }
    }
}
