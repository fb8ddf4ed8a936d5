/*
 * Builds the "me" screen: it shows the cached user's job id, title, department and avatar, and
 * sends taps on logout, avatar and my-code to their actions. Logout asks for confirmation, then
 * shows a progress dialog for one second, posts a FlagEvent on the default EventBus and finishes.
 * Tapping the avatar opens a camera-or-gallery popup handled by BasePhotoActivity, whose
 * takeSuccess uploads the compressed image, updates the cached user and posts an
 * AvatarModifyEvent. The right title icon opens AboutUsActivity.
 */
package com.soltebex.sdfey_hospital.home.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.photo.model.TResult;
import com.soltebex.sdfey_hospital.R;
import com.soltebex.sdfey_hospital.common.activity.BasePhotoActivity;
import com.soltebex.sdfey_hospital.common.util.AvatarPopup;
import com.soltebex.sdfey_hospital.common.util.ImageLoader;
import com.soltebex.sdfey_hospital.common.util.SharedPrefs;
import com.soltebex.sdfey_hospital.home.event.AvatarModifyEvent;
import com.soltebex.sdfey_hospital.home.event.FlagEvent;
import com.soltebex.sdfey_hospital.model.User;

import org.greenrobot.eventbus.EventBus;

/**
 * 个人中心 (我)
 */
public class PersonalActivity extends BasePhotoActivity {

    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.tv_job_id)
    TextView tvJobId;
    @BindView(R.id.tv_position)
    TextView tvPosition;
    @BindView(R.id.tv_belong_dept)
    TextView tvBelongDept;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal;
    }

    @Override
    protected void initViews() {
        ButterKnife.bind(this);
        titleView.setText(R.string.title_personal);
        rightIcon.setVisibility(View.VISIBLE);
        rightIcon.setImageResource(R.mipmap.about_us);
        User user = SharedPrefs.getUser(this);
        // Without a cached user the fields keep their layout defaults, while the title and right
        // icon set above still appear.
        if (user == null)
            return;
        tvJobId.setText(user.getEmployee_id());
        tvPosition.setText(user.getTitle());
        tvBelongDept.setText(user.getDept_name());
        ImageLoader.loadAvatar(this, ivAvatar, user.getAvatar());
    }

    @Override
    protected void onRightClick() {
        startActivity(new Intent(this, AboutUsActivity.class));
    }

   @OnClick({R.id.btn_logout, R.id.iv_avatar,R.id.tv_my_code})
   public void onClick(View v){
       switch (v.getId()){
           case R.id.btn_logout:
               // The cancel button has a null listener, so it only closes the dialog; logout runs
               // only from the confirm button.
               new AlertDialog.Builder(this).setTitle(R.string.tip)
                        .setMessage("确定要退出当前账号吗？")
                        .setNegativeButton(R.string.tx_cancel, null)
                        .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                logout();
                            }
                        }).show();
               break;
           case R.id.iv_avatar:
               // Both choices pass true to the BasePhotoActivity capture calls, and the chosen
               // image comes back through takeSuccess.
               AvatarPopup.show(this, new AvatarPopup.AvatarPickListener() {
                   @Override
                   public void onTakePhoto() {
                       takeFromCamera(true);
                   }

                   @Override
                   public void onPickFromGallery() {
                       takeFromGallery(true);
                   }
               });
           break;
           case R.id.tv_my_code:
               startActivity(new Intent(PersonalActivity.this, MyQrCodeActivity.class));
               break;
       }
   }
    /**
     * 退出当前登录 (延时显示进度框效果)
     */
    private void logout() {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("正在退出登录..");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        // A new Handler is bound to the calling thread's looper, here the main thread, so the
        // Runnable may dismiss the dialog and finish; 1 * 1000 gives a 1000 ms delay. The dialog
        // is dismissed before finish so it is not left attached to a closing activity.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                progressDialog.dismiss();
                EventBus.getDefault().post(new FlagEvent());
                finish();
            }
        }, 1 * 1000);
    }

    @Override
    public void takeSuccess(TResult result) {
        // 获取头像地址
        String filename = result.getImage().getCompressPath();
        // The callback receives the URL produced by updateAvatar, not the local compressed file
        // path.
        updateAvatar(filename, new AvatarCallback() {
            @Override
            public void onAvatarUpdated(String url) {
                // 缓存头像
                User user = SharedPrefs.getUser(PersonalActivity.this);
                // The cached user is saved before AvatarModifyEvent is posted, so any subscriber
                // that rereads SharedPrefs gets the new URL.
                user.setAvatar(url);
                SharedPrefs.saveUser(PersonalActivity.this, user);
                ImageLoader.loadAvatar(PersonalActivity.this, ivAvatar, url);
                // 通知头像已修改
                EventBus.getDefault().post(new AvatarModifyEvent());
            }
        });
    }
}
