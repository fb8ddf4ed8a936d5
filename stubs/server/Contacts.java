// Part of the hospital server stand-in (see HospitalServer): the department tree and the staff
// contacts (list by sub-department, search by name).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class Contacts {
    private Contacts() {
    }

    static void register(final HospitalServer server) {
        server.on("contact/depts", request -> {
            JsonObject reply = HospitalServer.ok();
            reply.add("all", server.table("contact_depts").deepCopy());
            return reply;
        });
        server.on("contact/list", request -> {
            String id = request.get("id");
            if (id == null || subDeptName(server, id) == null) {
                return HospitalServer.fail(100, "科室不存在");
            }
            JsonArray contacts = new JsonArray();
            for (JsonElement row : server.table("contact_staff")) {
                if (row.getAsJsonObject().get("dept_id").getAsString().equals(id)) {
                    contacts.add(contact(row.getAsJsonObject()));
                }
            }
            JsonObject reply = HospitalServer.ok();
            reply.add("contacts", contacts);
            return reply;
        });
        server.on("contact/search", request -> {
            String content = request.get("content");
            if (content == null || content.trim().isEmpty()) {
                return HospitalServer.fail(100, "请输入搜索内容");
            }
            JsonArray contacts = new JsonArray();
            for (JsonElement row : server.table("contact_staff")) {
                JsonObject staff = row.getAsJsonObject();
                if (staff.get("username").getAsString().contains(content.trim())) {
                    JsonObject contact = contact(staff);
                    contact.addProperty("dept_name", subDeptName(server, staff.get("dept_id").getAsString()));
                    contacts.add(contact);
                }
            }
            JsonObject reply = HospitalServer.ok();
            reply.add("contacts", contacts);
            return reply;
        });
    }

    private static JsonObject contact(JsonObject staff) {
        JsonObject contact = new JsonObject();
        contact.add("username", staff.get("username"));
        contact.add("office_phone", staff.get("office_phone"));
        return contact;
    }

    /** The name of the sub-department with this id, or null. */
    private static String subDeptName(HospitalServer server, String id) {
        for (JsonElement dept : server.table("contact_depts")) {
            for (JsonElement sub : dept.getAsJsonObject().getAsJsonArray("sub")) {
                if (sub.getAsJsonObject().get("id").getAsString().equals(id)) {
                    return sub.getAsJsonObject().get("dept_name").getAsString();
                }
            }
        }
        return null;
    }
}
