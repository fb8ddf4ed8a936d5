/*
 * Shows the contacts of one department in a ListView. The caller's intent supplies the page title
 * under "key_1" and the department id under "key_2". initViews sets the title and finds the list
 * before starting the request, so listView exists by the time the callback uses it. On success the
 * "contacts" array from the response fills the list; on failure the server's message is shown as a
 * toast.
 */
package com.soltebex.sdfey_hospital.contact.activity;

import android.widget.ListView;

import com.orhanobut.logger.Logger;
import com.zalveno.frame.base.ApiResult;
import com.zalveno.frame.base.callback.ResponseCallback;
import com.zalveno.frame.util.ToastUtil;
import com.google.gson.reflect.TypeToken;
import com.soltebex.sdfey_hospital.R;
import com.soltebex.sdfey_hospital.common.activity.BaseActivity;
import com.soltebex.sdfey_hospital.common.api.TokenRequest;
import com.soltebex.sdfey_hospital.common.api.TokenResponseHandler;
import com.soltebex.sdfey_hospital.contact.adapter.ContactAdapter;
import com.soltebex.sdfey_hospital.model.Contact;

import java.util.List;

/**
 * 科室联系人列表页面
 */
public class ContactActivity extends BaseActivity {

    private ListView listView;

    @Override
    protected void initViews() {
        titleView.setText(getIntent().getStringExtra("key_1"));
        listView = (ListView) findViewById(R.id.lv_contact);
        loadContacts();
    }

    private void loadContacts() {
        TokenRequest request = new TokenRequest("http://203.0.113.10:7071/outapi/v2/contact/list");
        // A missing "key_2" extra sends id 0.
        request.putParam("id", getIntent().getIntExtra("key_2", 0));
        TokenResponseHandler handler = new TokenResponseHandler();
        handler.send(this, request, new ResponseCallback() {
            @Override
            public void onSuccess(ApiResult result) {
                Logger.json(result.getJson());
                List<Contact> datas = result.getList("contacts", new TypeToken<List<Contact>>() {
                });
                // Each success builds a fresh adapter over the returned list instead of updating
                // an existing one.
                ContactAdapter adapter = new ContactAdapter(ContactActivity.this, datas);
                listView.setAdapter(adapter);
            }

            @Override
            public void onFailure(ApiResult result) {
                ToastUtil.showMessage(ContactActivity.this, result.getMessage());
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contact;
    }
}
