/*
 * Seeds the test server with the records of one batch, so the attendance tests start from a known
 * state. The JSON below is appended list by list under its top-level keys, and then fourteen
 * weekly class records are generated in code. Tests read and change these records through the same
 * server.records() lists.
 */
package app.attendance.batchclass;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;

import stubs.server.ApiServer;

/**
 * Records of one batch (B30001) for the attendance and resources tests: its owner 30101, a faculty
 * 30102, two students, three resources, a video folder, and two classes on every weekday (10:00 Physics by the
 * owner, 12:00 Mathematics by the faculty).
 */
public final class AttendanceRecords {

    private AttendanceRecords() {
    }

    public static void add(ApiServer server) {
        // Type 3 sets the two tutors apart from the two students, who have type 1; the second
        // resource is the only one with isHidden 1.
        JsonObject records = JsonParser.parseString("""
{
 "users": [
  {
   "id": 30101,
   "orgId": 1,
   "type": 3,
   "name": "Ravi Attendance",
   "mobile": "9000030101",
   "email": "ravi30101@demo.example",
   "imageUrl": ""
  },
  {
   "id": 30102,
   "orgId": 1,
   "type": 3,
   "name": "Lata Faculty",
   "mobile": "9000030102",
   "email": "lata30102@demo.example",
   "imageUrl": ""
  },
  {
   "id": 30201,
   "orgId": 1,
   "type": 1,
   "name": "Kiran Present",
   "mobile": "9000030201",
   "email": "kiran30201@demo.example",
   "imageUrl": ""
  },
  {
   "id": 30202,
   "orgId": 1,
   "type": 1,
   "name": "Nila Absent",
   "mobile": "9000030202",
   "email": "nila30202@demo.example",
   "imageUrl": ""
  }
 ],
 "batches": [
  {
   "id": 30001,
   "batchCode": "B30001",
   "name": "Attendance Physics",
   "ownerId": 30101,
   "facultyIds": [
    30102
   ],
   "studentIds": [
    30201,
    30202
   ],
   "requestIds": [],
   "isArchived": 0,
   "createdAt": "2026-01-01T10:00:00.000Z",
   "courseId": 100,
   "subjectIds": [
    100,
    101
   ]
  }
 ],
 "resources": [
  {
   "id": 30001,
   "batchCode": "B30001",
   "title": "Kinematics in one dimension",
   "url": "https://www.youtube.com/watch?v=k1",
   "type": "youtube-hosted",
   "duration": "PT12M5S",
   "isHidden": 0,
   "addedBy": 30101
  },
  {
   "id": 30002,
   "batchCode": "B30001",
   "title": "Newton's laws",
   "url": "https://www.youtube.com/watch?v=k2",
   "type": "youtube-hosted",
   "duration": "PT20M",
   "isHidden": 1,
   "addedBy": 30101
  },
  {
   "id": 30003,
   "batchCode": "B30001",
   "title": "Work and energy",
   "url": "https://www.youtube.com/watch?v=k3",
   "type": "youtube-hosted",
   "duration": "PT8M30S",
   "isHidden": 0,
   "addedBy": 30102
  }
 ],
 "videoFolders": [
  {
   "id": 30501,
   "orgId": 1,
   "batchCode": "B30001",
   "name": "Motion videos",
   "parentId": 0,
   "tags": [],
   "status": 1,
   "createdBy": 30101
  }
 ]
}
""").getAsJsonObject();
        // Each top-level key names a server list, and its array is appended to whatever that list
        // already holds.
        for (Map.Entry<String, JsonElement> e : records.entrySet()) {
            server.records().list(e.getKey()).addAll(e.getValue().getAsJsonArray());
        }
        // day runs from 0 to 6, with one record for each day and slot; the test maps today to
        // Calendar.DAY_OF_WEEK − 1, so day 0 is Sunday.
        for (int day = 0; day < 7; day++) {
            // Ids 30001–30007 are the 10:00 classes of subject 100 and ids 30011–30017 the 12:00
            // classes of subject 101, so id minus the base gives the day. For example, Wednesday
            // is day 3, with ids 30004 and 30014.
            server.records().list("batchClasses").add(weeklyClass(30001 + day, day, "10:00:00", "11:00:00", 100, 30101));
            server.records().list("batchClasses").add(weeklyClass(30011 + day, day, "12:00:00", "13:00:00", 101, 30102));
        }
    }

    /**
     * Every class belongs to batch 30001, and its times are strings of hours, minutes and seconds.
     */
    private static JsonObject weeklyClass(int id, int day, String start, String end, int subjectId, int facultyId) {
        JsonObject c = new JsonObject();
        c.addProperty("id", id);
        c.addProperty("batchId", 30001);
        c.addProperty("day", day);
        c.addProperty("start", start);
        c.addProperty("end", end);
        c.addProperty("subjectId", subjectId);
        c.addProperty("facultyId", facultyId);
        return c;
    }
}
