// Stand-in for okhttputils (com.lzy.okhttputils), not served from Maven Central: only the members this app calls; hands on to okhttp3.
package com.lzy.okhttputils.request;

import okhttp3.Request;

public class GetRequest extends BaseRequest {
    public GetRequest(String url) {
        super(url);
    }

    @Override
    protected Request.Builder method(Request.Builder builder) {
        return builder.get();
    }
}
