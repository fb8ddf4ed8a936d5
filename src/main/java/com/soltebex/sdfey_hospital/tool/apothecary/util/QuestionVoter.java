/*
 * Records or withdraws a love or tread vote on a question through two static calls that follow one
 * pattern. Each builds a token request, disables the tapped view, and sends the request. On
 * success it re-enables the view, updates the Question's counter, flag and stored vote id in
 * place, and then notifies the optional VoteCallback. castVote stores the id returned by the
 * server so that cancelVote can send it back later. On failure only the view is re-enabled, so the
 * question stays unchanged and the callback is not called.
 */
package com.soltebex.sdfey_hospital.tool.apothecary.util;

import android.content.Context;
import android.view.View;

import com.zalveno.frame.base.ApiResult;
import com.zalveno.frame.base.callback.ResponseCallback;
import com.soltebex.sdfey_hospital.common.api.TokenRequest;
import com.soltebex.sdfey_hospital.common.api.TokenResponseHandler;
import com.soltebex.sdfey_hospital.model.Question;

import org.json.JSONException;
import org.json.JSONObject;

public class QuestionVoter {
    public static void castVote(final Context context, final View view,
                                final Question question, final boolean isLove,
                                final VoteCallback callback) {

        TokenRequest request = new TokenRequest("http://203.0.113.1:7071/outapi/v2/operate/create");

        request.addTokenParam();
        request.putParam("oid", question.getId());
        request.putParam("category", 2);
        // The operate code is 3 for love and 4 for tread; cancelVote sends the same codes.
        if (isLove) {
            request.putParam("operate", 3);
        } else {
            request.putParam("operate", 4);
        }

        request.setEnabled(false);
        // Disabling the view blocks repeat taps while the request is in flight. Both the success
        // and the failure callback turn it back on.
        view.setEnabled(false);
        new TokenResponseHandler().send(context,
                request, new ResponseCallback() {
                    @Override
                    public void onSuccess(ApiResult result) {
                        view.setEnabled(true);
                        // json.getLong("id") is evaluated before any setter runs. If the body is
                        // not JSON or lacks a numeric id, the question is left untouched, but the
                        // callback still fires.
                        try {
                            JSONObject json = new JSONObject(result.getJson());
                            if (isLove) {
                                question.setLoved_id(json.getLong("id"));
                                // For example, a love count of 5 becomes 6 and the loved flag
                                // becomes 1.
                                question.setLove(question.getLove() + 1);
                                question.setIs_loved(1);
                            } else {
                                question.setTreaded_id(json.getLong("id"));
                                question.setTread(question.getTread() + 1);
                                question.setIs_treaded(1);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (callback != null) {
                            callback.onComplete();
                        }
                    }

                    @Override
                    public void onFailure(ApiResult result) {
                        view.setEnabled(true);
                    }
                });
    }

    public static void cancelVote(final Context context, final View view, final Question question, final boolean isLove, final VoteCallback callback) {
        TokenRequest request = new TokenRequest("http://203.0.113.1:7071/outapi/v2/operate/cancel");

        request.addTokenParam();
        if (isLove) {
            // This sends the vote id saved by castVote, loved_id or treaded_id, to identify which
            // vote to withdraw.
            request.putParam("id", question.getLoved_id());
            request.putParam("operate", 3);
        } else {
            request.putParam("id", question.getTreaded_id());
            request.putParam("operate", 4);
        }

        request.setEnabled(false);
        view.setEnabled(false);
        new TokenResponseHandler().send(context,
                request, new ResponseCallback() {
                    @Override
                    public void onSuccess(ApiResult result) {
                        view.setEnabled(true);
                        try {
                            JSONObject json = new JSONObject(result.getJson());
                            if (isLove) {
                                // The id from this response overwrites the stored vote id. The
                                // counter drops by one, for example from 6 to 5, and the flag
                                // resets to 0.
                                question.setLoved_id(json.getLong("id"));
                                question.setLove(question.getLove() - 1);
                                question.setIs_loved(0);
                            } else {
                                question.setTreaded_id(json.getLong("id"));
                                question.setTread(question.getTread() - 1);
                                question.setIs_treaded(0);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (callback != null) {
                            callback.onComplete();
                        }
                    }

                    @Override
                    public void onFailure(ApiResult result) {
                        view.setEnabled(true);
                    }
                });
    }

    /**
     * Runs only after a successful response, whether or not its body could be parsed.
     */
    public interface VoteCallback {
        void onComplete();
    }
}
