/*
 * Base activity that registers itself in CusApp's activity list while alive. It also builds the
 * extras, cache and network helper before any subclass hook runs. The application must be a
 * CusApp, or the casts throw.
 */
package com.zalveno.frame.activity.impl;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.zalveno.frame.activity.contract.PageContract;
import com.zalveno.frame.app.CusApp;
import com.zalveno.frame.net.helper.NetHelper;
import com.zalveno.frame.util.IntentUtil;

import java.util.HashMap;

public abstract class MainActivity extends AppCompatActivity implements PageContract {
    //携带数据
    protected HashMap<String, Object> extras;
    //缓存
    protected HashMap<String, Object> cache;
    //网络工具
    protected NetHelper netHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //添加进入栈
        ((CusApp) getApplication()).getActivities().add(this);
        //从bundle获取携带数据
        cache = new HashMap<>();
        // Extras come from the launching intent via IntentUtil, so they hold what the caller
        // packed in.
        extras = IntentUtil.getBundleMap(this);
        //初始网络
        netHelper = new NetHelper(this, 1);
        //视图
        setContentView(getLayoutId());
        //处理数据
        initData();
    }

    @Override
    protected void onDestroy() {
        //移出栈
        ((CusApp) getApplication()).getActivities().remove(this);
        super.onDestroy();
    }
}
