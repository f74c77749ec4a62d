package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import stubs.server.ApiServer.Call;
import stubs.server.ApiServer.Reply;

/** The start and sign-in: organisation settings, OTP, verify, user details and token refresh. */
final class StartRoutes {

    private static final String TOKEN_LIFETIME = "86400";

    private StartRoutes() {
    }

    static void register(ApiServer api) {
        Records r = api.records;

        api.on("GET", "v2/org/settings/login", call -> {
            JsonObject org = r.find("orgs", "id", call.queryInt("orgId", -1));
            if (org == null) org = r.find("orgs", "orgCode", call.query("orgCode"));
            if (org == null) return Reply.error(404, "Organisation not found");
            return Reply.data(org.get("loginSettings"), "Org settings");
        });

        api.on("POST", "v2/otp/generate", call -> {
            String contact = contactOf(call);
            if (contact == null) return Reply.error(400, "Enter a valid mobile number or email");
            JsonObject data = new JsonObject();
            data.addProperty("sessionId", r.startOtp(contact, bodyInt(call, "orgId")));
            return Reply.data(data, "OTP sent");
        });

        api.on("POST", "v2/otp/retry", call -> {
            long sessionId = call.body().has("sessionId") ? call.body().get("sessionId").getAsLong() : r.lastOtpSession();
            if (!r.retryOtp(sessionId)) return Reply.error(400, "No OTP was sent to retry");
            JsonObject data = new JsonObject();
            data.addProperty("sessionId", sessionId);
            return Reply.data(data, "OTP sent again");
        });

        api.on("POST", "v2/users/verify", call -> {
            JsonObject body = call.body();
            String contact = r.checkOtp(body.get("sessionId").getAsLong(), call.bodyString("otp"));
            if (contact == null) return Reply.error(400, "Invalid OTP !!");
            int orgId = bodyInt(call, "orgId");
            JsonObject user = userByContact(r, contact, orgId);
            if (user == null) {
                JsonObject unknown = new JsonObject();
                unknown.addProperty(contact.contains("@") ? "email" : "mobile", contact);
                unknown.addProperty("exists", 0);
                unknown.addProperty("signedUp", 0);
                JsonObject data = new JsonObject();
                data.add("user", unknown);
                return Reply.data(data, "User not found");
            }
            return Reply.data(loginDetails(r, user, true), "Logged in");
        });

        api.on("GET", "v2/users/details", call -> Reply.data(loginDetails(r, call.user(), false), "User details"));

        api.on("POST", "v3/guest/login", call -> {
            JsonObject org = r.find("orgs", "id", bodyInt(call, "orgId"));
            if (org == null) return Reply.error(404, "Organisation not found");
            JsonObject guest = new JsonObject();
            guest.addProperty("id", r.nextId("users"));
            guest.addProperty("type", 0);
            guest.addProperty("name", "Guest");
            guest.addProperty("orgId", org.get("id").getAsInt());
            r.list("users").add(guest);
            JsonObject data = loginDetails(r, guest, true);
            data.addProperty("guestId", guest.get("id").getAsInt());
            return Reply.data(data, "Logged in as guest");
        });

        api.on("POST", "v2/users/register", call -> {
            JsonObject body = call.body();
            long sessionId = body.has("sessionId") ? body.get("sessionId").getAsLong() : -1;
            String contact = r.checkOtp(sessionId, call.bodyString("otp"));
            if (contact == null) contact = r.verifiedContact(sessionId, call.bodyString("otp"));
            if (contact == null) return Reply.error(400, "Invalid OTP !!");
            int orgId = bodyInt(call, "orgId");
            if (userByContact(r, contact, orgId) != null) return Reply.error(409, "User already registered");
            String name = call.bodyString("name");
            if (name == null || name.trim().isEmpty()) return Reply.error(400, "Name is required");
            JsonObject details = body.has("contact") ? body.getAsJsonObject("contact") : new JsonObject();
            JsonObject user = new JsonObject();
            user.addProperty("id", r.nextId("users"));
            user.addProperty("type", bodyInt(call, "type") == 2 ? 2 : 1);
            user.addProperty("name", name.trim());
            String mobile = contact.contains("@") ? stringOf(details, "mobile") : contact;
            String email = contact.contains("@") ? contact : stringOf(details, "email");
            if (mobile != null && !mobile.isEmpty()) user.addProperty("mobile", mobile);
            if (email != null && !email.isEmpty()) user.addProperty("email", email);
            user.addProperty("orgId", orgId);
            r.list("users").add(user);
            return Reply.data(loginDetails(r, user, true), "Signed up");
        });

        api.on("POST", "users/refreshAccessToken", call -> {
            JsonObject user = r.userByRefreshToken(call.bodyString("refreshToken"));
            if (user == null) return Reply.error(401, "Session expired, please login again");
            JsonObject authToken = new JsonObject();
            authToken.addProperty("token", r.issueToken(user));
            authToken.addProperty("tokenExpiryTime", TOKEN_LIFETIME);
            JsonObject body = new JsonObject();
            body.add("authToken", authToken);
            return Reply.ok(body);
        });
    }

    private static String contactOf(Call call) {
        String mobile = call.bodyString("mobile");
        if (mobile != null && mobile.matches("\\d{10}")) return mobile;
        String email = call.bodyString("email");
        if (email != null && email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return email.toLowerCase();
        return null;
    }

    private static String stringOf(JsonObject o, String name) {
        JsonElement value = o.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static int bodyInt(Call call, String name) {
        JsonElement value = call.body().get(name);
        return value == null || value.isJsonNull() ? -1 : value.getAsInt();
    }

    private static JsonObject userByContact(Records r, String contact, int orgId) {
        for (JsonElement e : r.list("users")) {
            JsonObject u = e.getAsJsonObject();
            String field = contact.contains("@") ? "email" : "mobile";
            if (u.has(field) && contact.equalsIgnoreCase(u.get(field).getAsString())
                    && (orgId < 0 || u.get("orgId").getAsInt() == orgId)) {
                return u;
            }
        }
        return null;
    }

    /** The user with the role's ids, the organisation, and (on sign-in) fresh tokens. */
    private static JsonObject loginDetails(Records r, JsonObject user, boolean withTokens) {
        JsonObject data = new JsonObject();
        JsonObject shown = user.deepCopy();
        shown.addProperty("exists", 1);
        shown.addProperty("signedUp", 1);
        data.add("user", shown);
        if (withTokens) {
            data.addProperty("token", r.issueToken(user));
            data.addProperty("refreshToken", r.issueRefreshToken(user));
            data.addProperty("tokenExpiryTime", TOKEN_LIFETIME);
        }
        JsonObject org = r.find("orgs", "id", user.get("orgId").getAsInt());
        if (org != null) data.add("organizationDetails", org.get("details"));
        data.add("userSettings", userSettings(user));
        int id = user.get("id").getAsInt();
        switch (user.get("type").getAsInt()) {
            case 3:
                data.addProperty("tutorId", id);
                data.addProperty("premiumType", "FREE");
                data.addProperty("premiumStatus", 0);
                data.addProperty("premiumExpiry", 0);
                if (user.has("premium")) {
                    for (java.util.Map.Entry<String, JsonElement> e : user.getAsJsonObject("premium").entrySet()) {
                        data.add(e.getKey(), e.getValue());
                    }
                }
                break;
            case 1:
                data.addProperty("studentId", id);
                data.add("parents", related(r, "parentOf", id));
                break;
            case 2:
                data.addProperty("parentId", id);
                data.add("children", children(r, user));
                break;
            default:
                break;
        }
        return data;
    }

    /** The user's message settings (sms, emails, notifications: 1 on unless the user's record turns one off). */
    private static JsonObject userSettings(JsonObject user) {
        JsonObject settings = new JsonObject();
        for (String name : new String[]{"sms", "emails", "notifications"}) {
            JsonObject own = user.has("settings") ? user.getAsJsonObject("settings") : new JsonObject();
            settings.addProperty(name, own.has(name) ? own.get(name).getAsInt() : 1);
        }
        return settings;
    }

    private static JsonArray related(Records r, String field, int id) {
        JsonArray out = new JsonArray();
        for (JsonElement e : r.list("users")) {
            JsonObject u = e.getAsJsonObject();
            if (u.has(field) && u.getAsJsonArray(field).contains(new com.google.gson.JsonPrimitive(id))) out.add(u);
        }
        return out;
    }

    private static JsonArray children(Records r, JsonObject parent) {
        JsonArray out = new JsonArray();
        if (!parent.has("parentOf")) return out;
        for (JsonElement id : parent.getAsJsonArray("parentOf")) {
            JsonObject child = r.find("users", "id", id.getAsInt());
            if (child != null) out.add(child);
        }
        return out;
    }
}
