package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

/** The server's records: the seed's collections, changed in memory by the writes, and the sessions. */
public final class Records {

    private final JsonObject root;
    private final Map<String, Integer> tokens = new HashMap<>();
    private final Map<String, Integer> refreshTokens = new HashMap<>();
    private final Map<Long, JsonObject> otpSessions = new HashMap<>();
    private final Map<Long, JsonObject> verifiedSessions = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private long nextSessionId = 1000;

    Records(JsonObject root) {
        this.root = root;
    }

    public JsonArray list(String name) {
        if (!root.has(name)) root.add(name, new JsonArray());
        return root.getAsJsonArray(name);
    }

    public JsonObject find(String list, String field, String value) {
        if (value == null) return null;
        for (JsonElement e : list(list)) {
            JsonObject o = e.getAsJsonObject();
            JsonElement v = o.get(field);
            if (v != null && !v.isJsonNull() && value.equalsIgnoreCase(v.getAsString())) return o;
        }
        return null;
    }

    public JsonObject find(String list, String field, int value) {
        return find(list, field, String.valueOf(value));
    }

    int nextId(String list) {
        int max = 0;
        for (JsonElement e : list(list)) max = Math.max(max, e.getAsJsonObject().get("id").getAsInt());
        return max + 1;
    }

    JsonObject userByToken(String token) {
        Integer id = tokens.get(token);
        return id == null ? null : find("users", "id", id);
    }

    /** A new access token for the user, as a sign-in or a refresh hands out. */
    String issueToken(JsonObject user) {
        String token = "tok-" + Long.toHexString(random.nextLong());
        tokens.put(token, user.get("id").getAsInt());
        return token;
    }

    /** Signs the seed user in, as a test or the screen command does, and returns the access token. */
    public String signIn(int userId) {
        return issueToken(find("users", "id", userId));
    }

    public String issueRefreshToken(JsonObject user) {
        String token = "ref-" + Long.toHexString(random.nextLong());
        refreshTokens.put(token, user.get("id").getAsInt());
        return token;
    }

    JsonObject userByRefreshToken(String token) {
        Integer id = token == null ? null : refreshTokens.get(token);
        return id == null ? null : find("users", "id", id);
    }

    /** Starts an OTP session for a mobile number or e-mail and returns its id. */
    public long startOtp(String contact, int orgId) {
        JsonObject session = new JsonObject();
        session.addProperty("contact", contact);
        session.addProperty("orgId", orgId);
        session.addProperty("otp", String.format("%04d", random.nextInt(10000)));
        long id = nextSessionId++;
        otpSessions.put(id, session);
        System.out.println("OTP for " + contact + ": " + session.get("otp").getAsString());
        return id;
    }

    /** Draws a new code for an existing session; false when there is no such session. */
    boolean retryOtp(long sessionId) {
        JsonObject session = otpSessions.get(sessionId);
        if (session == null) return false;
        session.addProperty("otp", String.format("%04d", random.nextInt(10000)));
        System.out.println("OTP for " + session.get("contact").getAsString() + ": " + session.get("otp").getAsString());
        return true;
    }

    /** The code last sent in the session, as the user reads it off the message. */
    public String otpOf(long sessionId) {
        JsonObject session = otpSessions.get(sessionId);
        return session == null ? null : session.get("otp").getAsString();
    }

    /** The contact that the session's code was sent to when the code matches, else null. */
    String checkOtp(long sessionId, String otp) {
        JsonObject session = otpSessions.get(sessionId);
        if (session == null || otp == null || !otp.equals(session.get("otp").getAsString())) return null;
        otpSessions.remove(sessionId);
        verifiedSessions.put(sessionId, session);
        return session.get("contact").getAsString();
    }

    /** The contact of a session whose code was checked already, as a sign-up after verify sends it again. */
    String verifiedContact(long sessionId, String otp) {
        JsonObject session = verifiedSessions.get(sessionId);
        if (session == null || otp == null || !otp.equals(session.get("otp").getAsString())) return null;
        verifiedSessions.remove(sessionId);
        return session.get("contact").getAsString();
    }

    public long lastOtpSession() {
        return nextSessionId - 1;
    }
}
