/*
 * Builds the home screen: it shows the stored user's avatar and name, fills a three-column grid of
 * menu entries that open other screens, and offers a dialog with a QR code of the user's profile.
 * onCreateView binds the views, registers with the default EventBus and then runs initData.
 * onDestroyView unregisters, so the subscription lasts as long as the view does. Avatar changes
 * arrive as AvatarModifyEvent and reload the image from the stored user. Clicks on the avatar and
 * the QR icon reach onClick through the generated view binding.
 */
package com.soltebex.sdfey_hospital.home.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.zalveno.frame.util.JsonUtil;
import com.soltebex.sdfey_hospital.R;
import com.soltebex.sdfey_hospital.common.model.CommonModel;
import com.soltebex.sdfey_hospital.common.util.GridDividerDecoration;
import com.soltebex.sdfey_hospital.common.util.ImageLoader;
import com.soltebex.sdfey_hospital.common.util.SharedPrefs;
import com.soltebex.sdfey_hospital.exam.activity.QuesBankNurseActivity;
import com.soltebex.sdfey_hospital.home.adapter.HomeMenuAdapter;
import com.soltebex.sdfey_hospital.home.activity.BedActivity;
import com.soltebex.sdfey_hospital.home.activity.DayReportActivity;
import com.soltebex.sdfey_hospital.home.activity.InfectedPatchActivity;
import com.soltebex.sdfey_hospital.home.activity.PersonalActivity;
import com.soltebex.sdfey_hospital.home.activity.ScheduleActivity;
import com.soltebex.sdfey_hospital.home.event.AvatarModifyEvent;
import com.soltebex.sdfey_hospital.model.User;
import com.soltebex.sdfey_hospital.notice.activity.NoticeActivity;
import com.soltebex.sdfey_hospital.patient.activity.InPatientActivity;
import com.soltebex.sdfey_hospital.patient.activity.OutPatientActivity;
import com.zxing.qrcode.QrCodeEncoder;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HomeFragment extends Fragment {

    /**
     * Filled by HomeFragment_ViewBinding when ButterKnife.bind runs, and set back to null by its
     * unbind.
     */
    @BindView(R.id.iv_avatar)
    CircleImageView ivAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle saveInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_home, container, false);
        // Binding must happen before initData, which writes to ivAvatar, tvName and recyclerView.
        ButterKnife.bind(this, rootView);
        // Paired with the unregister in onDestroyView, so events stop reaching a fragment whose
        // views are gone.
        EventBus.getDefault().register(this);

        initData();
        return rootView;
    }

    private void initData() {
        User user = SharedPrefs.getUser(getActivity());
        // With no stored user the whole screen stays unfilled, including the menu grid, because
        // the grid setup comes after this return.
        if (user == null) return;
        ImageLoader.loadAvatarWith(Glide.with(this), ivAvatar, user.getAvatar());
        tvName.setText(user.getName());

        recyclerView.setHasFixedSize(true);
        // Three columns, so the nine entries below form three full rows.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        recyclerView.addItemDecoration(new GridDividerDecoration(getActivity()));

        //菜单
        final List<CommonModel> menuItems = new ArrayList<>();
        // Order matters: the click handler below tests raw positions 3, 4 and 6, so inserting or
        // moving an entry changes which item gets the permission check or the notice extras.
        menuItems.add(new CommonModel(R.mipmap.home_beds, R.string.home_bed,
                BedActivity.class));
        menuItems.add(new CommonModel(R.mipmap.home_patients, R.string.home_in_patient,
                InPatientActivity.class));
        menuItems.add(new CommonModel(R.mipmap.home_schedule, R.string.home_schedule,
                ScheduleActivity.class));
        menuItems.add(new CommonModel(R.mipmap.home_report, R.string.home_report,
                DayReportActivity.class));
        menuItems.add(new CommonModel(R.mipmap.home_notice, R.string.home_notice,
                NoticeActivity.class));
        menuItems.add(new CommonModel(R.mipmap.home_out_patient, R.string.home_out_patient,
                OutPatientActivity.class));
        // This is the second entry that opens NoticeActivity; position 6 gives it key_1 = 2, while
        // position 4 gives the first one key_1 = 1.
        menuItems.add(new CommonModel(R.mipmap.home_outpatient_plus, R.string.home_hospital_notice,
                NoticeActivity.class));
        menuItems.add(new CommonModel(R.mipmap.home_room, R.string.home_room,
                InfectedPatchActivity.class));
        menuItems.add(new CommonModel(R.mipmap.tool_qus_bank_nurse, R.string.tool_question_bank_nurse,
                QuesBankNurseActivity.class));
        HomeMenuAdapter menuAdapter = new HomeMenuAdapter(menuItems);
        recyclerView.setAdapter(menuAdapter);
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The class is read first so the generic branches can either open it or, when it
                // is null, show the under-construction toast.
                Class aClass = menuItems.get(position).getCla();

                //日常巡查是否有权限
                if (position == 3) {
                    // Only the value "1" opens the report screen; any other value, including null,
                    // shows the no-permission toast.
                    String rb_auth = SharedPrefs.getUser(getActivity()).getRb_auth();
                    if ("1".equals(rb_auth)) {
                        startActivity(new Intent(getActivity(), aClass));
                    } else {
                        Toast.makeText(getActivity(), R.string.toast_no_permission, Toast.LENGTH_SHORT).show();
                    }
                } else if (position == 4) { //科室公告
                    startActivity(new Intent(getActivity(), aClass).putExtra("key_1", 1));
                } else if (position == 6) {//医院公告
                    startActivity(new Intent(getActivity(), aClass).putExtra("key_1", 2));
                }
                //空指针，未实现
                else if (aClass != null) {
                    // Every other entry opens its class with no extras; all nine entries above
                    // give a class literal, so the toast branch runs only for a null class.
                    startActivity(new Intent(getActivity(), aClass));
                } else {
                    Toast.makeText(getActivity(), R.string.toast_under_construction, Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    @Subscribe
    public void onAvatarModifyEvent(AvatarModifyEvent event) {
        // Reloads from the stored user rather than from the event, which carries no data; this
        // path uses the cropped loader with the activity instead of the Glide request tied to the
        // fragment.
        ImageLoader.loadCroppedAvatar(getActivity(), ivAvatar, SharedPrefs.getUser(getActivity()).getAvatar());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.iv_avatar, R.id.iv_qrcode})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_avatar:
                startActivity(new Intent(getActivity(), PersonalActivity.class));
                break;
            case R.id.iv_qrcode:
                showQrCodeDialog();
                break;
        }
    }

    private void showQrCodeDialog() {
        // Inflated with a null parent because the AlertDialog supplies the container through
        // setView.
        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_qrcode, null);
        ImageView ivQrCode = (ImageView) dialogView.findViewById(R.id.iv_qrcode);
        // These locals shadow the bound fields and refer to views inside the dialog layout, not to
        // the home screen.
        ImageView ivAvatar = (ImageView) dialogView.findViewById(R.id.iv_avatar);
        TextView tvName = (TextView) dialogView.findViewById(R.id.tv_name);

        //生成二维码
        Map<String, Object> map = new HashMap<>();
        User user = SharedPrefs.getUser(getActivity());
        // The QR payload is this map serialized to JSON with five keys: uid, avatar, name, title
        // and dept_name.
        map.put("uid", user.getUid());
        map.put("avatar", user.getAvatar());
        map.put("name", user.getName());
        map.put("title", user.getTitle());
        map.put("dept_name", user.getDept_name());
        // Encoded into a 600 by 600 pixel bitmap.
        Bitmap qrCode = QrCodeEncoder.createQrCode(JsonUtil.toJson(map), 600, 600, null);
        ivQrCode.setImageBitmap(qrCode);

        //用户信息
        ImageLoader.loadAvatar(getActivity(), ivAvatar, user.getAvatar());
        tvName.setText(user.getName());

        new AlertDialog.Builder(getActivity())
                .setView(dialogView)
                .show();
    }
}
