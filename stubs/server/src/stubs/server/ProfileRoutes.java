package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import stubs.server.ApiServer.Call;
import stubs.server.ApiServer.Handler;
import stubs.server.ApiServer.Reply;

/**
 * A user's profile: its header and tabs by the user's role, each tab's data (one path, picked by
 * tabCategoryId; areas add their tabs with {@link #tab}, other categories pass on to the next
 * route), and the profile photo.
 */
final class ProfileRoutes {

    static final int INFO = 1, BATCHES = 2, COURSES = 3, PERFORMANCE = 4, PAYMENTS = 5, ASSIGNMENTS = 6;

    private static final Map<ApiServer, Map<Integer, Handler>> TABS = Collections.synchronizedMap(new WeakHashMap<>());

    private ProfileRoutes() {
    }

    /** Answers GET v2/profiles/users/data for one tab category. */
    static void tab(ApiServer api, int tabCategoryId, Handler handler) {
        TABS.computeIfAbsent(api, a -> new HashMap<>()).put(tabCategoryId, handler);
    }

    static void register(ApiServer api) {
        Records r = api.records;

        api.on("GET", "v2/profiles/users/tabs", call -> {
            call.user();
            JsonObject profile = profileUser(call);
            JsonObject data = new JsonObject();
            data.add("metaData", metaData(profile));
            data.add("tabs", tabsFor(profile));
            return Reply.data(data, "Profile tabs");
        });

        api.on("GET", "v2/profiles/users/data", call -> {
            call.user();
            profileUser(call);
            int category = call.queryInt("tabCategoryId", -1);
            Map<Integer, Handler> handlers = TABS.get(api);
            Handler handler = handlers == null ? null : handlers.get(category);
            if (handler == null) return Reply.error(404, "No such tab");
            return handler.handle(call);
        });

        api.on("PATCH", "profiles", call -> {
            JsonObject user = call.user();
            JsonObject profile = profileUser(call);
            if (profile.get("id").getAsInt() != user.get("id").getAsInt() && user.get("type").getAsInt() != 3) return Reply.error(403, "Not allowed");
            String url = call.bodyString("imageUrl");
            profile.addProperty("imageUrl", url == null ? "" : url);
            return Reply.data(new JsonObject(), url == null || url.isEmpty() ? "Profile image removed" : "Profile image updated");
        });

        api.on("GET", "v2/tutors/student/makeInactive", call -> {
            JsonObject tutor = call.user();
            if (tutor.get("type").getAsInt() != 3) return Reply.error(403, "Only tutors can change a student's state");
            JsonObject student = r.find("users", "id", call.query("studentId"));
            if (student == null || student.get("type").getAsInt() != 1) return Reply.error(404, "No such student");
            int active = call.queryInt("isActive", -1);
            if (active != 0 && active != 1) return Reply.error(400, "isActive must be 0 or 1");
            student.addProperty("isActive", active);
            return Reply.data(new JsonObject(), active == 1 ? "Student marked active" : "Student marked inactive");
        });

        api.on("POST", "tutors/students/{studentId}/parents", call -> {
            JsonObject tutor = call.user();
            if (tutor.get("type").getAsInt() != 3) return Reply.error(403, "Only tutors can add parents");
            JsonObject student = r.find("users", "id", call.path("studentId"));
            if (student == null || student.get("type").getAsInt() != 1
                    || student.get("orgId").getAsInt() != tutor.get("orgId").getAsInt()) {
                return Reply.error(404, "No such student");
            }
            String name = call.bodyString("name");
            if (name == null || name.trim().isEmpty()) return Reply.error(400, "Name is required");
            String mobile = call.bodyString("mobile");
            JsonObject parent = mobile == null ? null : r.find("users", "mobile", mobile);
            if (parent != null && parent.get("type").getAsInt() != 2) return Reply.error(400, "This number belongs to another user");
            if (parent == null) {
                parent = new JsonObject();
                parent.addProperty("id", Math.max(30001, r.nextId("users")));
                parent.add("orgId", tutor.get("orgId"));
                parent.addProperty("type", 2);
                parent.addProperty("name", name.trim());
                parent.addProperty("mobile", mobile == null ? "" : mobile);
                parent.addProperty("imageUrl", "");
                parent.add("parentOf", new JsonArray());
                r.list("users").add(parent);
            }
            if (!parent.has("parentOf")) parent.add("parentOf", new JsonArray());
            JsonPrimitive studentId = new JsonPrimitive(student.get("id").getAsInt());
            if (!parent.getAsJsonArray("parentOf").contains(studentId)) parent.getAsJsonArray("parentOf").add(studentId);
            return Reply.data(new JsonObject(), "Parent added successfully");
        });

        tab(api, INFO, call -> {
            JsonObject viewer = call.user();
            JsonObject profile = profileUser(call);
            boolean canEdit = canEdit(viewer, profile);
            boolean student = profile.get("type").getAsInt() == 1;
            JsonArray sections = new JsonArray();
            for (JsonElement e : r.list("profileSections")) {
                JsonObject template = e.getAsJsonObject();
                if (template.get("orgId").getAsInt() != profile.get("orgId").getAsInt()) continue;
                int sectionId = template.get("sectionId").getAsInt();
                if (sectionId != 1 && !student) continue;
                JsonObject section = template.deepCopy();
                section.remove("id");
                section.remove("orgId");
                section.addProperty("isValueEditable", canEdit && template.get("isValueEditable").getAsInt() == 1 ? 1 : 0);
                for (JsonElement f : section.getAsJsonArray("subSections")) {
                    JsonObject field = f.getAsJsonObject();
                    field.add("orgId", template.get("orgId"));
                    field.addProperty("sectionId", sectionId);
                    field.addProperty("isActive", 1);
                    field.addProperty("value", valueOf(r, profile, field));
                    if (!canEdit) field.addProperty("isValueEditable", 0);
                }
                sections.add(section);
                if (sectionId == 1 && student) sections.add(parentsSection(r, profile, canEdit));
            }
            JsonObject data = new JsonObject();
            data.add("responseData", sections);
            return Reply.data(data, "Info");
        });

        api.on("POST", "v2/profiles/users/details/update", call -> {
            JsonObject viewer = call.user();
            JsonObject profile = profileUser(call);
            if (!canEdit(viewer, profile)) return Reply.error(403, "You cannot edit this profile");
            JsonArray details = call.body().getAsJsonArray("studentDetails");
            if (details == null) return Reply.error(400, "studentDetails is required");
            for (JsonElement e : details) {
                JsonObject detail = e.getAsJsonObject();
                String key = detail.get("key").getAsString();
                String value = detail.has("value") && !detail.get("value").isJsonNull() ? detail.get("value").getAsString() : "";
                if (key.equals("name") && value.trim().isEmpty()) return Reply.error(400, "Name is required");
            }
            for (JsonElement e : details) {
                JsonObject detail = e.getAsJsonObject();
                String key = detail.get("key").getAsString();
                String value = detail.has("value") && !detail.get("value").isJsonNull() ? detail.get("value").getAsString() : "";
                if (USER_FIELDS.contains(key)) {
                    if (!key.equals("mobile")) profile.addProperty(key, value.trim());
                    continue;
                }
                int subSectionId = detail.get("subSectionId").getAsInt();
                JsonObject stored = storedDetail(r, profile, subSectionId);
                if (stored == null) {
                    stored = new JsonObject();
                    stored.addProperty("id", Math.max(30101, r.nextId("profileDetails")));
                    stored.add("userId", profile.get("id"));
                    stored.addProperty("subSectionId", subSectionId);
                    r.list("profileDetails").add(stored);
                }
                stored.addProperty("value", value);
            }
            return Reply.data(new JsonObject(), "Profile updated successfully");
        });

        tab(api, BATCHES, call -> {
            JsonObject viewer = call.user();
            JsonObject profile = profileUser(call);
            JsonPrimitive userId = new JsonPrimitive(profile.get("id").getAsInt());
            boolean tutorProfile = profile.get("type").getAsInt() == 3;
            JsonArray batches = new JsonArray();
            for (JsonElement e : r.list("batches")) {
                JsonObject batch = e.getAsJsonObject();
                boolean member = tutorProfile
                        ? batch.get("ownerId").equals(userId) || has(batch, "facultyIds", userId)
                        : has(batch, "studentIds", userId);
                if (!member) continue;
                JsonObject shown = new JsonObject();
                shown.add("batchId", batch.get("id"));
                shown.add("batchCode", batch.get("batchCode"));
                shown.add("name", batch.get("name"));
                shown.add("createdDate", batch.get("createdAt"));
                shown.addProperty("isActive", has(batch, "inactiveStudentIds", userId) ? 0
                        : profile.has("isActive") ? profile.get("isActive").getAsInt() : 1);
                boolean owner = batch.get("ownerId").getAsInt() == viewer.get("id").getAsInt()
                        || has(batch, "facultyIds", new JsonPrimitive(viewer.get("id").getAsInt()));
                shown.addProperty("hasPermission", owner ? 1 : 0);
                batches.add(shown);
            }
            JsonObject data = new JsonObject();
            data.add("responseData", batches);
            return Reply.data(data, "Batches");
        });

        tab(api, COURSES, call -> {
            int userId = profileUser(call).get("id").getAsInt();
            JsonArray courses = new JsonArray();
            for (JsonElement e : r.list("storeCourses")) {
                JsonObject course = e.getAsJsonObject();
                JsonArray buyers = course.getAsJsonArray("purchasedBy");
                if (buyers == null || !buyers.contains(new JsonPrimitive(userId))) continue;
                JsonObject shown = new JsonObject();
                shown.add("id", course.get("id"));
                shown.add("name", course.get("name"));
                shown.add("thumbnail", course.get("thumbnail"));
                shown.add("expiresAt", course.get("expiresAt"));
                JsonObject order = paidOrder(r, userId, course.get("id"));
                if (order != null) shown.add("buyDate", order.get("paidAt"));
                shown.addProperty("receiptUrl", order == null || !order.has("receiptUrl") ? "" : api.baseUrl() + order.get("receiptUrl").getAsString());
                shown.addProperty("hasPermission", 1);
                courses.add(shown);
            }
            JsonObject responseData = new JsonObject();
            responseData.add("courses", courses);
            JsonObject data = new JsonObject();
            data.add("responseData", responseData);
            return Reply.data(data, "Courses");
        });
    }

    /** The user's paid store order that holds the course; null when there is none. */
    private static JsonObject paidOrder(Records r, int userId, JsonElement courseId) {
        for (JsonElement e : r.list("storeOrders")) {
            JsonObject order = e.getAsJsonObject();
            if (order.get("userId").getAsInt() == userId && "PAID".equals(order.get("status").getAsString())
                    && order.getAsJsonArray("courseList").contains(courseId)) return order;
        }
        return null;
    }

    /** The user whose profile the userId query names; 404 when there is none. */
    static JsonObject profileUser(Call call) {
        JsonObject profile = call.api.records.find("users", "id", call.query("userId"));
        if (profile == null) throw new ApiServer.Failure(Reply.error(404, "No such user"));
        return profile;
    }

    private static final java.util.Set<String> USER_FIELDS = new java.util.HashSet<>(java.util.Arrays.asList("name", "email", "mobile"));

    /** A tutor of the user's organisation, or the user; parents and other students only read. */
    private static boolean canEdit(JsonObject viewer, JsonObject profile) {
        if (viewer.get("id").getAsInt() == profile.get("id").getAsInt()) return true;
        return viewer.get("type").getAsInt() == 3 && viewer.get("orgId").getAsInt() == profile.get("orgId").getAsInt();
    }

    private static JsonObject storedDetail(Records r, JsonObject profile, int subSectionId) {
        for (JsonElement e : r.list("profileDetails")) {
            JsonObject d = e.getAsJsonObject();
            if (d.get("userId").getAsInt() == profile.get("id").getAsInt() && d.get("subSectionId").getAsInt() == subSectionId) return d;
        }
        return null;
    }

    private static String valueOf(Records r, JsonObject profile, JsonObject field) {
        String key = field.get("key").getAsString();
        if (USER_FIELDS.contains(key)) return profile.has(key) && !profile.get(key).isJsonNull() ? profile.get(key).getAsString() : "";
        JsonObject stored = storedDetail(r, profile, field.get("subSectionId").getAsInt());
        return stored == null ? "" : stored.get("value").getAsString();
    }

    /** Section 2: the student's parents, each a row with the parent's number, and an empty row for each free one of two slots. */
    private static JsonObject parentsSection(Records r, JsonObject student, boolean canEdit) {
        JsonPrimitive studentId = new JsonPrimitive(student.get("id").getAsInt());
        JsonArray rows = new JsonArray();
        for (JsonElement e : r.list("users")) {
            JsonObject parent = e.getAsJsonObject();
            if (!has(parent, "parentOf", studentId)) continue;
            JsonObject row = new JsonObject();
            row.add("id", parent.get("id"));
            row.add("parentId", parent.get("id"));
            row.addProperty("sectionId", 2);
            row.add("subSectionName", parent.get("name"));
            row.add("value", parent.get("mobile"));
            row.addProperty("type", "PARENT");
            row.addProperty("isValueEditable", canEdit ? 1 : 0);
            rows.add(row);
        }
        while (rows.size() < 2) {
            JsonObject slot = new JsonObject();
            slot.addProperty("sectionId", 2);
            slot.addProperty("subSectionName", "");
            slot.addProperty("value", "");
            slot.addProperty("type", "PARENT");
            slot.addProperty("isValueEditable", canEdit ? 1 : 0);
            rows.add(slot);
        }
        JsonObject section = new JsonObject();
        section.addProperty("sectionId", 2);
        section.addProperty("sectionName", "Parents");
        section.addProperty("isValueEditable", canEdit ? 1 : 0);
        section.add("subSections", rows);
        return section;
    }

    private static boolean has(JsonObject record, String list, JsonPrimitive id) {
        return record.has(list) && record.getAsJsonArray(list).contains(id);
    }

    private static JsonObject metaData(JsonObject user) {
        JsonObject meta = new JsonObject();
        meta.add("userId", user.get("id"));
        meta.add("studentId", user.has("studentId") ? user.get("studentId") : user.get("id"));
        meta.add("name", user.get("name"));
        meta.add("imageUrl", user.get("imageUrl"));
        meta.add("mobile", user.get("mobile"));
        meta.add("type", user.get("type"));
        meta.addProperty("isActive", user.has("isActive") ? user.get("isActive").getAsInt() : 1);
        return meta;
    }

    private static JsonArray tabsFor(JsonObject user) {
        JsonArray tabs = new JsonArray();
        tabs.add(tab("Info", INFO));
        int type = user.get("type").getAsInt();
        if (type == 1) {
            tabs.add(tab("Batches", BATCHES));
            tabs.add(tab("Courses", COURSES));
            JsonObject performance = tab("Performance", PERFORMANCE);
            JsonArray subTabs = new JsonArray();
            String[] names = {"Tests", "Assignments"};
            String[][] subFilters = {{"dateRange", "testType", "batchIdColl"}, {"dateRange", "courses"}};
            for (int i = 0; i < names.length; i++) {
                JsonObject sub = new JsonObject();
                sub.addProperty("id", i + 1);
                sub.addProperty("name", names[i]);
                JsonArray keys = new JsonArray();
                for (String key : subFilters[i]) {
                    JsonObject filter = new JsonObject();
                    filter.addProperty("key", key);
                    keys.add(filter);
                }
                sub.add("filters", keys);
                subTabs.add(sub);
            }
            performance.add("subTabs", subTabs);
            tabs.add(performance);
            tabs.add(tab("Payments", PAYMENTS));
            JsonObject assignments = tab("Assignments", ASSIGNMENTS);
            JsonArray filters = new JsonArray();
            for (String key : new String[]{"batchIdColl", "courses", "dateRange"}) {
                JsonObject filter = new JsonObject();
                filter.addProperty("key", key);
                filters.add(filter);
            }
            assignments.add("filters", filters);
            tabs.add(assignments);
        } else if (type == 3) {
            tabs.add(tab("Batches", BATCHES));
        }
        return tabs;
    }

    private static JsonObject tab(String name, int category) {
        JsonObject tab = new JsonObject();
        tab.addProperty("tabName", name);
        tab.addProperty("tabCategory", category);
        return tab;
    }
}
