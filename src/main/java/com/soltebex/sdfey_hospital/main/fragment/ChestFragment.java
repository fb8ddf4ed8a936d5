/*
 * Lets the user take or pick a chest-card photo, uploads it through the base class and keeps the
 * returned URL. The next button then sends the login user id, the stored phone and that URL to the
 * user-modify endpoint. The phone must be passed in through setPhone before submitting. chestCard
 * is null until an upload succeeds and is reset to null when one fails. A successful submit posts
 * StatusResult(3) on the default EventBus, leaving the next move to a subscriber.
 */
package com.soltebex.sdfey_hospital.main.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.zalveno.frame.base.ApiResult;
import com.zalveno.frame.base.callback.ResponseCallback;
import com.zalveno.frame.util.ToastUtil;
import com.photo.model.TResult;
import com.soltebex.sdfey_hospital.R;
import com.soltebex.sdfey_hospital.common.api.TokenRequest;
import com.soltebex.sdfey_hospital.common.api.TokenResponseHandler;
import com.soltebex.sdfey_hospital.common.fragment.BasePhotoFragment;
import com.soltebex.sdfey_hospital.common.util.AvatarPopup;
import com.soltebex.sdfey_hospital.common.util.SharedPrefs;
import com.soltebex.sdfey_hospital.main.result.StatusResult;

import org.greenrobot.eventbus.EventBus;

/**
 * Description：完善信息
 */
public class ChestFragment extends BasePhotoFragment {
    /**
     * Serves both as the photo preview and as the click target that opens the photo popup.
     */
    @BindView(R.id.iv_chest_card)
    ImageView ivChestCard;
    private String phone;
    /**
     * URL returned by uploadImage; while null or empty the next button refuses to submit.
     */
    private String chestCard;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_verify_chest, container, false);
        // Binding must follow inflation so fields and click listeners attach to this fragment's
        // own view tree.
        ButterKnife.bind(this, view);
        return view;
    }

    @OnClick({R.id.iv_chest_card, R.id.btn_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_chest_card:
                // Both popup choices pass false to the base class, and the chosen image comes back
                // through takeSuccess.
                AvatarPopup.show(getActivity(), new AvatarPopup.AvatarPickListener() {
                    @Override
                    public void onTakePhoto() {
                        takePhoto(false);
                    }

                    @Override
                    public void onPickFromGallery() {
                        pickFromGallery(false);
                    }
                });
                break;
            case R.id.btn_next:
                // Blocks submission until an upload has succeeded, since chestCard is only set in
                // the upload callback.
                if (chestCard == null || chestCard.length() == 0) {
                    ToastUtil.showMessage(getActivity(), "请上传您的胸牌");
                    return;
                }
                TokenRequest request = new TokenRequest("http://203.0.113.1:7071/outapi/v2/user/modify");
                request.putParam("user_name", SharedPrefs.getLoginUserId(getActivity()));
                // Sends whatever setPhone last stored, which is null if it was never called.
                request.putParam("phone", phone);
                request.putParam("chest_card", chestCard);
                new TokenResponseHandler().send(getActivity(), request, new ResponseCallback() {
                    @Override
                    public void onSuccess(ApiResult result) {
                        ToastUtil.showMessage(getActivity(), "您的验证信息已上传，请等待审核");
                        // Only a successful submit advances the flow; onFailure just shows the
                        // server's message.
                        EventBus.getDefault().post(new StatusResult(3));
                    }

                    @Override
                    public void onFailure(ApiResult result) {
                        ToastUtil.showMessage(getActivity(), result.getMessage());
                    }
                });
                break;
        }
    }

    @Override
    public void takeSuccess(TResult result) {
        // The local compressed image is shown at once, before the upload finishes.
        Glide.with(this).load(result.getImage().getCompressPath()).into(ivChestCard);
        uploadImage(result.getImage().getCompressPath(), new UploadCallback() {
            @Override
            public void onSuccess(String url) {
                chestCard = url;
                ToastUtil.showMessage(getActivity(), "胸牌上传成功");
            }

            @Override
            public void onFailure(String json) {
                // Clearing the URL and restoring the placeholder image makes the next button
                // reject submission until a new upload succeeds.
                chestCard = null;
                ivChestCard.setImageResource(R.mipmap.upload_chest_card);
                ToastUtil.showMessage(getActivity(), "胸牌上传失败，请重试");
            }
        });
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
