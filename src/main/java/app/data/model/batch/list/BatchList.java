/*
 * Models one batch parsed by Gson from a batch list response and passed between Android components
 * as a Parcelable. writeToParcel and the Parcel constructor must write and read the fields in the
 * same order. That order includes the selection flag, which is local UI state. The nested session
 * list is flattened into a count followed by each session's id, title and isAgora value, with -1
 * marking a null list.
 */
package app.data.model.batch.list;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BatchList implements Parcelable {

    /**
     * Reads the id from batchId or from id. If both keys appear, Gson keeps whichever it reads
     * last.
     */
    @SerializedName(value = "batchId", alternate = {"id"})
    @Expose
    private int batchId;

    @SerializedName("batchCode")
    @Expose
    private String batchCode;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("subjects")
    @Expose
    private String subjects;

    @SerializedName("courseName")
    @Expose
    private String courseName;

    @SerializedName("ownerId")
    @Expose
    private int ownerId;

    @SerializedName("createdDate")
    @Expose
    private String createdDate;

    @SerializedName("batchStudyMaterialUrl")
    @Expose
    private String batchStudyMaterialUrl;

    @SerializedName("isArchive")
    @Expose
    private int isArchive;

    @SerializedName("courseId")
    @Expose
    private int courseId;

    @SerializedName("sessions")
    @Expose
    private java.util.ArrayList<Session> sessions;

    private boolean isSelected;

    /**
     * Reads in exactly writeToParcel's order, including the selection byte between the study
     * material URL and isArchive. Moving a read without its matching write shifts every value
     * after it.
     */
    protected BatchList(Parcel in) {
        batchId = in.readInt();
        batchCode = in.readString();
        name = in.readString();
        subjects = in.readString();
        courseName = in.readString();
        ownerId = in.readInt();
        createdDate = in.readString();
        batchStudyMaterialUrl = in.readString();
        // Any nonzero byte means selected; writeToParcel only writes 1 or 0.
        isSelected = in.readByte() != 0;
        isArchive = in.readInt();
        courseId = in.readInt();
        // A count of -1 leaves sessions null. For 2 sessions the Parcel holds 2, then id, title
        // and isAgora for the first, then the same three for the second.
        int sessionCount = in.readInt();
        if (sessionCount >= 0) {
            sessions = new java.util.ArrayList<>(sessionCount);
            for (int i = 0; i < sessionCount; i++) {
                // Session is not Parcelable, so each one is rebuilt field by field. The enclosing
                // class can set its private fields directly.
                Session session = new Session();
                session.id = in.readInt();
                session.title = in.readString();
                session.isAgora = in.readInt();
                sessions.add(session);
            }
        }
    }

    public static final Creator<BatchList> CREATOR = new Creator<BatchList>() {
        @Override
        public BatchList createFromParcel(Parcel in) {
            return new BatchList(in);
        }

        @Override
        public BatchList[] newArray(int size) {
            return new BatchList[size];
        }
    };

    public int getBatchId() {
        return batchId;
    }

    public String getBatchCode() {
        return batchCode;
    }

    public String getName() {
        return name;
    }

    public String getSubjects() {
        return subjects;
    }

    public String getCourseName() {
        return courseName;
    }

    public int getOwnerId() {
        return ownerId;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setBatchStudyMaterialUrl(String batchStudyMaterialUrl) {
        this.batchStudyMaterialUrl = batchStudyMaterialUrl;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(batchId);
        dest.writeString(batchCode);
        dest.writeString(name);
        dest.writeString(subjects);
        dest.writeString(courseName);
        dest.writeInt(ownerId);
        dest.writeString(createdDate);
        dest.writeString(batchStudyMaterialUrl);
        dest.writeByte((byte) (isSelected ? 1 : 0));
        dest.writeInt(isArchive);
        dest.writeInt(courseId);
        // Writing -1 for null keeps null distinct from an empty list. An empty list writes 0 and
        // reads back as an empty list.
        if (sessions == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(sessions.size());
            for (Session session : sessions) {
                dest.writeInt(session.id);
                dest.writeString(session.title);
                dest.writeInt(session.isAgora);
            }
        }
    }

    public String getBatchStudyMaterialUrl() {
        return batchStudyMaterialUrl;
    }

    public int getIsArchive() {
        return isArchive;
    }

    public int getCourseId() {
        return courseId;
    }

    public java.util.ArrayList<Session> getSessions() {
        return sessions;
    }

    /** A live class or session of the batch that is not over yet. */
    public static class Session {
        @SerializedName("id")
        private int id;

        @SerializedName("title")
        private String title;

        @SerializedName("isAgora")
        private int isAgora;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        /**
         * True only when the parsed int is exactly 1. A value of 0, a missing value (which parses
         * as 0) or any other number gives false.
         */
        public boolean isAgora() {
            return isAgora == 1;
        }
    }
}
