// Part of the hospital server stand-in (see HospitalServer): follow-up of patients, i.e. the doctor's
// patient groups, questionnaires (visit category 3) and return visits (visit category 2).
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zalveno.frame.util.DesCipher;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

final class FollowUp {
    private static final String EXPIRED = "登录已失效，请重新登录";

    private FollowUp() {
    }

    static void register(final HospitalServer server) {
        registerGroups(server);
        registerPatients(server);
        registerVisits(server);
    }

    private static void registerGroups(final HospitalServer server) {
        server.on("group/query", request -> {
            JsonObject user = server.sessionUser(request);
            if (user == null) {
                return HospitalServer.fail(401, EXPIRED);
            }
            JsonArray groups = new JsonArray();
            JsonObject reply = HospitalServer.ok();
            if ("changeTab".equals(request.get("act"))) {
                // every group of the doctor, status 1 where the patient is in it
                for (JsonObject group : groupsOf(server, user)) {
                    JsonObject row = new JsonObject();
                    row.add("group_id", group.get("group_id"));
                    row.add("group_name", group.get("group_name"));
                    row.addProperty("status", member(server, group, request.get("patient_uid")) == null ? 0 : 1);
                    groups.add(row);
                }
                reply.add("groups", groups);
            } else {
                for (JsonObject group : groupsOf(server, user)) {
                    JsonObject row = group.deepCopy();
                    row.remove("doctor_uid");
                    row.addProperty("num", members(server, group).size());
                    groups.add(row);
                }
                reply.add("doctor_groups", groups);
            }
            return reply;
        });
        server.on("group/create", request -> {
            JsonObject user = server.sessionUser(request);
            if (user == null) {
                return HospitalServer.fail(401, EXPIRED);
            }
            String refused = checkName(server, user, request.get("group_name"));
            if (refused != null) {
                return HospitalServer.fail(100, refused);
            }
            JsonObject group = new JsonObject();
            group.addProperty("group_id", HospitalServer.nextId(server.table("follow_groups"), "group_id"));
            group.add("doctor_uid", user.get("uid"));
            group.addProperty("group_name", request.get("group_name").trim());
            group.add("content", null);
            server.table("follow_groups").add(group);
            return HospitalServer.ok();
        });
        server.on("group/modify", request -> {
            JsonObject user = server.sessionUser(request);
            if (user == null) {
                return HospitalServer.fail(401, EXPIRED);
            }
            JsonObject group = ownGroup(server, user, request.get("id"));
            if (group == null) {
                return HospitalServer.fail(404, "分组不存在");
            }
            if (!group.get("content").isJsonNull()) {
                return HospitalServer.fail(100, "该分组不支持名称修改");
            }
            String refused = checkName(server, user, request.get("group_name"));
            if (refused != null) {
                return HospitalServer.fail(100, refused);
            }
            group.addProperty("group_name", request.get("group_name").trim());
            return HospitalServer.ok();
        });
        server.on("group/destroy", request -> {
            JsonObject user = server.sessionUser(request);
            if (user == null) {
                return HospitalServer.fail(401, EXPIRED);
            }
            JsonObject group = ownGroup(server, user, request.get("id"));
            if (group == null) {
                return HospitalServer.fail(404, "分组不存在");
            }
            if (!group.get("content").isJsonNull()) {
                return HospitalServer.fail(100, "该分组不能被删除");
            }
            if (!members(server, group).isEmpty()) {
                return HospitalServer.fail(100, "该组下有患者，不能删除");
            }
            server.table("follow_groups").remove(group);
            return HospitalServer.ok();
        });
    }

    private static void registerPatients(final HospitalServer server) {
        server.on("group_patient/query", request -> {
            JsonObject user = server.sessionUser(request);
            if (user == null) {
                return HospitalServer.fail(401, EXPIRED);
            }
            JsonObject group = ownGroup(server, user, request.get("group_id"));
            if (group == null) {
                return HospitalServer.fail(404, "分组不存在");
            }
            JsonArray patients = new JsonArray();
            for (JsonObject member : members(server, group)) {
                patients.add(patientRow(server, member));
            }
            JsonObject reply = HospitalServer.ok();
            reply.add("patients", patients);
            return reply;
        });
        server.on("group_patient/search", request -> {
            JsonObject user = server.sessionUser(request);
            if (user == null) {
                return HospitalServer.fail(401, EXPIRED);
            }
            String keywords = request.get("keywords") == null ? "" : request.get("keywords").trim();
            // the doctor's patients, each once, whose name or phone holds the keywords
            JsonArray patients = new JsonArray();
            Set<String> seen = new HashSet<>();
            for (JsonObject group : groupsOf(server, user)) {
                for (JsonObject member : members(server, group)) {
                    JsonObject row = patientRow(server, member);
                    String uid = row.get("patient_uid").getAsString();
                    if ((row.get("patient_name").getAsString().contains(keywords)
                            || row.get("phone").getAsString().contains(keywords)) && seen.add(uid)) {
                        patients.add(row);
                    }
                }
            }
            JsonObject reply = HospitalServer.ok();
            reply.add("patients", patients);
            return reply;
        });
        server.on("group_patient/create", request -> {
            JsonObject user = server.sessionUser(request);
            if (user == null) {
                return HospitalServer.fail(401, EXPIRED);
            }
            if ("phone".equals(request.get("act"))) {
                JsonObject group = ownGroup(server, user, request.get("group_id"));
                if (group == null) {
                    return HospitalServer.fail(404, "分组不存在");
                }
                JsonObject patient = server.find("follow_patients", "phone", request.get("phone"));
                if (patient == null) {
                    return HospitalServer.fail(100, "该手机号未注册");
                }
                if (member(server, group, patient.get("patient_uid").getAsString()) != null) {
                    return HospitalServer.fail(100, "该患者已在本组");
                }
                addMember(server, group, patient.get("patient_uid"));
                return HospitalServer.ok();
            }
            if (request.get("groups") == null) {
                return HospitalServer.fail(100, "缺少参数");
            }
            // changed groups: status 1 joins the group, 0 leaves it
            JsonArray changes = new Gson().fromJson(DesCipher.decryptDefault(request.get("groups")), JsonArray.class);
            for (JsonElement element : changes) {
                JsonObject change = element.getAsJsonObject();
                JsonObject group = ownGroup(server, user, change.get("group_id").getAsString());
                String uid = change.get("patient_uid").getAsString();
                if (group == null || server.find("follow_patients", "patient_uid", uid) == null) {
                    return HospitalServer.fail(404, "分组或患者不存在");
                }
            }
            for (JsonElement element : changes) {
                JsonObject change = element.getAsJsonObject();
                JsonObject group = ownGroup(server, user, change.get("group_id").getAsString());
                String uid = change.get("patient_uid").getAsString();
                JsonObject member = member(server, group, uid);
                if (change.get("status").getAsInt() == 1 && member == null) {
                    addMember(server, group, server.find("follow_patients", "patient_uid", uid).get("patient_uid"));
                } else if (change.get("status").getAsInt() == 0 && member != null) {
                    server.table("group_patients").remove(member);
                }
            }
            return HospitalServer.ok();
        });
        server.on("group_patient/destroy", request -> {
            JsonObject user = server.sessionUser(request);
            if (user == null) {
                return HospitalServer.fail(401, EXPIRED);
            }
            JsonObject group = ownGroup(server, user, request.get("group_id"));
            JsonObject member = server.find("group_patients", "g_patient_id", request.get("id"));
            if (group == null || member == null || !member.get("group_id").equals(group.get("group_id"))) {
                return HospitalServer.fail(404, "该患者不在本组");
            }
            server.table("group_patients").remove(member);
            return HospitalServer.ok();
        });
    }

    private static void registerVisits(final HospitalServer server) {
        // questionnaires are category 3, return visits category 2; other categories and acts of the same
        // paths belong to other areas (null)
        server.on("visit/query.jsp", request -> {
            String category = request.get("category");
            if (request.get("act") != null || !("2".equals(category) || "3".equals(category))) {
                return null;
            }
            JsonObject user = server.sessionUser(request);
            if (user == null) {
                return HospitalServer.fail(401, EXPIRED);
            }
            String patientUid = request.get("patient_uid");
            JsonArray visits = new JsonArray();
            for (JsonElement element : server.table("follow_visits")) {
                JsonObject visit = element.getAsJsonObject();
                if (visit.get("category").getAsString().equals(category)
                        && visit.get("doctor_uid").equals(user.get("uid"))
                        && (patientUid == null || visit.get("patient_uid").getAsString().equals(patientUid))) {
                    JsonObject row = visit.deepCopy();
                    JsonObject patient = server.find("follow_patients", "patient_uid", visit.get("patient_uid").getAsString());
                    row.add("user_name", patient.get("patient_name"));
                    row.add("phone", patient.get("phone"));
                    row.add("card_number", patient.get("card_number"));
                    row.add("avatar", patient.get("avatar"));
                    row.remove("options");
                    visits.add(row);
                }
            }
            // newest first
            JsonArray newest = new JsonArray();
            for (int i = visits.size() - 1; i >= 0; i--) {
                newest.add(visits.get(i));
            }
            JsonObject reply = HospitalServer.ok();
            reply.add("visits", newest);
            return reply;
        });
        server.on("visit/titles.jsp", request -> {
            if (!"3".equals(request.get("category"))) {
                return null;
            }
            JsonArray surveys = new JsonArray();
            for (JsonElement element : server.table("follow_surveys")) {
                JsonObject survey = element.getAsJsonObject();
                if (survey.get("dept_id").getAsString().equals(request.get("dept_id"))) {
                    JsonObject row = new JsonObject();
                    row.add("survey_id", survey.get("survey_id"));
                    row.add("survey_title", survey.get("survey_title"));
                    surveys.add(row);
                }
            }
            JsonObject reply = HospitalServer.ok();
            reply.add("surveys", surveys);
            return reply;
        });
        server.on("visit/contact.jsp", request -> {
            if (request.get("act") != null) {
                return null;
            }
            JsonObject user = server.sessionUser(request);
            if (user == null) {
                return HospitalServer.fail(401, EXPIRED);
            }
            JsonArray contacts = new JsonArray();
            for (JsonObject group : groupsOf(server, user)) {
                JsonArray patients = new JsonArray();
                for (JsonObject member : members(server, group)) {
                    JsonObject row = patientRow(server, member);
                    JsonObject contact = new JsonObject();
                    for (String key : new String[]{"patient_uid", "patient_name", "g_patient_id", "group_id"}) {
                        contact.add(key, row.get(key));
                    }
                    patients.add(contact);
                }
                JsonObject entry = new JsonObject();
                entry.add("group_name", group.get("group_name"));
                entry.add("contact", patients);
                contacts.add(entry);
            }
            JsonObject reply = HospitalServer.ok();
            reply.add("contacts", contacts);
            return reply;
        });
        server.on("visit/create.jsp", request -> {
            String category = request.get("category");
            if (!("2".equals(category) || "3".equals(category))) {
                return null;
            }
            JsonObject user = server.sessionUser(request);
            if (user == null) {
                return HospitalServer.fail(401, EXPIRED);
            }
            JsonArray patients = request.get("patients") == null ? null
                    : new Gson().fromJson(DesCipher.decryptDefault(request.get("patients")), JsonArray.class);
            if (patients == null || patients.size() == 0) {
                return HospitalServer.fail(100, "请选择患者");
            }
            for (JsonElement patient : patients) {
                if (server.find("follow_patients", "patient_uid",
                        patient.getAsJsonObject().get("patient_uid").getAsString()) == null) {
                    return HospitalServer.fail(100, "患者不存在");
                }
            }
            JsonObject visit = new JsonObject();
            visit.addProperty("category", Integer.parseInt(category));
            visit.add("doctor_uid", user.get("uid"));
            visit.addProperty("send_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
            visit.addProperty("isconfirmed", 0);
            if ("3".equals(category)) {
                JsonObject survey = server.find("follow_surveys", "survey_id", request.get("survey_id"));
                if (survey == null) {
                    return HospitalServer.fail(100, "请选择问卷主题");
                }
                visit.add("survey_id", survey.get("survey_id"));
                visit.add("type", survey.get("survey_title"));
            } else {
                String refused = returnVisit(server, request, visit);
                if (refused != null) {
                    return HospitalServer.fail(100, refused);
                }
            }
            for (JsonElement patient : patients) {
                JsonObject row = visit.deepCopy();
                row.addProperty("visit_id", HospitalServer.nextId(server.table("follow_visits"), "visit_id"));
                row.add("patient_uid", patient.getAsJsonObject().get("patient_uid"));
                server.table("follow_visits").add(row);
            }
            return HospitalServer.ok();
        });
        server.on("visit/show.jsp", request -> {
            if (request.get("category") != null) {
                return null;
            }
            JsonObject user = server.sessionUser(request);
            if (user == null) {
                return HospitalServer.fail(401, EXPIRED);
            }
            JsonObject visit = ownVisit(server, user, request.get("id"));
            if (visit == null || visit.get("category").getAsInt() != 2) {
                return HospitalServer.fail(404, "复诊不存在");
            }
            // the form with the message as the answer of its text question and only the chosen items
            JsonObject survey = server.find("visit_forms", "id", visit.get("survey_id").getAsString()).deepCopy();
            survey.remove("dept_id");
            JsonArray quests = survey.getAsJsonArray("quests");
            quests.get(quests.size() - 2).getAsJsonObject().getAsJsonArray("options").get(0).getAsJsonObject()
                    .add("answer", visit.get("message"));
            JsonArray chosen = new JsonArray();
            for (JsonElement option : quests.get(quests.size() - 1).getAsJsonObject().getAsJsonArray("options")) {
                if (visit.getAsJsonArray("options").contains(option.getAsJsonObject().get("option_id"))) {
                    chosen.add(option);
                }
            }
            quests.get(quests.size() - 1).getAsJsonObject().add("options", chosen);
            JsonObject reply = HospitalServer.ok();
            reply.add("survey", survey);
            return reply;
        });
        server.on("visit/modify", request -> {
            JsonObject user = server.sessionUser(request);
            if (user == null) {
                return HospitalServer.fail(401, EXPIRED);
            }
            JsonObject visit = ownVisit(server, user, request.get("id"));
            if (visit == null) {
                return HospitalServer.fail(404, "复诊不存在");
            }
            if (!"4".equals(request.get("isconfirmed"))) {
                return HospitalServer.fail(100, "状态不正确");
            }
            visit.addProperty("isconfirmed", 4);
            visit.addProperty("reconfirmed_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
            return HospitalServer.ok();
        });
        server.on("survey/show", request -> {
            if (!"2".equals(request.get("category"))) {
                return null;
            }
            JsonObject form = server.find("visit_forms", "dept_id", request.get("dept_id"));
            if (form == null) {
                return HospitalServer.fail(404, "本科室没有复诊表单");
            }
            JsonObject survey = form.deepCopy();
            survey.remove("dept_id");
            JsonObject reply = HospitalServer.ok();
            reply.add("survey", survey);
            return reply;
        });
    }

    /** Reads a return visit's form (DES `survey`) and date into the visit; the refusal, or null. */
    private static String returnVisit(HospitalServer server, HospitalServer.Request request, JsonObject visit) {
        String date = request.get("date");
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
        if (date == null || !date.matches("\\d{4}-\\d{2}-\\d{2}")) {
            return "请选择复诊时间";
        }
        if (date.compareTo(today) < 0) {
            return "不能选择过去的时间！";
        }
        JsonObject answer = request.get("survey") == null ? null
                : new Gson().fromJson(DesCipher.decryptDefault(request.get("survey")), JsonObject.class);
        JsonObject form = answer == null || answer.get("id") == null ? null
                : server.find("visit_forms", "id", answer.get("id").getAsString());
        if (form == null) {
            return "复诊表单不存在";
        }
        JsonArray quests = answer.getAsJsonArray("quests");
        String message = quests.get(0).getAsJsonObject().getAsJsonArray("options").get(0).getAsJsonObject()
                .get("content").getAsString().trim();
        if (message.isEmpty()) {
            return "请输入留言";
        }
        JsonArray formOptions = form.getAsJsonArray("quests").get(form.getAsJsonArray("quests").size() - 1)
                .getAsJsonObject().getAsJsonArray("options");
        JsonArray options = new JsonArray();
        StringBuilder type = new StringBuilder();
        for (JsonElement picked : quests.get(1).getAsJsonObject().getAsJsonArray("options")) {
            String id = picked.getAsJsonObject().get("content").getAsString();
            for (JsonElement option : formOptions) {
                if (option.getAsJsonObject().get("option_id").getAsString().equals(id)) {
                    options.add(option.getAsJsonObject().get("option_id"));
                    type.append(type.length() == 0 ? "" : "、").append(option.getAsJsonObject().get("content").getAsString());
                }
            }
        }
        if (options.size() == 0) {
            return "请选择复诊项目";
        }
        visit.add("survey_id", form.get("id"));
        visit.addProperty("type", type.toString());
        visit.addProperty("check_time", date);
        visit.addProperty("message", message);
        visit.add("options", options);
        return null;
    }

    /** The refusal of a group name for the doctor, or null. */
    private static String checkName(HospitalServer server, JsonObject user, String name) {
        if (name == null || name.trim().isEmpty()) {
            return "组名不能为空！";
        }
        if (name.trim().length() > 20) {
            return "组名不能超过20个字！";
        }
        for (JsonObject group : groupsOf(server, user)) {
            if (group.get("group_name").getAsString().equals(name.trim())) {
                return "已有该组名！";
            }
        }
        return null;
    }

    private static List<JsonObject> groupsOf(HospitalServer server, JsonObject user) {
        List<JsonObject> groups = new ArrayList<>();
        for (JsonElement element : server.table("follow_groups")) {
            if (element.getAsJsonObject().get("doctor_uid").equals(user.get("uid"))) {
                groups.add(element.getAsJsonObject());
            }
        }
        return groups;
    }

    private static JsonObject ownGroup(HospitalServer server, JsonObject user, String groupId) {
        for (JsonObject group : groupsOf(server, user)) {
            if (group.get("group_id").getAsString().equals(groupId)) {
                return group;
            }
        }
        return null;
    }

    private static JsonObject ownVisit(HospitalServer server, JsonObject user, String visitId) {
        JsonObject visit = server.find("follow_visits", "visit_id", visitId);
        return visit != null && visit.get("doctor_uid").equals(user.get("uid")) ? visit : null;
    }

    private static List<JsonObject> members(HospitalServer server, JsonObject group) {
        List<JsonObject> members = new ArrayList<>();
        for (JsonElement element : server.table("group_patients")) {
            if (element.getAsJsonObject().get("group_id").equals(group.get("group_id"))) {
                members.add(element.getAsJsonObject());
            }
        }
        return members;
    }

    private static JsonObject member(HospitalServer server, JsonObject group, String patientUid) {
        for (JsonObject member : members(server, group)) {
            if (member.get("patient_uid").getAsString().equals(patientUid)) {
                return member;
            }
        }
        return null;
    }

    private static void addMember(HospitalServer server, JsonObject group, JsonElement patientUid) {
        JsonObject member = new JsonObject();
        member.addProperty("g_patient_id", HospitalServer.nextId(server.table("group_patients"), "g_patient_id"));
        member.add("group_id", group.get("group_id"));
        member.add("patient_uid", patientUid);
        server.table("group_patients").add(member);
    }

    /** The patient of a membership as the app reads it. */
    private static JsonObject patientRow(HospitalServer server, JsonObject member) {
        JsonObject row = server.find("follow_patients", "patient_uid", member.get("patient_uid").getAsString()).deepCopy();
        row.add("g_patient_id", member.get("g_patient_id"));
        row.add("group_id", member.get("group_id"));
        return row;
    }
}
