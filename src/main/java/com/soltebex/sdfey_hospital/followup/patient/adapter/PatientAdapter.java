/*
 * Renders each Patients item as a row with avatar, name, sex and age; sex and age are derived from
 * the card number through IdCardUtil.
 */
package com.soltebex.sdfey_hospital.followup.patient.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalveno.frame.util.IdCardUtil;
import com.soltebex.sdfey_hospital.R;
import com.soltebex.sdfey_hospital.common.util.ImageLoader;
import com.soltebex.sdfey_hospital.model.Patients;

import java.util.List;

public class PatientAdapter extends BaseQuickAdapter<Patients, BaseViewHolder> {
    public PatientAdapter(List<Patients> data) {
        super(R.layout.item_act_patients_list, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Patients patients) {
        // Without an avatar the row shows a gender default: 'M' gives the boy image and any other
        // result the girl image. A set avatar is loaded through ImageLoader instead.
        if (patients.getAvatar()==null){
            if ("M".equals(IdCardUtil.getGender(patients.getCard_number()))){
                baseViewHolder.setImageResource(R.id.iv_adapter_patient_avatar,R.mipmap.icon_avatar_boy);
            }else{
                baseViewHolder.setImageResource(R.id.iv_adapter_patient_avatar,R.mipmap.icon_avatar_girl);
            }
        }else {
            ImageLoader.loadAvatar(mContext, (ImageView) baseViewHolder.getView(R.id.iv_adapter_patient_avatar),patients.getAvatar());
        }
        baseViewHolder.setText(R.id.tv_adapter_patient_name,patients.getPatient_name());
        // The sex text follows the same rule: 'M' gives 男, anything else 女.
        baseViewHolder.setText(R.id.tv_adapter_patient_sex,"M".equals(IdCardUtil.getGender(patients.getCard_number()))?"男":"女");
        // Shows the age exactly as IdCardUtil returns it, followed by the years suffix.
        baseViewHolder.setText(R.id.tv_adapter_patient_age, IdCardUtil.getAge(patients.getCard_number()) +"岁");
    }
}
