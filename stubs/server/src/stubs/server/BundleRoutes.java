// Stand-in for the backend's course bundles (the courses recommended with a course, the coupons offered on a set of courses) and a tutor's course recommendations to students.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;

import stubs.server.ApiServer.Reply;

final class BundleRoutes {

    private BundleRoutes() {
    }

    static final int STUDENT = 1;
    static final int TUTOR = 3;

    static void register(ApiServer api) {
        Records r = api.records;
        registerRecommend(api);

        api.on("GET", "v2/course/recommended/courses", call -> {
            JsonObject user = call.user();
            int courseId = call.queryInt("courseId", -1);
            JsonObject course = r.find("storeCourses", "id", courseId);
            if (course == null || course.get("orgId").getAsInt() != user.get("orgId").getAsInt()) {
                return Reply.error(404, "No such course");
            }
            JsonObject data = new JsonObject();
            JsonObject bundle = r.find("storeBundles", "courseId", courseId);
            if (bundle != null) {
                JsonArray keys = groups(r, user, bundle.getAsJsonArray("keys"));
                if (keys.size() > 0) {
                    data.add("keys", keys);
                    data.add("value", groups(r, user, bundle.getAsJsonArray("value")));
                    JsonObject emblem = new JsonObject();
                    emblem.addProperty("text", bundle.get("emblem").getAsString());
                    JsonObject heading = new JsonObject();
                    heading.addProperty("text", bundle.get("heading").getAsString());
                    heading.add("emblem", emblem);
                    data.add("heading", heading);
                    JsonObject division = new JsonObject();
                    division.addProperty("text", bundle.get("divisionEmblem").getAsString());
                    data.add("divisionEmblem", division);
                }
            }
            return Reply.data(data, "Recommended courses");
        });

        GraphApi.on(api, q -> q.contains("coursePrice(courseIds"), (call, v, q) -> {
            JsonObject user = GraphApi.user(call, v);
            if (user == null) return GraphApi.errors("Not signed in");
            JsonArray courseIds = v.has("courseIds") ? v.getAsJsonArray("courseIds") : new JsonArray();
            if (v.has("courseId")) courseIds.add(v.get("courseId"));
            JsonArray coupons = new JsonArray();
            for (JsonElement e : r.list("coupons")) {
                JsonObject coupon = e.getAsJsonObject();
                if (offered(coupon, user, courseIds)) {
                    JsonObject shown = new JsonObject();
                    shown.addProperty("code", coupon.get("code").getAsString());
                    shown.addProperty("name", coupon.get("name").getAsString());
                    JsonObject item = new JsonObject();
                    item.add("coupon", shown);
                    coupons.add(item);
                }
            }
            JsonObject data = new JsonObject();
            data.add("coupons", coupons);
            if (coupons.size() > 0) {
                JsonObject label = new JsonObject();
                label.addProperty("code", coupons.get(0).getAsJsonObject().getAsJsonObject("coupon").get("code").getAsString());
                data.add("label", label);
            }
            return GraphApi.data(data);
        });
    }

    private static void registerRecommend(ApiServer api) {
        Records r = api.records;
        api.on("POST", "v2/course/recommend/notify", call -> {
            JsonObject user = call.user();
            if (user.get("type").getAsInt() != TUTOR) return Reply.error(403, "Only a tutor can recommend a course");
            JsonObject body = call.body();
            JsonObject course = body.has("courseId") ? r.find("storeCourses", "id", body.get("courseId").getAsInt()) : null;
            if (course == null || course.get("orgId").getAsInt() != user.get("orgId").getAsInt()) {
                return Reply.error(404, "No such course");
            }
            String title = body.has("title") ? body.get("title").getAsString().trim() : "";
            if (title.isEmpty()) return Reply.error(406, "Enter a title for the recommendation");
            JsonArray students = body.has("studentIds") ? body.getAsJsonArray("studentIds") : new JsonArray();
            if (students.size() == 0) return Reply.error(406, "Choose the students to recommend the course to");
            for (JsonElement id : students) {
                JsonObject student = r.find("users", "id", id.getAsInt());
                if (student == null || student.get("type").getAsInt() != STUDENT
                        || student.get("orgId").getAsInt() != user.get("orgId").getAsInt()) {
                    return Reply.error(406, "Not a student of this institute: " + id.getAsInt());
                }
            }
            JsonObject sent = new JsonObject();
            sent.addProperty("id", Math.max(50101, r.nextId("courseRecommendations")));
            sent.addProperty("courseId", course.get("id").getAsInt());
            sent.addProperty("title", title);
            sent.add("message", body.get("message"));
            sent.add("sendSMS", body.get("sendSMS"));
            sent.add("studentIds", students);
            sent.addProperty("sentById", user.get("id").getAsInt());
            r.list("courseRecommendations").add(sent);
            return Reply.data(new JsonObject(), "Course recommended to " + students.size() + " student(s)");
        });
    }

    /** Each group's courses as the app lists them, less those the user bought; empty groups left out. */
    private static JsonArray groups(Records r, JsonObject user, JsonArray ids) {
        JsonArray groups = new JsonArray();
        for (JsonElement group : ids) {
            JsonArray keys = new JsonArray();
            for (JsonElement id : group.getAsJsonArray()) {
                JsonObject course = r.find("storeCourses", "id", id.getAsInt());
                if (course == null || StoreRoutes.purchasedBy(course, user)) continue;
                JsonObject key = new JsonObject();
                key.addProperty("id", course.get("id").getAsInt());
                key.addProperty("name", course.get("name").getAsString());
                key.add("imageUrl", course.get("thumbnail"));
                int price = course.get("price").getAsInt();
                double discount = course.get("discount").getAsDouble();
                key.addProperty("price", price);
                key.addProperty("discount", discount);
                key.addProperty("finalPrice", price - discount);
                keys.add(key);
            }
            if (keys.size() > 0) groups.add(keys);
        }
        return groups;
    }

    /** A public, active coupon of the user's organisation, in its dates, for one of the courses. */
    private static boolean offered(JsonObject coupon, JsonObject user, JsonArray courseIds) {
        if (coupon.get("orgId").getAsInt() != user.get("orgId").getAsInt()) return false;
        if (!coupon.get("isActive").getAsBoolean() || !"PUBLIC".equals(coupon.get("couponType").getAsString())) return false;
        Instant now = Instant.now();
        if (now.isBefore(Instant.parse(coupon.get("startDateTime").getAsString()))
                || now.isAfter(Instant.parse(coupon.get("endDateTime").getAsString()))) return false;
        if (coupon.get("isApplicableToAllCourses").getAsBoolean()) return true;
        for (JsonElement id : courseIds) {
            if (coupon.getAsJsonArray("courseIds").contains(new com.google.gson.JsonPrimitive(Integer.parseInt(id.getAsString())))) {
                return true;
            }
        }
        return false;
    }
}
