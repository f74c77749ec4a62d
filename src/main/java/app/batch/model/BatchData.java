/*
 * Serializable record of one batch's details, with public fields plus getters and setters. The
 * constructor fills the descriptive fields and copies title into name. Every other object field
 * starts null, and duration starts at 0; these are filled only through setters. Because payload is
 * transient, Java serialization leaves it out, so a copy read back from a stream has no download
 * attached.
 */
package app.batch.model;

import com.google.android.exoplayer2.offline.Download;

import java.io.Serializable;

public class BatchData implements Serializable {

    public String title;

    public String subject;

    public String className;

    public Integer batchType;

    public String description;

    public String location;

    public Integer mode;

    public String category;

    /**
     * Boxed Long stored exactly as passed to the constructor, so it may be null. createdAt,
     * updatedAt and expiresAt are separate boxed values that stay null until their setters run.
     */
    public Long timestamp;

    public String imageUrl;

    public String name;

    /**
     * Transient, so Java serialization does not write it. A deserialized copy holds null here
     * until setPayload is called again.
     */
    public transient Download payload = null;

    /**
     * Primitive long defaulting to 0, so getDuration returns 0 rather than null when no duration
     * was ever set.
     */
    public long duration = 0;

    public Integer teacherId;

    public Integer capacity;

    public Integer price;

    public Integer courseId;

    /**
     * Start and end dates are kept as plain strings. Nothing here parses them, checks their
     * format, or checks that endDate falls after startDate.
     */
    public String startDate;

    public String endDate;

    public Integer sessionCount;

    public Long createdAt;

    public Long updatedAt;

    public Integer sortOrder;

    public Integer status;

    public Long expiresAt;

    // Constructor
    public BatchData(String title, String subject, String className, Integer batchType, String description,
                    String location, int mode, String category, Long timestamp) {
        this.title = title;
        // name starts as the same string as title. setName later replaces only name, so getName
        // and getTitle can then return different values.
        this.name = title;
        this.subject = subject;
        this.className = className;
        this.batchType = batchType;
        this.description = description;
        this.location = location;
        // The int parameter is boxed into the Integer field, so mode is never null right after
        // construction. batchType, by contrast, is passed already boxed and can be null.
        this.mode = mode;
        this.category = category;
        this.timestamp = timestamp;
    }

    // Setters
    public void setName(String name) {
        this.name = name;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setPayload(Download payload) {
        this.payload = payload;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setTeacherId(Integer teacherId) {
        this.teacherId = teacherId;
    }

    public void setPrice(Integer price) {
        this.price = price;
    }

    public void setSessionCount(Integer sessionCount) {
        this.sessionCount = sessionCount;
    }

    public void setCourseId(Integer courseId) {
        this.courseId = courseId;
    }

    public void setCapacity(Integer capacity) {
        this.capacity = capacity;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setCreatedAt(Long createdAt) {
        this.createdAt = createdAt;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setBatchType(Integer batchType) {
        this.batchType = batchType;
    }

    public void setSortOrder(Integer sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setUpdatedAt(Long updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setExpiresAt(Long expiresAt) {
        this.expiresAt = expiresAt;
    }

    // Getters
    public String getName() {
        return name;
    }

    public String getClassName() {
        return className;
    }

    public String getSubject() {
        return subject;
    }

    public Integer getMode() {
        return mode;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public long getDuration() {
        return duration;
    }

    public Integer getTeacherId() {
        return teacherId;
    }

    public String getTitle() {
        return title;
    }

    public Integer getPrice() {
        return price;
    }

    public Integer getSessionCount() {
        return sessionCount;
    }

    public Integer getCourseId() {
        return courseId;
    }

    public Integer getCapacity() {
        return capacity;
    }

    public String getEndDate() {
        return endDate;
    }

    public Long getCreatedAt() {
        return createdAt;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getLocation() {
        return location;
    }

    public Integer getBatchType() {
        return batchType;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public String getDescription() {
        return description;
    }

    public Integer getSortOrder() {
        return sortOrder;
    }

    public Long getUpdatedAt() {
        return updatedAt;
    }

    public String getCategory() {
        return category;
    }

    public Integer getStatus() {
        return status;
    }

    public Long getExpiresAt() {
        return expiresAt;
    }
}
