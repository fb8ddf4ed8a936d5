/*
 * Request carrying fixed common parameters that are filled in init. The token is added only on
 * demand through addTokenParam. prepareTokenRefresh builds a separate encrypted payload of the
 * hospital value and the stored token for the token refresh call.
 */
package com.soltebex.sdfey_hospital.common.api;

import com.zalveno.frame.base.BaseRequest;
import com.zalveno.frame.util.DesCipher;
import com.zalveno.frame.util.JsonUtil;
import com.soltebex.sdfey_hospital.MyApp;
import com.soltebex.sdfey_hospital.common.util.SharedPrefs;

import java.util.HashMap;
import java.util.Map;

/**
 * 带有医院公共参数的请求，可按需加入Token请求参数
 */
public class TokenRequest extends BaseRequest {
    public TokenRequest(String url) {
        super(url);
    }

    @Override
    public void init() {
        // 不必要加入Token的参数
        params.put("app_type", "hospital");
        // This hospital value is repeated in prepareTokenRefresh, so the two must be kept the
        // same.
        params.put("hospital", "1002");
        params.put("rongyun_name", "sdfey");
    }

    /**
     * 在请求指定需要Token时，调用该方法添加Token参数，
     * 因为在一些接口中并不需要加入Token
     */
    public void addTokenParam() {
        // Reads whatever token SharedPrefs holds at call time.
        // TokenResponseHandler.onTokenReceived overwrites this parameter when a new token arrives.
        params.put("token", SharedPrefs.getToken(MyApp.getInstance()));
    }


    /**
     * 构建刷新Token的请求：加密参数并设定刷新地址
     */
    @Override
    public void prepareTokenRefresh() {
        // This local map hides the params field, so the refresh payload contains only hospital and
        // token, not app_type or rongyun_name.
        Map<String, String> params = new HashMap<>();
        params.put("hospital", "1002");
        params.put("token", SharedPrefs.getToken(MyApp.getInstance()));
        // The JSON of the two values is encrypted with DesCipher's default key and passed through
        // setUrl, while the refresh address goes through setTag.
        setUrl(DesCipher.encryptDefault(JsonUtil.toJson(params)));
        setTag("http://203.0.113.1:7071/outapi/v2/token/refresh.jsp");
    }
}
