package stubs.server;

import com.google.gson.JsonObject;

import stubs.server.ApiServer.Call;
import stubs.server.ApiServer.Reply;

/** The start and sign-in: organisation settings, OTP, verify, user details and token refresh. */
final class StartRoutes {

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
    }
}
