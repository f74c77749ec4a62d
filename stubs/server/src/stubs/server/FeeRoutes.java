/*
 * Registers fee, student-list and credit-recharge routes on an ApiServer, answering from the
 * in-memory collections of its Records rather than from a real backend. Handlers read the query,
 * path and body from the Call, resolve the acting tutor or student through `tutorOf` or
 * `studentOf`, and for record routes check ownership in `ownRecord`, which throws
 * `ApiServer.Failure` with a 404 instead of returning. Writes change the stored JSON objects in
 * place: payments flag instalments as paid, and edits rebuild the instalment array through
 * `newInstalments`, which keeps the paid state of ids it already knows. The transaction and
 * summary routes share `paid`, which filters records, classifies each instalment against the
 * current UTC time and orders the rows by date, newest first. The recharge routes accept a payment
 * only when the rounded product of units and unit price equals the amount sent.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import stubs.server.ApiServer.Call;
import stubs.server.ApiServer.Reply;

/** Fees: structures and their EMI setting, fee records with instalments, reminders, paid transactions and summaries, instalment payments. */
final class FeeRoutes {

    private FeeRoutes() {
    }

    /** This moment as the app reads dates: UTC, milliseconds. */
    static String now() {
        return java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
                .withZone(java.time.ZoneOffset.UTC).format(Instant.now());
    }

    static void register(ApiServer api) {
        Records r = api.records;

        api.on("GET", "v2/users", call -> {
            JsonObject user = call.user();
            List<String> types = java.util.Arrays.asList((call.query("type") == null ? "1" : call.query("type")).split(","));
            String needle = call.query("search") == null ? "" : call.query("search").trim().toLowerCase(Locale.ROOT);
            String batchIds = call.query("batchIdColl");
            JsonArray all = new JsonArray();
            for (JsonElement e : r.list("users")) {
                JsonObject u = e.getAsJsonObject();
                if (!types.contains(u.get("type").getAsString()) || u.get("orgId").getAsInt() != user.get("orgId").getAsInt()) continue;
                if (!needle.isEmpty() && !u.get("name").getAsString().toLowerCase(Locale.ROOT).contains(needle)) continue;
                if (!inAnyBatch(r, u.get("id").getAsInt(), batchIds)) continue;
                if ("1".equals(call.query("signedUp")) && u.has("signedUp") && u.get("signedUp").getAsInt() == 0) continue;
                all.add(studentRef(r, u.get("id").getAsInt()));
            }
            JsonObject data = new JsonObject();
            data.add("students", ApiServer.page(all, call.queryInt("offset", 0), call.queryInt("limit", 10)));
            data.add("users", data.get("students"));
            return Reply.data(data, "Users");
        });

        api.on("GET", "tutors/students", call -> {
            JsonObject user = call.user();
            int tutor = tutorOf(call);
            String needle = call.query("search") == null ? "" : call.query("search").trim().toLowerCase(Locale.ROOT);
            JsonArray all = new JsonArray();
            for (JsonElement e : r.list("users")) {
                JsonObject u = e.getAsJsonObject();
                if (u.get("type").getAsInt() != 1 || u.get("orgId").getAsInt() != user.get("orgId").getAsInt()) continue;
                if (!taughtBy(r, u.get("id").getAsInt(), tutor)) continue;
                if (!needle.isEmpty() && !u.get("name").getAsString().toLowerCase(Locale.ROOT).contains(needle)) continue;
                if (!inAnyBatch(r, u.get("id").getAsInt(), call.query("batchIdColl"))) continue;
                all.add(studentRef(r, u.get("id").getAsInt()));
            }
            return Reply.data(ApiServer.page(all, call.queryInt("offset", 0), call.queryInt("limit", 10)), "Students");
        });

        api.on("GET", "fees/structure", call -> {
            int tutor = tutorOf(call);
            JsonArray all = new JsonArray();
            for (JsonElement e : r.list("feeStructures")) {
                if (e.getAsJsonObject().get("tutorId").getAsInt() == tutor) all.add(e);
            }
            return Reply.data(ApiServer.page(all, call.queryInt("offset", 0), call.queryInt("limit", Integer.MAX_VALUE)),
                    "Fee structures");
        });

        api.on("PATCH", "fees/settings", call -> {
            int tutor = tutorOf(call);
            JsonObject structure = r.find("feeStructures", "id", call.body().get("id").getAsInt());
            if (structure == null || structure.get("tutorId").getAsInt() != tutor) {
                return Reply.error(404, "Fee structure not found");
            }
            int status = call.body().get("ezEMIAvailable").getAsInt();
            if (status != 0 && status != 1) return Reply.error(400, "Invalid EMI status");
            structure.addProperty("ezEMIAvailable", status);
            return Reply.data(structure, "Settings updated");
        });

        api.on("GET", "fees/record/{recordId}/instalment/{instalmentId}/reminder", call -> {
            JsonObject record = ownRecord(r, call, call.path("recordId"));
            JsonObject instalment = instalmentOf(record, Integer.parseInt(call.path("instalmentId")));
            if (instalment == null) return Reply.error(404, "Instalment not found");
            if (instalment.get("isPaid").getAsInt() == 1) return Reply.error(400, "Instalment is already paid");
            if (instalment.get("isActive").getAsInt() != 1) return Reply.error(400, "Instalment is not active");
            JsonObject reminder = new JsonObject();
            reminder.add("recordId", record.get("id"));
            reminder.add("instalmentId", instalment.get("id"));
            reminder.add("studentId", record.get("studentId"));
            reminder.add("sentBy", call.user().get("id"));
            r.list("feeReminders").add(reminder);
            return Reply.data(reminder, "Reminder sent");
        });

        api.on("GET", "fees/record/{recordId}", call ->
                Reply.data(shownRecord(r, ownRecord(r, call, call.path("recordId"))), "Fee record"));

        api.on("DELETE", "fees/record/{recordId}", call -> {
            JsonObject record = ownRecord(r, call, call.path("recordId"));
            r.list("feeRecords").remove(record);
            return Reply.data(new JsonObject(), "Record deleted");
        });

        api.on("POST", "fees/record", call -> {
            int tutor = tutorOf(call);
            JsonObject body = call.body();
            JsonObject structure = r.find("feeStructures", "id", body.get("structureId").getAsInt());
            if (structure == null || structure.get("tutorId").getAsInt() != tutor) {
                return Reply.error(404, "Fee structure not found");
            }
            JsonArray students = body.getAsJsonArray("studentId");
            if (students == null || students.size() == 0) return Reply.error(400, "Select at least one student");
            double amount = body.get("amount").getAsDouble();
            String check = checkInstalments(body.getAsJsonArray("instalments"), amount);
            if (check != null) return Reply.error(400, check);
            for (JsonElement sid : students) {
                if (r.find("users", "id", sid.getAsInt()) == null) return Reply.error(404, "Student not found");
            }
            for (JsonElement sid : students) {
                JsonObject record = new JsonObject();
                record.addProperty("id", r.nextId("feeRecords"));
                record.addProperty("tutorId", tutor);
                record.add("name", body.has("name") ? body.get("name") : structure.get("name"));
                record.add("structureId", structure.get("id"));
                record.add("studentId", sid);
                record.add("batchIds", body.has("filterBatchIds") && body.get("filterBatchIds").isJsonArray()
                        ? body.get("filterBatchIds") : new JsonArray());
                record.addProperty("discount", body.has("discount") ? body.get("discount").getAsDouble() : 0);
                record.addProperty("discountedAmount", amount);
                record.addProperty("taxType", 1);
                record.addProperty("gstinType", body.has("gstinType") ? body.get("gstinType").getAsInt() : -1);
                record.add("handlingFeePayerType", body.get("handlingFeePayerType"));
                record.add("dateOfJoining", body.get("dateOfJoining"));
                record.add("instalments", newInstalments(r, body.getAsJsonArray("instalments"), null));
                r.list("feeRecords").add(record);
            }
            return Reply.data(new JsonObject(), "Record created");
        });

        api.on("PATCH", "fees/record", call -> {
            JsonObject body = call.body();
            JsonObject record = ownRecord(r, call, body.get("id").getAsString());
            double amount = body.get("amount").getAsDouble();
            String check = checkInstalments(body.getAsJsonArray("instalments"), amount);
            if (check != null) return Reply.error(400, check);
            for (JsonElement e : record.getAsJsonArray("instalments")) {
                JsonObject old = e.getAsJsonObject();
                if (old.get("isPaid").getAsInt() == 1 && instalmentOf(body, old.get("id").getAsInt()) == null) {
                    return Reply.error(400, "A paid instalment cannot be removed");
                }
            }
            record.addProperty("discount", body.get("discount").getAsDouble());
            record.addProperty("discountedAmount", amount);
            record.add("handlingFeePayerType", body.get("handlingFeePayerType"));
            record.add("instalments", newInstalments(r, body.getAsJsonArray("instalments"), record.getAsJsonArray("instalments")));
            return Reply.data(new JsonObject(), "Record updated");
        });

        api.on("POST", "fees/record/payment", call -> {
            JsonObject body = call.body();
            JsonObject record = ownRecord(r, call, body.get("recordId").getAsString());
            JsonObject instalment = instalmentOf(record, body.get("instalmentId").getAsInt());
            if (instalment == null) return Reply.error(404, "Instalment not found");
            if (instalment.get("isPaid").getAsInt() == 1) return Reply.error(400, "Instalment is already paid");
            if (instalment.get("isActive").getAsInt() != 1) return Reply.error(400, "Make Instalment active first!");
            String mode = call.bodyString("paymentMode");
            if (mode == null || mode.trim().isEmpty()) return Reply.error(400, "Payment mode is required");
            instalment.addProperty("isPaid", 1);
            instalment.addProperty("paymentMode", mode.trim());
            instalment.addProperty("receiptDate", body.has("receiptDate") ? call.bodyString("receiptDate") : now());
            instalment.addProperty("receiptUrl", "");
            if (body.has("remarks")) instalment.add("remarks", body.get("remarks"));
            return Reply.data(new JsonObject(), "Payment recorded");
        });

        api.on("POST", "v2/fees/ezCred/lead/create", call -> {
            call.user();
            return Reply.data(new JsonObject(), "EzCred is not available");
        });

        api.on("GET", "v2/org/details/smsRecharge", call -> {
            JsonObject credits = creditsOf(r, call);
            JsonObject data = new JsonObject();
            data.add("smsLeft", credits.get("smsLeft"));
            data.add("smsUsed", credits.get("smsUsed"));
            data.add("pricePerUnit", credits.get("smsPrice"));
            return Reply.data(data, "SMS details");
        });

        api.on("GET", "v2/org/details/liveRecharge", call -> {
            JsonObject credits = creditsOf(r, call);
            JsonObject data = new JsonObject();
            data.add("creditsLeft", credits.get("creditsLeft"));
            data.add("creditsUsed", credits.get("creditsUsed"));
            data.add("pricePerUnit", credits.get("creditPrice"));
            return Reply.data(data, "Live credits");
        });

        api.on("POST", "v2/org/smsRecharge", call -> recharge(r, call, "rechargedSMS", "smsLeft", "smsPrice"));

        api.on("POST", "v2/org/liveVideoRecharge", call -> recharge(r, call, "credits", "creditsLeft", "creditPrice"));

        api.on("GET", "fees/transactions", call -> {
            int tutor = tutorOf(call);
            List<JsonObject> found = paid(r, call, record -> record.get("tutorId").getAsInt() == tutor
                    && inBatches(record, call.query("batchIds")));
            JsonArray all = new JsonArray();
            for (JsonObject t : found) all.add(t);
            return Reply.data(ApiServer.page(all, call.queryInt("offset", 0), call.queryInt("limit", 20)), "Transactions");
        });

        api.on("GET", "fees/summary", call -> {
            int tutor = tutorOf(call);
            return Reply.data(summary(paid(r, call, record -> record.get("tutorId").getAsInt() == tutor
                    && inBatches(record, call.query("batchIds")))), "Summary");
        });

        api.on("GET", "students/fees/transactions", call -> {
            int student = studentOf(call);
            JsonArray all = new JsonArray();
            for (JsonObject t : paid(r, call, record -> record.get("studentId").getAsInt() == student)) all.add(t);
            return Reply.data(ApiServer.page(all, call.queryInt("offset", 0), call.queryInt("limit", 20)), "Transactions");
        });

        api.on("GET", "students/fees/summary", call -> {
            int student = studentOf(call);
            return Reply.data(summary(paid(r, call, record -> record.get("studentId").getAsInt() == student)), "Summary");
        });

        api.on("POST", "students/fees/transactions/pay", call -> {
            int student = studentOf(call);
            JsonObject body = call.body();
            String paymentId = call.bodyString("paymentTransactionId");
            if (paymentId == null || paymentId.isEmpty()) return Reply.error(400, "Payment not completed");
            List<JsonObject> toPay = new ArrayList<>();
            double due = 0;
            for (JsonElement id : body.getAsJsonArray("instalments")) {
                JsonObject found = null;
                for (JsonElement e : r.list("feeRecords")) {
                    JsonObject record = e.getAsJsonObject();
                    JsonObject instalment = instalmentOf(record, id.getAsInt());
                    if (instalment != null && record.get("studentId").getAsInt() == student) found = instalment;
                }
                if (found == null) return Reply.error(404, "Instalment not found");
                if (found.get("isPaid").getAsInt() == 1) return Reply.error(400, "Instalment is already paid");
                due += found.get("discountedAmount").getAsDouble();
                toPay.add(found);
            }
            if (Math.round(due) != body.get("amount").getAsLong()) return Reply.error(400, "Amount does not match the instalments");
            for (JsonObject instalment : toPay) {
                instalment.addProperty("isPaid", 1);
                instalment.addProperty("paymentMode", "Online");
                instalment.addProperty("paymentTransactionId", paymentId);
                instalment.addProperty("receiptDate", now());
                instalment.addProperty("receiptUrl", "");
            }
            return Reply.data(new JsonObject(), "Payment registered");
        });
    }

    /** The credits of the signed-in tutor's organisation; 403 for anyone but a tutor. */
    private static JsonObject creditsOf(Records r, Call call) {
        JsonObject user = call.user();
        if (user.get("type").getAsInt() != 3) throw new ApiServer.Failure(Reply.error(403, "Only tutors can recharge"));
        JsonObject credits = r.find("orgCredits", "orgId", user.get("orgId").getAsInt());
        if (credits == null) throw new ApiServer.Failure(Reply.error(404, "Organisation not found"));
        return credits;
    }

    /** Adds the paid units when the payment id is given and the amount is what they cost. */
    private static Reply recharge(Records r, Call call, String unitsField, String leftField, String priceField) {
        JsonObject credits = creditsOf(r, call);
        String paymentId = call.bodyString("paymentId");
        if (paymentId == null || paymentId.isEmpty()) return Reply.error(400, "Payment not completed");
        long units = call.body().get(unitsField).getAsLong();
        long amount = call.body().get("totalAmount").getAsLong();
        if (units <= 0) return Reply.error(400, "Enter the number of credits to buy");
        if (Math.round(units * credits.get(priceField).getAsDouble()) != amount) return Reply.error(400, "Amount does not match the credits");
        credits.addProperty(leftField, credits.get(leftField).getAsLong() + units);
        JsonObject recharge = new JsonObject();
        recharge.addProperty("paymentId", paymentId);
        recharge.addProperty(unitsField, units);
        recharge.addProperty("totalAmount", amount);
        credits.getAsJsonArray("recharges").add(recharge);
        return Reply.data(new JsonObject(), "Recharged");
    }

    /** The tutor the request acts for: the tutorId query (a caretaker acting for a tutor) or the signed-in user. */
    private static int tutorOf(Call call) {
        JsonObject user = call.user();
        return call.queryInt("tutorId", user.get("id").getAsInt());
    }

    /** The student the request is about: the studentId query (a parent's child) or the signed-in user. */
    private static int studentOf(Call call) {
        JsonObject user = call.user();
        return call.queryInt("studentId", user.get("id").getAsInt());
    }

    /** The record with that id that the signed-in tutor (or the one acted for) owns; 404 otherwise. */
    private static JsonObject ownRecord(Records r, Call call, String id) {
        int tutor = tutorOf(call);
        JsonObject record = r.find("feeRecords", "id", id);
        if (record == null || record.get("tutorId").getAsInt() != tutor) {
            throw new ApiServer.Failure(Reply.error(404, "Fee record not found"));
        }
        return record;
    }

    private static JsonObject instalmentOf(JsonObject record, int id) {
        JsonArray instalments = record.getAsJsonArray("instalments");
        if (instalments == null) return null;
        for (JsonElement e : instalments) {
            JsonObject i = e.getAsJsonObject();
            if (i.has("id") && i.get("id").getAsInt() == id) return i;
        }
        return null;
    }

    /** Null when the instalments are given and add up to the amount, else what is wrong. */
    private static String checkInstalments(JsonArray instalments, double amount) {
        if (instalments == null || instalments.size() == 0) return "Add at least one instalment";
        double sum = 0;
        for (JsonElement e : instalments) {
            double part = e.getAsJsonObject().get("instalmentAmount").getAsDouble();
            if (part <= 0) return "Instalment amount must be more than zero";
            sum += part;
        }
        if (Math.abs(sum - amount) > 0.5) return "Instalments must add up to the fee amount";
        return null;
    }

    /** The record's instalments as sent; one that names an old id keeps its paid state and receipt. */
    private static JsonArray newInstalments(Records r, JsonArray sent, JsonArray old) {
        int next = nextInstalmentId(r);
        JsonArray out = new JsonArray();
        for (JsonElement e : sent) {
            JsonObject in = e.getAsJsonObject();
            JsonObject kept = null;
            if (old != null && in.has("id")) {
                for (JsonElement o : old) {
                    if (o.getAsJsonObject().get("id").getAsInt() == in.get("id").getAsInt()) kept = o.getAsJsonObject();
                }
            }
            JsonObject i = kept == null ? new JsonObject() : kept.deepCopy();
            if (kept == null) {
                i.addProperty("id", next++);
                i.addProperty("isPaid", 0);
            }
            i.add("discountedAmount", in.get("instalmentAmount"));
            i.addProperty("remarks", in.has("remarks") ? in.get("remarks").getAsString() : "");
            i.add("dueDate", in.get("dueDate"));
            i.add("isActive", in.get("isActive"));
            i.add("ezEMIActive", in.get("ezEMIActive"));
            out.add(i);
        }
        return out;
    }

    private static int nextInstalmentId(Records r) {
        int max = 0;
        for (JsonElement e : r.list("feeRecords")) {
            for (JsonElement i : e.getAsJsonObject().getAsJsonArray("instalments")) {
                max = Math.max(max, i.getAsJsonObject().get("id").getAsInt());
            }
        }
        return max + 1;
    }

    private static JsonObject studentRef(Records r, int id) {
        JsonObject u = r.find("users", "id", id);
        JsonObject s = new JsonObject();
        s.addProperty("id", id);
        s.addProperty("studentId", id);
        if (u != null) {
            s.add("name", u.get("name"));
            s.add("imageUrl", u.get("imageUrl"));
        }
        return s;
    }

    /** The record as the app reads it: the student filled in and the amount paid so far. */
    static JsonObject shownRecord(Records r, JsonObject record) {
        JsonObject out = record.deepCopy();
        out.add("student", studentRef(r, record.get("studentId").getAsInt()));
        double paid = 0;
        for (JsonElement e : record.getAsJsonArray("instalments")) {
            JsonObject i = e.getAsJsonObject();
            if (i.get("isPaid").getAsInt() == 1) paid += i.get("discountedAmount").getAsDouble();
        }
        out.addProperty("discountedAmountPaid", paid);
        return out;
    }

    /** One instalment of a record as a transaction row. */
    static JsonObject transaction(Records r, JsonObject record, int number, JsonObject instalment) {
        JsonObject t = instalment.deepCopy();
        t.add("userFeeId", record.get("id"));
        t.add("transactionName", record.get("name"));
        t.addProperty("instalmentNumber", number);
        t.add("taxType", record.get("taxType"));
        t.addProperty("taxValue", 0);
        t.add("student", studentRef(r, record.get("studentId").getAsInt()));
        return t;
    }

    interface RecordFilter {
        boolean keep(JsonObject record);
    }

    /** The instalments of the kept records of the asked type (paid by default) matching the search and the receipt- or due-date range, latest first. */
    private static List<JsonObject> paid(Records r, Call call, RecordFilter filter) {
        String needle = call.query("search") == null ? "" : call.query("search").trim().toLowerCase(Locale.ROOT);
        String start = call.query("startDate");
        String end = call.query("endDate");
        String type = call.query("type") == null ? "paid" : call.query("type");
        String now = java.time.Instant.now().toString();
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : r.list("feeRecords")) {
            JsonObject record = e.getAsJsonObject();
            if (!filter.keep(record)) continue;
            JsonObject student = studentRef(r, record.get("studentId").getAsInt());
            String name = student.has("name") ? student.get("name").getAsString().toLowerCase(Locale.ROOT) : "";
            if (!needle.isEmpty() && !name.contains(needle)
                    && !record.get("name").getAsString().toLowerCase(Locale.ROOT).contains(needle)) continue;
            JsonArray instalments = record.getAsJsonArray("instalments");
            for (int n = 0; n < instalments.size(); n++) {
                JsonObject i = instalments.get(n).getAsJsonObject();
                if (!type.equals(statusOf(i, now))) continue;
                String date = i.get("paid".equals(type) ? "receiptDate" : "dueDate").getAsString();
                if (start != null && !start.isEmpty() && date.compareTo(start) < 0) continue;
                if (end != null && !end.isEmpty() && date.substring(0, Math.min(date.length(), end.length())).compareTo(end) > 0) continue;
                out.add(transaction(r, record, n + 1, i));
            }
        }
        out.sort(Comparator.comparing((JsonObject t) -> t.get("paid".equals(type) ? "receiptDate" : "dueDate").getAsString()).reversed());
        return out;
    }

    /** "paid", "unpaid" (due date passed) or "upcoming", as the fee tabs name an instalment. */
    private static String statusOf(JsonObject instalment, String now) {
        if (instalment.get("isPaid").getAsInt() == 1) return "paid";
        return instalment.get("dueDate").getAsString().compareTo(now) < 0 ? "unpaid" : "upcoming";
    }

    private static boolean inBatches(JsonObject record, String batchIds) {
        if (batchIds == null || batchIds.trim().isEmpty()) return true;
        for (String id : batchIds.replaceAll("[\\[\\]\\s]", "").split(",")) {
            if (id.isEmpty()) continue;
            for (JsonElement b : record.getAsJsonArray("batchIds")) {
                if (b.getAsInt() == Integer.parseInt(id)) return true;
            }
        }
        return false;
    }

    /** True when no batches are named or the user is a student of one of them (ids as "[1,2]" or "1,2"). */
    /** Whether the student is in a batch that the tutor owns. */
    private static boolean taughtBy(Records r, int userId, int tutorId) {
        for (JsonElement e : r.list("batches")) {
            JsonObject batch = e.getAsJsonObject();
            if (batch.get("ownerId").getAsInt() == tutorId && batch.getAsJsonArray("studentIds").contains(new com.google.gson.JsonPrimitive(userId))) return true;
        }
        return false;
    }

    private static boolean inAnyBatch(Records r, int userId, String batchIds) {
        if (batchIds == null || batchIds.replaceAll("[\\[\\]\\s]", "").isEmpty()) return true;
        for (String id : batchIds.replaceAll("[\\[\\]\\s]", "").split(",")) {
            JsonObject batch = r.find("batches", "id", id);
            if (batch == null) continue;
            for (JsonElement s : batch.getAsJsonArray("studentIds")) {
                if (s.getAsInt() == userId) return true;
            }
        }
        return false;
    }

    private static JsonObject summary(List<JsonObject> paid) {
        double total = 0;
        for (JsonObject t : paid) total += t.get("discountedAmount").getAsDouble();
        JsonObject data = new JsonObject();
        data.addProperty("totalAmount", total);
        data.addProperty("count", paid.size());
        return data;
    }
}
