/*
 * Binds out-patient rows that show avatar, name, payment type badge and age, and filters them by
 * name through Android's Filter. items is what the list shows, and originalList is the unfiltered
 * source. replaceData sets both. A filter pass copies originalList under lock on the filter's
 * worker thread, then publishResults refills items on the UI thread. Clearing the text restores
 * the full list.
 */
package com.soltebex.sdfey_hospital.patient.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalveno.frame.listview.adapter.BaseListAdapter;
import com.zalveno.frame.listview.model.CViewHolder;
import com.soltebex.sdfey_hospital.R;
import com.soltebex.sdfey_hospital.model.OutPatient;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class OutPatientAdapter extends BaseListAdapter<OutPatient> implements Filterable {
    /**
     * Guards the copies taken of originalList during filtering.
     */
    private final Object lock = new Object();

    /**
     * Unfiltered source for filtering. It stays null until replaceData runs or the first filter
     * pass snapshots items.
     */
    private List<OutPatient> originalList;

    public OutPatientAdapter(Context context, List<OutPatient> list) {
        super(context, list);
    }

    @Override
    protected void initViewHolder(CViewHolder holder, View convertView) {
        holder.imageView_1 = (ImageView) convertView.findViewById(R.id.iv_avatar);
        holder.textView_1 = (TextView) convertView.findViewById(R.id.tv_name);
        holder.textView_2 = (TextView) convertView.findViewById(R.id.tv_age);
        holder.textView_3 = (TextView) convertView.findViewById(R.id.tv_medical);
    }

    @Override
    public void bindView(CViewHolder holder, OutPatient patient, int position) {
        // Sex "1" selects the boy avatar; any other value selects the girl one.
        if (patient.getSex().equals("1")) {
            holder.imageView_1.setImageResource(R.mipmap.icon_avatar_boy);
        } else {
            holder.imageView_1.setImageResource(R.mipmap.icon_avatar_girl);
        }
        holder.textView_1.setText(patient.getPatient_name());
        // Only the exact "自费" value gets the yellow self-pay badge. Any other non-null type shows
        // the green "医保" badge.
        if (patient.getMedical_type().equals("自费")) {
            holder.textView_3.setText("自费");
            holder.textView_3.setTextColor(Color.parseColor("#f7b615"));
            holder.textView_3.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_self, 0, 0, 0);
        } else {
            holder.textView_3.setText("医保");
            holder.textView_3.setTextColor(Color.parseColor("#0ace94"));
            holder.textView_3.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_medical, 0, 0, 0);
        }
        String birthday = patient.getBirthday();
        // Age is the current year minus the first four characters of the birthday. Strings shorter
        // than five characters leave it blank.
        if (birthday != null && birthday.length() >= 5) {
            Calendar calendar = Calendar.getInstance();
            holder.textView_2.setText(calendar.get(Calendar.YEAR) - Integer.valueOf(birthday.substring(0, 4)) + "岁");
        } else {
            holder.textView_2.setText("");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.list_item_out_patient;
    }

    @Override
    public Filter getFilter() {
        // A new Filter is created on each call. All of them share originalList and lock.
        return new OutPatientFilter();
    }

    /**
     * items gets the elements while originalList keeps a reference to the passed list itself.
     * Changes the caller later makes to that list show up in the next filter pass.
     */
    public void replaceData(List<OutPatient> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
        this.originalList = items;
    }

    private class OutPatientFilter extends Filter {

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Overwrites the shown list in place with the result copy built in performFiltering.
            items.clear();
            items.addAll((List<OutPatient>) results.values);
            // A result of zero invalidates the list instead of just notifying a change.
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }

        @Override
        protected FilterResults performFiltering(CharSequence prefix) {
            FilterResults results = new FilterResults();
            // Without an earlier replaceData call, the first pass snapshots the current items.
            // Later passes, and clearing the filter, then restore that snapshot instead of an
            // already filtered list.
            if (originalList == null) {
                synchronized (lock) {
                    originalList = new ArrayList<OutPatient>(items);
                }
            }
            // A null or empty constraint returns a full copy of originalList, which undoes any
            // earlier filtering.
            if (prefix == null || prefix.length() == 0) {
                ArrayList<OutPatient> tmpList;
                synchronized (lock) {
                    tmpList = new ArrayList<OutPatient>(originalList);
                }
                results.values = tmpList;
                results.count = tmpList.size();
            } else {
                // Matching is a lowercase substring test, not a prefix test. For example, "b"
                // matches a patient named "Abc". getPatient_name must be non-null for every entry.
                String prefixString = prefix.toString().toLowerCase();
                ArrayList<OutPatient> values;
                synchronized (lock) {
                    values = new ArrayList<OutPatient>(originalList);
                }
                final int count = values.size();
                final ArrayList<OutPatient> newValues = new ArrayList<OutPatient>();
                for (int i = 0; i < count; i++) {
                    final OutPatient value = values.get(i);
                    if (value.getPatient_name().toLowerCase().contains(prefixString)) {
                        newValues.add(value);
                    }
                }
                results.values = newValues;
                results.count = newValues.size();
            }
            return results;
        }
    }
}
