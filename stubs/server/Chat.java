// Part of the hospital server stand-in (see HospitalServer): the IM token for the signed-in user.
package server;

import com.google.gson.JsonObject;

final class Chat {
    private Chat() {
    }

    static void register(final HospitalServer server) {
        server.on("rongyun/get", request -> {
            JsonObject user = server.sessionUser(request);
            if (user == null) {
                return HospitalServer.fail(401, "登录已失效，请重新登录");
            }
            JsonObject data = new JsonObject();
            // the IM stand-in recovers the user from this token
            data.addProperty("access_token", "rong-" + user.get("uid").getAsString());
            JsonObject reply = HospitalServer.ok();
            reply.add("data", data);
            return reply;
        });
    }
}
