// Part of the hospital server stand-in (see HospitalServer): notices (push/*) with their receivers'
// confirmations, news (news/*) and the download of news attachments.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

final class Notices {
    private static final int NEWS_PAGE = 20;

    private Notices() {
    }

    static void register(final HospitalServer server) {
        server.on("push/query", request -> {
            JsonObject user = server.sessionUser(request);
            if (user == null) {
                return HospitalServer.fail(401, "登录已失效，请重新登录");
            }
            boolean sent = "my".equals(request.get("act"));
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement element : server.table("notices")) {
                JsonObject notice = element.getAsJsonObject();
                if (!notice.get("type").getAsString().equals(request.get("type"))) {
                    continue;
                }
                JsonObject item = new JsonObject();
                if (sent) {
                    if (!notice.get("sender").getAsString().equals(request.get("employee_id"))) {
                        continue;
                    }
                    item.addProperty("is_confirmed", "");
                } else {
                    JsonObject receiver = receiver(notice, user.get("uid").getAsInt());
                    if (receiver == null) {
                        continue;
                    }
                    item.addProperty("is_confirmed", receiver.get("is_confirmed").getAsString());
                }
                for (String key : new String[]{"id", "title", "send_time", "content", "category"}) {
                    item.add(key, notice.get(key));
                }
                found.add(item);
            }
            found.sort((a, b) -> b.get("send_time").getAsString().compareTo(a.get("send_time").getAsString()));
            JsonArray data = new JsonArray();
            found.forEach(data::add);
            JsonObject reply = HospitalServer.ok();
            reply.add("data", data);
            return reply;
        });
        server.on("push/show", request -> {
            JsonObject notice = server.find("notices", "id", request.get("id"));
            if (notice == null) {
                return HospitalServer.fail(100, "通知不存在");
            }
            JsonObject reply = HospitalServer.ok();
            reply.add("data", notice.get("receivers").deepCopy());
            return reply;
        });
        server.on("push/confirm", request -> {
            JsonObject user = server.sessionUser(request);
            if (user == null) {
                return HospitalServer.fail(401, "登录已失效，请重新登录");
            }
            JsonObject notice = server.find("notices", "id", request.get("nid"));
            if (notice == null) {
                return HospitalServer.fail(100, "通知不存在");
            }
            JsonObject receiver = receiver(notice, user.get("uid").getAsInt());
            if (receiver == null) {
                return HospitalServer.fail(100, "您不是该通知的接收人");
            }
            if (receiver.get("is_confirmed").getAsInt() == 0) {
                receiver.addProperty("is_confirmed", 1);
                receiver.addProperty("confirm_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            }
            return HospitalServer.ok();
        });
        server.on("news/query", request -> {
            List<JsonObject> news = new ArrayList<>();
            server.table("news").forEach(element -> news.add(element.getAsJsonObject()));
            // newest first; a load continues after the last item the app holds
            news.sort((a, b) -> compare(b, a.get("time").getAsString(), a.get("news_id").getAsInt()));
            boolean load = "load".equals(request.get("act"));
            JsonArray data = new JsonArray();
            for (JsonObject item : news) {
                if (data.size() == NEWS_PAGE) {
                    break;
                }
                if (load && compare(item, request.get("time"), Integer.parseInt(request.get("news_id"))) >= 0) {
                    continue;
                }
                JsonObject row = new JsonObject();
                for (String key : new String[]{"news_id", "title", "time"}) {
                    row.add(key, item.get(key));
                }
                data.add(row);
            }
            JsonObject reply = HospitalServer.ok();
            reply.add("data", data);
            return reply;
        });
        server.on("news/detail", request -> {
            JsonObject item = server.find("news", "news_id", request.get("news_id"));
            if (item == null) {
                return HospitalServer.fail(100, "新闻不存在");
            }
            JsonObject news = new JsonObject();
            news.add("content", item.get("content"));
            JsonArray attach = new JsonArray();
            for (JsonElement element : item.getAsJsonArray("attach")) {
                JsonObject row = new JsonObject();
                row.add("title", element.getAsJsonObject().get("title"));
                row.add("href", element.getAsJsonObject().get("href"));
                attach.add(row);
            }
            news.add("attach", attach);
            JsonObject reply = HospitalServer.ok();
            reply.add("news", news);
            return reply;
        });
        server.serve("/news/attach/", exchange -> download(server, exchange));
    }

    /** Orders the item against (time, news_id): negative when it is older. */
    private static int compare(JsonObject item, String time, int newsId) {
        int byTime = item.get("time").getAsString().compareTo(time);
        return byTime != 0 ? byTime : Integer.compare(item.get("news_id").getAsInt(), newsId);
    }

    private static JsonObject receiver(JsonObject notice, int uid) {
        for (JsonElement element : notice.getAsJsonArray("receivers")) {
            if (element.getAsJsonObject().get("uid").getAsInt() == uid) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    /** The attachment whose href ends the path: its file, with its length and name. */
    private static void download(HospitalServer server, HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        JsonObject attachment = null;
        for (JsonElement news : server.table("news")) {
            for (JsonElement element : news.getAsJsonObject().getAsJsonArray("attach")) {
                if (element.getAsJsonObject().get("href").getAsString().endsWith(path)) {
                    attachment = element.getAsJsonObject();
                }
            }
        }
        byte[] body;
        if (attachment == null) {
            body = "文件不存在".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
            exchange.sendResponseHeaders(404, body.length);
        } else {
            body = attachment.get("body").getAsString().getBytes(StandardCharsets.UTF_8);
            String name = URLEncoder.encode(attachment.get("file").getAsString(), "UTF-8");
            exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
            exchange.getResponseHeaders().set("Content-Disposition", "attachment; filename=\"" + name + "\"");
            exchange.sendResponseHeaders(200, body.length);
        }
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
