/*
 * Holds one test entry for a student's batch as Gson parses it: names, type codes, start and end
 * times as strings, and marks.
 */
package app.data.model.student.dashboard;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StudentBatchTest {

    @SerializedName("testName")
    @Expose
    private String testName;

    @SerializedName("tutorName")
    @Expose
    private String tutorName;

    @SerializedName("courseName")
    @Expose
    private String courseName;

    @SerializedName("batchName")
    @Expose
    private String batchName;

    /**
     * Type codes stay as raw ints, and nothing here maps them to meanings.
     */
    @SerializedName("testType")
    @Expose
    private int testType;

    @SerializedName("onlineTestType")
    @Expose
    private int onlineTestType;

    /**
     * Times are kept as unparsed strings, and no format is enforced here.
     */
    @SerializedName("startTime")
    @Expose
    private String startTime;

    @SerializedName("endTime")
    @Expose
    private String endTime;

    /**
     * A boxed Float, unlike maxMarks, so a missing or null score stays null instead of becoming 0.
     * Unboxing it without a check throws.
     */
    @SerializedName("scoredMarks")
    @Expose
    private Float scoredMarks;

    /**
     * A primitive float, so a missing key reads as 0.0f.
     */
    @SerializedName("maxMarks")
    @Expose
    private float maxMarks;

    @SerializedName("solutionUrl")
    @Expose
    private String solutionUrl;

    public String getTestName() {
        return testName;
    }

    public String getTutorName() {
        return tutorName;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getBatchName() {
        return batchName;
    }

    public int getTestType() {
        return testType;
    }

    public int getOnlineTestType() {
        return onlineTestType;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public Float getScoredMarks() {
        return scoredMarks;
    }

    /**
     * The only setter here, letting callers replace the parsed score.
     */
    public void setScoredMarks(Float scoredMarks) {
        this.scoredMarks = scoredMarks;
    }

    public float getMaxMarks() {
        return maxMarks;
    }

    public String getSolutionUrl() {
        return solutionUrl;
    }
}
