/*
 * Base for named requests that carry a parameter map and flags for loading display, retry, enabled
 * state and auto start. Subclasses fill params, and typically the URL, in init, which the
 * constructors may call.
 */
package com.zalveno.frame.base;

import android.text.TextUtils;

import com.zalveno.frame.util.JsonUtil;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseRequest implements Callbacks.TokenRefresh {
    private String url;
    private String tag;
    protected Map<String, Object> params = new HashMap<>();//参数
    private Boolean loading = true;//是否loading
    private Boolean retry = true;//是否重试
    private Boolean enabled = true;//是否启用
    private String name;//名称
    private Boolean autoStart;//自动运行

    /**
     * init runs inside this constructor, after params exists but before subclass field
     * initializers run, so subclass fields still hold their defaults there.
     */
    public BaseRequest(String name, Boolean init, Boolean autoStart) {
        this.name = name;
        this.autoStart = autoStart;
        if (init)
            init();
    }

    /**
     * Always runs init and leaves autoStart false. loading is assigned after init, so init still
     * sees true.
     */
    public BaseRequest(String name, Boolean loading) {
        this(name, true, false);
        this.loading = loading;
    }

    public BaseRequest(String name) {
        this(name, true);
    }

    public void putParam(String key, Object value) {
        params.put(key, value);
    }

    public String getName() {
        return name;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    public Boolean hasToken() {
        // Checks only that the key is present, so a token key mapped to null still counts.
        return params.containsKey(AuthConstants.tokenKey);
    }

    public abstract void init();

    public Boolean getLoading() {
        return loading;
    }

    public Boolean getRetry() {
        return retry;
    }

    public Boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    public Boolean getAutoStart() {
        return autoStart;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    @Override
    public String toString() {
        // With no params, only the name is printed; otherwise it prints the name, a space, and
        // params as JSON.
        if (params.size() > 0)
            return TextUtils.concat(name, " ", JsonUtil.toJson(params)).toString();
        return name;
    }
}
