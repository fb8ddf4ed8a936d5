// Stand-in for okhttputils (com.lzy.okhttputils), not served from Maven Central: only the members this app calls; hands on to okhttp3.
package com.lzy.okhttputils.callback;

import android.os.SystemClock;

import com.lzy.okhttputils.OkHttpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import okhttp3.Response;

/** Saves the response body as destFileDir/destFileName, reporting progress on the main thread. */
public abstract class FileCallback extends AbsCallback<File> {
    private final String destFileDir;
    private final String destFileName;

    public FileCallback(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public File parseNetworkResponse(Response response) throws Exception {
        File dir = new File(destFileDir);
        if (!dir.exists()) dir.mkdirs();
        File file = new File(dir, destFileName);
        final long total = response.body().contentLength();
        long done = 0;
        long start = SystemClock.elapsedRealtime();
        InputStream in = response.body().byteStream();
        FileOutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                done += n;
                final long current = done;
                final long speed = current * 1000 / Math.max(1, SystemClock.elapsedRealtime() - start);
                final float progress = total > 0 ? current * 1f / total : 0f;
                OkHttpUtils.getInstance().getDelivery().post(new Runnable() {
                    @Override
                    public void run() {
                        downloadProgress(current, total, progress, speed);
                    }
                });
            }
            out.flush();
        } finally {
            in.close();
            out.close();
        }
        return file;
    }
}
