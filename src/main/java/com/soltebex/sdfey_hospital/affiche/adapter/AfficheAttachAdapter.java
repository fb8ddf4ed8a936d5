/*
 * An adapter for a notice's attachments that shows each file's title with an icon above it. The
 * icon depends on whether the file's href appears in the list of locally saved attachments given
 * by setAttachments. A matching saved entry also copies its file type onto the displayed item, and
 * that type picks the icon.
 */
package com.soltebex.sdfey_hospital.affiche.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zalveno.frame.listview.model.CViewHolder;
import com.zalveno.frame.listview.adapter.BaseListAdapter;
import com.soltebex.sdfey_hospital.R;
import com.soltebex.sdfey_hospital.affiche.download.FileType;
import com.soltebex.sdfey_hospital.model.AfficheAttach;

import java.util.List;

/**
 * 公告附件适配器
 */
public class AfficheAttachAdapter extends BaseListAdapter<AfficheAttach> {

    /**
     * Attachments already saved on the device. While null, every item shows the download icon.
     */
    private List<AfficheAttach> attachments;

    @Override
    protected void initViewHolder(CViewHolder viewHolder, View view) {
        viewHolder.textView_1 = (TextView) view.findViewById(R.id.tv_file_name);
    }

    @Override
    public void bindView(CViewHolder viewHolder, AfficheAttach item, int position) {

        // Set only when a saved entry with the same href is found.
        boolean flag = false;

        if (attachments != null) {
            for (int i = 0; i < attachments.size(); i++) {
                // Compares the saved entry's href to the item's href. The first match wins, and
                // its file type is written onto the displayed item itself.
                if (attachments.get(i).getHref().equals(item.getHref())) {//此文件已经保存在本地
                    item.setFileType(attachments.get(i).getFileType());//赋予文件类型
                    flag = true;
                    break;
                }
            }
        }

        // WORD, XLS, PPT and PDF each get their own icon, and any other type gets the generic file
        // icon. The drawable goes in the top slot, so it sits above the title.
        if (flag) {//文件保存在
            if (item.getFileType() == FileType.WORD) {
                viewHolder.textView_1.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.file_word, 0, 0);
            } else if (item.getFileType() == FileType.XLS) {
                viewHolder.textView_1.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.file_xls, 0, 0);
            } else if (item.getFileType() == FileType.PPT) {
                viewHolder.textView_1.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.file_ppt, 0, 0);
            } else if (item.getFileType() == FileType.PDF) {
                viewHolder.textView_1.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.file_pdf, 0, 0);
            } else {
                viewHolder.textView_1.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.file, 0, 0);
            }
        } else {//文件在本地不存在
            // Items with no saved match show the download icon.
            viewHolder.textView_1.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.download, 0, 0);
        }
        viewHolder.textView_1.setText(item.getTitle());
    }

    @Override
    public int getLayoutId() {
        return R.layout.grid_item_attachment;
    }

    /**
     * Stores the list reference. It affects only rows bound after this call.
     */
    public void setAttachments(List<AfficheAttach> attachments) {
        this.attachments = attachments;
    }

    public AfficheAttachAdapter(Context context, List<AfficheAttach> items) {
        super(context, items);
    }
}
