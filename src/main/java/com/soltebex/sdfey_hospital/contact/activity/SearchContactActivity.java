/*
 * Searches contacts by text and keeps past queries. Two lists share the screen: lvHistory shows
 * saved queries while the box is empty, and lvResult shows matches once a search runs. A search
 * starts from the search button, the keyboard's search or Enter key, or a tap on a history row.
 * performSearch checks for text, switches to results, sends the request and stores the query;
 * clearing the box switches back and reloads history from ContactHistoryStore.
 */
package com.soltebex.sdfey_hospital.contact.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalveno.frame.base.ApiResult;
import com.zalveno.frame.base.callback.ResponseCallback;
import com.zalveno.frame.util.ToastUtil;
import com.zalveno.frame.view.CleanableEditText;
import com.google.gson.reflect.TypeToken;
import com.soltebex.sdfey_hospital.R;
import com.soltebex.sdfey_hospital.common.activity.BaseActivity;
import com.soltebex.sdfey_hospital.common.api.TokenRequest;
import com.soltebex.sdfey_hospital.common.api.TokenResponseHandler;
import com.soltebex.sdfey_hospital.contact.adapter.ContactAdapter;
import com.soltebex.sdfey_hospital.contact.adapter.ContactHistoryAdapter;
import com.soltebex.sdfey_hospital.contact.history.ContactHistoryStore;
import com.soltebex.sdfey_hospital.model.Contact;
import com.soltebex.sdfey_hospital.model.ContactHistory;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class SearchContactActivity extends BaseActivity implements TextWatcher, TextView.OnEditorActionListener {

    @BindView(R.id.cet_search)
    CleanableEditText cetSearch;

    @BindView(R.id.lv_result)
    ListView lvResult;

    @BindView(R.id.lv_history)
    ListView lvHistory;

    @BindView(R.id.empty)
    ImageView empty;

    private ContactAdapter resultAdapter;
    private ContactHistoryAdapter historyAdapter;

    /**
     * Both lists are created once and only cleared and refilled, because their adapters hold these
     * same instances and notifyDataSetChanged only sees changes made in place.
     */
    List<ContactHistory> historyList = new ArrayList<>();
    List<Contact> resultList = new ArrayList<>();

    @Override
    protected void initViews() {
        // Must run first so the bound view fields are set before listeners are attached to them.
        ButterKnife.bind(this);
        cetSearch.setOnEditorActionListener(this);
        cetSearch.addTextChangedListener(this);
        lvHistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                lvResult.setVisibility(View.VISIBLE);
                lvHistory.setVisibility(View.GONE);
                ContactHistory item = (ContactHistory) parent.getItemAtPosition(position);
                // Setting the saved text fires afterTextChanged, which only switches back to
                // history when the text is empty; this path searches without saving the query
                // again.
                cetSearch.setText(item.getContent());
                searchContacts();
            }
        });
        // Fills and attaches the history adapter; the result adapter is attached empty right after
        // and filled later by searchContacts.
        loadHistory();
        resultAdapter = new ContactAdapter(this, resultList);
        lvResult.setAdapter(resultAdapter);
    }

    @Override
    protected boolean shouldShowToolbar() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_contact;
    }

    @OnClick({R.id.iv_back, R.id.tv_search})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_search:
                performSearch();
                break;
        }
    }

    private void performSearch() {
        // Input of only spaces counts as empty, so nothing is sent or saved.
        if (getTrimmedText(cetSearch).length() == 0) {
            ToastUtil.showMessage(this, "请输入搜索内容");
        } else {
            lvResult.setVisibility(View.VISIBLE);
            lvHistory.setVisibility(View.GONE);
            searchContacts();
            //保存搜索记录
            ContactHistoryStore.getInstance().saveContent(getTrimmedText(cetSearch));
        }
    }

    private void loadHistory() {
        // A null result leaves the current history untouched; the first non-null load creates the
        // adapter and later loads only refresh it.
        List<ContactHistory> historyArrayList = ContactHistoryStore.getInstance().findAll();
        if (historyArrayList != null) {
            historyList.clear();
            historyList.addAll(historyArrayList);
            if (historyAdapter == null) {
                historyAdapter = new ContactHistoryAdapter(this, historyList);
                lvHistory.setAdapter(historyAdapter);
            } else {
                historyAdapter.notifyDataSetChanged();
            }
        }
    }

    private void searchContacts() {
        hideKeyboard();
        TokenRequest request = new TokenRequest("http://203.0.113.10:7071/outapi/v2/contact/search");
        request.putParam("content", getTrimmedText(cetSearch));
        TokenResponseHandler handler = new TokenResponseHandler();
        handler.send(this, request, new ResponseCallback() {
            @Override
            public void onSuccess(ApiResult result) {
                List<Contact> datas = result.getList("contacts", new TypeToken<List<Contact>>() {
                });
                // Replacing the contents keeps resultList the same object the adapter was built
                // with.
                resultList.clear();
                resultList.addAll(datas);
                resultAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(ApiResult result) {
                ToastUtil.showMessage(SearchContactActivity.this, result.getMessage());
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only an empty box switches views; typing more leaves whichever list is showing. The
        // reload picks up queries saved since the last load.
        if (s.length() == 0) {
            lvHistory.setVisibility(View.VISIBLE);
            lvResult.setVisibility(View.GONE);
            loadHistory();
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Either the IME search action or any Enter key event starts a search; returning true
        // consumes the event.
        if (actionId == EditorInfo.IME_ACTION_SEARCH
                || (null != event && (KeyEvent.KEYCODE_ENTER == event.getKeyCode()))) {
            performSearch();
            return true;
        }
        return false;
    }
}
