/*
 * Turns Contact items into list rows showing name, office phone and department, where tapping the
 * phone opens the dialer. initViewHolder finds the three text views of a row and bindView fills
 * them for each item.
 */
package com.soltebex.sdfey_hospital.contact.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.zalveno.frame.listview.adapter.BaseListAdapter;
import com.zalveno.frame.listview.model.CViewHolder;
import com.soltebex.sdfey_hospital.R;
import com.soltebex.sdfey_hospital.model.Contact;

import java.util.List;

@SuppressWarnings("unchecked")
public class ContactAdapter extends BaseListAdapter<Contact> {

    public ContactAdapter(Context context, List<Contact> items) {
        super(context, items);
    }

    @Override
    public void bindView(CViewHolder holder, Contact item, int position) {
        holder.textView_1.setText(item.getUsername());
        holder.textView_2.setText(item.getOffice_phone());
        // The number is read back from the tag at click time, so a tap always dials the number of
        // the item bound last to this row.
        holder.textView_2.setTag(item.getOffice_phone());
        holder.textView_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phoneNum = (String) v.getTag();
                // ACTION_DIAL only opens the dialer with the number filled in; the user still
                // places the call.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + phoneNum));
                context.startActivity(intent);
            }
        });
        String dept = item.getDept_name();
        // Both branches set visibility, so the result never depends on the row's state from an
        // earlier item.
        if (dept != null) {
            holder.textView_3.setVisibility(View.VISIBLE);
            holder.textView_3.setText(dept);
        } else {
            holder.textView_3.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initViewHolder(CViewHolder holder, View view) {
        holder.textView_1 = (TextView) view.findViewById(R.id.tv_name);
        holder.textView_2 = (TextView) view.findViewById(R.id.tv_phone);
        holder.textView_3 = (TextView) view.findViewById(R.id.tv_dept);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.list_item_contact;
    }
}
