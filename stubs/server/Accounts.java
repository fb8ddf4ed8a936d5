// Part of the hospital server stand-in (see HospitalServer): login, HIS accounts, SMS codes,
// verification, token refresh and uploads.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zalveno.frame.util.DesCipher;

import java.util.Map;

final class Accounts {
    private Accounts() {
    }

    static void register(final HospitalServer server) {
        server.on("user/fill", request -> {
            JsonObject account = server.find("his_accounts", "user_name", request.get("user_name"));
            if (account == null) {
                return HospitalServer.fail(100, "HIS账号不存在");
            }
            if (!account.get("his_pwd").getAsString().equals(request.get("his_pwd"))) {
                return HospitalServer.fail(101, "HIS密码错误");
            }
            JsonObject data = account.deepCopy();
            data.remove("his_pwd");
            JsonObject reply = HospitalServer.ok();
            reply.add("data", data);
            return reply;
        });
        server.on("user/login", request -> {
            JsonObject user = server.find("users", "user_name", request.get("user_name"));
            if (user == null) {
                return HospitalServer.fail(102, "账号不存在");
            }
            if (!user.get("password").getAsString().equals(request.get("password"))) {
                return HospitalServer.fail(101, "密码错误");
            }
            JsonObject auth = new JsonObject();
            auth.addProperty("token", server.newSession(user.get("user_name").getAsString()));
            JsonObject reply = HospitalServer.ok();
            reply.add("user", publicUser(user));
            reply.add("auth", auth);
            return reply;
        });
        server.on("sms/push", request -> {
            String phone = request.get("phone");
            if (phone == null || !phone.matches("^1\\d{10}$")) {
                return HospitalServer.fail(100, "手机号码格式不正确");
            }
            JsonObject reply = HospitalServer.ok();
            reply.addProperty("code", server.smsCode(phone));
            return reply;
        });
        server.on("user/modify", request -> {
            JsonObject user = server.find("users", "user_name", request.get("user_name"));
            if (user == null) {
                return HospitalServer.fail(102, "账号不存在");
            }
            if (HospitalServer.isEmpty(request.get("phone")) || HospitalServer.isEmpty(request.get("chest_card"))) {
                return HospitalServer.fail(100, "请填写手机号并上传胸牌");
            }
            user.addProperty("phone", request.get("phone"));
            user.addProperty("chest_card", request.get("chest_card"));
            user.addProperty("state", "1");
            user.addProperty("reason", "");
            return HospitalServer.ok();
        });
        server.on("token/refresh.jsp", request -> {
            String data = request.get("data");
            String token = null;
            if (data != null) {
                Map<?, ?> payload = new Gson().fromJson(DesCipher.decryptDefault(data), Map.class);
                token = payload == null ? null : (String) payload.get("token");
            }
            String userName = server.sessions.remove(token);
            if (userName == null) {
                return HospitalServer.fail(401, "登录已失效，请重新登录");
            }
            JsonObject reply = HospitalServer.ok();
            reply.addProperty("token", server.newSession(userName));
            return reply;
        });
        server.on("pu/upload.php", request -> {
            if (request.files.isEmpty()) {
                return HospitalServer.fail(100, "没有收到文件");
            }
            JsonObject reply = HospitalServer.ok();
            if ("multi".equals(request.get("act"))) {
                JsonArray urls = new JsonArray();
                for (Map.Entry<String, byte[]> file : request.files.entrySet()) {
                    urls.add(server.store(request.fileNames.get(file.getKey()), file.getValue()));
                }
                reply.add("result", urls);
            } else {
                String key = request.files.keySet().iterator().next();
                reply.addProperty("img", server.store(request.fileNames.get(key), request.files.get(key)));
            }
            return reply;
        });
    }

    static JsonObject publicUser(JsonObject user) {
        JsonObject copy = user.deepCopy();
        copy.remove("password");
        return copy;
    }
}
