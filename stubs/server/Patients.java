// Part of the hospital server stand-in (see HospitalServer): in-patients and out-patients with
// their orders, lab and exam reports, medical records and drug records.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.TreeSet;

final class Patients {
    private Patients() {
    }

    static void register(final HospitalServer server) {
        // act "my": the doctor's own in-patients; "other": the rest of the doctor's department
        server.on("patient/list", request -> {
            JsonObject doctor = server.find("doctors", "employee_id", request.get("doctor_id"));
            if (doctor == null) {
                return HospitalServer.fail(102, "医生不存在");
            }
            String act = request.get("act");
            if (!"my".equals(act) && !"other".equals(act)) {
                return HospitalServer.fail(100, "参数错误");
            }
            JsonArray patients = new JsonArray();
            for (JsonElement row : server.table("in_patients")) {
                JsonObject patient = row.getAsJsonObject();
                boolean mine = text(patient, "doctor_id").equals(text(doctor, "employee_id"));
                boolean sameDept = text(patient, "dept_name").equals(text(doctor, "dept_name"));
                if ("my".equals(act) ? mine : sameDept && !mine) {
                    patients.add(patient);
                }
            }
            JsonObject reply = HospitalServer.ok();
            reply.add("patients", patients);
            return reply;
        });
        // the out-patients the doctor sees (the list OutPatientActivity shows)
        server.on("patient/out_list", request -> {
            if (server.find("doctors", "employee_id", request.get("doctor_id")) == null) {
                return HospitalServer.fail(102, "医生不存在");
            }
            JsonObject reply = HospitalServer.ok();
            reply.add("patients", server.rows("out_patients", "doctor_id", request.get("doctor_id")));
            return reply;
        });
        server.on("user/query", request -> {
            JsonObject patient = server.find("in_patients", "patient_id", request.get("uid"));
            if (patient == null) {
                return HospitalServer.fail(100, "患者不存在");
            }
            JsonObject reply = HospitalServer.ok();
            reply.add("data", patient);
            return reply;
        });
        // type 1: long-term orders, 2: temporary orders
        server.on("patient/doctor_advise", request -> {
            if (server.find("in_patients", "in_hospital_number", request.get("in_hospital_number")) == null) {
                return HospitalServer.fail(100, "患者不存在");
            }
            String type = request.get("type");
            if (!"1".equals(type) && !"2".equals(type)) {
                return HospitalServer.fail(100, "参数错误");
            }
            JsonArray data = new JsonArray();
            for (JsonElement advice : server.rows("advices", "in_hospital_number", request.get("in_hospital_number"))) {
                if (text(advice.getAsJsonObject(), "type").equals(type)) {
                    data.add(advice);
                }
            }
            JsonObject reply = HospitalServer.ok();
            reply.add("data", data);
            return reply;
        });
        // lab reports by in-patient number (zyh) or, for an out-patient, by card (sfz), and the name
        server.on("examine/report", request -> {
            String key = request.get("in_hospital_number") != null ? "zyh" : "sfz";
            String value = request.get("in_hospital_number") != null ? request.get("in_hospital_number") : request.get("sfz");
            if (HospitalServer.isEmpty(value) || HospitalServer.isEmpty(request.get("name"))) {
                return HospitalServer.fail(100, "缺少患者信息");
            }
            JsonArray result = new JsonArray();
            for (JsonElement row : server.rows("lab_reports", key, value)) {
                if (text(row.getAsJsonObject(), "name").equals(request.get("name"))) {
                    JsonObject report = row.getAsJsonObject().deepCopy();
                    report.remove("items");
                    result.add(report);
                }
            }
            JsonObject reply = HospitalServer.ok();
            reply.add("result", result);
            return reply;
        });
        server.on("examine/show", request -> {
            JsonObject report = server.find("lab_reports", "tmh", request.get("tmh"));
            if (report == null) {
                return HospitalServer.fail(100, "报告不存在");
            }
            JsonObject examine = new JsonObject();
            examine.add("items", report.get("items"));
            JsonArray list = new JsonArray();
            list.add(examine);
            JsonObject reply = HospitalServer.ok();
            reply.add("examine", list);
            return reply;
        });
        // exam (imaging) reports by medical record number and name
        server.on("check/report", request -> {
            if (HospitalServer.isEmpty(request.get("blh_no"))) {
                return HospitalServer.fail(100, "缺少病历号");
            }
            JsonArray list = new JsonArray();
            for (JsonElement row : server.rows("exam_reports", "blh_no", request.get("blh_no"))) {
                if (text(row.getAsJsonObject(), "patientName").equals(request.get("patient_name"))) {
                    JsonObject report = row.getAsJsonObject().deepCopy();
                    report.remove("findings");
                    list.add(report);
                }
            }
            JsonObject reply = HospitalServer.ok();
            reply.add("list", list);
            return reply;
        });
        server.on("check/show", request -> {
            JsonObject report = server.find("exam_reports", "sampleno", request.get("test_id"));
            if (report == null) {
                return HospitalServer.fail(100, "报告不存在");
            }
            JsonObject reply = HospitalServer.ok();
            reply.add("list", report.get("findings"));
            return reply;
        });
        server.on("patient/case", request -> {
            JsonObject record = server.find("case_histories", "in_patient_no", request.get("in_patient_no"));
            if (record == null) {
                return HospitalServer.fail(100, "未找到病历");
            }
            JsonObject reply = HospitalServer.ok();
            reply.add("data", record);
            return reply;
        });
        // the dates with drug costs on the card, newest first
        server.on("drug/query.jsp", request -> {
            if (HospitalServer.isEmpty(request.get("card_number"))) {
                return HospitalServer.fail(100, "缺少就诊卡号");
            }
            TreeSet<String> dates = new TreeSet<>();
            for (JsonElement row : server.rows("drug_records", "card_number", request.get("card_number"))) {
                if (text(row.getAsJsonObject(), "is_inhospital").equals(request.get("is_inhospital"))) {
                    dates.add(text(row.getAsJsonObject(), "cost_time").substring(0, 10));
                }
            }
            JsonArray list = new JsonArray();
            for (String date : dates.descendingSet()) {
                JsonObject time = new JsonObject();
                time.addProperty("cost_time", date);
                list.add(time);
            }
            JsonObject reply = HospitalServer.ok();
            reply.add("list", list);
            return reply;
        });
        server.on("drug/show.jsp", request -> {
            if (HospitalServer.isEmpty(request.get("card_number")) || HospitalServer.isEmpty(request.get("cost_time"))) {
                return HospitalServer.fail(100, "缺少就诊卡号或日期");
            }
            JsonArray records = new JsonArray();
            for (JsonElement row : server.rows("drug_records", "card_number", request.get("card_number"))) {
                if (text(row.getAsJsonObject(), "cost_time").startsWith(request.get("cost_time"))) {
                    records.add(row);
                }
            }
            JsonObject reply = HospitalServer.ok();
            reply.add("drug_record", records);
            return reply;
        });
    }

    private static String text(JsonObject row, String key) {
        JsonElement value = row.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }
}
