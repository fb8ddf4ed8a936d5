/*
 * Binds the PDF viewer and the go-exam text view to LiteratureDetailActivity. Clicks on the text
 * view are routed to its onClick, and the listener is removed on unbind.
 */
package com.soltebex.sdfey_hospital.exam.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.barteksc.pdfviewer.PDFView;
import com.soltebex.sdfey_hospital.R;

public class LiteratureDetailActivity_ViewBinding implements Unbinder {
  private LiteratureDetailActivity target;

  private View goExamView;

  public LiteratureDetailActivity_ViewBinding(final LiteratureDetailActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click binding, so the message names both.
    view = Utils.findRequiredView(source, R.id.tv_training_plan_go_exam, "field 'tvTrainingPlanGoExam' and method 'onClick'");
    target.tvTrainingPlanGoExam = Utils.castView(view, R.id.tv_training_plan_go_exam, "field 'tvTrainingPlanGoExam'", TextView.class);
    // Kept so unbind can remove the listener after the activity's field has been cleared.
    goExamView = view;
    // DebouncingOnClickListener ignores clicks that follow too closely after one already handled,
    // so a quick double tap does not start ExamActivity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.pdfView = Utils.findRequiredViewAsType(source, R.id.pdfView, "field 'pdfView'", PDFView.class);
  }

  @Override
  public void unbind() {
    LiteratureDetailActivity target = this.target;
    // Clearing target first makes a repeated unbind throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTrainingPlanGoExam = null;
    target.pdfView = null;

    goExamView.setOnClickListener(null);
    goExamView = null;
  }
}
