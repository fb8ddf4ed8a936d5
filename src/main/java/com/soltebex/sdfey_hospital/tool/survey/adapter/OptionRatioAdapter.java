/*
 * Shows one row per answer option: a letter label taken from the row position, the option's count,
 * and its share of a total passed to the constructor.
 */
package com.soltebex.sdfey_hospital.tool.survey.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.soltebex.sdfey_hospital.R;
import com.soltebex.sdfey_hospital.common.adapter.ItemListAdapter;
import com.soltebex.sdfey_hospital.model.VisitDetail;

import java.util.List;

public class OptionRatioAdapter extends ItemListAdapter<VisitDetail.OptionsBean>
{

    /**
     * Row 0 is labelled A, row 1 is B and so on, so labels follow list order rather than any field
     * of the option.
     */
    private String[] options = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O"};
    private final String total;

    public OptionRatioAdapter(List<VisitDetail.OptionsBean> data, String total)
    {
        super(R.layout.list_item_ratio, data);
        this.total = total;
    }

    @Override
    protected void convert(BaseViewHolder holder, VisitDetail.OptionsBean item)
    {
        holder.setText(R.id.tv_option, options[holder.getLayoutPosition()]).setText(R.id.tv_number, item.getSum());
        // Count and total are strings. The share is sum divided by total times 100 in Double's
        // default format; sum "3" and total "12" give "25.0%". A null or "0" on either side shows
        // "0%" instead of dividing.
        if (total != null && item.getSum() != null && !"0".equals(item.getSum()) && !"0".equals(total))
            holder.setText(R.id.tv_ratio, Double.valueOf(item.getSum()) / Double.valueOf(total) * 100 + "%");
        else
            holder.setText(R.id.tv_ratio, "0%");
    }
}
