/*
 * Search screen of the drug helper: the user types a drug name and taps the query button. A blank
 * or whitespace-only entry gets a toast. Otherwise the keyboard is hidden and DrugDetailActivity
 * is started with the trimmed name in the extra "key_1".
 */
package com.soltebex.sdfey_hospital.tool.help.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalveno.frame.util.ToastUtil;
import com.zalveno.frame.view.CleanableEditText;
import com.soltebex.sdfey_hospital.R;
import com.soltebex.sdfey_hospital.common.activity.BaseActivity;

/**
 * Function: 用药帮手.
 */

public class DrugHelperActivity extends BaseActivity
{

    @BindView(R.id.et_drug)
    CleanableEditText etDrug;
    @BindView(R.id.btn_query)
    TextView btnQuery;

    @Override
    protected void initViews()
    {
        // Binding must run before etDrug or btnQuery is used, since these fields stay null until
        // the ButterKnife binding fills them.
        ButterKnife.bind(this);
        titleView.setText(R.string.drug_helper);
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_drug_helper;
    }

    @OnClick(R.id.btn_query)
    public void onClick()
    {
        // Trimming means input such as "  " counts as empty; the same trimmed text is what gets
        // sent on.
        if (TextUtils.isEmpty(etDrug.getText().toString().trim()))
            ToastUtil.showMessage(getApplicationContext(), "请输入药品名称");
        else
        {
            hideKeyboard();
            Intent intent = new Intent(this, DrugDetailActivity.class);
            intent.putExtra("key_1", etDrug.getText().toString().trim());
            startActivity(intent);
        }
    }
}
