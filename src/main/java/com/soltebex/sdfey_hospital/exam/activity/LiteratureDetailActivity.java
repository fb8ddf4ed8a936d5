/*
 * Displays a PDF in one of two modes. In mode 1 the title and file URL come straight from the
 * intent. In the training-plan mode, fetchAttachmentUrl asks the server for the plan's attachment.
 * Files are cached in the app's external files directory under the last path segment of the URL. A
 * cached file is opened directly, a missing one is downloaded through PdfDownloadCallback, and a
 * failed open triggers one download. In mode 2, reaching the last page shows a button that starts
 * ExamActivity for the plan.
 */
package com.soltebex.sdfey_hospital.exam.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalveno.frame.base.ApiResult;
import com.zalveno.frame.base.callback.ResponseCallback;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.FileCallback;
import com.lzy.okhttputils.request.BaseRequest;
import com.soltebex.sdfey_hospital.R;
import com.soltebex.sdfey_hospital.common.activity.BaseActivity;
import com.soltebex.sdfey_hospital.common.api.TokenRequest;
import com.soltebex.sdfey_hospital.common.api.TokenResponseHandler;
import com.soltebex.sdfey_hospital.common.util.SharedPrefs;
import com.soltebex.sdfey_hospital.model.TrainingPlan;

import java.io.File;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class LiteratureDetailActivity extends BaseActivity implements OnPageChangeListener {
    /**
     * 1 means a document opened directly. onPageChanged shows the exam button only for 2, and
     * onBackPressed asks for confirmation for any value other than 1.
     */
    private int entryMode;
    private ProgressDialog progressDialog;

    @BindView(R.id.pdfView)
    PDFView pdfView;

    @BindView(R.id.tv_training_plan_go_exam)
    TextView tvTrainingPlanGoExam;
    private TrainingPlan.ListBean trainingPlan;

    @OnClick(R.id.tv_training_plan_go_exam)
    public void onClick() {

        Intent intent = new Intent();
        intent.setClass(this, ExamActivity.class);
        // Mode 2 makes ExamActivity take its title and ids from the plan, and post
        // TrainSuccessEvent on a successful submit.
        intent.putExtra("key_1", 2);
        intent.putExtra("key_2", trainingPlan);
        startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_literature_detail;
    }

    @Override
    protected void initViews() {
        ButterKnife.bind(this);

        entryMode = getIntent().getIntExtra("key_1", 0);
        if (entryMode == 1) {
            titleView.setText(getIntent().getStringExtra("key_2"));
            final String url = getIntent().getStringExtra("key_3");
            // The substring keeps the leading slash. For example, ".../doc/a.pdf" gives "/a.pdf",
            // which File joins under the parent directory as a.pdf.
            File file = new File(getExternalFilesDir(null).getPath(), url.substring(url.lastIndexOf("/")));
            // Opened without checking that the file exists. A missing or broken file reaches the
            // onError listener, which downloads it from url.
            openPdf(file, url);
        } else {
            // 培训计划
            trainingPlan = (TrainingPlan.ListBean) getIntent().getSerializableExtra("key_2");
            titleView.setText(trainingPlan.getTitle());
            fetchAttachmentUrl();
        }
    }

    @Override
    public void onPageChanged(int page, int pageCount) {
        // page is zero-based. For example, page 4 of 5 shows "5/5", and in mode 2 it also shows
        // the exam button.
        rightTextView.setText((page + 1) + "/" + pageCount);
        if (entryMode == 2 && page + 1 == pageCount) {
            tvTrainingPlanGoExam.setVisibility(View.VISIBLE);
        } else {
            tvTrainingPlanGoExam.setVisibility(View.GONE);
        }
    }

    private void fetchAttachmentUrl() {
        TokenRequest request = new TokenRequest("http://203.0.113.10:7071/outapi/v2/exam/query");
        request.putParam("act", "studyPlan");
        request.putParam("plan_id", trainingPlan.getPlan_id());
        request.putParam("nurse_id", SharedPrefs.getUser(this).getNurse_id());
        // Unlike ExamHistoryActivity, the token here is added by addTokenParam.
        request.addTokenParam();
        new TokenResponseHandler().send(this, request, new ResponseCallback() {
            @Override
            public void onSuccess(ApiResult apiResult) {
                String url = apiResult.getValue("url");
                if (TextUtils.isEmpty(url)) {
                    Toast.makeText(LiteratureDetailActivity.this, "暂时附件", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Only URLs ending in ".pdf" are handled. Anything else only gets a toast.
                if (url.endsWith(".pdf")) {
                    // Same naming rule as initViews, so a file downloaded earlier is found again
                    // here.
                    File file = new File(getExternalFilesDir(null).getPath(), url.substring(url.lastIndexOf("/")));
                    if (file.exists()) {
                        openPdf(file, url);
                    } else {
                        downloadPdf(url);
                    }
                } else {
                    Toast.makeText(LiteratureDetailActivity.this, "暂时不支持打开该文件", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(ApiResult apiResult) {
                Toast.makeText(LiteratureDetailActivity.this, apiResult.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void openPdf(File file, final String url) {
        pdfView.fromFile(file)
                .onError(new OnErrorListener() {
                    @Override
                    public void onError(Throwable t) {
                        // A null url marks a file that was just downloaded, so a failure shows a
                        // toast instead of downloading again. This stops an endless
                        // download-and-open loop.
                        if (url == null) {
                            Toast.makeText(LiteratureDetailActivity.this, "文件加载失败", Toast.LENGTH_SHORT).show();
                        } else {
                            downloadPdf(url);
                        }
                    }
                })
                .onPageChange(this)
                .enableSwipe(true)
                .enableDoubletap(true)
                .load();
    }

    private void downloadPdf(String url) {
        OkHttpUtils.get(url).tag(this)
                .execute(new PdfDownloadCallback(getExternalFilesDir(null).getPath(), url.substring(url.lastIndexOf("/"))));
    }

    @Override
    protected void onLeftClick() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        if (entryMode != 1) {
            new android.support.v7.app.AlertDialog.Builder(this).setTitle(R.string.tip)
                    .setMessage("确定退出本次练习吗？")
                    .setNegativeButton(R.string.cancel, null)
                    .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Stops scrolling and frees the viewer's resources before finish,
                            // because this path skips super.onBackPressed.
                            pdfView.stopFling();
                            pdfView.recycle();
                            finish();
                        }
                    }).show();
        } else {
            super.onBackPressed();
        }
    }

    private void showDownloadDialog() {
        // Created once and reused for later downloads. Back can cancel it, but touching outside
        // cannot.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(LiteratureDetailActivity.this);
            // Horizontal, so setMax(100) and setProgress show a percentage.
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setCancelable(true);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setTitle("提示");
            progressDialog.setMax(100);
            progressDialog.setMessage("文件加载中，请稍候");
        }
        progressDialog.show();
    }

    private class PdfDownloadCallback extends FileCallback {
        public PdfDownloadCallback(String destFileDir, String destFileName) {
            super(destFileDir, destFileName);
        }

        @Override
        public void onBefore(BaseRequest request) {
            showDownloadDialog();
        }

        @Override
        public void onResponse(boolean isFromCache, File file, Request request, Response response) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // A null url means a failed open shows a toast instead of starting another download.
            openPdf(file, null);
        }

        @Override
        public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
            // progress is a fraction. For example, 0.375 becomes 37 on the 0 to 100 scale, because
            // the cast truncates.
            progressDialog.setProgress((int) (progress * 100));
        }

        @Override
        public void onError(boolean isFromCache, Call call, Response response, Exception e) {
            Toast.makeText(LiteratureDetailActivity.this, "请求失败，请重试", Toast.LENGTH_SHORT).show();
            super.onError(isFromCache, call, response, e);
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }
}
