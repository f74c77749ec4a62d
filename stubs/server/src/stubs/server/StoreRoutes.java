package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import stubs.server.ApiServer.Call;
import stubs.server.ApiServer.Reply;

/**
 * The course store: its tabs, the courses of a tab (search, sort, filters, categories, paging) as
 * the signed-in user sees them, the values of its filters (search, paging), a course's overview, and
 * cart orders (created unpaid).
 */
public final class StoreRoutes {

    static final int SORT_NEWEST = 1;
    static final int SORT_PRICE_LOW = 2;
    static final int SORT_PRICE_HIGH = 3;

    private StoreRoutes() {
    }

    static void register(ApiServer api) {
        Records r = api.records;

        api.on("GET", "v2/course/content/get", call -> {
            JsonObject user = call.user();
            int courseId = call.queryInt("courseId", -1);
            JsonObject course = r.find("storeCourses", "id", courseId);
            boolean bought = course != null && purchasedBy(course, user);
            int folderId = call.queryInt("folderId", -1);
            boolean freeOnly = call.queryInt("freeContent", 0) == 1;
            String search = call.query("search");
            JsonArray all = new JsonArray();
            for (JsonElement e : r.list("courseContent")) {
                JsonObject item = e.getAsJsonObject();
                if (item.get("courseId").getAsInt() != courseId) continue;
                if ((item.has("folderId") ? item.get("folderId").getAsInt() : -1) != folderId) continue;
                if (freeOnly && item.get("isFree").getAsInt() != 1) continue;
                if (search != null && !search.isEmpty() && !item.get("name").getAsString().toLowerCase(Locale.ROOT)
                        .contains(search.toLowerCase(Locale.ROOT))) continue;
                JsonObject shown = item.deepCopy();
                shown.addProperty("locked", bought || item.get("isFree").getAsInt() == 1 ? 0 : 1);
                for (JsonElement a : r.list("subscriberActivities")) {
                    JsonObject activity = a.getAsJsonObject();
                    if (activity.get("userId").getAsInt() == user.get("id").getAsInt() && activity.get("courseId").getAsInt() == courseId
                            && activity.get("contentId").getAsInt() == item.get("id").getAsInt()) shown.add("lastSeek", activity.get("lastSeek"));
                }
                all.add(shown);
            }
            JsonObject data = new JsonObject();
            data.add("content", ApiServer.page(all, call.queryInt("offset", 0), call.queryInt("limit", 20)));
            return Reply.data(data, "Content");
        });

        api.on("POST", "v2/event/{courseId}", call -> {
            JsonObject event = call.body().deepCopy();
            event.addProperty("courseId", Integer.parseInt(call.path("courseId")));
            event.addProperty("userId", call.user().get("id").getAsInt());
            r.list("courseEvents").add(event);
            return Reply.data(new JsonObject(), "Event recorded");
        });

        api.on("GET", "v2/course/coursesTabList", call -> {
            JsonObject user = call.user();
            JsonArray tabs = new JsonArray();
            for (JsonElement e : r.list("storeTabs")) {
                JsonObject tab = e.getAsJsonObject();
                if (tab.get("orgId").getAsInt() == user.get("orgId").getAsInt()) tabs.add(tab);
            }
            JsonObject data = new JsonObject();
            data.add("tabs", tabs);
            return Reply.data(data, "Store tabs");
        });

        api.on("GET", "v2/courses", call -> {
            JsonObject user = call.user();
            List<JsonObject> found = coursesOf(r, user, call);
            JsonArray all = new JsonArray();
            for (JsonObject course : found) all.add(shown(course, user));
            JsonObject data = new JsonObject();
            data.add("courses", ApiServer.page(all, call.queryInt("offset", 0), call.queryInt("limit", 20)));
            data.addProperty("totalCount", all.size());
            return Reply.data(data, "Courses");
        });

        api.on("GET", "v2/courses/list", call -> {
            JsonObject user = call.user();
            Set<Integer> selected = ids(call.query("selectedCourses"));
            String search = call.query("search");
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : r.list("storeCourses")) {
                JsonObject c = e.getAsJsonObject();
                if (c.get("orgId").getAsInt() != user.get("orgId").getAsInt()) continue;
                if (search != null && !search.isEmpty()
                        && !c.get("name").getAsString().toLowerCase(Locale.ROOT).contains(search.toLowerCase(Locale.ROOT))) continue;
                found.add(c);
            }
            Comparator<JsonObject> byName = Comparator.comparing(c -> c.get("name").getAsString().toLowerCase(Locale.ROOT));
            found.sort(call.queryInt("sortOrder", 1) == 2 ? byName.reversed() : byName);
            JsonArray all = new JsonArray();
            for (JsonObject c : found) {
                JsonObject item = new JsonObject();
                item.add("courseId", c.get("id"));
                item.add("name", c.get("name"));
                item.addProperty("isSelected", selected.contains(c.get("id").getAsInt()) ? 1 : 0);
                all.add(item);
            }
            JsonObject data = new JsonObject();
            data.add("courses", ApiServer.page(all, call.queryInt("offset", 0), call.queryInt("limit", 20)));
            return Reply.data(data, "Courses");
        });

        api.on("GET", "v2/course/categoryList/get", call -> {
            call.user();
            Set<Integer> wanted = ids(call.query("categoryId"));
            JsonArray categories = new JsonArray();
            for (JsonElement e : r.list("storeCategories")) {
                JsonObject category = e.getAsJsonObject();
                if (wanted.isEmpty() ? category.has("parentId") : !wanted.contains(category.get("id").getAsInt())) continue;
                JsonObject shown = new JsonObject();
                shown.add("id", category.get("id"));
                shown.add("name", category.get("name"));
                shown.add("subCat", subCategoriesOf(r, category.get("id").getAsInt()));
                categories.add(shown);
            }
            JsonObject data = new JsonObject();
            data.add("categories", categories);
            return Reply.data(data, "Categories");
        });

        api.on("POST", "v2/course/subcategory", call -> {
            call.user();
            int parentId = call.body().has("parentId") ? call.body().get("parentId").getAsInt() : -1;
            JsonObject parent = r.find("storeCategories", "id", parentId);
            if (parent == null || parent.has("parentId")) return Reply.error(404, "Category not found");
            JsonArray names = call.body().getAsJsonArray("subcategoryList");
            if (names == null || names.size() == 0) return Reply.error(406, "Enter a sub-category name");
            for (JsonElement name : names) {
                String text = name.getAsString().trim();
                if (text.isEmpty()) return Reply.error(406, "Enter a sub-category name");
                for (JsonElement existing : subCategoriesOf(r, parentId)) {
                    if (existing.getAsJsonObject().get("name").getAsString().equalsIgnoreCase(text)) {
                        return Reply.error(406, text + " is already a sub-category of " + parent.get("name").getAsString());
                    }
                }
            }
            for (JsonElement name : names) {
                JsonObject category = new JsonObject();
                category.addProperty("id", r.nextId("storeCategories"));
                category.addProperty("parentId", parentId);
                category.addProperty("name", name.getAsString().trim());
                r.list("storeCategories").add(category);
            }
            JsonObject data = new JsonObject();
            data.add("list", subCategoriesOf(r, parentId));
            return Reply.data(data, "Sub-category created");
        });

        api.on("GET", "v2/course/coowner/{courseId}", call -> {
            JsonObject course = orgCourse(r, call.user(), call.path("courseId"));
            String search = call.query("search");
            JsonArray all = new JsonArray();
            for (JsonElement e : r.list("courseCoowners")) {
                JsonObject entry = e.getAsJsonObject();
                if (!entry.get("courseId").equals(course.get("id")) || entry.get("active").getAsInt() != 1) continue;
                JsonObject faculty = r.find("users", "id", entry.get("userId").getAsInt());
                if (search != null && !search.isEmpty() && !faculty.get("name").getAsString().toLowerCase(Locale.ROOT)
                        .contains(search.toLowerCase(Locale.ROOT))) continue;
                JsonObject item = new JsonObject();
                item.add("id", faculty.get("id"));
                item.add("name", faculty.get("name"));
                item.add("image", faculty.get("imageUrl"));
                all.add(item);
            }
            JsonObject faculties = new JsonObject();
            faculties.add("list", ApiServer.page(all, call.queryInt("offset", 0), call.queryInt("limit", 20)));
            JsonObject data = new JsonObject();
            data.add("faculties", faculties);
            return Reply.data(data, "Faculties");
        });

        api.on("POST", "v2/course/coowner/{courseId}", call -> {
            JsonObject owner = call.user();
            JsonObject course = orgCourse(r, owner, call.path("courseId"));
            JsonArray contacts = call.body().getAsJsonArray("tutorContacts");
            if (contacts == null || contacts.size() == 0) return Reply.error(406, "Add a faculty with a valid mobile number");
            JsonArray invalid = new JsonArray();
            for (JsonElement e : contacts) {
                JsonObject contact = e.getAsJsonObject();
                String name = contact.get("name").getAsString();
                String mobile = contact.get("mobile").getAsString();
                if (mobile.length() == 12 && mobile.startsWith("91")) mobile = mobile.substring(2);
                JsonObject other = null;
                for (JsonElement u : r.list("users")) {
                    JsonObject user = u.getAsJsonObject();
                    if (user.has("mobile") && user.get("mobile").getAsString().equals(mobile)
                            && user.get("orgId").equals(owner.get("orgId")) && user.get("type").getAsInt() != BatchPeopleRoutes.TUTOR) other = user;
                }
                if (name.isEmpty() || !mobile.matches("\\d{10}") || other != null) {
                    JsonObject refused = new JsonObject();
                    refused.addProperty("name", name.isEmpty() ? mobile : name);
                    invalid.add(refused);
                    continue;
                }
                JsonObject tutor = BatchPeopleRoutes.tutorByMobile(r, owner, name, mobile);
                JsonObject entry = null;
                for (JsonElement c : r.list("courseCoowners")) {
                    JsonObject existing = c.getAsJsonObject();
                    if (existing.get("courseId").equals(course.get("id")) && existing.get("userId").equals(tutor.get("id"))) entry = existing;
                }
                if (entry == null) {
                    entry = new JsonObject();
                    entry.add("courseId", course.get("id"));
                    entry.add("userId", tutor.get("id"));
                    r.list("courseCoowners").add(entry);
                }
                entry.addProperty("active", 1);
            }
            JsonObject data = new JsonObject();
            data.add("invalidContacts", invalid);
            return Reply.data(data, "Faculties added");
        });

        api.on("PUT", "v2/course/coowner/{courseId}", call -> {
            JsonObject course = orgCourse(r, call.user(), call.path("courseId"));
            JsonArray changes = call.body().getAsJsonArray("userIds");
            if (changes == null || changes.size() == 0) return Reply.error(406, "Choose a faculty");
            for (JsonElement e : changes) {
                JsonObject change = e.getAsJsonObject();
                JsonObject entry = null;
                for (JsonElement c : r.list("courseCoowners")) {
                    JsonObject existing = c.getAsJsonObject();
                    if (existing.get("courseId").equals(course.get("id")) && existing.get("userId").equals(change.get("id"))) entry = existing;
                }
                if (entry == null) return Reply.error(404, "Not a faculty of this course");
                entry.add("active", change.get("active"));
            }
            return Reply.data(new JsonObject(), "Faculties updated");
        });

        api.on("POST", "v2/course/feature/status/update", call -> {
            JsonObject course = orgCourse(r, call.user(), call.bodyString("courseId"));
            int status = call.body().get("status").getAsInt();
            course.addProperty("isFeatured", status);
            return Reply.data(new JsonObject(), status == 1 ? "Course marked as featured" : "Course removed from featured");
        });

        api.on("PUT", "v2/course/status", call -> {
            JsonObject course = orgCourse(r, call.user(), call.bodyString("courseId"));
            int status = call.body().get("status").getAsInt();
            course.addProperty("status", status);
            JsonObject data = new JsonObject();
            data.addProperty("isOpenModal", status == 1 ? 1 : 0);
            return Reply.data(data, status == 1 ? "Course published" : "Course unpublished");
        });

        api.on("DELETE", "v2/course/delete/{courseId}", call -> {
            JsonObject course = orgCourse(r, call.user(), call.path("courseId"));
            JsonArray buyers = course.getAsJsonArray("purchasedBy");
            if (buyers != null && buyers.size() > 0) return Reply.error(406, "Students have bought this course, so it cannot be deleted");
            r.list("storeCourses").remove(course);
            return Reply.data(new JsonObject(), "Course deleted");
        });

        api.on("GET", "v2/course/courseTabList/{courseId}", call -> {
            JsonObject course = orgCourse(r, call.user(), call.path("courseId"));
            JsonObject data = new JsonObject();
            data.add("tabs", (course.has("courseTabs") ? course.getAsJsonArray("courseTabs") : r.list("defaultCourseTabs")).deepCopy());
            return Reply.data(data, "Course tabs");
        });

        api.on("POST", "v2/course/cart/addNew", call -> {
            JsonObject user = call.user();
            JsonArray courseIds = call.body().getAsJsonArray("courseList");
            if (courseIds == null || courseIds.size() == 0) return Reply.error(406, "Add a course to the cart");
            long total = 0;
            for (JsonElement id : courseIds) {
                JsonObject course = r.find("storeCourses", "id", id.getAsInt());
                if (course == null) return Reply.error(404, "No such course");
                if (purchasedBy(course, user)) return Reply.error(406, "You have already bought this course");
                total += Math.round(course.get("price").getAsDouble() - course.get("discount").getAsDouble());
            }
            JsonObject order = new JsonObject();
            int id = Math.max(700, r.nextId("storeOrders"));
            order.addProperty("id", id);
            order.addProperty("orderId", "order_" + id);
            order.addProperty("userId", user.get("id").getAsInt());
            order.add("courseList", courseIds);
            order.addProperty("amount", total);
            order.addProperty("status", "CREATED");
            r.list("storeOrders").add(order);
            JsonObject data = new JsonObject();
            data.addProperty("orderId", order.get("orderId").getAsString());
            data.addProperty("amount", total);
            return Reply.data(data, "Order created");
        });

        api.on("GET", "v2/course/filters", call -> {
            JsonObject user = call.user();
            String typeId = call.query("typeId");
            String search = call.query("search");
            JsonArray groups = new JsonArray();
            if ("storeSortAndFilter".equals(call.query("screenName"))) {
                JsonObject tab = r.find("storeTabs", "id", call.queryInt("tabCategoryId", -1));
                if (tab != null && tab.get("orgId").getAsInt() == user.get("orgId").getAsInt() && tab.has("sortData")) {
                    JsonObject sort = new JsonObject();
                    sort.addProperty("name", "Sort by");
                    sort.addProperty("type", "radio");
                    sort.addProperty("returnKey", "sortId");
                    sort.addProperty("status", 1);
                    sort.add("list", tab.get("sortData"));
                    sort.addProperty("count", tab.getAsJsonArray("sortData").size());
                    groups.add(sort);
                }
            }
            boolean students = "recommend".equals(call.query("screenName"));
            JsonArray source = students ? CouponRoutes.studentFilters(r, user) : new JsonArray();
            if (!students || typeId != null) source.addAll(r.list("storeFilters"));
            for (JsonElement e : source) {
                JsonObject group = e.getAsJsonObject();
                if (group.get("orgId").getAsInt() != user.get("orgId").getAsInt()) continue;
                if (typeId != null && !group.get("typeId").getAsString().equals(typeId)) continue;
                JsonArray values = new JsonArray();
                for (JsonElement v : group.getAsJsonArray("list")) {
                    String name = v.getAsJsonObject().get("name").getAsString();
                    if (search == null || name.toLowerCase(Locale.ROOT).contains(search.toLowerCase(Locale.ROOT))) values.add(v);
                }
                JsonObject shown = group.deepCopy();
                shown.remove("orgId");
                shown.add("list", ApiServer.page(values, call.queryInt("offset", 0), call.queryInt("limit", 50)));
                shown.addProperty("count", values.size());
                groups.add(shown);
            }
            JsonObject data = new JsonObject();
            data.add("list", groups);
            return Reply.data(data, "Filters");
        });

        api.on("GET", "v2/course/category/get", call -> {
            call.user();
            if (!"deeplink".equals(call.query("catFormat"))) return Reply.error(400, "Unknown category format");
            int parentId = call.queryInt("tabCategoryId", -1);
            JsonObject parent = r.find("storeCategories", "id", parentId);
            if (parent == null) return Reply.error(404, "Category not found");
            JsonArray list = new JsonArray();
            for (JsonElement e : r.list("storeCategories")) {
                JsonObject category = e.getAsJsonObject();
                if (!category.has("parentId") || category.get("parentId").getAsInt() != parentId) continue;
                JsonObject deeplink = new JsonObject();
                deeplink.addProperty("screen", "SCREEN_STORE_LISTING");
                deeplink.addProperty("paramTwo", category.get("id").getAsString());
                JsonObject item = new JsonObject();
                item.add("name", category.get("name"));
                item.add("deeplink", deeplink);
                list.add(item);
            }
            JsonObject data = new JsonObject();
            data.add("title", parent.get("name"));
            data.add("list", list);
            return Reply.data(data, "Categories");
        });

        api.on("GET", "v2/course/{courseId}", call -> {
            JsonObject user = call.user();
            JsonObject course = r.find("storeCourses", "id", Integer.parseInt(call.path("courseId")));
            if (course == null || course.get("orgId").getAsInt() != user.get("orgId").getAsInt()) {
                return Reply.error(404, "No such course");
            }
            JsonObject shown = shown(course, user);
            shown.add("categories", categoriesOf(r, course));
            shown.add("course", VideoCourseRoutes.detail(r, course));
            return Reply.data(shown, "Course");
        });

        api.on("PUT", "v2/course/edit", call -> {
            JsonObject course = orgCourse(r, call.user(), call.bodyString("courseId"));
            JsonArray categories = call.body().getAsJsonArray("categories");
            if (categories == null || categories.size() == 0) return Reply.error(406, "Choose a category for the course");
            JsonArray ids = new JsonArray();
            for (JsonElement e : course.getAsJsonArray("categoryIds")) {
                if (r.find("storeCategories", "id", e.getAsInt()) == null) ids.add(e);
            }
            for (JsonElement e : categories) {
                JsonObject chosen = e.getAsJsonObject();
                JsonObject category = chosen.has("id") ? r.find("storeCategories", "id", chosen.get("id").getAsInt()) : null;
                if (category == null || category.has("parentId")) return Reply.error(406, "Choose a category for every row");
                ids.add(category.get("id"));
                for (JsonElement sub : chosen.getAsJsonArray("subCat")) {
                    JsonObject subCategory = r.find("storeCategories", "id", sub.getAsInt());
                    if (subCategory == null || !subCategory.has("parentId") || !subCategory.get("parentId").equals(category.get("id"))) {
                        return Reply.error(406, "A sub-category is not under its category");
                    }
                    ids.add(subCategory.get("id"));
                }
            }
            course.add("categoryIds", ids);
            return Reply.data(new JsonObject(), "Course updated");
        });
    }

    /** The course of the user's organisation that the path names; 404 otherwise. */
    static JsonObject orgCourse(Records r, JsonObject user, String courseId) {
        JsonObject course = r.find("storeCourses", "id", Integer.parseInt(courseId));
        if (course == null || course.get("orgId").getAsInt() != user.get("orgId").getAsInt()) {
            throw new ApiServer.Failure(Reply.error(404, "No such course"));
        }
        return course;
    }

    /** The store categories of a course, each with the course's sub-categories under it. */
    static JsonArray categoriesOf(Records r, JsonObject course) {
        Set<Integer> own = new HashSet<>();
        for (JsonElement e : course.getAsJsonArray("categoryIds")) own.add(e.getAsInt());
        JsonArray list = new JsonArray();
        for (JsonElement e : r.list("storeCategories")) {
            JsonObject category = e.getAsJsonObject();
            if (category.has("parentId") || !own.contains(category.get("id").getAsInt())) continue;
            JsonArray subCat = new JsonArray();
            for (JsonElement sub : subCategoriesOf(r, category.get("id").getAsInt())) {
                if (own.contains(sub.getAsJsonObject().get("id").getAsInt())) subCat.add(sub);
            }
            JsonObject item = new JsonObject();
            item.add("id", category.get("id"));
            item.add("name", category.get("name"));
            item.add("subCat", subCat);
            list.add(item);
        }
        return list;
    }

    /** The sub-categories under a category, as {id, name}. */
    static JsonArray subCategoriesOf(Records r, int parentId) {
        JsonArray list = new JsonArray();
        for (JsonElement e : r.list("storeCategories")) {
            JsonObject category = e.getAsJsonObject();
            if (!category.has("parentId") || category.get("parentId").getAsInt() != parentId) continue;
            JsonObject item = new JsonObject();
            item.add("id", category.get("id"));
            item.add("name", category.get("name"));
            list.add(item);
        }
        return list;
    }

    /** The courses of the organisation in the asked tab that match the search, filters and categories, sorted. */
    static List<JsonObject> coursesOf(Records r, JsonObject user, Call call) {
        String tab = call.query("tabCategoryId");
        if (tab != null && tab.matches("\\d+")) {
            JsonObject byId = r.find("storeTabs", "id", Integer.parseInt(tab));
            if (byId != null) tab = byId.get("tabCategory").getAsString();
        }
        String search = call.query("search");
        Set<Integer> filters = ids(call.query("filterId"));
        Set<Integer> categories = ids(call.query("categoryId"));
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : r.list("storeCourses")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("orgId").getAsInt() != user.get("orgId").getAsInt()) continue;
            if (tab != null && !contains(c.getAsJsonArray("tabs"), tab)) continue;
            if (search != null && !search.isEmpty()
                    && !c.get("name").getAsString().toLowerCase(Locale.ROOT).contains(search.toLowerCase(Locale.ROOT))) continue;
            if (!filters.isEmpty() && !anyOf(c.getAsJsonArray("filterIds"), filters)) continue;
            if (!categories.isEmpty() && !anyOf(c.getAsJsonArray("categoryIds"), categories)) continue;
            found.add(c);
        }
        Set<Integer> sort = ids(call.query("sortId"));
        found.sort(order(sort.isEmpty() ? SORT_NEWEST : sort.iterator().next()));
        return found;
    }

    static Comparator<JsonObject> order(int sortId) {
        Comparator<JsonObject> byPrice = Comparator.comparingDouble(
                c -> c.get("price").getAsDouble() - c.get("discount").getAsDouble());
        if (sortId == SORT_PRICE_LOW) return byPrice;
        if (sortId == SORT_PRICE_HIGH) return byPrice.reversed();
        return Comparator.comparingInt((JsonObject c) -> c.get("id").getAsInt()).reversed();
    }

    /** A course as the user sees it: isPurchased is 1 for a course the user bought, else 0. */
    static JsonObject shown(JsonObject course, JsonObject user) {
        JsonObject shown = course.deepCopy();
        shown.remove("purchasedBy");
        shown.addProperty("isPurchased", purchasedBy(course, user) ? 1 : 0);
        return shown;
    }

    static boolean purchasedBy(JsonObject course, JsonObject user) {
        JsonArray buyers = course.getAsJsonArray("purchasedBy");
        return buyers != null && buyers.contains(user.get("id"));
    }

    /** "[3,7]" as the app sends a set of ids. */
    static Set<Integer> ids(String list) {
        Set<Integer> ids = new HashSet<>();
        if (list == null) return ids;
        for (String part : list.replaceAll("[\\[\\] ]", "").split(",")) {
            if (!part.isEmpty()) ids.add(Integer.parseInt(part));
        }
        return ids;
    }

    private static boolean contains(JsonArray values, String value) {
        if (values == null) return false;
        for (JsonElement e : values) if (e.getAsString().equals(value)) return true;
        return false;
    }

    private static boolean anyOf(JsonArray values, Set<Integer> ids) {
        if (values == null) return false;
        for (JsonElement e : values) if (ids.contains(e.getAsInt())) return true;
        return false;
    }
}
