// Part of the hospital server stand-in (see HospitalServer): the IM token for the signed-in user, and
// the friends (table im_friends: user_id asked friend_id; type 0 asked, 1 friends, 2 refused). What
// other users do (ask to be friends, send a message, sign in on another device) reaches the signed-in
// user through the in-process IM stand-in, as the real server and IM cloud would deliver it.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Iterator;

import io.rong.imlib.RongIMClient;
import io.rong.message.CommandMessage;
import io.rong.message.TextMessage;

public final class Chat {
    private static final int ASKED = 0;
    private static final int FRIENDS = 1;
    private static final int REFUSED = 2;

    private Chat() {
    }

    static void register(final HospitalServer server) {
        server.on("rongyun/get", request -> {
            JsonObject user = server.sessionUser(request);
            if (user == null) {
                return HospitalServer.fail(401, "登录已失效，请重新登录");
            }
            JsonObject data = new JsonObject();
            data.addProperty("access_token", imToken(user));
            JsonObject reply = HospitalServer.ok();
            reply.add("data", data);
            return reply;
        });
        server.on("rongyun/user/list", request -> {
            JsonObject user = server.sessionUser(request);
            if (user == null) {
                return HospitalServer.fail(401, "登录已失效，请重新登录");
            }
            int uid = user.get("uid").getAsInt();
            JsonArray friends = new JsonArray();
            JsonArray asked = new JsonArray();
            JsonArray refused = new JsonArray();
            JsonArray askers = new JsonArray();
            for (JsonElement element : server.table("im_friends")) {
                JsonObject row = element.getAsJsonObject();
                int from = row.get("user_id").getAsInt();
                int to = row.get("friend_id").getAsInt();
                int type = row.get("type").getAsInt();
                if (from != uid && to != uid) {
                    continue;
                }
                if (type == FRIENDS) {
                    friends.add(entry(server, uid, from == uid ? to : from, type, from == uid ? to : from));
                } else if (from == uid) {
                    (type == ASKED ? asked : refused).add(entry(server, uid, to, type, to));
                } else if (type == ASKED) {
                    askers.add(entry(server, from, uid, type, from));
                }
            }
            JsonObject data = new JsonObject();
            data.add("friendsList", friends);
            data.add("reqList", asked);
            data.add("refuseList", refused);
            data.add("otherList", askers);
            JsonObject reply = HospitalServer.ok();
            reply.add("data", data);
            return reply;
        });
        server.on("rongyun/user/addAgree", request -> answerRequest(server, request, FRIENDS));
        server.on("rongyun/user/refuse", request -> answerRequest(server, request, REFUSED));
        server.on("rongyun/user/clear", request -> answerRequest(server, request, -1));
        server.on("rongyun/user/delete", request -> {
            JsonObject user = server.sessionUser(request);
            if (user == null) {
                return HospitalServer.fail(401, "登录已失效，请重新登录");
            }
            String uid = user.get("uid").getAsString();
            String friendId = request.get("friend_id");
            for (Iterator<JsonElement> it = server.table("im_friends").iterator(); it.hasNext(); ) {
                JsonObject row = it.next().getAsJsonObject();
                String from = row.get("user_id").getAsString();
                String to = row.get("friend_id").getAsString();
                if (row.get("type").getAsInt() == FRIENDS
                        && (from.equals(uid) && to.equals(friendId) || from.equals(friendId) && to.equals(uid))) {
                    it.remove();
                    return HospitalServer.ok();
                }
            }
            return HospitalServer.fail(404, "该用户不是你的好友");
        });
    }

    /** The IM token of the user; the IM stand-in recovers the user from it. */
    private static String imToken(JsonObject user) {
        return RongIMClient.TOKEN_PREFIX + user.get("uid").getAsString();
    }

    /** One row of a friend list: the pair and the other user's info. */
    private static JsonObject entry(HospitalServer server, int userId, int friendsId, int type, int shown) {
        JsonObject other = server.find("users", "uid", String.valueOf(shown));
        JsonObject info = new JsonObject();
        info.addProperty("id", shown);
        info.add("name", other.get("name"));
        info.add("avatar", other.get("avatar"));
        JsonObject entry = new JsonObject();
        entry.addProperty("user_id", userId);
        entry.addProperty("friends_id", friendsId);
        entry.addProperty("type", type);
        entry.add("userInfo", info);
        return entry;
    }

    /** Agrees to (FRIENDS), refuses (REFUSED) or clears (-1) the request friend_id sent to the user. */
    private static JsonObject answerRequest(HospitalServer server, HospitalServer.Request request, int answer) {
        JsonObject user = server.sessionUser(request);
        if (user == null) {
            return HospitalServer.fail(401, "登录已失效，请重新登录");
        }
        String uid = user.get("uid").getAsString();
        for (Iterator<JsonElement> it = server.table("im_friends").iterator(); it.hasNext(); ) {
            JsonObject row = it.next().getAsJsonObject();
            if (row.get("user_id").getAsString().equals(request.get("friend_id"))
                    && row.get("friend_id").getAsString().equals(uid) && row.get("type").getAsInt() == ASKED) {
                if (answer < 0) {
                    it.remove();
                } else {
                    row.addProperty("type", answer);
                }
                return HospitalServer.ok();
            }
        }
        return HospitalServer.fail(404, "好友申请不存在");
    }

    /**
     * The user named from asks the user named to to be friends (unless they are): the request, replacing
     * an earlier one, is stored and a command message tells the asked user, as the real server has the IM
     * cloud do.
     */
    public static void askFriend(HospitalServer server, String from, String to) {
        JsonObject asker = server.find("users", "user_name", from);
        JsonObject asked = server.find("users", "user_name", to);
        JsonArray table = server.table("im_friends");
        for (Iterator<JsonElement> it = table.iterator(); it.hasNext(); ) {
            JsonObject row = it.next().getAsJsonObject();
            boolean pair = row.get("user_id").equals(asker.get("uid")) && row.get("friend_id").equals(asked.get("uid"))
                    || row.get("user_id").equals(asked.get("uid")) && row.get("friend_id").equals(asker.get("uid"));
            if (pair && row.get("type").getAsInt() == FRIENDS) {
                return;
            }
            if (pair && row.get("user_id").equals(asker.get("uid"))) {
                it.remove();
            }
        }
        JsonObject row = new JsonObject();
        row.add("user_id", asker.get("uid"));
        row.add("friend_id", asked.get("uid"));
        row.addProperty("type", ASKED);
        table.add(row);
        RongIMClient.publish(asker.get("uid").getAsString(), asked.get("uid").getAsString(),
                CommandMessage.obtain("friend_apply", asker.get("uid").getAsString()));
    }

    /** The user named from sends the user named to a text message through the IM cloud. */
    public static void sendText(HospitalServer server, String from, String to, String text) {
        RongIMClient.publish(server.find("users", "user_name", from).get("uid").getAsString(),
                server.find("users", "user_name", to).get("uid").getAsString(), TextMessage.obtain(text));
    }

    /** The user signs in on another device, which connects to the IM cloud with its token. */
    public static void signInElsewhere(HospitalServer server, String userName) {
        server.newSession(userName);
        RongIMClient.connectOtherClient(imToken(server.find("users", "user_name", userName)));
    }
}
