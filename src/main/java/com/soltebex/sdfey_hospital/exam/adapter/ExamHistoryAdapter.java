/*
 * Binds each past exam record to a row that shows the score in a coloured progress ring, the exam
 * time and the time taken in minutes.
 */
package com.soltebex.sdfey_hospital.exam.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.lzyzsd.circleprogress.DonutProgress;
import com.soltebex.sdfey_hospital.R;
import com.soltebex.sdfey_hospital.model.ExamHistory;

import java.util.List;

public class ExamHistoryAdapter extends BaseQuickAdapter<ExamHistory, BaseViewHolder> {

    public ExamHistoryAdapter(List<ExamHistory> list) {
        super(R.layout.list_item_exam_history, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, ExamHistory item) {
        int score = TextUtils.isEmpty(item.getScore() + "") ? 0 : item.getScore();
        int period = TextUtils.isEmpty(item.getPeriod() + "") ? 0 : item.getPeriod();

        DonutProgress dp = helper.getView(R.id.donut_progress);
        // The pass mark is 80: a score of 80 or more colours the ring and its text green, and 79
        // or less colours them red. Both branches set both colours, so a reused row never keeps
        // the previous record's colour.
        if (score >= 80) {
            dp.setFinishedStrokeColor(mContext.getResources().getColor(R.color.score_green));
            dp.setTextColor(mContext.getResources().getColor(R.color.score_green));
        } else {
            dp.setFinishedStrokeColor(mContext.getResources().getColor(R.color.score_red));
            dp.setTextColor(mContext.getResources().getColor(R.color.score_red));
        }
        dp.setText(score + "分");
        // The raw score is the progress value, so a score of 90 fills 90 units of the ring's
        // maximum.
        dp.setProgress(score);
        helper.setText(R.id.tv_eh_time, "考试时间：" + item.getSend_time())
                .setText(R.id.tv_eh_period, "考试用时：" + period + "分钟");
    }
}
