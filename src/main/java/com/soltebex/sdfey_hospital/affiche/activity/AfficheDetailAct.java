/*
 * Shows one news item and its attachments. initViews posts the news id from the intent to the
 * detail endpoint. The success callback passes the result to showContent, which renders the HTML
 * body in the WebView under the title and time taken from the intent, then fills the attachment
 * grid. Tapping an attachment either opens a file already recorded in AfficheAttachDao or
 * downloads it with a progress dialog, records it, refreshes the grid and opens it in an external
 * viewer chosen by MIME type. newsId is set in initViews before the request, and both showContent
 * and the download callback read it later.
 */
package com.soltebex.sdfey_hospital.affiche.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalveno.frame.base.ApiResult;
import com.zalveno.frame.base.callback.ResponseCallback;
import com.zalveno.frame.util.ToastUtil;
import com.soltebex.sdfey_hospital.R;
import com.soltebex.sdfey_hospital.affiche.adapter.AfficheAttachAdapter;
import com.soltebex.sdfey_hospital.affiche.download.AfficheAttachDao;
import com.soltebex.sdfey_hospital.common.activity.BaseActivity;
import com.soltebex.sdfey_hospital.common.api.TokenRequest;
import com.soltebex.sdfey_hospital.common.api.TokenResponseHandler;
import com.soltebex.sdfey_hospital.common.util.FileOpenHelper;
import com.soltebex.sdfey_hospital.model.AfficheAttach;
import com.soltebex.sdfey_hospital.model.AfficheDetail;

import java.io.File;

import org.xutils.common.Callback.Cancelable;
import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.ProgressCallback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class AfficheDetailAct extends BaseActivity implements AdapterView.OnItemClickListener {
    /**
     * Filled by ButterKnife.bind in initViews and stays null until then, so nothing may touch it
     * earlier.
     */
    @BindView(R.id.wv_content)
    WebView wvContent;

    /**
     * Shared singleton, so records of downloaded files are kept in the local database and seen
     * again on later visits to the same news item.
     */
    private final AfficheAttachDao attachDao = AfficheAttachDao.getInstance();
    // 文件后缀与 MIME 类型对照
    private final String[][] mimeTypes = {
            {".doc", "application/msword"},
            {".docx", "application/vnd.openxmlformats-officedocument.wordprocessingml.document"},
            {".xls", "application/vnd.ms-excel"},
            {".xlsx", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"},
            {".pdf", "application/pdf"},
            {".ppt", "application/vnd.ms-powerpoint"},
            {".pptx", "application/vnd.openxmlformats-officedocument.presentationml.presentation"},
            {".jpeg", "image/jpeg"},
            {".jpg", "image/jpeg"},
            {".zip", "application/x-zip-compressed"},
            {"", "*/*"}};
    /**
     * Handle of the most recent download, set in downloadAttach; only the progress dialog's cancel
     * button reads it.
     */
    private Cancelable downloadTask;
    private AfficheAttachAdapter attachAdapter;
    /**
     * News id from the "key_1" extra, or 0 when the extra is absent; it keys both the detail
     * request and the saved attachment rows.
     */
    private int newsId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_affiche_detail;
    }

    @Override
    protected void initViews() {
        titleView.setText(R.string.title_affiche_detail);
        // Must run before showContent, which runs later from the network callback and uses
        // wvContent.
        ButterKnife.bind(this);

        newsId = getIntent().getIntExtra("key_1", 0);
        TokenRequest request = new TokenRequest("http://203.0.113.1:7071/outapi/v2/news/detail");
        request.putParam("news_id", newsId);
        // On failure nothing happens, so the page stays blank and no attachment grid is set up.
        new TokenResponseHandler().send(this, request, new ResponseCallback() {
            @Override
            public void onSuccess(ApiResult result) {
                AfficheDetail afficheDetail = result.getObject("news", AfficheDetail.class);
                showContent(afficheDetail);
            }

            @Override
            public void onFailure(ApiResult result) {
            }
        });
    }

    private void showContent(AfficheDetail afficheDetail) {
        String content = afficheDetail.getContent();
        // An empty body only hides the WebView; the attachment grid below is still built in both
        // branches.
        if (content.length() > 0) {
            // replaceAll takes regular expressions, but these four patterns have no special
            // characters, so they act as literal replacements: quote and colon entities become
            // characters and Office <o:p> tags are dropped.
            content = content.replaceAll("&quot;", "\"");
            content = content.replaceAll("&#58;", ":");
            content = content.replaceAll("<o:p>", "");
            content = content.replaceAll("</o:p>", "");

            wvContent.setHorizontalScrollBarEnabled(false);
            wvContent.setVerticalScrollBarEnabled(false);
            WebSettings settings = wvContent.getSettings();
            settings.setSupportZoom(true);
            settings.setLoadWithOverviewMode(true);
            settings.setBuiltInZoomControls(true);
            // Starts zoomed to 250 percent; the user can zoom further with the built-in controls
            // enabled above.
            wvContent.setInitialScale(250);
            // The style block caps images at 90% of the width and lets long words wrap. The title
            // ("key_3") and time ("key_2") are HTML-escaped before they are put in front of the
            // server's HTML.
            content = "<style>img{max-width:90%;height:auto;} p,span{word-break:break-all}</style>"
                    + "<p style='color:black;font-size:22px;'>" + TextUtils.htmlEncode(String.valueOf(getIntent().getStringExtra("key_3"))) + "</p>"
                    + "<p style='color:gray;font-size:18px;text-align:right'>" + TextUtils.htmlEncode(String.valueOf(getIntent().getStringExtra("key_2"))) + "</p>"
                    + content;
            wvContent.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
        } else {
            wvContent.setVisibility(View.GONE);
        }
        // The adapter receives the server's attachment list plus the locally saved rows for this
        // news id.
        attachAdapter = new AfficheAttachAdapter(this, afficheDetail.getAttach());
        attachAdapter.setAttachments(attachDao.findByNewsId(newsId));
        GridView gvAttach = (GridView) findViewById(R.id.gv_attach);
        gvAttach.setAdapter(attachAdapter);
        gvAttach.setOnItemClickListener(this);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The DB lookup matches the item's href against the saved "url" column. There are three
        // cases: no row means download; a row whose file still exists means open it; a row whose
        // file is gone is deleted first, so it cannot match again, and the file is downloaded
        // anew.
        AfficheAttach attachment = (AfficheAttach) parent.getItemAtPosition(position);
        AfficheAttach attach = attachDao.findByUrl(attachment.getHref());
        if (null == attach) { //没下载过，重新下载
            downloadAttach(attachment);
        } else { //下载过
            File file = new File(attach.getFileSavePath());
            if (file.exists()) {
                openFile(file);
            } else {
                attachDao.deleteById(attach.getId());
                downloadAttach(attachment);
            }
        }
    }

    /**
     * 下载附件
     *
     * @param attachment 附件
     */
    private void downloadAttach(final AfficheAttach attachment) {
        // Back and outside taps cannot close the dialog, so the negative button, which cancels
        // downloadTask, is the only way to stop a download; onFinished then dismisses the dialog.
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("正在下载中...");
        progressDialog.setMax(100);
        progressDialog.setCancelable(false);
        progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (null != downloadTask) {
                    downloadTask.cancel();
                }
            }
        });
        progressDialog.show();
        // Auto-rename names the file from the response headers, so the saved extension, which
        // later picks both FileType and the MIME type, comes from the server.
        RequestParams params = new RequestParams(attachment.getHref());
        params.setAutoRename(true); // 根据响应头自动命名文件
        params.setSaveFilePath(getDownloadDir()); // 自定义文件路径

        downloadTask = x.http().get(params, new ProgressCallback<File>() {
            @Override
            public void onStarted() {

            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
                // Multiplying by 100 in long before dividing keeps the percentage; for example,
                // 250 of 1000 bytes gives 250*100/1000 = 25, whereas dividing first would give 0.
                int progress = (int) (current * 100 / total);
                progressDialog.setProgress(progress);
            }

            @Override
            public void onSuccess(File file) {
                ToastUtil.showMessage(AfficheDetailAct.this, R.string.toast_download_success);
                // Recording the file first means the reloaded list passed to the adapter already
                // includes it, and a later tap opens it without downloading.
                attachDao.saveAttach(file, newsId, attachment);
                attachAdapter.setAttachments(attachDao.findByNewsId(newsId));
                attachAdapter.notifyDataSetChanged();
                openFile(file);
            }

            @Override
            public void onError(Throwable throwable, boolean isOnCallback) {
                ToastUtil.showMessage(AfficheDetailAct.this, R.string.toast_download_fail);
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {
                // Runs after success, error and cancel alike, so the dialog always closes.
                progressDialog.dismiss();
            }

            @Override
            public void onWaiting() {

            }
        });

    }

    /**
     * 取系统路径
     */
    @SuppressWarnings("deprecation")
    private String getDownloadDir() {
        // Builds <external storage>/download/<package name without its leading domain part>/file/
        // and creates the folder if missing before the download writes into it.
        String path = Environment.getExternalStorageDirectory() + "/download/"
                + getPackageName().replace("com.soltebex.", "") + "/file/";
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdir();
        }
        return path;
    }

    /**
     * Open file
     */
    private void openFile(File file) {
        // Any failure to build the intent or start a viewer, such as no installed app handling the
        // type, is caught and reported with the toast_uninstall message instead of crashing.
        try {
            String mime = getMimeType(file);
            Intent intent = new Intent(
                    Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            FileOpenHelper.setDataAndType(this, intent, mime, file, true);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showMessage(this, R.string.toast_uninstall);
        }
    }

    private String getMimeType(File f) {

        String type = "*/*";
        String fName = f.getName();
        int dotIndex = fName.lastIndexOf(".");
        if (dotIndex < 0) {
            return type;
        }
        String end = fName.substring(dotIndex, fName.length()).toLowerCase();
        if (end.equals("")) {
            return type;
        }
        for (int i = 0; i < mimeTypes.length; i++) {
            if (end.equals(mimeTypes[i][0])) {
                type = mimeTypes[i][1];
            }
        }
        return type;
    }

}
