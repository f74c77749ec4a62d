package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import stubs.server.ApiServer.Reply;

/**
 * Stands in for the backend's chapter and topic lists of a new test: the chapters of a subject
 * taught in a batch of the tutor's (of all the batch's subjects when none is given), and a
 * chapter's topics, the tutor's own apart from the others.
 */
public final class TestStepRoutes {

    private TestStepRoutes() {
    }

    static void register(ApiServer api) {
        Records r = api.records;

        api.on("GET", "v2/tests/chapters", call -> {
            JsonObject user = call.user();
            JsonObject batch = r.find("batches", "id", call.queryInt("batchId", -1));
            if (batch == null) return Reply.error(404, "Batch not found");
            BatchRoutes.memberBatch(r, user, batch.get("batchCode").getAsString());
            int subjectId = call.queryInt("subjectId", -1);
            JsonArray list = new JsonArray();
            for (JsonElement e : r.list("chapters")) {
                JsonObject chapter = e.getAsJsonObject();
                boolean ofSubject = subjectId == -1 ? batch.has("subjectIds")
                        && batch.getAsJsonArray("subjectIds").contains(chapter.get("subjectId"))
                        : chapter.get("subjectId").getAsInt() == subjectId;
                if (!ofSubject) continue;
                JsonObject item = new JsonObject();
                item.add("id", chapter.get("id"));
                item.add("name", chapter.get("name"));
                list.add(item);
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            return Reply.data(data, "Chapters");
        });

        api.on("GET", "tests/chapters/{chapterId}/batchId/{batchId}", call -> {
            JsonObject user = call.user();
            JsonObject batch = r.find("batches", "id", Integer.parseInt(call.path("batchId")));
            if (batch == null) return Reply.error(404, "Batch not found");
            BatchRoutes.memberBatch(r, user, batch.get("batchCode").getAsString());
            int chapterId = Integer.parseInt(call.path("chapterId"));
            JsonArray own = new JsonArray();
            JsonArray other = new JsonArray();
            for (JsonElement e : r.list("topics")) {
                JsonObject topic = e.getAsJsonObject();
                if (topic.get("chapterId").getAsInt() != chapterId) continue;
                JsonObject item = new JsonObject();
                item.add("id", topic.get("id"));
                item.add("name", topic.get("name"));
                (topic.get("creatorId").getAsInt() == user.get("id").getAsInt() ? own : other).add(item);
            }
            JsonObject data = new JsonObject();
            data.add("tutorTopics", own);
            data.add("otherTopics", other);
            return Reply.data(data, "Topics");
        });
    }
}
