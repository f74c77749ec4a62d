package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import stubs.server.ApiServer.Reply;

/**
 * The older video course detail: a store course's batches (courseBatches records) with their
 * tutor, and buying the course (or paying a cart order) once the payment gateway has answered paid.
 */
public final class VideoCourseRoutes {

    private VideoCourseRoutes() {
    }

    static void register(ApiServer api) {
        Records r = api.records;

        api.on("POST", "v2/course/cart/subscribe", call -> {
            JsonObject user = call.user();
            JsonObject body = call.body();
            if (call.bodyString("orderId") != null) return payOrder(r, user, body);
            JsonObject course = StoreRoutes.orgCourse(r, user, body.get("courseId").getAsString());
            if (StoreRoutes.purchasedBy(course, user)) return Reply.error(406, "You have already bought this course");
            if (call.bodyString("paymentTransactionId") == null) return Reply.error(406, "The payment is not complete");
            if (body.get("totalAmount").getAsLong() != price(course))
                return Reply.error(406, "The amount paid does not match the course price");
            if (!course.has("purchasedBy")) course.add("purchasedBy", new JsonArray());
            course.getAsJsonArray("purchasedBy").add(user.get("id").getAsInt());
            return Reply.data(new JsonObject(), "Course purchased");
        });
    }

    /** A cart order of the user, paid at its amount: each of its courses becomes the user's. */
    private static Reply payOrder(Records r, JsonObject user, JsonObject body) {
        JsonObject order = r.find("storeOrders", "orderId", body.get("orderId").getAsString());
        if (order == null || order.get("userId").getAsInt() != user.get("id").getAsInt()) return Reply.error(404, "No such order");
        if (!"CREATED".equals(order.get("status").getAsString())) return Reply.error(406, "The order is already paid");
        if (body.get("paymentTransactionId") == null || body.get("paymentTransactionId").isJsonNull())
            return Reply.error(406, "The payment is not complete");
        if (body.get("totalAmount").getAsLong() != order.get("amount").getAsLong())
            return Reply.error(406, "The amount paid does not match the order");
        for (JsonElement id : order.getAsJsonArray("courseList")) {
            JsonObject course = r.find("storeCourses", "id", id.getAsInt());
            if (!course.has("purchasedBy")) course.add("purchasedBy", new JsonArray());
            if (!StoreRoutes.purchasedBy(course, user)) course.getAsJsonArray("purchasedBy").add(user.get("id").getAsInt());
        }
        order.addProperty("status", "PAID");
        order.add("paymentTransactionId", body.get("paymentTransactionId"));
        return Reply.data(new JsonObject(), "Course purchased");
    }

    /** The course as the video course detail reads it: name, price to pay and its batches. */
    static JsonObject detail(Records r, JsonObject course) {
        JsonObject detail = new JsonObject();
        detail.addProperty("name", course.get("name").getAsString());
        detail.addProperty("price", price(course));
        JsonArray batches = new JsonArray();
        for (JsonElement e : r.list("courseBatches")) {
            JsonObject link = e.getAsJsonObject();
            if (link.get("courseId").getAsInt() != course.get("id").getAsInt()) continue;
            JsonObject batch = r.find("batches", "id", link.get("batchId").getAsInt());
            JsonObject owner = r.find("users", "id", batch.get("ownerId").getAsInt());
            JsonObject tutor = new JsonObject();
            tutor.addProperty("id", owner.get("id").getAsInt());
            tutor.addProperty("name", owner.get("name").getAsString());
            JsonObject row = new JsonObject();
            row.addProperty("name", batch.get("name").getAsString());
            row.addProperty("course", course.get("name").getAsString());
            row.addProperty("subject", link.get("subject").getAsString());
            row.add("tutor", tutor);
            row.add("resources", link.get("resources"));
            batches.add(row);
        }
        detail.add("batches", batches);
        return detail;
    }

    private static long price(JsonObject course) {
        return Math.round(course.get("price").getAsDouble() - course.get("discount").getAsDouble());
    }
}
