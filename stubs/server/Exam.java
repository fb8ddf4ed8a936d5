// Part of the hospital server stand-in (see HospitalServer): the nurses' question bank, exams,
// exam history, training plans, literature and their PDF files.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Exam {
    private Exam() {
    }

    static void register(final HospitalServer server) {
        server.db.add("exam_begun", new JsonArray());
        for (JsonElement file : server.table("exam_files")) {
            JsonObject row = file.getAsJsonObject();
            byte[] pdf = pdf(row.get("pages").getAsInt());
            // "bytes": the file is held cut short after that many bytes, as an interrupted upload leaves it
            server.uploads.put(row.get("path").getAsString(), row.has("bytes") ? Arrays.copyOf(pdf, row.get("bytes").getAsInt()) : pdf);
        }
        server.on("exam/types", request -> {
            JsonObject reply = HospitalServer.ok();
            reply.add("list", server.table("exam_types").deepCopy());
            return reply;
        });
        server.on("exam/begin", request -> {
            JsonObject user = server.find("users", "employee_id", request.get("work_id"));
            if (user == null || !user.get("name").getAsString().equals(request.get("name"))) {
                return HospitalServer.fail(102, "工号或姓名不正确");
            }
            String category = request.get("category");
            if (!"5".equals(category) && !"8".equals(category)) {
                return HospitalServer.fail(100, "考试类别不正确");
            }
            JsonArray begun = server.table("exam_begun");
            int id = HospitalServer.nextId(server.table("exam_history"), "id") + begun.size();
            JsonObject exam = new JsonObject();
            exam.addProperty("id", id);
            exam.addProperty("work_id", request.get("work_id"));
            exam.addProperty("category", category);
            begun.add(exam);
            JsonObject reply = HospitalServer.ok();
            reply.addProperty("id", String.valueOf(id));
            return reply;
        });
        server.on("exam/query", request -> {
            JsonObject user = server.sessionUser(request);
            if (user == null) {
                return HospitalServer.fail(401, "登录已失效，请重新登录");
            }
            String act = request.get("act");
            if (act == null) {
                return history(server, user);
            }
            if (!"1".equals(user.get("is_nurse").getAsString())
                    || !user.get("nurse_id").getAsString().equals(request.get("nurse_id"))) {
                return HospitalServer.fail(403, "您没有该权限");
            }
            switch (act) {
                case "studyPlanCategory":
                    return planCategories(server, request.get("nurse_id"));
                case "studyPlan": {
                    JsonObject plan = server.find("study_plans", "plan_id", request.get("plan_id"));
                    if (plan == null) {
                        return HospitalServer.fail(404, "培训计划不存在");
                    }
                    JsonObject reply = HospitalServer.ok();
                    reply.add("url", plan.get("url"));
                    return reply;
                }
                case "jianshang": {
                    JsonObject reply = HospitalServer.ok();
                    reply.add("list", server.table("literature").deepCopy());
                    return reply;
                }
                default:
                    return HospitalServer.fail(100, "不支持的查询");
            }
        });
    }

    /** Adds a category without types to the question bank, as its editors do. */
    public static void addCategory(HospitalServer server, String name) {
        JsonObject category = new JsonObject();
        category.addProperty("name", name);
        server.table("exam_types").add(category);
    }

    /** The user's finished exams, newest first. */
    private static JsonObject history(HospitalServer server, JsonObject user) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement row : server.table("exam_history")) {
            if (row.getAsJsonObject().get("work_id").getAsString().equals(user.get("employee_id").getAsString())) {
                rows.add(row.getAsJsonObject());
            }
        }
        rows.sort((a, b) -> b.get("send_time").getAsString().compareTo(a.get("send_time").getAsString()));
        JsonArray list = new JsonArray();
        for (JsonObject row : rows) {
            JsonObject item = row.deepCopy();
            item.remove("work_id");
            list.add(item);
        }
        JsonObject reply = HospitalServer.ok();
        reply.add("list", list);
        return reply;
    }

    /** The plans grouped by category, each with how often this nurse has finished it. */
    private static JsonObject planCategories(HospitalServer server, String nurseId) {
        Map<String, JsonArray> groups = new LinkedHashMap<>();
        for (JsonElement element : server.table("study_plans")) {
            JsonObject plan = element.getAsJsonObject();
            int finished = 0;
            for (JsonElement done : server.table("study_plan_finishes")) {
                JsonObject row = done.getAsJsonObject();
                if (row.get("nurse_id").getAsString().equals(nurseId)
                        && row.get("plan_id").getAsInt() == plan.get("plan_id").getAsInt()) {
                    finished++;
                }
            }
            JsonObject item = new JsonObject();
            item.add("id", plan.get("id"));
            item.add("plan_id", plan.get("plan_id"));
            item.add("title", plan.get("title"));
            item.addProperty("finish_num", finished);
            item.add("study_method", plan.get("study_method"));
            groups.computeIfAbsent(plan.get("category").getAsString(), k -> new JsonArray()).add(item);
        }
        JsonArray category = new JsonArray();
        for (Map.Entry<String, JsonArray> group : groups.entrySet()) {
            JsonObject row = new JsonObject();
            row.addProperty("name", group.getKey());
            row.add("list", group.getValue());
            category.add(row);
        }
        JsonObject reply = HospitalServer.ok();
        reply.add("category", category);
        return reply;
    }

    /** A PDF document of blank A4 pages. */
    static byte[] pdf(int pages) {
        List<String> objects = new ArrayList<>();
        StringBuilder kids = new StringBuilder();
        for (int i = 0; i < pages; i++) {
            kids.append(3 + i).append(" 0 R ");
        }
        objects.add("<< /Type /Catalog /Pages 2 0 R >>");
        objects.add("<< /Type /Pages /Kids [" + kids + "] /Count " + pages + " >>");
        for (int i = 0; i < pages; i++) {
            objects.add("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] >>");
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        StringBuilder xref = new StringBuilder("xref\n0 " + (objects.size() + 1) + "\n0000000000 65535 f \n");
        write(out, "%PDF-1.4\n");
        for (int i = 0; i < objects.size(); i++) {
            xref.append(String.format("%010d 00000 n \n", out.size()));
            write(out, (i + 1) + " 0 obj\n" + objects.get(i) + "\nendobj\n");
        }
        int start = out.size();
        write(out, xref + "trailer\n<< /Size " + (objects.size() + 1) + " /Root 1 0 R >>\nstartxref\n" + start + "\n%%EOF\n");
        return out.toByteArray();
    }

    private static void write(ByteArrayOutputStream out, String text) {
        byte[] bytes = text.getBytes(StandardCharsets.US_ASCII);
        out.write(bytes, 0, bytes.length);
    }
}
