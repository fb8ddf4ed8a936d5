/*
 * Supplies BaseRefreshFragment with the news list's layout, cache, adapter, request and parser. A
 * null Affiche from the base class means a refresh and sends act=refresh. A non-null one sends
 * act=load with that item's time and news id. Only refresh results are written to ListCache, which
 * getCachedData reads back. Tapping an item opens AfficheDetailAct with the news id, time and
 * title in the extras "key_1" to "key_3".
 */
package com.soltebex.sdfey_hospital.affiche.fragment;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.zalveno.frame.base.ApiResult;
import com.google.gson.reflect.TypeToken;
import com.soltebex.sdfey_hospital.R;
import com.soltebex.sdfey_hospital.affiche.activity.AfficheDetailAct;
import com.soltebex.sdfey_hospital.affiche.adapter.AfficheAdapter;
import com.soltebex.sdfey_hospital.common.api.TokenRequest;
import com.soltebex.sdfey_hospital.common.fragment.BaseRefreshFragment;
import com.soltebex.sdfey_hospital.common.util.ListCache;
import com.soltebex.sdfey_hospital.model.Affiche;

import java.util.List;

public class AfficheFragment extends BaseRefreshFragment<Affiche> {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_affiche;
    }

    @Override
    protected void initViews() {
        addDivider();
        addOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), AfficheDetailAct.class);
                Affiche affiche = (Affiche) adapter.getItem(position);
                intent.putExtra("key_1", affiche.getNews_id());
                // Keeps the first 16 characters, which for a "yyyy-MM-dd HH:mm:ss" string ends at
                // the minutes. A time shorter than 16 characters throws
                // StringIndexOutOfBoundsException.
                intent.putExtra("key_2", affiche.getTime().substring(0, 16));
                intent.putExtra("key_3", affiche.getTitle());
                startActivity(intent);
            }
        });
    }

    @Override
    protected List<Affiche> getCachedData() {
        return ListCache.loadAffiches(getActivity());
    }

    @Override
    protected BaseQuickAdapter<Affiche, ? extends BaseViewHolder> createAdapter(List<Affiche> data) {
        return new AfficheAdapter(data);
    }

    @Override
    protected TokenRequest createRequest(Affiche data) {
        TokenRequest request = new TokenRequest("http://203.0.113.1:7071/outapi/v2/news/query");
        if (null != data) {
            request.putParam("act", "load");
            request.putParam("time", data.getTime());
            request.putParam("news_id", data.getNews_id());
        } else {
            request.putParam("act", "refresh");
        }
        return request;
    }

    @Override
    protected List<Affiche> parseResponse(ApiResult result, boolean isRefresh) {
        List<Affiche> afficheList = result.getList("data", new TypeToken<List<Affiche>>() {
        });
        // Loading more never overwrites the cache, so the cache holds only the latest refreshed
        // page.
        if (isRefresh) ListCache.saveAffiches(getActivity(), afficheList);
        return afficheList;
    }
}
