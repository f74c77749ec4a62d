// Stand-in for the backend's course overview (v2): a student's coupons on a course (the page of coupons
// they may apply and the one they applied), applying and removing a coupon, liking a course and adding a
// shared course to a tutor's library, the course's upcoming and live classes.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.Instant;

import stubs.server.ApiServer.Reply;

final class CourseOverviewRoutes {

    private static final String CLAIMED = "CLAIMED";
    private static final String REVERSED = "REVERSED";

    private CourseOverviewRoutes() {
    }

    static void register(ApiServer api) {
        Records r = api.records;

        GraphApi.on(api, q -> q.contains("inVisibleCouponCount(courseId"), (call, v, q) -> {
            JsonObject user = GraphApi.user(call, v);
            if (user == null) return GraphApi.errors("Not signed in");
            int courseId = Integer.parseInt(GraphApi.string(v, "courseId"));
            JsonObject redeem = claimed(r, user, courseId);
            JsonObject applied = redeem == null ? null : r.find("coupons", "id", redeem.get("couponId").getAsInt());
            JsonArray coupons = new JsonArray();
            int hidden = 0;
            if (q.contains("coupons(limit:$limit")) {
                JsonArray all = new JsonArray();
                for (JsonElement e : r.list("coupons")) {
                    JsonObject coupon = e.getAsJsonObject();
                    if (!usable(coupon, user, courseId)) continue;
                    if (coupon.get("isVisible").getAsBoolean()) all.add(shown(coupon, coupon == applied));
                    else hidden++;
                }
                coupons = ApiServer.page(all, GraphApi.integer(v, "offset", 0), GraphApi.integer(v, "limit", 20));
            } else if (applied != null) {
                coupons.add(shown(applied, true));
            }
            JsonObject data = new JsonObject();
            data.add("coupons", coupons);
            if (applied != null) {
                JsonObject label = new JsonObject();
                label.add("code", applied.get("code"));
                label.addProperty("linkText", "REMOVE");
                label.addProperty("redeemId", redeem.get("id").getAsString());
                data.add("label", label);
            }
            data.addProperty("inVisibleCouponCount", hidden);
            return GraphApi.data(data);
        });

        GraphApi.on(api, q -> q.contains("redeem(courseIds"), (call, v, q) -> {
            JsonObject user = GraphApi.user(call, v);
            if (user == null) return GraphApi.errors("Not signed in");
            JsonObject coupon = r.find("coupons", "code", GraphApi.string(v, "code"));
            if (coupon == null || coupon.get("orgId").getAsInt() != user.get("orgId").getAsInt()) {
                return GraphApi.data(JsonNull.INSTANCE);
            }
            int courseId = Integer.parseInt(GraphApi.string(v, "courseId"));
            JsonObject course = r.find("storeCourses", "id", courseId);
            if (course == null || !usable(coupon, user, courseId)) {
                return GraphApi.errors("This coupon cannot be applied to this course");
            }
            JsonObject current = claimed(r, user, courseId);
            String replaced = GraphApi.string(v, "redeemId");
            if (current != null && (replaced == null || !replaced.equals(current.get("id").getAsString()))) {
                return GraphApi.errors("Remove the applied coupon first");
            }
            if (current != null && current.get("couponId").equals(coupon.get("id"))) {
                return GraphApi.errors("This coupon is already applied");
            }
            if (limitReached(coupon, "userLimit", r, user.get("id").getAsInt())
                    || limitReached(coupon, "totalLimit", r, -1)) {
                return GraphApi.errors("This coupon has been used up");
            }
            if (current != null) current.addProperty("state", REVERSED);
            int price = course.get("price").getAsInt() - course.get("discount").getAsInt();
            double off = "PERCENTAGE".equals(coupon.get("discountType").getAsString())
                    ? price * coupon.get("amount").getAsDouble() / 100 : coupon.get("amount").getAsDouble();
            if (coupon.get("maxAmount").isJsonPrimitive()) off = Math.min(off, coupon.get("maxAmount").getAsDouble());
            off = Math.min(off, price);
            JsonObject redeem = new JsonObject();
            redeem.addProperty("id", r.nextId("couponRedeems"));
            redeem.add("couponId", coupon.get("id"));
            redeem.add("userId", user.get("id"));
            JsonArray courseIds = new JsonArray();
            courseIds.add(courseId);
            redeem.add("courseIds", courseIds);
            redeem.addProperty("initialAmount", price);
            redeem.addProperty("discountAmount", off);
            redeem.addProperty("discountedAmount", price - off);
            redeem.addProperty("redeemedAt", String.valueOf(System.currentTimeMillis()));
            redeem.addProperty("state", CLAIMED);
            r.list("couponRedeems").add(redeem);
            JsonObject data = new JsonObject();
            data.addProperty("id", redeem.get("id").getAsString());
            return GraphApi.data(data);
        });

        GraphApi.on(api, q -> q.contains("reverse(reason"), (call, v, q) -> {
            JsonObject user = GraphApi.user(call, v);
            if (user == null) return GraphApi.errors("Not signed in");
            JsonObject redeem = r.find("couponRedeems", "id", GraphApi.string(v, "redemptionId"));
            JsonObject coupon = redeem == null ? null : r.find("coupons", "id", redeem.get("couponId").getAsInt());
            if (coupon == null || !coupon.get("code").getAsString().equalsIgnoreCase(GraphApi.string(v, "code"))
                    || !redeem.get("userId").equals(user.get("id")) || !CLAIMED.equals(redeem.get("state").getAsString())) {
                return GraphApi.data(JsonNull.INSTANCE);
            }
            redeem.addProperty("state", REVERSED);
            JsonObject data = new JsonObject();
            data.addProperty("id", redeem.get("id").getAsString());
            data.addProperty("state", REVERSED);
            return GraphApi.data(data);
        });

        api.on("POST", "v2/course/like/update", call -> {
            JsonObject user = call.user();
            JsonObject course = StoreRoutes.orgCourse(r, user, call.bodyString("courseId"));
            int status = call.body().get("status").getAsInt() == 1 ? 1 : 0;
            JsonObject like = null;
            for (JsonElement e : r.list("courseLikes")) {
                JsonObject o = e.getAsJsonObject();
                if (o.get("courseId").equals(course.get("id")) && o.get("userId").equals(user.get("id"))) like = o;
            }
            if (like == null) {
                like = new JsonObject();
                like.add("courseId", course.get("id"));
                like.add("userId", user.get("id"));
                r.list("courseLikes").add(like);
            }
            like.addProperty("status", status);
            JsonObject data = new JsonObject();
            data.addProperty("status", status);
            return Reply.data(data, status == 1 ? "Added to your liked courses" : "Removed from your liked courses");
        });

        api.on("GET", "v2/course/live/upcoming", call -> {
            JsonObject user = call.user();
            JsonObject course = StoreRoutes.orgCourse(r, user, call.query("courseId"));
            boolean own = call.queryInt("facultyClasses", 0) == 1;
            java.util.List<JsonObject> found = new java.util.ArrayList<>();
            for (JsonElement e : r.list("liveClasses")) {
                JsonObject live = e.getAsJsonObject();
                if (!live.has("courseId") || !live.get("courseId").equals(course.get("id"))) continue;
                if ("ended".equals(live.get("status").getAsString()) || "cancelled".equals(live.get("status").getAsString())) continue;
                if (own && !live.get("tutorId").equals(user.get("id"))) continue;
                found.add(live);
            }
            found.sort(java.util.Comparator.comparingLong(l -> l.get("scheduleTime").getAsLong()));
            JsonArray all = new JsonArray();
            for (JsonObject live : found) {
                JsonObject tutor = r.find("users", "id", live.get("tutorId").getAsInt());
                JsonObject deeplink = new JsonObject();
                deeplink.addProperty("paramOne", live.get("id").getAsString());
                JsonObject cta = new JsonObject();
                cta.addProperty("text", "JOIN");
                cta.add("deeplink", deeplink);
                JsonObject card = new JsonObject();
                card.add("text2", tutor == null ? JsonNull.INSTANCE : tutor.get("name"));
                card.add("cta", cta);
                JsonObject item = new JsonObject();
                item.add("title", live.get("title"));
                item.add("courseText", course.get("name"));
                item.add("scheduleTime", live.get("scheduleTime"));
                item.addProperty("isTrial", 0);
                item.add("liveCard", card);
                all.add(item);
            }
            JsonObject data = new JsonObject();
            data.add("liveClasses", ApiServer.page(all, call.queryInt("offset", 0), call.queryInt("limit", 20)));
            return Reply.data(data, "Upcoming live classes");
        });

        api.on("POST", "v2/course/shared/addCourseToLibrary", call -> {
            JsonObject user = call.user();
            if (user.get("type").getAsInt() != BundleRoutes.TUTOR) return Reply.error(403, "Only a tutor can add a course to the library");
            JsonObject course = r.find("storeCourses", "id", call.bodyString("courseId"));
            if (course == null) return Reply.error(404, "No such course");
            for (JsonElement e : r.list("courseLibrary")) {
                JsonObject o = e.getAsJsonObject();
                if (o.get("courseId").equals(course.get("id")) && o.get("orgId").equals(user.get("orgId"))) {
                    return Reply.error(406, "This course is already in your library");
                }
            }
            JsonObject entry = new JsonObject();
            entry.add("courseId", course.get("id"));
            entry.add("orgId", user.get("orgId"));
            entry.add("addedById", user.get("id"));
            r.list("courseLibrary").add(entry);
            return Reply.data(new JsonObject(), "Course added to your library");
        });
    }

    /** The user's applied (claimed) redeem on the course, or null. */
    private static JsonObject claimed(Records r, JsonObject user, int courseId) {
        for (JsonElement e : r.list("couponRedeems")) {
            JsonObject redeem = e.getAsJsonObject();
            if (redeem.get("userId").equals(user.get("id")) && CLAIMED.equals(redeem.get("state").getAsString())
                    && redeem.getAsJsonArray("courseIds").contains(new JsonPrimitive(courseId))) return redeem;
        }
        return null;
    }

    /** An active coupon of the user's organisation, in its dates, for this course and this student. */
    private static boolean usable(JsonObject coupon, JsonObject user, int courseId) {
        if (coupon.get("orgId").getAsInt() != user.get("orgId").getAsInt() || !coupon.get("isActive").getAsBoolean()) return false;
        Instant now = Instant.now();
        if (now.isBefore(Instant.parse(coupon.get("startDateTime").getAsString()))
                || now.isAfter(Instant.parse(coupon.get("endDateTime").getAsString()))) return false;
        if (!coupon.get("isApplicableToAllCourses").getAsBoolean()
                && !coupon.getAsJsonArray("courseIds").contains(new JsonPrimitive(courseId))) return false;
        return CouponRoutes.forAllStudents(coupon)
                || coupon.getAsJsonArray("userIds").contains(user.get("id"));
    }

    /** Whether the coupon's redeems that are not reversed (the user's, or all for userId -1) reach the limit. */
    private static boolean limitReached(JsonObject coupon, String limit, Records r, int userId) {
        if (!coupon.get(limit).isJsonPrimitive()) return false;
        int used = 0;
        for (JsonElement e : r.list("couponRedeems")) {
            JsonObject redeem = e.getAsJsonObject();
            if (redeem.get("couponId").equals(coupon.get("id")) && !REVERSED.equals(redeem.get("state").getAsString())
                    && (userId == -1 || redeem.get("userId").getAsInt() == userId)) used++;
        }
        return used >= coupon.get(limit).getAsInt();
    }

    /** A coupon as the sheet lists it: its discount as the label and APPLY or REMOVE as its link. */
    private static JsonObject shown(JsonObject coupon, boolean applied) {
        JsonObject shown = new JsonObject();
        shown.add("code", coupon.get("code"));
        shown.add("name", coupon.get("name"));
        shown.addProperty("label", "PERCENTAGE".equals(coupon.get("discountType").getAsString())
                ? coupon.get("amount").getAsInt() + "% off" : "Rs " + coupon.get("amount").getAsInt() + " off");
        JsonObject link = new JsonObject();
        link.addProperty("text", applied ? "REMOVE" : "APPLY");
        shown.add("link", link);
        JsonObject item = new JsonObject();
        item.add("coupon", shown);
        return item;
    }
}
