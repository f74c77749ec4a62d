package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import stubs.server.ApiServer.Reply;

/** Stands in for the file storage: signed upload URLs on this server, the uploads put to them, and their download. */
final class UploadRoutes {

    private UploadRoutes() {
    }

    /** The file extension of a MIME type ("application/pdf" gives ".pdf") or a plain type ("pdf"), kept in the signed URL's path. */
    private static String extension(String fileType) {
        if (fileType != null && fileType.matches("\\.?\\w+")) return "." + fileType.replace(".", "").toLowerCase(java.util.Locale.ROOT);
        if (fileType == null || !fileType.matches("[\\w.+-]+/[\\w]+")) return "";
        String subtype = fileType.substring(fileType.indexOf('/') + 1);
        return "." + (subtype.equals("jpeg") ? "jpg" : subtype);
    }

    static void register(ApiServer api) {
        Records r = api.records;

        api.on("POST", "v2/users/getS3SignedUrl", call -> {
            JsonObject user = call.user();
            JsonElement count = call.body().get("count");
            String fileType = call.bodyString("fileType");
            JsonArray data = new JsonArray();
            for (int i = 0; i < (count == null ? 1 : count.getAsInt()); i++) {
                JsonObject upload = new JsonObject();
                int id = r.nextId("uploads");
                upload.addProperty("id", id);
                upload.addProperty("key", "u" + user.get("id").getAsInt() + "-" + id + extension(fileType));
                upload.addProperty("fileType", fileType);
                upload.addProperty("userId", user.get("id").getAsInt());
                upload.addProperty("size", -1);
                r.list("uploads").add(upload);
                JsonObject signed = new JsonObject();
                signed.addProperty("key", upload.get("key").getAsString());
                // Unlike an Amazon S3 presigned URL, which points at the bucket and carries an
                // expiry and an HMAC-SHA256 signature in its query, this URL points at this
                // server, and its signature is only the hex String.hashCode of the key, with no
                // expiry; the PUT route below recomputes it the same way.
                signed.addProperty("uploadSignedUrl", api.baseUrl() + "storage/" + upload.get("key").getAsString()
                        + "?signature=" + Integer.toHexString(upload.get("key").getAsString().hashCode()));
                data.add(signed);
            }
            return Reply.data(data, "Signed URLs");
        });

        api.on("PUT", "storage/{key}", call -> {
            JsonObject upload = r.find("uploads", "key", call.path("key"));
            String signature = call.query("signature");
            if (upload == null || signature == null
                    || !signature.equals(Integer.toHexString(upload.get("key").getAsString().hashCode()))) {
                return Reply.error(403, "Signature does not match");
            }
            upload.addProperty("size", call.request.getBodySize());
            upload.addProperty("contentType", call.request.getHeader("Content-Type"));
            upload.addProperty("content", java.util.Base64.getEncoder().encodeToString(call.request.getBody().readByteArray()));
            return Reply.ok(new JsonObject());
        });

        api.on("GET", "storage/{key}", call -> {
            JsonObject upload = r.find("uploads", "key", call.path("key"));
            if (upload == null || !upload.has("content")) return Reply.error(404, "No such file");
            String type = upload.has("contentType") && !upload.get("contentType").isJsonNull()
                    ? upload.get("contentType").getAsString() : "application/octet-stream";
            return Reply.file(java.util.Base64.getDecoder().decode(upload.get("content").getAsString()), type);
        });
    }
}
