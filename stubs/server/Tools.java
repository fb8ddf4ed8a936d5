// Part of the hospital server stand-in (see HospitalServer): the tools tab — pharmacist Q&A with likes
// and replies, the drug helper, and the in-hospital surveys (category 7) with their statistics.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zalveno.frame.util.DesCipher;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class Tools {
    private static final int QUESTION = 2;
    private static final int REPLY = 4;
    private static final int PAGE = 20;

    private Tools() {
    }

    static void register(final HospitalServer server) {
        // the pictures the questions were asked with
        for (JsonElement file : server.table("quest_files")) {
            JsonObject row = file.getAsJsonObject();
            server.uploads.put(row.get("path").getAsString(), Base64.getDecoder().decode(row.get("png").getAsString()));
        }
        server.on("quest/quests", request -> {
            String maxId = request.get("max_id");
            List<JsonObject> page = new ArrayList<>();
            for (JsonElement row : server.table("quests")) {
                JsonObject quest = row.getAsJsonObject();
                if (maxId == null || quest.get("id").getAsInt() < Integer.parseInt(maxId)) {
                    page.add(quest);
                }
            }
            page.sort((a, b) -> b.get("id").getAsInt() - a.get("id").getAsInt());
            JsonArray quests = new JsonArray();
            for (JsonObject quest : page.subList(0, Math.min(PAGE, page.size()))) {
                quests.add(withVotes(server, quest, QUESTION, request.get("uid")));
            }
            JsonObject reply = HospitalServer.ok();
            reply.add("quests", quests);
            return reply;
        });
        server.on("quest/show", request -> {
            JsonObject quest = server.find("quests", "id", request.get("quest_id"));
            if (quest == null) {
                return HospitalServer.fail(404, "问题不存在");
            }
            quest.addProperty("browse", quest.get("browse").getAsInt() + 1);
            JsonObject reply = HospitalServer.ok();
            reply.add("quest", withVotes(server, quest, QUESTION, request.get("uid")));
            reply.add("replies", replies(server, quest.get("id").getAsString(), request.get("uid")));
            return reply;
        });
        server.on("quest/love", request -> {
            if (server.find("quests", "id", request.get("id")) == null) {
                return HospitalServer.fail(404, "问题不存在");
            }
            JsonArray love = new JsonArray();
            for (JsonObject operate : operates(server, QUESTION, request.get("id"), 3)) {
                JsonObject user = server.find("users", "uid", operate.get("uid").getAsString());
                JsonObject praise = new JsonObject();
                praise.add("avatar", user.get("avatar"));
                praise.add("name", user.get("name"));
                love.add(praise);
            }
            JsonObject reply = HospitalServer.ok();
            reply.add("love", love);
            return reply;
        });
        server.on("quest/reply", request -> {
            JsonObject user = server.sessionUser(request);
            if (user == null) {
                return HospitalServer.fail(401, "登录已失效，请重新登录");
            }
            if (!"1".equals(user.get("druggist").getAsString())) {
                return HospitalServer.fail(403, "对不起，您没有评论权限哦");
            }
            JsonObject quest = server.find("quests", "id", request.get("quest_id"));
            if (quest == null) {
                return HospitalServer.fail(404, "问题不存在");
            }
            String content = request.get("content");
            if (content == null || content.trim().length() < 3) {
                return HospitalServer.fail(100, "内容至少3个字");
            }
            JsonArray imgs = new JsonArray();
            if (request.get("imgs") != null) {
                imgs = new Gson().fromJson(DesCipher.decryptDefault(request.get("imgs")), JsonArray.class);
            }
            JsonObject row = new JsonObject();
            row.addProperty("id", HospitalServer.nextId(server.table("replies"), "id"));
            row.add("quest_id", quest.get("id"));
            row.add("uid", user.get("uid"));
            row.add("name", user.get("name"));
            row.add("avatar", user.get("avatar"));
            row.addProperty("create_time", now());
            row.addProperty("content", content.trim());
            row.add("imgs", imgs);
            server.table("replies").add(row);
            JsonObject reply = HospitalServer.ok();
            reply.add("replies", replies(server, quest.get("id").getAsString(), user.get("uid").getAsString()));
            return reply;
        });
        server.on("operate/create", request -> {
            JsonObject user = server.sessionUser(request);
            if (user == null) {
                return HospitalServer.fail(401, "登录已失效，请重新登录");
            }
            String category = request.get("category");
            String table = String.valueOf(QUESTION).equals(category) ? "quests"
                    : String.valueOf(REPLY).equals(category) ? "replies" : null;
            if (table == null || server.find(table, "id", request.get("oid")) == null) {
                return HospitalServer.fail(404, "对象不存在");
            }
            int operate = Integer.parseInt(request.get("operate"));
            for (JsonObject row : operates(server, Integer.parseInt(category), request.get("oid"), operate)) {
                if (row.get("uid").equals(user.get("uid"))) {
                    return HospitalServer.fail(100, operate == 3 ? "您已经赞过了" : "您已经踩过了");
                }
            }
            JsonObject row = new JsonObject();
            row.addProperty("id", HospitalServer.nextId(server.table("operates"), "id"));
            row.add("uid", user.get("uid"));
            row.addProperty("oid", Integer.parseInt(request.get("oid")));
            row.addProperty("category", Integer.parseInt(category));
            row.addProperty("operate", operate);
            server.table("operates").add(row);
            JsonObject reply = HospitalServer.ok();
            reply.add("id", row.get("id"));
            return reply;
        });
        server.on("operate/cancel", request -> {
            JsonObject user = server.sessionUser(request);
            if (user == null) {
                return HospitalServer.fail(401, "登录已失效，请重新登录");
            }
            JsonObject row = server.find("operates", "id", request.get("id"));
            if (row == null || !row.get("uid").equals(user.get("uid"))
                    || !row.get("operate").getAsString().equals(request.get("operate"))) {
                return HospitalServer.fail(404, "记录不存在");
            }
            server.table("operates").remove(row);
            JsonObject reply = HospitalServer.ok();
            reply.add("id", row.get("id"));
            return reply;
        });
        server.on("drug_helper/show.jsp", request -> {
            String name = request.get("name_cn");
            if (name == null || name.trim().isEmpty()) {
                return HospitalServer.fail(100, "请输入药品名称");
            }
            JsonArray drugs = new JsonArray();
            for (JsonElement row : server.table("drugs")) {
                JsonObject drug = row.getAsJsonObject();
                if (drug.get("name_cn").getAsString().contains(name.trim())
                        || drug.get("name_cn_common").getAsString().contains(name.trim())
                        || drug.get("name_goods").getAsString().contains(name.trim())) {
                    drugs.add(drug);
                }
            }
            JsonObject reply = HospitalServer.ok();
            reply.add("drug_helper", drugs);
            return reply;
        });
        registerSurveys(server);
    }

    /** The surveys (category 7); other categories and acts of the same paths belong to other areas (null). */
    private static void registerSurveys(final HospitalServer server) {
        server.on("visit/titles.jsp", request -> {
            if (!"7".equals(request.get("category"))) {
                return null;
            }
            JsonArray surveys = new JsonArray();
            for (JsonElement row : server.table("survey_templates")) {
                JsonObject survey = new JsonObject();
                survey.add("survey_id", row.getAsJsonObject().get("survey_id"));
                survey.add("survey_title", row.getAsJsonObject().get("survey_title"));
                surveys.add(survey);
            }
            JsonObject reply = HospitalServer.ok();
            reply.add("surveys", surveys);
            return reply;
        });
        server.on("visit/contact.jsp", request -> {
            if (!"hospital".equals(request.get("act"))) {
                return null;
            }
            if (server.sessionUser(request) == null) {
                return HospitalServer.fail(401, "登录已失效，请重新登录");
            }
            JsonArray depts = new JsonArray();
            for (JsonElement row : server.table("users")) {
                JsonObject user = row.getAsJsonObject();
                JsonObject dept = null;
                for (JsonElement d : depts) {
                    if (d.getAsJsonObject().get("dept_name").equals(user.get("dept_name"))) {
                        dept = d.getAsJsonObject();
                    }
                }
                if (dept == null) {
                    dept = new JsonObject();
                    dept.add("dept_name", user.get("dept_name"));
                    dept.add("doctors", new JsonArray());
                    depts.add(dept);
                }
                JsonObject doctor = new JsonObject();
                doctor.add("id", user.get("uid"));
                doctor.add("name", user.get("name"));
                dept.getAsJsonArray("doctors").add(doctor);
            }
            JsonObject reply = HospitalServer.ok();
            reply.add("depts", depts);
            return reply;
        });
        server.on("visit/create.jsp", request -> {
            if (!"7".equals(request.get("category"))) {
                return null;
            }
            JsonObject user = server.sessionUser(request);
            if (user == null) {
                return HospitalServer.fail(401, "登录已失效，请重新登录");
            }
            if (server.find("survey_templates", "survey_id", request.get("survey_id")) == null) {
                return HospitalServer.fail(100, "请选择问卷模板");
            }
            List<?> patients = request.get("patients") == null ? null
                    : new Gson().fromJson(DesCipher.decryptDefault(request.get("patients")), List.class);
            if (patients == null || patients.isEmpty()) {
                return HospitalServer.fail(100, "请选择接收人");
            }
            JsonArray receivers = new JsonArray();
            int visitId = 0;
            for (JsonElement send : server.table("survey_sends")) {
                visitId = Math.max(visitId, HospitalServer.nextId(send.getAsJsonObject().getAsJsonArray("receivers"), "visit_id") - 1);
            }
            for (Object patient : patients) {
                String uid = String.valueOf(((Number) ((Map<?, ?>) patient).get("patient_uid")).intValue());
                if (server.find("users", "uid", uid) == null) {
                    return HospitalServer.fail(100, "接收人不存在");
                }
                JsonObject receiver = new JsonObject();
                receiver.addProperty("visit_id", ++visitId);
                receiver.addProperty("uid", Integer.parseInt(uid));
                receiver.addProperty("isconfirmed", 0);
                receiver.add("answers", new JsonArray());
                receivers.add(receiver);
            }
            JsonObject send = new JsonObject();
            send.addProperty("id", HospitalServer.nextId(server.table("survey_sends"), "id"));
            send.addProperty("survey_id", request.get("survey_id"));
            send.add("sender_uid", user.get("uid"));
            send.addProperty("send_time", now());
            send.add("receivers", receivers);
            server.table("survey_sends").add(send);
            return HospitalServer.ok();
        });
        server.on("visit/query.jsp", request -> {
            String act = request.get("act");
            boolean received = "patients".equals(act) && "7".equals(request.get("category"));
            if (!received && !"sender".equals(act)) {
                return null;
            }
            JsonObject user = server.sessionUser(request);
            if (user == null) {
                return HospitalServer.fail(401, "登录已失效，请重新登录");
            }
            JsonArray visits = new JsonArray();
            for (JsonElement row : server.table("survey_sends")) {
                JsonObject send = row.getAsJsonObject();
                JsonObject template = server.find("survey_templates", "survey_id", send.get("survey_id").getAsString());
                JsonObject sender = server.find("users", "uid", send.get("sender_uid").getAsString());
                if (received) {
                    for (JsonElement r : send.getAsJsonArray("receivers")) {
                        JsonObject receiver = r.getAsJsonObject();
                        if (receiver.get("uid").equals(user.get("uid"))) {
                            JsonObject visit = new JsonObject();
                            visit.add("id", send.get("id"));
                            visit.add("visit_id", receiver.get("visit_id"));
                            visit.add("survey_id", send.get("survey_id"));
                            visit.add("category", template.get("category"));
                            visit.add("isconfirmed", receiver.get("isconfirmed"));
                            visit.add("avatar", sender.get("avatar"));
                            visit.add("user_name", sender.get("name"));
                            visit.add("type", template.get("survey_title"));
                            visit.add("send_time", send.get("send_time"));
                            visits.add(visit);
                        }
                    }
                } else if (send.get("sender_uid").equals(user.get("uid"))) {
                    JsonObject visit = new JsonObject();
                    visit.add("id", send.get("id"));
                    visit.add("title", template.get("survey_title"));
                    visit.add("send_time", send.get("send_time"));
                    visits.add(visit);
                }
            }
            JsonObject reply = HospitalServer.ok();
            reply.add("visits", reverse(visits));
            return reply;
        });
        server.on("visit/show.jsp", request -> {
            if (!"6".equals(request.get("category"))) {
                return null;
            }
            JsonObject user = server.sessionUser(request);
            if (user == null) {
                return HospitalServer.fail(401, "登录已失效，请重新登录");
            }
            JsonObject send = server.find("survey_sends", "id", request.get("id"));
            if (send == null || !send.get("sender_uid").equals(user.get("uid"))) {
                return HospitalServer.fail(404, "问卷不存在");
            }
            JsonObject template = server.find("survey_templates", "survey_id", send.get("survey_id").getAsString());
            JsonArray receivers = send.getAsJsonArray("receivers");
            JsonArray quests = new JsonArray();
            int answered = 0;
            for (JsonElement r : receivers) {
                answered += r.getAsJsonObject().get("isconfirmed").getAsInt() == 3 ? 1 : 0;
            }
            JsonArray questions = template.getAsJsonArray("quests");
            for (int q = 0; q < questions.size(); q++) {
                JsonArray options = new JsonArray();
                JsonArray texts = questions.get(q).getAsJsonObject().getAsJsonArray("options");
                for (int o = 0; o < texts.size(); o++) {
                    int sum = 0;
                    for (JsonElement r : receivers) {
                        JsonArray answers = r.getAsJsonObject().getAsJsonArray("answers");
                        sum += answers.size() > q && answers.get(q).getAsInt() == o ? 1 : 0;
                    }
                    JsonObject option = new JsonObject();
                    option.add("content", texts.get(o));
                    option.addProperty("sum", String.valueOf(sum));
                    options.add(option);
                }
                JsonObject quest = new JsonObject();
                quest.add("title", questions.get(q).getAsJsonObject().get("title"));
                quest.add("options", options);
                quests.add(quest);
            }
            JsonObject reply = HospitalServer.ok();
            reply.addProperty("send", String.valueOf(receivers.size()));
            reply.addProperty("receiver", String.valueOf(answered));
            reply.add("quests", quests);
            return reply;
        });
        // what the answer page (questionnaire.jsp) posts when the receiver submits: one option index a question
        server.on("module/survey/pages/survey/questionnaire.jsp", request -> {
            JsonObject user = server.sessionUser(request);
            if (user == null) {
                return HospitalServer.fail(401, "登录已失效，请重新登录");
            }
            for (JsonElement row : server.table("survey_sends")) {
                JsonObject send = row.getAsJsonObject();
                for (JsonElement r : send.getAsJsonArray("receivers")) {
                    JsonObject receiver = r.getAsJsonObject();
                    if (receiver.get("visit_id").getAsString().equals(request.get("id"))
                            && receiver.get("uid").equals(user.get("uid"))) {
                        if (receiver.get("isconfirmed").getAsInt() == 3) {
                            return HospitalServer.fail(100, "问卷已提交");
                        }
                        JsonArray questions = server.find("survey_templates", "survey_id",
                                send.get("survey_id").getAsString()).getAsJsonArray("quests");
                        String[] picked = request.get("answers") == null ? new String[0] : request.get("answers").split(",");
                        if (picked.length != questions.size()) {
                            return HospitalServer.fail(100, "请回答全部问题");
                        }
                        JsonArray answers = new JsonArray();
                        for (String answer : picked) {
                            answers.add(Integer.parseInt(answer.trim()));
                        }
                        receiver.add("answers", answers);
                        receiver.addProperty("isconfirmed", 3);
                        return HospitalServer.ok();
                    }
                }
            }
            return HospitalServer.fail(404, "问卷不存在");
        });
    }

    /** The row as the app reads it, with the like counts and the given user's own votes. */
    private static JsonObject withVotes(HospitalServer server, JsonObject row, int category, String uid) {
        JsonObject copy = row.deepCopy();
        String id = row.get("id").getAsString();
        for (int operate = 3; operate <= 4; operate++) {
            String flag = operate == 3 ? "loved" : "treaded";
            List<JsonObject> votes = operates(server, category, id, operate);
            copy.addProperty(operate == 3 ? "love" : "tread", votes.size());
            copy.addProperty("is_" + flag, 0);
            for (JsonObject vote : votes) {
                if (vote.get("uid").getAsString().equals(uid)) {
                    copy.addProperty("is_" + flag, 1);
                    copy.add(flag + "_id", vote.get("id"));
                }
            }
        }
        return copy;
    }

    private static JsonArray replies(HospitalServer server, String questId, String uid) {
        JsonArray replies = new JsonArray();
        for (JsonElement row : server.table("replies")) {
            if (row.getAsJsonObject().get("quest_id").getAsString().equals(questId)) {
                replies.add(withVotes(server, row.getAsJsonObject(), REPLY, uid));
            }
        }
        return replies;
    }

    /** The votes of one kind on one object, newest first. */
    private static List<JsonObject> operates(HospitalServer server, int category, String oid, int operate) {
        List<JsonObject> votes = new ArrayList<>();
        for (JsonElement row : server.table("operates")) {
            JsonObject vote = row.getAsJsonObject();
            if (vote.get("category").getAsInt() == category && vote.get("oid").getAsString().equals(oid)
                    && vote.get("operate").getAsInt() == operate) {
                votes.add(0, vote);
            }
        }
        return votes;
    }

    private static JsonArray reverse(JsonArray rows) {
        JsonArray reversed = new JsonArray();
        for (int i = rows.size() - 1; i >= 0; i--) {
            reversed.add(rows.get(i));
        }
        return reversed;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }
}
