/*
 * Lists saved search queries, each with a delete icon. The adapter itself is the click listener
 * for every icon, and bindView stores the row's ContactHistory in the icon's tag so onClick knows
 * which entry to remove.
 */
package com.soltebex.sdfey_hospital.contact.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalveno.frame.listview.adapter.BaseListAdapter;
import com.zalveno.frame.listview.model.CViewHolder;
import com.soltebex.sdfey_hospital.R;
import com.soltebex.sdfey_hospital.contact.history.ContactHistoryStore;
import com.soltebex.sdfey_hospital.model.ContactHistory;

import java.util.List;

@SuppressWarnings("unchecked")
public class ContactHistoryAdapter extends BaseListAdapter<ContactHistory> implements View.OnClickListener {

    public ContactHistoryAdapter(Context context, List<ContactHistory> items) {
        super(context, items);
    }

    @Override
    public void bindView(CViewHolder holder, ContactHistory item, int position) {
        holder.textView_1.setText(item.getContent());
        holder.imageView_1.setTag(item);
        holder.imageView_1.setOnClickListener(this);
    }

    @Override
    protected void initViewHolder(CViewHolder holder, View view) {
        holder.textView_1 = (TextView) view.findViewById(R.id.tv_history);
        holder.imageView_1 = (ImageView) view.findViewById(R.id.iv_delete);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.list_item_history;
    }

    /**
     * Deletes the entry from ContactHistoryStore by id, then drops the same object from items and
     * redraws, so storage and screen stay in step.
     */
    @Override
    public void onClick(View v) {
        ContactHistory item = (ContactHistory) v.getTag();
        ContactHistoryStore.getInstance().deleteHistory(item.getId());
        items.remove(item);
        notifyDataSetChanged();
    }
}
