/*
 * Checks that TokenResponseHandler always reports asynchronously through a ResponseCallback and
 * that every failure carries a code and message. send collects each callback as a string, "ok" or
 * "code message"; the test first gets a validation error from a running server, then stops the
 * server to get a transport error.
 */
package com.soltebex.sdfey_hospital.common.api;

import com.soltebex.sdfey_hospital.AppHarness;
import com.zalveno.frame.base.ApiResult;
import com.zalveno.frame.base.callback.ResponseCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import server.HospitalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TokenResponseHandlerTest {

    /** Sends the request and collects what reaches the callback, as "ok" or the failure's code and message. */
    private static List<String> send(TokenRequest request) {
        // Filled by the callback later, so the list returned is empty when send returns and grows
        // while the test waits.
        final List<String> replies = new ArrayList<>();
        new TokenResponseHandler().send(RuntimeEnvironment.getApplication(), request, new ResponseCallback() {
            @Override
            public void onSuccess(ApiResult response) {
                replies.add("ok");
            }

            @Override
            public void onError(ApiResult response) {
                replies.add(response.getCode() + " " + response.getMessage());
            }
        });
        return replies;
    }

    @Test
    public void repliesArriveAfterTheSendAndEveryFailureCarriesAMessage() throws Exception {
        HospitalServer server = AppHarness.startServer();
        TokenRequest request = new TokenRequest("http://203.0.113.1:7071/outapi/v2/sms/push");
        request.putParam("phone", "12345");
        List<String> refused = send(request);
        // The handler must not call back during send itself; the reply arrives only after the main
        // looper runs.
        assertTrue(refused.isEmpty());
        AppHarness.waitFor(() -> !refused.isEmpty());
        assertEquals("100 手机号码格式不正确", refused.get(0));

        // no server at all: the transport error still reaches the callback with a message
        server.stop();
        // The address stays valid after stop but nothing answers there, so the request fails at
        // the transport level and maps to code -1.
        List<String> unreachable = send(new TokenRequest(server.address() + "/outapi/v2/user/login"));
        AppHarness.waitFor(() -> !unreachable.isEmpty());
        assertEquals("-1 网络异常，请重试", unreachable.get(0));
    }
}
