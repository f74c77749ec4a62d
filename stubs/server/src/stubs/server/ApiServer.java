// Stand-in for the app's own backend (the API that ApiService declares): an HTTP server on this
// machine that keeps its records in memory, loaded from stubs/server/seed.json, and computes each
// answer from the request and those records.
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

public final class ApiServer {

    /** 18080, the port of the app's api_base_url setting; -Dapi.port moves both (the build passes it on). */
    public static final int DEFAULT_PORT = Integer.getInteger("api.port", 18080);
    static final Gson GSON = new Gson();

    private final MockWebServer server = new MockWebServer();
    private final List<Route> routes = new ArrayList<>();
    final Records records;

    private ApiServer(JsonObject seed) {
        records = new Records(seed);
        StartRoutes.register(this);
        BatchRoutes.register(this);
        BatchDetailRoutes.register(this);
        TestStepRoutes.register(this);
        GrowRoutes.register(this);
        UserRoutes.register(this);
        BatchPeopleRoutes.register(this);
        ChatRoutes.register(this);
        TestRoutes.register(this);
        FeeRoutes.register(this);
        CourseOverviewRoutes.register(this);
        CouponRoutes.register(this);
        StoreRoutes.register(this);
        BundleRoutes.register(this);
        ResourceRoutes.register(this);
        NotificationRoutes.register(this);
        LiveRoutes.register(this);
        PlayerRoutes.register(this);
        HomeFeedRoutes.register(this);
        CourseUpdateRoutes.register(this);
        ProfileRoutes.register(this);
        StudyRoutes.register(this);
        ProfileTabRoutes.register(this);
        AttendanceRoutes.register(this);
        BatchResourceRoutes.register(this);
        BatchSettingsRoutes.register(this);
        StudentRoutes.register(this);
        UploadRoutes.register(this);
        FacultyContactRoutes.register(this);
        TrackingRoutes.register(this);
        VideoCourseRoutes.register(this);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return answer(request);
            }
        });
    }

    /** Starts the server on 127.0.0.1:port (0 picks a free port) with the records of the seed file. */
    public static ApiServer start(int port) throws IOException {
        ApiServer api = new ApiServer(loadSeed());
        api.server.start(InetAddress.getByName("127.0.0.1"), port);
        for (JsonElement e : api.records.list("liveSessions")) {
            JsonObject session = e.getAsJsonObject();
            session.addProperty("serverUrl", api.baseUrl() + session.get("serverUrl").getAsString());
        }
        return api;
    }

    /** The seed file, with the lists of each area's seed-NAME.json beside it added to it. */
    static JsonObject loadSeed() throws IOException {
        Path path = Paths.get(System.getProperty("api.seed", "stubs/server/seed.json"));
        JsonObject seed = read(path);
        List<Path> parts = new ArrayList<>();
        try (java.util.stream.Stream<Path> files = Files.list(path.toAbsolutePath().getParent())) {
            files.filter(p -> p.getFileName().toString().matches("seed-.+\\.json")).sorted().forEach(parts::add);
        }
        for (Path part : parts) {
            for (Map.Entry<String, JsonElement> e : read(part).entrySet()) {
                if (seed.has(e.getKey()) && e.getValue().isJsonArray()) {
                    seed.getAsJsonArray(e.getKey()).addAll(e.getValue().getAsJsonArray());
                } else {
                    seed.add(e.getKey(), e.getValue());
                }
            }
        }
        return seed;
    }

    private static JsonObject read(Path path) throws IOException {
        try (Reader reader = new InputStreamReader(Files.newInputStream(path), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    /** The base URL the app's setting points at, ending in "/". */
    public String baseUrl() {
        return server.url("/").toString();
    }

    /** Stops the server; its socket is closed even when a request thread outlives the wait for it. */
    public void shutdown() throws IOException {
        try {
            server.shutdown();
        } catch (IOException e) {
            if (!"Gave up waiting for executor to shut down".equals(e.getMessage())) throw e;
        }
    }

    public Records records() {
        return records;
    }

    void on(String method, String path, Handler handler) {
        routes.add(new Route(method, path, handler));
    }

    private MockResponse answer(RecordedRequest request) {
        HttpUrl url = request.getRequestUrl();
        String path = url.encodedPath().replaceAll("^/+", "");
        for (Route route : routes) {
            Map<String, String> params = route.match(request.getMethod(), path);
            if (params == null) continue;
            Call call = new Call(this, request, url, params);
            try {
                return route.handler.handle(call).toResponse();
            } catch (Failure failure) {
                return failure.reply.toResponse();
            } catch (RuntimeException e) {
                return Reply.error(400, "Bad request: " + e.getMessage()).toResponse();
            }
        }
        return Reply.error(404, "No such endpoint: " + request.getMethod() + " /" + path).toResponse();
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("api.port", DEFAULT_PORT);
        ApiServer api = start(port);
        System.out.println("API stand-in listening at " + api.baseUrl());
        Thread.currentThread().join();
    }

    interface Handler {
        Reply handle(Call call);
    }

    private static final class Route {
        final String method;
        final Pattern pattern;
        final List<String> names = new ArrayList<>();
        final Handler handler;

        Route(String method, String path, Handler handler) {
            this.method = method;
            this.handler = handler;
            Matcher m = Pattern.compile("\\{(\\w+)}").matcher(path);
            StringBuilder regex = new StringBuilder();
            int last = 0;
            while (m.find()) {
                regex.append(Pattern.quote(path.substring(last, m.start()))).append("([^/]+)");
                names.add(m.group(1));
                last = m.end();
            }
            regex.append(Pattern.quote(path.substring(last)));
            pattern = Pattern.compile(regex.toString());
        }

        Map<String, String> match(String requestMethod, String path) {
            if (!method.equals(requestMethod)) return null;
            Matcher m = pattern.matcher(path);
            if (!m.matches()) return null;
            Map<String, String> params = new LinkedHashMap<>();
            for (int i = 0; i < names.size(); i++) params.put(names.get(i), m.group(i + 1));
            return params;
        }
    }

    /** One request as the handlers read it. */
    static final class Call {
        final ApiServer api;
        final RecordedRequest request;
        final HttpUrl url;
        final Map<String, String> params;
        private JsonObject body;

        Call(ApiServer api, RecordedRequest request, HttpUrl url, Map<String, String> params) {
            this.api = api;
            this.request = request;
            this.url = url;
            this.params = params;
        }

        String path(String name) {
            return params.get(name);
        }

        String query(String name) {
            return url.queryParameter(name);
        }

        int queryInt(String name, int fallback) {
            String value = query(name);
            return value == null || value.isEmpty() ? fallback : Integer.parseInt(value);
        }

        JsonObject body() {
            if (body == null) {
                String text = request.getBody().readUtf8();
                body = text.isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
            }
            return body;
        }

        String bodyString(String name) {
            JsonElement value = body().get(name);
            return value == null || value.isJsonNull() ? null : value.getAsString();
        }

        /** The signed-in user that the x-access-token header names; 401 without a valid one. */
        JsonObject user() {
            String token = request.getHeader("x-access-token");
            JsonObject user = token == null ? null : api.records.userByToken(token);
            if (user == null) throw new Failure(Reply.error(401, "Session expired, please login again"));
            return user;
        }
    }

    /** A reply: a status and a JSON body. */
    static final class Reply {
        final int status;
        final JsonElement body;

        private Reply(int status, JsonElement body) {
            this.status = status;
            this.body = body;
        }

        private byte[] bytes;
        private String contentType;

        /** A file's bytes, as storage serves them. */
        static Reply file(byte[] bytes, String contentType) {
            Reply reply = new Reply(200, null);
            reply.bytes = bytes;
            reply.contentType = contentType;
            return reply;
        }

        static Reply ok(JsonElement body) {
            return new Reply(200, body);
        }

        /** {"status":"success","message":…,"data":data} */
        static Reply data(JsonElement data, String message) {
            JsonObject body = new JsonObject();
            body.addProperty("status", "success");
            body.addProperty("message", message);
            body.add("data", data);
            return new Reply(200, body);
        }

        static Reply error(int status, String message) {
            JsonObject body = new JsonObject();
            body.addProperty("status", "failure");
            body.addProperty("message", message);
            return new Reply(status, body);
        }

        MockResponse toResponse() {
            if (bytes != null) {
                return new MockResponse().setResponseCode(status).setHeader("Content-Type", contentType)
                        .setBody(new okio.Buffer().write(bytes));
            }
            return new MockResponse().setResponseCode(status)
                    .setHeader("Content-Type", "application/json")
                    .setBody(GSON.toJson(body));
        }
    }

    static final class Failure extends RuntimeException {
        final Reply reply;

        Failure(Reply reply) {
            super(null, null, false, false);
            this.reply = reply;
        }
    }

    static JsonArray page(JsonArray all, int offset, int limit) {
        JsonArray page = new JsonArray();
        for (int i = Math.max(offset, 0); i < all.size() && page.size() < limit; i++) page.add(all.get(i));
        return page;
    }
}
