/*
 * Shows one visit's detail. The header text comes from the intent extras that VisitActivity sets,
 * and the message and chosen options are fetched from the visit show endpoint by id. The confirm
 * button asks first, then sends isconfirmed 4 to the modify endpoint. On success it posts
 * VisitForm so the list reloads, then closes. A visit that arrives with isconfirmed 4 opens with
 * the confirm button hidden.
 */
package com.soltebex.sdfey_hospital.followup.visit.activity;

import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalveno.frame.base.ApiResult;
import com.zalveno.frame.base.callback.ResponseCallback;
import com.soltebex.sdfey_hospital.R;
import com.soltebex.sdfey_hospital.common.activity.BaseActivity;
import com.soltebex.sdfey_hospital.common.api.TokenRequest;
import com.soltebex.sdfey_hospital.common.api.TokenResponseHandler;
import com.soltebex.sdfey_hospital.followup.visit.event.VisitForm;
import com.soltebex.sdfey_hospital.model.OptionsBean;
import com.soltebex.sdfey_hospital.model.QuestsBean;
import com.soltebex.sdfey_hospital.model.SurveyBean;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class VisitDetailActivity extends BaseActivity {

    @BindView(R.id.tv_visitD_confirm)
    TextView tvVisitDConfirm;
    @BindView(R.id.tv_activity_visitD_doctor)
    TextView tvActivityVisitDDoctor;
    @BindView(R.id.tv_activity_visitD_time)
    TextView tvActivityVisitDTime;
    @BindView(R.id.tvl_visitD_content)
    TagFlowLayout tvlVisitDContent;
    @BindView(R.id.tv_activity_visitD_message)
    TextView tvActivityVisitDMessage;
    @BindView(R.id.tv_activity_visit_send_time)
    TextView tvActivityVisitSendTime;
    /**
     * Read from the visit_id extra, or 0 if the extra is absent. Both requests send it as their id
     * parameter.
     */
    private int visitId;

    @Override
    protected void initViews() {
        // Binds the annotated views before any of them is used below.
        ButterKnife.bind(this);
        titleView.setText("复诊详情");
        visitId = getIntent().getIntExtra("visit_id", 0);
        // 4 is the same value submitConfirm sends, so a visit already set to it gets no confirm
        // button.
        if (getIntent().getIntExtra("isconfirmed", 0) == 4) {
            tvVisitDConfirm.setVisibility(View.GONE);
        }
        tvActivityVisitDDoctor.setText(getIntent().getStringExtra("user_name"));
        tvActivityVisitDTime.setText(getIntent().getStringExtra("check_time"));
        tvActivityVisitSendTime.setText(getIntent().getStringExtra("send_time"));
        // Runs after the header text is set, so the header shows even while the request is pending
        // or if it fails.
        loadDetail();
    }

    private void loadDetail() {
        TokenRequest request = new TokenRequest("http://203.0.113.1:7071/outapi/v2/visit/show.jsp");
        request.putParam("id", visitId);
        request.addTokenParam();
        TokenResponseHandler handler = new TokenResponseHandler();
        handler.send(this, request, new ResponseCallback() {
            @Override
            public void onSuccess(ApiResult result) {
                SurveyBean survey = result.getObject("survey", SurveyBean.class);
                List<QuestsBean> quests = survey.getQuests();
                List<OptionsBean> options;
                String content;
                // 根据问题数量确定留言和选项所在的题目
                if (quests.size() == 2) {
                    options = quests.get(1).getOptions();
                    content = quests.get(0).getOptions().get(0).getAnswer();
                } else {
                    options = quests.get(2).getOptions();
                    content = quests.get(1).getOptions().get(0).getAnswer();
                }
                tvActivityVisitDMessage.setText(content);
                // Each option becomes one tag that shows its content.
                tvlVisitDContent.setAdapter(new TagAdapter<OptionsBean>(options) {
                    @Override
                    public View getView(FlowLayout parent, int position, OptionsBean item) {
                        // Inflated against the flow layout to get its layout params, but not
                        // attached, because the view is returned for the adapter's caller to
                        // place.
                        TextView mTv = (TextView) LayoutInflater.from(VisitDetailActivity.this).inflate(R.layout.item_visitdetail_tv, tvlVisitDContent, false);
                        mTv.setText(item.getContent());
                        return mTv;
                    }
                });
            }

            @Override
            public void onFailure(ApiResult result) {
                // A failure only shows the server's message, and the message text and tags stay
                // empty.
                Toast.makeText(VisitDetailActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @OnClick(R.id.tv_visitD_confirm)
    public void onClick() {
        // Only the positive button submits. The cancel button has no listener and just closes the
        // dialog.
        new android.support.v7.app.AlertDialog.Builder(this)
                .setTitle(R.string.dialog_note)
                .setMessage(R.string.activity_visit_detail_dialog_note)
                .setPositiveButton(R.string.dialog_submit, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        submitConfirm();
                    }
                })
                .setNegativeButton(R.string.dialog_cancel, null)
                .show();
    }

    private void submitConfirm() {
        TokenRequest request = new TokenRequest("http://203.0.113.1:7071/outapi/v2/visit/modify");
        request.putParam("id", visitId);
        request.putParam("isconfirmed", 4);
        request.addTokenParam();
        TokenResponseHandler handler = new TokenResponseHandler();
        handler.send(this, request, new ResponseCallback() {
            @Override
            public void onSuccess(ApiResult result) {
                // The event is posted before finish, so VisitActivity, which subscribes to
                // VisitForm, reloads with the new status as this screen closes.
                EventBus.getDefault().post(new VisitForm());
                finish();
            }

            @Override
            public void onFailure(ApiResult result) {
                Toast.makeText(VisitDetailActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_visit_detail;
    }
}
