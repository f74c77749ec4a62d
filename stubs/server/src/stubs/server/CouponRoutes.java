// Stand-in for the backend's coupon operations on the GraphQL endpoint: the organisation's coupons (newest first), look-up by code, details,
// create and update, activate, delete, change history, redemptions, a coupon's courses and students, and the students to pick from.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Map;

import stubs.server.ApiServer.Call;
import stubs.server.ApiServer.Reply;

/**
 * Registers a REST PUT for a course's resell permissions and GraphQL handlers for coupon
 * operations, reading and changing the shared Records lists in place. Each GraphQL handler is
 * picked by a substring or regex test on the raw query text, unlike a GraphQL server, which parses
 * the document and resolves only the requested fields; so a query is served by whichever test it
 * happens to match, and the reply's shape follows the handler, not the query. Updates append to
 * "couponHistory", which the history handler later turns into timeline rows. The permissions PUT
 * checks every requested key before setting any status.
 */
public final class CouponRoutes {

    private static final String[] UPDATABLE = {"name", "startDateTime", "endDateTime", "amount", "maxAmount",
            "couponType", "discountType", "creditMode", "totalLimit", "userLimit", "minimumCartValueAllowed",
            "courseIds", "userIds", "isApplicableToAllCourses", "isApplicableToAllStudents", "appliedFiltersCourses",
            "appliedFiltersUsers", "isVisible", "isActive"};

    private CouponRoutes() {
    }

    static void register(ApiServer api) {
        Records r = api.records;

        api.on("PUT", "v2/course/shared/permissions/{courseId}", call -> {
            JsonObject user = call.user();
            JsonObject course = r.find("storeCourses", "id", call.path("courseId"));
            if (course == null) return Reply.error(404, "Course not found");
            if (user.get("type").getAsInt() != 3 || course.get("orgId").getAsInt() != user.get("orgId").getAsInt()) {
                return Reply.error(403, "Not allowed");
            }
            Map<JsonObject, Integer> changes = new java.util.LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> e : call.body().entrySet()) {
                JsonObject permission = null;
                for (JsonElement p : r.list("resellPermissions")) {
                    JsonObject o = p.getAsJsonObject();
                    if (o.get("courseId").getAsInt() == course.get("id").getAsInt() && o.get("key").getAsString().equals(e.getKey())) permission = o;
                }
                if (permission == null) return Reply.error(400, "Unknown permission " + e.getKey());
                int status = e.getValue().getAsInt();
                if (status != permission.get("status").getAsInt() && (permission.get("status").getAsInt() == -1 || (status != 0 && status != 1))) {
                    return Reply.error(400, permission.get("label").getAsString() + " cannot be changed");
                }
                changes.put(permission, status);
            }
            changes.forEach((permission, status) -> permission.addProperty("status", status));
            return Reply.data(new JsonObject(), "Permissions updated");
        });

        GraphApi.on(api, q -> q.contains("redeems(couponCode"), (call, v, q) -> {
            JsonObject user = GraphApi.user(call, v);
            if (user == null) return sessionExpired();
            JsonObject coupon = couponOf(r, user, GraphApi.string(v, "couponCode"));
            JsonArray settled = new JsonArray();
            if (coupon != null) {
                for (JsonElement e : r.list("couponRedeems")) {
                    JsonObject redeem = e.getAsJsonObject();
                    if (redeem.get("couponId").getAsInt() == coupon.get("id").getAsInt()
                            && "SETTLED".equals(redeem.get("state").getAsString())) {
                        settled.add(shownRedeem(r, redeem, coupon));
                    }
                }
            }
            JsonObject data = new JsonObject();
            data.add("redeems", ApiServer.page(settled, GraphApi.integer(v, "offset", 0), GraphApi.integer(v, "limit", 20)));
            data.addProperty("redeems_total", settled.size());
            return GraphApi.data(data);
        });

        GraphApi.on(api, q -> q.contains("query couponListing("), (call, v, q) -> {
            JsonObject user = GraphApi.user(call, v);
            if (user == null) return sessionExpired();
            JsonArray mine = new JsonArray();
            JsonArray all = r.list("coupons");
            for (int i = all.size() - 1; i >= 0; i--) {
                JsonObject c = all.get(i).getAsJsonObject();
                if (c.get("orgId").getAsInt() != user.get("orgId").getAsInt()) continue;
                JsonObject row = new JsonObject();
                for (String field : new String[]{"code", "name", "discountType", "amount", "endDateTime", "isActive"}) {
                    row.add(field, c.get(field));
                }
                mine.add(row);
            }
            return GraphApi.data(ApiServer.page(mine, GraphApi.integer(v, "offset", 0), GraphApi.integer(v, "limit", 20)));
        });

        GraphApi.on(api, q -> q.contains("couponAmount("), (call, v, q) -> {
            int amount = GraphApi.integer(v, "amount", 0);
            boolean percentage = q.contains("discountType: PERCENTAGE");
            JsonObject validator = new JsonObject();
            validator.addProperty("couponAmount", amount > 0 && (!percentage || amount <= 100));
            JsonObject data = new JsonObject();
            data.add("validator", validator);
            return GraphApi.data(data);
        });

        GraphApi.on(api, q -> q.contains("updateHistory"), (call, v, q) -> {
            JsonObject user = GraphApi.user(call, v);
            if (user == null) return sessionExpired();
            JsonObject coupon = couponOf(r, user, GraphApi.string(v, "code"));
            if (coupon == null) return GraphApi.errors("No coupon with this code");
            return GraphApi.data(historyRows(r, coupon, user));
        });

        GraphApi.on(api, q -> q.contains("deleteCoupon") && q.contains("mutationWithAuth"), (call, v, q) -> {
            JsonObject user = GraphApi.user(call, v);
            if (user == null) return sessionExpired();
            JsonObject coupon = couponOf(r, user, GraphApi.string(v, "code"));
            if (coupon == null) return GraphApi.data(JsonNull.INSTANCE);
            r.list("coupons").remove(coupon);
            JsonObject data = new JsonObject();
            data.addProperty("deleteCoupon", true);
            return GraphApi.data(data);
        });

        GraphApi.on(api, q -> q.matches("(?s).*fabricate\\s*\\{\\s*coupon\\(.*"), (call, v, q) -> {
            JsonObject user = GraphApi.user(call, v);
            if (user == null) return sessionExpired();
            String code = GraphApi.string(v, "code");
            if (code == null || code.trim().isEmpty()) return GraphApi.errors("Coupon code is required");
            if (couponOf(r, user, code) != null) return GraphApi.errors("A coupon with this code already exists");
            if (!v.has("couponType") || v.get("couponType").isJsonNull()) {
                return GraphApi.errors("Variable \"$couponType\" of required type \"EnumCouponType!\" was not provided.");
            }
            JsonObject coupon = new JsonObject();
            coupon.addProperty("id", r.nextId("coupons"));
            coupon.add("orgId", user.get("orgId"));
            coupon.addProperty("code", code.trim().toUpperCase(java.util.Locale.ROOT));
            for (String field : UPDATABLE) coupon.add(field, !v.has(field) ? JsonNull.INSTANCE : field.endsWith("Ids") ? numbers(v.get(field)) : v.get(field));
            if (!coupon.get("courseIds").isJsonArray()) coupon.add("courseIds", projected(coupon, "appliedFiltersCourses", "courseId"));
            if (!coupon.get("userIds").isJsonArray()) coupon.add("userIds", projected(coupon, "appliedFiltersUsers", "userId"));
            coupon.add("createdById", user.get("id"));
            coupon.addProperty("createdAt", String.valueOf(System.currentTimeMillis()));
            r.list("coupons").add(coupon);
            JsonObject data = new JsonObject();
            data.add("coupon", savedCoupon(r, coupon));
            return GraphApi.data(data);
        });

        GraphApi.on(api, q -> q.contains("mutationWithAuth") && q.matches("(?s).*update\\s*\\{\\s*coupon\\(code.*"),
                (call, v, q) -> {
                    JsonObject user = GraphApi.user(call, v);
                    if (user == null) return sessionExpired();
                    JsonObject coupon = couponOf(r, user, GraphApi.string(v, "code"));
                    if (coupon == null) return GraphApi.data(JsonNull.INSTANCE);
                    for (String field : UPDATABLE) {
                        if (!v.has(field) || !q.contains("$" + field)) continue;
                        JsonElement old = coupon.has(field) ? coupon.get(field) : JsonNull.INSTANCE;
                        JsonElement now = field.endsWith("Ids") ? numbers(v.get(field)) : v.get(field);
                        if (old.equals(now)) continue;
                        coupon.add(field, now);
                        if (field.equals("appliedFiltersCourses")) coupon.add("courseIds", projected(coupon, field, "courseId"));
                        if (field.equals("appliedFiltersUsers")) {
                            coupon.add("userIds", projected(coupon, field, "userId"));
                            // Students picked on the coupon have it alone.
                            if (pickedUserIds(coupon) != null) coupon.addProperty("isApplicableToAllStudents", false);
                        }
                        JsonObject change = new JsonObject();
                        change.addProperty("id", r.nextId("couponHistory"));
                        change.add("couponId", coupon.get("id"));
                        change.addProperty("key", field);
                        change.addProperty("oldVal", old.isJsonNull() ? null : old.toString().replace("\"", ""));
                        change.addProperty("newVal", now.isJsonNull() ? null : now.toString().replace("\"", ""));
                        change.add("updatedById", user.get("id"));
                        change.addProperty("updatedAt", String.valueOf(System.currentTimeMillis()));
                        r.list("couponHistory").add(change);
                    }
                    if (q.contains("data.mutationWithAuth.update.coupon.update")) {
                        JsonObject data = new JsonObject();
                        data.add("coupon", savedCoupon(r, coupon));
                        return GraphApi.data(data);
                    }
                    JsonObject updated = new JsonObject();
                    updated.add("id", coupon.get("id"));
                    return GraphApi.data(updated);
                });

        GraphApi.on(api, q -> q.contains("org {students(limit"), (call, v, q) -> {
            JsonObject user = GraphApi.user(call, v);
            if (user == null) return GraphApi.data(JsonNull.INSTANCE);
            String search = GraphApi.string(v, "search");
            String needle = search == null ? "" : search.trim().toLowerCase(java.util.Locale.ROOT);
            JsonArray inBatches = v.has("batches") && v.get("batches").isJsonArray() ? v.getAsJsonArray("batches") : new JsonArray();
            JsonArray inCourses = v.has("courses") && v.get("courses").isJsonArray() ? v.getAsJsonArray("courses") : new JsonArray();
            JsonArray students = new JsonArray();
            for (JsonElement e : r.list("users")) {
                JsonObject u = e.getAsJsonObject();
                if (u.get("orgId").getAsInt() != user.get("orgId").getAsInt() || u.get("type").getAsInt() != 1) continue;
                if (!needle.isEmpty() && !u.get("name").getAsString().toLowerCase(java.util.Locale.ROOT).contains(needle)
                        && !String.valueOf(u.get("mobile")).contains(needle)) continue;
                if (inBatches.size() > 0 && !anyHas(r, "batches", inBatches, "studentIds", u)) continue;
                if (inCourses.size() > 0 && !anyHas(r, "storeCourses", inCourses, "purchasedBy", u)) continue;
                JsonArray batches = new JsonArray();
                for (JsonElement b : r.list("batches")) {
                    JsonArray ids = b.getAsJsonObject().getAsJsonArray("studentIds");
                    if (containsId(ids, u.get("id").getAsInt())) {
                        JsonObject named = new JsonObject();
                        named.add("name", b.getAsJsonObject().get("name"));
                        batches.add(named);
                    }
                }
                JsonObject node = new JsonObject();
                node.add("user", shownUser(u));
                node.add("batches", batches);
                node.add("myCourses", new JsonArray());
                students.add(node);
            }
            JsonObject data = new JsonObject();
            data.add("list", ApiServer.page(students, GraphApi.integer(v, "offset", 0), GraphApi.integer(v, "limit", 20)));
            data.addProperty("studentsCount", students.size());
            return GraphApi.data(data);
        });

        GraphApi.on(api, q -> q.contains("coupon(code") && q.contains("courses(limit"), (call, v, q) -> {
            JsonObject user = GraphApi.user(call, v);
            if (user == null) return sessionExpired();
            JsonObject coupon = couponOf(r, user, GraphApi.string(v, "code"));
            if (coupon == null) return GraphApi.data(nullCoupon());
            JsonArray courses = coursesOf(r, coupon);
            JsonObject shown = summary(coupon);
            shown.addProperty("courseCount", courses.size());
            shown.add("courses", ApiServer.page(courses, GraphApi.integer(v, "offset", 0), GraphApi.integer(v, "limit", 20)));
            JsonObject data = new JsonObject();
            data.add("coupon", shown);
            return GraphApi.data(data);
        });

        GraphApi.on(api, q -> q.contains("coupon(code") && q.contains("users(limit"), (call, v, q) -> {
            JsonObject user = GraphApi.user(call, v);
            if (user == null) return sessionExpired();
            JsonObject coupon = couponOf(r, user, GraphApi.string(v, "code"));
            if (coupon == null) return GraphApi.data(nullCoupon());
            JsonArray users = usersOf(r, coupon);
            JsonObject shown = summary(coupon);
            shown.addProperty("userCount", users.size());
            shown.add("users", ApiServer.page(users, GraphApi.integer(v, "offset", 0), GraphApi.integer(v, "limit", 20)));
            JsonObject data = new JsonObject();
            data.add("coupon", shown);
            return GraphApi.data(data);
        });

        GraphApi.on(api, q -> q.contains("withAuth") && q.matches("(?s).*user\\s*\\{\\s*(id\\s*)?coupon\\s*\\(code:\\$code\\).*"),
                (call, v, q) -> {
                    JsonObject user = GraphApi.user(call, v);
                    if (user == null) return sessionExpired();
                    JsonObject coupon = couponOf(r, user, GraphApi.string(v, "code"));
                    JsonObject data = new JsonObject();
                    if (q.contains("coupon:[]")) {
                        if (coupon == null) {
                            data.add("coupon", new JsonArray());
                        } else {
                            JsonObject id = new JsonObject();
                            id.add("id", coupon.get("id"));
                            data.add("coupon", id);
                        }
                        return GraphApi.data(data);
                    }
                    if (q.contains("couponUsed(")) {
                        return GraphApi.data(coupon == null ? JsonNull.INSTANCE : details(r, coupon, user));
                    }
                    data.add("coupon", coupon == null ? JsonNull.INSTANCE : fullCoupon(coupon));
                    return GraphApi.data(data);
                });
    }

    /** Whether a record of the list with one of the ids holds the user's id in the field. */
    private static boolean anyHas(Records r, String list, JsonArray ids, String field, JsonObject u) {
        for (JsonElement id : ids) {
            JsonObject record = r.find(list, "id", id.getAsInt());
            if (record != null && containsId(record.getAsJsonArray(field), u.get("id").getAsInt())) return true;
        }
        return false;
    }

    /** The groups a tutor filters students by: the organisation's courses and its tutors' batches. */
    static JsonArray studentFilters(Records r, JsonObject user) {
        JsonArray courses = new JsonArray();
        for (JsonElement e : r.list("storeCourses")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("orgId").getAsInt() == user.get("orgId").getAsInt()) courses.add(named(c));
        }
        JsonArray batches = new JsonArray();
        for (JsonElement e : r.list("batches")) {
            JsonObject b = e.getAsJsonObject();
            JsonObject owner = r.find("users", "id", b.get("ownerId").getAsInt());
            if (owner != null && owner.get("orgId").getAsInt() == user.get("orgId").getAsInt()) batches.add(named(b));
        }
        JsonArray groups = new JsonArray();
        groups.add(filterGroup(user, 31, "Courses", "courseId", courses));
        groups.add(filterGroup(user, 32, "Batches", "batchId", batches));
        return groups;
    }

    private static JsonObject named(JsonObject record) {
        JsonObject out = new JsonObject();
        out.add("id", record.get("id"));
        out.add("name", record.get("name"));
        return out;
    }

    private static JsonObject filterGroup(JsonObject user, int typeId, String name, String returnKey, JsonArray list) {
        JsonObject group = new JsonObject();
        group.add("orgId", user.get("orgId"));
        group.addProperty("typeId", typeId);
        group.addProperty("name", name);
        group.addProperty("type", "check");
        group.addProperty("returnKey", returnKey);
        group.addProperty("status", 1);
        group.add("list", list);
        return group;
    }

    private static JsonObject sessionExpired() {
        return GraphApi.errors("Session expired, please login again");
    }

    private static JsonObject nullCoupon() {
        JsonObject data = new JsonObject();
        data.add("coupon", JsonNull.INSTANCE);
        return data;
    }

    /** The coupon of the user's organisation with this code (any case), or null. */
    static JsonObject couponOf(Records r, JsonObject user, String code) {
        if (code == null) return null;
        for (JsonElement e : r.list("coupons")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("orgId").getAsInt() == user.get("orgId").getAsInt()
                    && c.get("code").getAsString().equalsIgnoreCase(code.trim())) {
                return c;
            }
        }
        return null;
    }

    private static boolean isTrue(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e != null && !e.isJsonNull() && e.getAsBoolean();
    }

    private static long millis(String iso) {
        return java.time.Instant.parse(iso).toEpochMilli();
    }

    private static int redeemCount(Records r, JsonObject coupon) {
        int count = 0;
        for (JsonElement e : r.list("couponRedeems")) {
            JsonObject redeem = e.getAsJsonObject();
            if (redeem.get("couponId").getAsInt() == coupon.get("id").getAsInt()
                    && "SETTLED".equals(redeem.get("state").getAsString())) count++;
        }
        return count;
    }

    private static JsonObject summary(JsonObject coupon) {
        JsonObject out = new JsonObject();
        out.add("name", coupon.get("name"));
        out.add("couponType", coupon.get("couponType"));
        out.add("minimumCartValueAllowed", coupon.get("minimumCartValueAllowed"));
        return out;
    }

    private static JsonObject fullCoupon(JsonObject coupon) {
        JsonObject out = new JsonObject();
        for (String field : new String[]{"id", "name", "code", "startDateTime", "endDateTime", "amount", "maxAmount",
                "couponType", "discountType", "creditMode", "isActive", "isVisible", "totalLimit", "userLimit",
                "minimumCartValueAllowed", "isApplicableToAllCourses"}) {
            out.add(field, coupon.get(field));
        }
        boolean lifetime = coupon.get("endDateTime").isJsonNull();
        out.addProperty("isLifetime", lifetime);
        out.addProperty("isExpired", !lifetime && millis(coupon.get("endDateTime").getAsString()) < System.currentTimeMillis());
        return out;
    }

    private static JsonObject savedCoupon(Records r, JsonObject coupon) {
        JsonObject out = new JsonObject();
        out.add("id", coupon.get("id"));
        out.add("name", coupon.get("name"));
        out.add("code", coupon.get("code"));
        JsonObject creator = r.find("users", "id", coupon.get("createdById").getAsInt());
        JsonObject createdBy = new JsonObject();
        createdBy.add("name", creator == null ? JsonNull.INSTANCE : creator.get("name"));
        out.add("createdBy", createdBy);
        return out;
    }

    /** The ids that the coupon's filter projections pick under the key (e.g. courseId), as numbers. */
    private static JsonArray projected(JsonObject coupon, String field, String key) {
        JsonArray ids = new JsonArray();
        JsonElement projections = coupon.get(field);
        if (projections == null || !projections.isJsonArray()) return ids;
        for (JsonElement e : projections.getAsJsonArray()) {
            JsonObject projection = e.getAsJsonObject();
            if (!projection.has("returnKey") || !key.equals(projection.get("returnKey").getAsString())) continue;
            for (JsonElement id : projection.getAsJsonArray("selectedIds")) ids.add(id.getAsInt());
        }
        return ids;
    }

    /** A list of ids as numbers, the one form that a coupon's courseIds and userIds keep; anything else as it is. */
    private static JsonElement numbers(JsonElement ids) {
        if (!ids.isJsonArray()) return ids;
        JsonArray out = new JsonArray();
        for (JsonElement id : ids.getAsJsonArray()) out.add(id.getAsInt());
        return out;
    }

    private static JsonArray coursesOf(Records r, JsonObject coupon) {
        JsonArray out = new JsonArray();
        boolean all = isTrue(coupon, "isApplicableToAllCourses");
        JsonArray courses = new JsonArray();
        courses.addAll(r.list("couponCourses"));
        courses.addAll(r.list("storeCourses"));
        for (JsonElement e : courses) {
            JsonObject course = e.getAsJsonObject();
            if (course.get("orgId").getAsInt() != coupon.get("orgId").getAsInt()) continue;
            if (!all && !containsId(coupon.getAsJsonArray("courseIds"), course.get("id").getAsInt())) continue;
            JsonObject shown = new JsonObject();
            for (String field : new String[]{"id", "name", "price", "discount", "imageUrl"}) {
                shown.add(field, course.has(field) ? course.get(field) : new JsonPrimitive(""));
            }
            JsonObject createdBy = new JsonObject();
            JsonObject creator = r.find("users", "id", coupon.get("createdById").getAsInt());
            createdBy.add("name", creator == null ? JsonNull.INSTANCE : creator.get("name"));
            shown.add("createdBy", createdBy);
            out.add(shown);
        }
        return out;
    }

    private static JsonArray usersOf(Records r, JsonObject coupon) {
        JsonArray out = new JsonArray();
        JsonArray picked = pickedUserIds(coupon);
        boolean all = forAllStudents(coupon);
        for (JsonElement e : r.list("users")) {
            JsonObject u = e.getAsJsonObject();
            if (u.get("orgId").getAsInt() != coupon.get("orgId").getAsInt() || u.get("type").getAsInt() != 1) continue;
            if (!all && !containsId(coupon.getAsJsonArray("userIds"), u.get("id").getAsInt())
                    && !containsId(picked, u.get("id").getAsInt())) continue;
            out.add(shownUser(u));
        }
        return out;
    }

    /** Whether every student has the coupon: students picked on it have it alone, whatever its flag says. */
    static boolean forAllStudents(JsonObject coupon) {
        return isTrue(coupon, "isApplicableToAllStudents") && pickedUserIds(coupon) == null;
    }

    /** The user ids a coupon's "userId" filter picks, or null when it has none. */
    private static JsonArray pickedUserIds(JsonObject coupon) {
        if (!coupon.has("appliedFiltersUsers") || !coupon.get("appliedFiltersUsers").isJsonArray()) return null;
        for (JsonElement e : coupon.getAsJsonArray("appliedFiltersUsers")) {
            JsonObject projection = e.getAsJsonObject();
            if (projection.has("returnKey") && "userId".equals(projection.get("returnKey").getAsString())
                    && projection.has("selectedIds")) {
                return projection.getAsJsonArray("selectedIds");
            }
        }
        return null;
    }

    private static boolean containsId(JsonArray ids, int id) {
        if (ids == null) return false;
        for (JsonElement e : ids) if (e.getAsString().equals(String.valueOf(id))) return true;
        return false;
    }

    private static JsonObject shownUser(JsonObject u) {
        JsonObject out = new JsonObject();
        for (String field : new String[]{"id", "name", "mobile", "imageUrl"}) out.add(field, u.get(field));
        return out;
    }

    private static JsonObject shownRedeem(Records r, JsonObject redeem, JsonObject coupon) {
        JsonObject out = new JsonObject();
        for (String field : new String[]{"id", "discountAmount", "initialAmount", "discountedAmount", "redeemedAt"}) {
            out.add(field, redeem.get(field));
        }
        JsonObject u = r.find("users", "id", redeem.get("userId").getAsInt());
        out.add("user", u == null ? JsonNull.INSTANCE : shownUser(u));
        JsonObject c = new JsonObject();
        c.add("id", coupon.get("id"));
        c.add("name", coupon.get("name"));
        c.add("code", coupon.get("code"));
        c.addProperty("redeemCount", redeemCount(r, coupon));
        out.add("coupon", c);
        JsonArray courses = new JsonArray();
        for (JsonElement id : redeem.getAsJsonArray("courseIds")) {
            JsonObject course = r.find("couponCourses", "id", id.getAsInt());
            if (course == null) continue;
            JsonObject shown = new JsonObject();
            shown.add("id", course.get("id"));
            shown.add("name", course.get("name"));
            shown.add("price", course.get("price"));
            courses.add(shown);
        }
        out.add("courses", courses);
        return out;
    }

    private static String byLine(Records r, int userId, JsonObject viewer) {
        JsonObject u = r.find("users", "id", userId);
        String name = u == null ? "" : u.get("name").getAsString();
        return name + (userId == viewer.get("id").getAsInt() ? " (Self)" : "");
    }

    /** The change history as the app's timeline rows: the creation first, then each change in order. */
    private static JsonArray historyRows(Records r, JsonObject coupon, JsonObject viewer) {
        JsonArray rows = new JsonArray();
        rows.add(row("Coupon created", "Created by " + byLine(r, coupon.get("createdById").getAsInt(), viewer),
                "#1E88E5", coupon.get("createdAt").getAsString()));
        for (JsonElement e : r.list("couponHistory")) {
            JsonObject change = e.getAsJsonObject();
            if (change.get("couponId").getAsInt() != coupon.get("id").getAsInt()) continue;
            String key = change.get("key").getAsString();
            String newVal = change.get("newVal").isJsonNull() ? "" : change.get("newVal").getAsString();
            String oldVal = change.get("oldVal").isJsonNull() ? "" : change.get("oldVal").getAsString();
            String by = byLine(r, change.get("updatedById").getAsInt(), viewer);
            String title;
            String color = "#FB8C00";
            if ("isActive".equals(key)) {
                boolean active = Boolean.parseBoolean(newVal);
                title = active ? "Coupon activated" : "Coupon deactivated";
                color = active ? "#43A047" : "#E53935";
            } else {
                title = LABELS.getOrDefault(key, key) + " changed";
            }
            String text = "isActive".equals(key) ? "By " + by : oldVal + " to " + newVal + " by " + by;
            rows.add(row(title, text, color, change.get("updatedAt").getAsString()));
        }
        return rows;
    }

    private static final Map<String, String> LABELS = Map.of("totalLimit", "Total usage limit",
            "userLimit", "Usage limit per student", "minimumCartValueAllowed", "Minimum cart value",
            "amount", "Discount", "endDateTime", "End date", "startDateTime", "Start date", "name", "Name",
            "courseIds", "Courses", "userIds", "Students");

    private static JsonObject row(String title, String text, String color, String updatedAt) {
        JsonObject out = new JsonObject();
        out.addProperty("title", title);
        out.addProperty("text", text);
        out.addProperty("color", color);
        out.addProperty("updatedAt", updatedAt);
        return out;
    }

    /** The details card: couponUsed(coupon) plus the creator line, amount and type, as the fetch mapper builds them. */
    private static JsonObject details(Records r, JsonObject coupon, JsonObject viewer) {
        JsonObject full = fullCoupon(coupon);
        int used = redeemCount(r, coupon);
        JsonObject out = new JsonObject();
        out.add("name", coupon.get("name"));
        out.add("code", text(coupon.get("code").getAsString()));
        out.add("couponType", text(coupon.get("couponType").getAsString()));
        boolean percentage = "PERCENTAGE".equals(coupon.get("discountType").getAsString());
        String amount = plain(coupon.get("amount"));
        out.addProperty("label", percentage
                ? amount + "% off" + (coupon.get("maxAmount").isJsonNull() ? "" : " up to ₹" + plain(coupon.get("maxAmount")))
                : "₹" + amount + " off");
        boolean active = isTrue(coupon, "isActive");
        JsonObject status = text(active ? "Active" : "Inactive");
        status.addProperty("isActive", active);
        out.add("status", status);
        out.add("startDateTime", coupon.get("startDateTime"));
        out.add("endDateTime", coupon.get("endDateTime"));
        boolean exhausted = !coupon.get("totalLimit").isJsonNull() && used >= coupon.get("totalLimit").getAsInt();
        out.add("header", text(full.get("isExpired").getAsBoolean() ? "Expired" : exhausted ? "Usage limit reached"
                : full.get("isLifetime").getAsBoolean() ? "Never expires"
                : "Valid till " + coupon.get("endDateTime").getAsString().substring(0, 10)));
        JsonArray list = new JsonArray();
        list.add(count("redeemCount", "Used", String.valueOf(used)));
        list.add(count("userCount", "Students", forAllStudents(coupon) ? "All"
                : String.valueOf(usersOf(r, coupon).size())));
        list.add(count("courseCount", "Courses", isTrue(coupon, "isApplicableToAllCourses") ? "All"
                : String.valueOf(coursesOf(r, coupon).size())));
        list.add(count("totalLimit", "Total usage limit", limit(coupon.get("totalLimit"))));
        list.add(count("userLimit", "Usage limit per student", limit(coupon.get("userLimit"))));
        list.add(count("minimumCartValueAllowed", "Minimum cart value", limit(coupon.get("minimumCartValueAllowed"))));
        out.add("list", list);
        out.addProperty("createdBy", "Created by " + byLine(r, coupon.get("createdById").getAsInt(), viewer));
        out.add("amount", coupon.get("amount"));
        out.add("type", coupon.get("discountType"));
        return out;
    }

    private static JsonObject text(String text) {
        JsonObject out = new JsonObject();
        out.addProperty("text", text);
        return out;
    }

    private static JsonObject count(String key, String label, String value) {
        JsonObject out = new JsonObject();
        out.addProperty("key", key);
        out.addProperty("label", label);
        out.addProperty("value", value);
        return out;
    }

    private static String plain(JsonElement number) {
        double value = number.getAsDouble();
        return value == Math.rint(value) ? String.valueOf((long) value) : String.valueOf(value);
    }

    private static String limit(JsonElement value) {
        return value == null || value.isJsonNull() ? "Unlimited" : plain(value);
    }
}
