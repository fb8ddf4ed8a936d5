// Part of the hospital server stand-in (see HospitalServer): the home tab's screens (beds, schedule, wards
// and their month plans, day reports) and the personal settings (avatar, password, feedback).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

public final class Home {
    private Home() {
    }

    static void register(final HospitalServer server) {
        server.on("doctor/doctor_schedule", request -> {
            String doctorId = request.get("doctor_id");
            if (HospitalServer.isEmpty(doctorId)) {
                return HospitalServer.fail(100, "缺少医生工号");
            }
            JsonObject reply = HospitalServer.ok();
            reply.add("schedule", server.rows("schedules", "doctor_id", doctorId));
            return reply;
        });
        server.on("bed/query", request -> {
            // one entry per ward, with its beds and the counts of free and used beds
            Map<String, JsonObject> depts = new LinkedHashMap<>();
            for (JsonElement element : server.table("beds")) {
                JsonObject bed = element.getAsJsonObject();
                String deptId = bed.get("dept_id").getAsString();
                JsonObject dept = depts.get(deptId);
                if (dept == null) {
                    dept = new JsonObject();
                    dept.addProperty("dept_id", deptId);
                    dept.addProperty("dept_name", bed.get("dept_name").getAsString());
                    dept.addProperty("bed_count", 0);
                    dept.addProperty("bed_free", 0);
                    dept.addProperty("bed_used", 0);
                    dept.add("bed", new JsonArray());
                    depts.put(deptId, dept);
                }
                boolean used = "1".equals(bed.get("flag").getAsString());
                add(dept, "bed_count");
                add(dept, used ? "bed_used" : "bed_free");
                JsonObject item = new JsonObject();
                item.addProperty("bed_number", bed.get("bed_number").getAsString());
                item.addProperty("flag", used ? "1" : "0");
                item.addProperty("inpatient_no", used ? bed.get("inpatient_no").getAsString() : "");
                dept.getAsJsonArray("bed").add(item);
            }
            JsonArray data = new JsonArray();
            for (JsonObject dept : depts.values()) {
                data.add(dept);
            }
            JsonObject reply = HospitalServer.ok();
            reply.add("data", data);
            return reply;
        });
        server.on("treatment/patch.jsp", request -> {
            JsonObject reply = HospitalServer.ok();
            reply.add("data", server.table("patches"));
            return reply;
        });
        server.on("treatment/query.jsp", request -> {
            String deptId = request.get("dept_id");
            String month = request.get("time");
            if (HospitalServer.isEmpty(deptId) || month == null || !month.matches("\\d{4}-\\d{2}")) {
                return HospitalServer.fail(100, "参数错误");
            }
            JsonArray plans = new JsonArray();
            for (JsonElement plan : server.rows("plans", "dept_id", deptId)) {
                if (plan.getAsJsonObject().get("time").getAsString().startsWith(month + "-")) {
                    plans.add(plan);
                }
            }
            JsonObject reply = HospitalServer.ok();
            reply.add("plan", plans);
            return reply;
        });
        server.on("report/day", request -> {
            JsonObject user = server.sessionUser(request);
            if (user == null) {
                return HospitalServer.fail(401, "登录已失效，请重新登录");
            }
            if (!"1".equals(user.get("rb_auth").getAsString())) {
                return HospitalServer.fail(403, "您没有该权限");
            }
            // newest first
            JsonArray reports = new JsonArray();
            JsonArray all = server.table("day_reports");
            for (int i = all.size() - 1; i >= 0; i--) {
                reports.add(all.get(i));
            }
            JsonObject reply = HospitalServer.ok();
            reply.add("data", reports);
            return reply;
        });
        server.on("user/avatar", request -> {
            JsonObject user = server.sessionUser(request);
            if (user == null) {
                return HospitalServer.fail(401, "登录已失效，请重新登录");
            }
            if (HospitalServer.isEmpty(request.get("avatar"))) {
                return HospitalServer.fail(100, "请上传头像");
            }
            user.addProperty("avatar", request.get("avatar"));
            return HospitalServer.ok();
        });
        server.on("user/password", request -> {
            JsonObject user = server.sessionUser(request);
            if (user == null) {
                return HospitalServer.fail(401, "登录已失效，请重新登录");
            }
            String password = request.get("password");
            if (HospitalServer.isEmpty(password) || !password.equals(request.get("repassword"))) {
                return HospitalServer.fail(100, "两次输入的密码不一致");
            }
            if (!user.get("password").getAsString().equals(request.get("old_password"))) {
                return HospitalServer.fail(101, "原密码错误");
            }
            user.addProperty("password", password);
            return HospitalServer.ok();
        });
        server.on("app/feedback", request -> {
            if (server.find("users", "uid", request.get("uid")) == null) {
                return HospitalServer.fail(102, "账号不存在");
            }
            String suggestion = request.get("suggestion");
            float grade;
            try {
                grade = Float.parseFloat(request.get("grade"));
            } catch (RuntimeException e) {
                grade = 0;
            }
            if (HospitalServer.isEmpty(suggestion) || grade <= 0 || grade > 5) {
                return HospitalServer.fail(100, "请填写评分和反馈内容");
            }
            JsonObject feedback = new JsonObject();
            feedback.addProperty("uid", request.get("uid"));
            feedback.addProperty("grade", grade);
            feedback.addProperty("suggestion", suggestion);
            feedback.addProperty("version", request.get("version"));
            server.table("feedback").add(feedback);
            return HospitalServer.ok();
        });
    }

    /** Adds an entry to a ward's plan, as the wards' staff do. */
    public static void addPlan(HospitalServer server, int deptId, String time, String content) {
        JsonObject plan = new JsonObject();
        plan.addProperty("dept_id", deptId);
        plan.addProperty("time", time);
        plan.addProperty("content", content);
        server.table("plans").add(plan);
    }

    /** The feedback received so far. */
    public static JsonArray feedback(HospitalServer server) {
        return server.table("feedback");
    }

    /** The stored password (MD5) of the user. */
    public static String password(HospitalServer server, String userName) {
        return server.find("users", "user_name", userName).get("password").getAsString();
    }

    private static void add(JsonObject object, String key) {
        object.addProperty(key, object.get(key).getAsInt() + 1);
    }
}
