// Stand-in for Tencent X5 (com.tencent.smtt.sdk), not served from Maven Central: only the members this app calls.
package com.tencent.smtt.sdk;

/** Core download/install progress; the stand-in never downloads a core, so it is never called. */
public interface TbsListener {
    void onDownloadFinish(int code);

    void onInstallFinish(int code);

    void onDownloadProgress(int progress);
}
