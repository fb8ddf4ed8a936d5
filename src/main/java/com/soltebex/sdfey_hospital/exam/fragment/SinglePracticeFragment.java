/*
 * Shows one practice page for a question type and difficulty category inside an X5WebView.
 * newInstance stores the type id and the category as arguments, and createView only binds the web
 * view. loadData opens a progress dialog, loads the practice page with those two values as query
 * parameters, and closes the dialog when the page finishes.
 */
package com.soltebex.sdfey_hospital.exam.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.soltebex.sdfey_hospital.R;
import com.soltebex.sdfey_hospital.common.fragment.BaseLazyFragment;
import com.x5webview.X5WebView;

public class SinglePracticeFragment extends BaseLazyFragment {

    @BindView(R.id.webView)
    X5WebView webView;

    private ProgressDialog progressDialog;

    /**
     * The values are stored as arguments so that the fragment still has them when the system
     * recreates it.
     */
    public static Fragment newInstance(String typeId, int category) {
        SinglePracticeFragment fragment = new SinglePracticeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("key_1", typeId);
        bundle.putInt("key_2", category);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_exam, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void loadData() {
        // The last argument makes the dialog cancelable by the user. onPageFinished below also
        // dismisses it.
        progressDialog = ProgressDialog.show(getActivity(), "温馨提示", "正在加载中...", false, true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressDialog.dismiss();
            }
        });
        // For type id "12" and category 2, the query becomes type_id=12&category=2; both values
        // are appended as they are.
        webView.loadUrl("http://survey.example/hospital/1002/survey/pages/exam/train.jsp?type_id="
                + getArguments().getString("key_1")
                + "&category=" + getArguments().getInt("key_2"));
    }
}
