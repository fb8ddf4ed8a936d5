/*
 * Binds in-patient rows that show avatar by sex, name, bed number, department, record id,
 * admission date and age. It also implements SectionIndexer over each patient's sort letters, so a
 * letter index can jump to the first matching row. Sections are found by a linear scan of the
 * current items.
 */
package com.soltebex.sdfey_hospital.patient.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.zalveno.frame.listview.adapter.BaseListAdapter;
import com.zalveno.frame.listview.model.CViewHolder;
import com.soltebex.sdfey_hospital.R;
import com.soltebex.sdfey_hospital.model.InPatient;

import java.util.Calendar;
import java.util.List;

public class InPatientAdapter extends BaseListAdapter<InPatient> implements SectionIndexer {

    public InPatientAdapter(Context context, List<InPatient> list) {
        super(context, list);
    }

    @Override
    protected void initViewHolder(CViewHolder holder, View convertView) {
        holder.imageView_1 = (ImageView) convertView.findViewById(R.id.iv_avatar);
        holder.textView_1 = (TextView) convertView.findViewById(R.id.tv_name);
        holder.textView_2 = (TextView) convertView.findViewById(R.id.tv_bed);
        holder.textView_5 = (TextView) convertView.findViewById(R.id.tv_dept);
        holder.textView_6 = (TextView) convertView.findViewById(R.id.tv_medical_record);
        holder.textView_3 = (TextView) convertView.findViewById(R.id.tv_time);
        holder.textView_4 = (TextView) convertView.findViewById(R.id.tv_age);
    }

    @Override
    public void bindView(CViewHolder holder, InPatient patient, int position) {

        // Sex "1" gets the boy avatar; any other value gets the girl one. getSex must be non-null.
        if (patient.getSex().equals("1")) {
            holder.imageView_1.setImageResource(R.mipmap.icon_avatar_boy);
        } else {
            holder.imageView_1.setImageResource(R.mipmap.icon_avatar_girl);
        }

        holder.textView_1.setText(patient.getPatient_name());

        if (patient.getBed_number() != null) {
            // Drops the first four characters, then strips leading zeros. For example "WARD0012"
            // becomes "0012" and then "12". An all-zero remainder becomes an empty number.
            holder.textView_2.setText("床位号：" + patient.getBed_number().substring(4).replaceFirst("^0*", ""));
        } else {
            holder.textView_2.setText("");
        }
        holder.textView_5.setText("科室：" + patient.getDept_name());
        holder.textView_6.setText("病案：" + patient.getPatient_id());
        // Shows the text before the first space, such as the date part of "date time". The value
        // must contain a space, or indexOf returns -1 and substring fails.
        holder.textView_3.setText(patient.getIn_hospital_time().substring(0, patient.getIn_hospital_time().indexOf(" ")));

        String birthday = patient.getBirthday();
        // The length check guarantees the four-character substring exists. Age is the current
        // calendar year minus the first four digits. Month and day are ignored, so the result can
        // be one year high before the birthday.
        if (birthday != null && birthday.length() >= 5) {
            Calendar calendar = Calendar.getInstance();
            holder.textView_4.setText(calendar.get(Calendar.YEAR) - Integer.valueOf(birthday.substring(0, 4)) + "岁");
        } else {
            holder.textView_4.setText("");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.list_item_patient;
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // sectionIndex is compared as a character code. Passing 'A' (65) returns the first row
        // whose uppercased sort letter is A, or -1 if there is none.
        for (int i = 0; i < getCount(); i++) {
            String sortStr = items.get(i).getSortLetters();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == sectionIndex) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Returns the first character's code as it is, without uppercasing it.
        return items.get(position).getSortLetters().charAt(0);
    }
}
