/*
 * Holds the app's shared constants: nested enums that pair each constant with the int or string
 * code sent to the server or shown in the UI, plus a few static helpers. Most enums only store a
 * code and hand it back. Several add static lookups that scan values() and, when nothing matches,
 * return null, HOME or NONE. Many enums also have setters, and since each enum constant is one
 * shared instance, a setter changes that constant's code for every caller in the process, later
 * lookups included. The helpers load drawables through AppCompat and send event names both to an
 * analytics tracker and to Intercom.
 */
package app.chat.enums;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.DrawableRes;
import androidx.appcompat.content.res.AppCompatResources;

import app.data.model.base.NameId;
import co.thanos.ykzsw.R;

import io.intercom.android.sdk.Intercom;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class AppHelper {

    /**
     * The private constructor stops instantiation, because every member is static or a nested
     * type.
     */
    private AppHelper() {
    }

    /**
     * Builds a new list on each call, so a caller may reorder or trim it without affecting other
     * callers. The three intro drawables are added in order 1, 2, 3, and that is the order a pager
     * or adapter would show them.
     */
    public static ArrayList<Integer> getIntroImageIds() {
        ArrayList<Integer> listIntroIds = new ArrayList<>();
        listIntroIds.add(R.drawable.intro_1);
        listIntroIds.add(R.drawable.intro_2);
        listIntroIds.add(R.drawable.intro_3);
        return listIntroIds;
    }

    /**
     * Returns a new list of five fixed choices whose ids run from 1 to 5 in insertion order. The
     * labels are plain English literals rather than string resources, so they are not localized.
     */
    public static ArrayList<NameId> getInterestOptions() {
        ArrayList<NameId> interestOptions = new ArrayList<>();
        interestOptions.add(new NameId("School", 1));
        interestOptions.add(new NameId("Competitive", 2));
        interestOptions.add(new NameId("Graduation", 3));
        interestOptions.add(new NameId("Programming", 4));
        interestOptions.add(new NameId("Others", 5));

        return interestOptions;
    }

    /**
     * Three-valued answer. INVALID carries -1 so that it can never be mistaken for the YES (1) or
     * NO (0) code.
     */
    public enum Tristate {
        YES(1), NO(0), INVALID(-1);

        private final int value;

        Tristate(int option) {
            this.value = option;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Shared default answer. It is a single enum constant, so every reader sees the same YES
     * instance.
     */
    public static final Tristate defaultAnswer = Tristate.YES;

    /**
     * Exposes the Tristate codes as plain int constants, for code that needs an int rather than an
     * enum. They are computed when the interface is initialized, so YES_VALUE is 1 and NO_VALUE is
     * 0.
     */
    public interface ToggleSwitches {
        int YES_VALUE = Tristate.YES.getValue();
        int NO_VALUE = Tristate.NO.getValue();
    }


    /**
     * Holds the same two codes as ToggleSwitches, YES_VALUE 1 and NO_VALUE 0, both read from
     * Tristate.
     */
    public interface ToggleOptions {
        int YES_VALUE = Tristate.YES.getValue();
        int NO_VALUE = Tristate.NO.getValue();
    }

    /**
     * Id that marks "not set". It is a boxed Long holding -1, so code that compares it with
     * another Long should use equals rather than reference equality.
     */
    public static final Long unsetId = Long.valueOf(-1);

    /**
     * Each constant's code is its lowercase name, for example CHECK maps to "check".
     */
    public enum QuestionType {
        RADIO("radio"), CHECK("check"), RANGE("range");
        private String value;

        QuestionType(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * The logged-out code is 0 and the logged-in code is 1, matching each constant's ordinal.
     */
    public enum LoginMode {
        MODE_LOGGED_OUT(0), MODE_LOGGED_IN(1);

        private final int mType;

        LoginMode(int type) {
            this.mType = type;
        }

        public int getType() {
            return mType;
        }

    }

    /**
     * Each target's code equals its position in the declaration, from 0 to 5.
     */
    public enum ShareTarget {
        WHATSAPP(0), FACEBOOK(1), TELEGRAM(2), LINKEDIN(3), TWITTER(4), MOREAPPS(5);

        private final int mType;

        ShareTarget(int type) {
            this.mType = type;
        }

        public int getType() {
            return mType;
        }

    }


    /**
     * Tracks the outcome of an upload. The code 0 means nothing has been attempted yet, which is
     * separate from the failure code 2.
     */
    public enum UploadStatus {
        NOT_UPLOADED(0), UPLOAD_SUCCESSFULLY(1), UPLOAD_FAILED(2);

        private final int value;

        UploadStatus(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }
    }


    /**
     * Codes run from 0 to 10 in declaration order. setDrawerOption changes the code on the shared
     * constant, so the new number applies to every later getDrawerOption call for that option in
     * the process.
     */
    public enum DrawerOption {
        EDIT_PROFILE(0), PAYMENTS(1), ENQUIRY(2), COINS(3), SETTINGS(4),
        HELP_SUPPORT(5), FAQS(6), DOUBTS(7), SIGN_UPS(8), STUDY_MATERIAL(9), REFER_EARN(10);

        private int drawerOption;

        DrawerOption(int option) {
            this.drawerOption = option;
        }

        public int getDrawerOption() {
            return drawerOption;
        }

        public void setDrawerOption(int drawerOption) {
            this.drawerOption = drawerOption;
        }
    }

    /**
     * Codes start at 1, not 0: WITHOUT_ATTACHMENT is 1 and WITH_ATTACHMENT is 2.
     */
    public enum AttachmentMode {
        WITHOUT_ATTACHMENT(1), WITH_ATTACHMENT(2);

        private int value;

        AttachmentMode(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }
    }

    /**
     * The code is what gets stored or sent, while toString gives a display label chosen from that
     * code.
     */
    public enum ProviderType {
        OFFLINE(0), PRO_PROFS(1), CLP_CMS(2);

        private int value;

        ProviderType(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }

        /**
         * Picks the label from the numeric code, not from the constant name. Code 1 gives
         * "ProProfs", code 2 gives "CLP_CMS", and any other code, including OFFLINE's 0, falls
         * through to "Offline".
         */
        public String toString() {
            if (this.value == 1) {
                return "ProProfs";
            }
            if (this.value == 2) {
                return "CLP_CMS";
            }
            return "Offline";
        }
    }

    /**
     * Codes start at 1. toString and toDisplayString both branch on the code, so they stay correct
     * only while the codes remain 1, 2 and 3.
     */
    public enum TestMode {
        Online(1), Offline(2), Practice(3);

        private final int value;

        TestMode(int mode) {
            this.value = mode;
        }

        public int getValue() {
            return this.value;
        }

        /**
         * Returns a short label. Code 2 gives "Offline", and any code other than 1 or 2 gives
         * "Practice".
         */
        public String toString() {
            if (this.value == 1) {
                return "Online";
            }
            if (this.value == 2) {
                return "Offline";
            }
            return "Practice";
        }

        /**
         * Returns the label shown to users, which can differ from toString. For example, Offline
         * with code 2 shows "Class Test" rather than "Offline".
         */
        public String toDisplayString() {
            if (this.value == 1) {
                return "Online Test";
            }
            if (this.value == 2) {
                return "Class Test";
            }
            return "Practice Test";
        }
    }

    /**
     * Holds the lowercase action string sent for an item, for example SEEN maps to "seen".
     */
    public enum ItemAction {
        ADD("add"), SEEN("seen"), DELETE("delete");

        private String value;

        ItemAction(String value) {
            this.value = value;
        }

        public String getValue() {
            return this.value;
        }
    }


    /**
     * Each constant's string currently equals its own name, so valueOf(getValue()) finds the
     * constant. setValue can change the string for the whole process, and after that the two no
     * longer match.
     */
    public enum NotificationType {
        NEW_MESSAGE("NEW_MESSAGE"), NEW_PUSH("NEW_PUSH"), BATCH_ANNOUNCEMENT("BATCH_ANNOUNCEMENT"),
        BATCH_ATTENDANCE("BATCH_ATTENDANCE"), CLASS_FEEDBACK("CLASS_FEEDBACK"), TEST_MARKS("TEST_MARKS"),
        OFFLINE_PAY("OFFLINE_PAY"), BATCH_TEST("BATCH_TEST"), BATCH_TIMING("BATCH_TIMING"), RESOURCE_ADDED("RESOURCE_ADDED");

        private String value;

        NotificationType(String value) {
            this.value = value;
        }

        public String getValue() {
            return this.value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    /**
     * Unlike NotificationType, the strings here do not always match the constant names.
     * SMS_REMINDER carries "TUTOR_SMS_REMINDER", so an incoming push string must be compared with
     * getValue() rather than passed to valueOf().
     */
    public enum PushType {
        BATCH_REQUEST("BATCH_REQUEST"), PREMIUM_EXPIRY_REMIND("PREMIUM_EXPIRY_REMIND"), NEW_SIGN_UP("NEW_SIGN_UP"),
        FEES_PAID_ONLINE("FEES_PAID_ONLINE"), SMS_REMINDER("TUTOR_SMS_REMINDER"), HELP_SUPPORT("HELP_SUPPORT"),
        HELP_SUPPORT_CHAT("HELP_SUPPORT_CHAT");

        private String value;

        PushType(String value) {
            this.value = value;
        }

        public String getValue() {
            return this.value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }


    /**
     * Day numbers run from 0 for SUNDAY to 6 for SATURDAY, the same as each ordinal. This is not
     * java.util.Calendar's numbering, where SUNDAY is 1, so converting between the two needs an
     * offset of one.
     */
    public enum WeekDay {
        SUNDAY(0), MONDAY(1), TUESDAY(2), WEDNESDAY(3), THURSDAY(4), FRIDAY(5), SATURDAY(6);

        private int dayNumber;

        WeekDay(int day) {
            this.dayNumber = day;
        }

        public int getDayNumber() {
            return dayNumber;
        }

        public void setDayNumber(int dayNumber) {
            this.dayNumber = dayNumber;
        }
    }


    /**
     * The value field is public and not final, so any code can reassign a tab's string directly,
     * without going through a setter.
     */
    public enum HomeTab {
        BATCHES("batches"), HOME("home"), STORE("store"), CHATS("chats"), REPORTS("reports"), PROFILE("profile"), GROW("grow");
        public String value;

        HomeTab(String value) {
            this.value = value;
        }

        public String getValue() {
            return this.value;
        }
    }


    /**
     * Scope codes start at 1, from ORG to MULTIPLE_COURSE.
     */
    public enum CourseScope {
        ORG(1), COURSE(2), BATCH(3), MULTIPLE_COURSE(4);

        private int value;

        CourseScope(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }


    /**
     * Declared in the same order as WeekDay, so a WeekDay ordinal, for example MONDAY at 1,
     * indexes the matching abbreviation "Mon" in values().
     */
    public enum DayAbbreviation {
        SUNDAY("Sun"), MONDAY("Mon"), TUESDAY("Tue"), WEDNESDAY("Wed"),
        THURSDAY("Thu"), FRIDAY("Fri"), SATURDAY("Sat");

        private String dayString;

        DayAbbreviation(String daystring) {
            this.dayString = daystring;
        }

        public String getDayString() {
            return dayString;
        }

        public void setDayString(String dayString) {
            this.dayString = dayString;
        }
    }


    /**
     * STUDY_MATERIAL is declared before LIVE_VIDEOS but carries 7 against 6. A tab's ordinal and
     * its getValue() therefore differ for those two, and tab positions must come from getValue().
     */
    public enum BatchTab {
        ATTENDANCE(0), STUDENTS(1), ASSIGNMENTS(2), ANNOUNCEMENTS(3),
        TESTS(4), VIDEOS(5), STUDY_MATERIAL(7), LIVE_VIDEOS(6);

        private int value;

        BatchTab(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }
    }


    /**
     * Tab keys are camelCase strings. LIVE maps to "liveClasses", not to its own name.
     */
    public enum CourseTab {
        OVERVIEW("overview"), CONTENT("content"), STUDENTS("students"), ANNOUNCEMENTS("announcements"),
        UPDATES("updates"), LIVE("liveClasses");

        private String value;

        CourseTab(String value) {
            this.value = value;
        }

        public String getValue() {
            return this.value;
        }
    }

    /**
     * Content-type codes start at 1 for FOLDER and go up to 5 for LIVE.
     */
    public enum ContentType {
        FOLDER(1), VIDEO(2), DOCUMENT(3), TEST(4), LIVE(5);

        private int value;

        ContentType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }


    /**
     * The values are camelCase keys such as "isCoowner", which do not follow the constant names.
     * Use getValue() when reading or writing them.
     */
    public enum MemberPermission {
        IS_OWNER("isOwner"), IS_CO_OWNER("isCoowner"), CAN_MANAGE_STUDENTS("canManageStudents");

        private String value;

        MemberPermission(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }


    /**
     * The codes are not contiguous: STUDY_GROUP carries 8. Any lookup must match on getValue() and
     * must not index by number.
     */
    public enum BatchType {
        BATCH(1), INDIVIDUAL(2), ONLINE_COURSE(3), STUDY_GROUP(8);

        private int value;

        BatchType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }


    /**
     * Most strings equal the constant name, but DROP_DOWN carries "DROPDOWN". Matching a field
     * type coming from the server therefore has to go through getValue().
     */
    public enum FieldType {
        DOCUMENT_UPLOAD("DOCUMENT_UPLOAD"), MOBILE("MOBILE"), DROP_DOWN("DROPDOWN"), SMS("SMS"), CHAT("CHAT"),
        DATE("DATE"), RADIO("RADIO"), NUMBER("NUMBER"), EMAIL("EMAIL"), PERCENT("PERCENT"), TEXT("TEXT"),
        WARD("WARD"), PARENT("PARENT"),
        STUDENT("STUDENT");

        private String value;

        FieldType(String value) {
            this.value = value;
        }

        public String getValue() {
            return this.value;
        }
    }


    /**
     * Chat-type codes start at 1, with ONE_2_ONE as 1.
     */
    public enum ChatType {
        ONE_2_ONE(1), GROUP(2), BROADCAST(3);

        private int value;

        ChatType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }


    /**
     * Role codes start at 1 for OWNER and 2 for FACULTY.
     */
    public enum MemberRole {
        OWNER(1), FACULTY(2);

        private int value;

        MemberRole(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }

        /**
         * Every code other than 1 is labelled "Faculty", including a FACULTY code that has not
         * been changed.
         */
        @Override
        public String toString() {
            return value == 1 ? "Owner" : "Faculty";
        }
    }


    /**
     * GUEST holds 0, and the signed-in roles run from 1 to 3.
     */
    public enum UserRole {
        GUEST(0), STUDENT(1), PARENT(2), TUTOR(3);

        private int value;

        UserRole(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }
    }

    public enum RequestStatus {
        CURRENT("current"), REQUESTED("requested");

        private String value;

        RequestStatus(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * Every string equals its constant's name, so valueOf on a received permission string also
     * finds the constant. An unknown string makes valueOf throw, while a loop that compares
     * getValue() can skip it instead.
     */
    public enum Permission {
        ADD_STUDENT("ADD_STUDENT"), ASSIGN_TEST("ASSIGN_TEST"), ADD_ASSIGNMENT("ADD_ASSIGNMENT"),
        MAKE_ANNOUNCEMENT("MAKE_ANNOUNCEMENT"), MARK_ATTENDANCE("MARK_ATTENDANCE"), ADD_BATCH_MATERIAL("ADD_BATCH_MATERIAL"),
        BATCH_SETTINGS("BATCH_SETTINGS"), ADD_TIMETABLE_EVENT("ADD_TIMETABLE_EVENT"), STORE_BOTTOM("STORE_BOTTOM"),
        STORE_CENTER("STORE_CENTER"), CHAT("CHAT"), PAYMENTS("PAYMENTS"), ENQUIRY("ENQUIRY"),
        APP_DOWNLOADS("APP_DOWNLOADS"), HOME_CENTER("HOME_CENTER"), HOME_BOTTOM("HOME_BOTTOM"),
        NOTIFICATION_CENTER("NOTIFICATION_CENTER"), NOTIFICATION_BOTTOM("NOTIFICATION_BOTTOM"),
        FEE_PAYMENT("FEE_PAYMENT");

        private String value;

        Permission(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * The values are capitalized section titles, for example "Performance".
     */
    public enum ProfileSection {
        INFO("Info"), BATCHES("Batches"), COURSES("Courses"), PERFORMANCE("Performance"),
        PAYMENTS("Payments"), ASSIGNMENTS("Assignments");

        private String value;

        ProfileSection(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    public enum TestScreen {
        INSTRUCTIONS("INSTRUCTIONS"), TEST("TEST"), REPORT("REPORT"),
        SOLUTIONS("SOLUTIONS"), TEST_LISTING_SCREEN("TEST_LISTING_SCREEN");

        private String value;

        TestScreen(String value) {
            this.value = value;
        }

        /**
         * Scans values() and compares each exact, case-sensitive string. It returns null when
         * nothing matches, including a null argument, because equals(null) is false. Callers must
         * handle null, for example "test" in lower case gives null.
         */
        public static TestScreen valueOfState(String stateValue) {
            for (TestScreen value : values()) {
                if (value.getValue().equals(stateValue)) {
                    return value;
                }
            }
            return null;
        }

        public String getValue() {
            return value;
        }

    }


    /**
     * The constant names are mixed-case, and each value equals its name, for example Subject maps
     * to "Subject".
     */
    public enum HierarchyLevel {
        Course("Course"), Subject("Subject"), Faculty("Faculty"), Structure("Structure");

        private String value;

        HierarchyLevel(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }


    /**
     * Holds the two lowercase display modes, "count" and "view".
     */
    public enum StatsDisplayType {
        COUNT("count"), VIEW("view");

        private String value;

        StatsDisplayType(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }


    /**
     * The values are sort keys such as "createdAt". setValue changes the key for every caller in
     * the process.
     */
    public enum SortField {
        NAME("name"), CREATED_AT("createdAt");

        private String value;

        SortField(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }


    /**
     * Three numbers are in play here. The index is 0 for BY_STUDENT and 1 for BY_TUTOR, but the
     * server value is 1 for BY_STUDENT and 0 for BY_TUTOR. Server data must go through
     * findStatusByValue and findValueByType, never through getIndex.
     */
    public enum CreatedBy {
        BY_STUDENT("By Student", 0), BY_TUTOR("By Tutor", 1);

        private String name;
        private int index;

        CreatedBy(String name, int index) {
            this.name = name;
            this.index = index;
        }

        // the server value 1 stands for BY_STUDENT, anything else for BY_TUTOR
        public static CreatedBy findStatusByValue(int value) {
            if (value == 1) {
                return BY_STUDENT;
            }
            return BY_TUTOR;
        }

        /**
         * The reverse of findStatusByValue. It returns 1 for BY_STUDENT and 0 for everything else,
         * including null. A round trip keeps its result:
         * findStatusByValue(findValueByType(BY_TUTOR)) gives findStatusByValue(0), which is
         * BY_TUTOR.
         */
        public static int findValueByType(CreatedBy type) {
            if (type == BY_STUDENT) {
                return 1;
            }
            return 0;
        }

        public int getIndex() {
            return index;
        }

        public String getName() {
            return name;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * Returns the label, so a spinner or adapter that calls toString shows "By Student" rather
         * than BY_STUDENT.
         */
        @Override
        public String toString() {
            return name;
        }
    }


    /**
     * The index follows declaration order, 0 then 1. LAST is labelled "All Installments", so the
     * UI label and the constant name differ.
     */
    public enum InstallmentScope {
        FIRST("First Installment", 0), LAST("All Installments", 1);

        private String name;
        private int index;

        InstallmentScope(String name, int index) {
            this.name = name;
            this.index = index;
        }

        public int getIndex() {
            return index;
        }

        public String getName() {
            return name;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * Returns the label, so adapters that call toString show it in place of the constant name.
         */
        @Override
        public String toString() {
            return name;
        }
    }


    /**
     * As in CreatedBy, the index and the server code differ. ACTIVE has index 0 but server value
     * 1, so a UI index must not be sent as the status.
     */
    public enum ActiveStatus {
        ACTIVE("Active", 0), INACTIVE("Inactive", 1);

        private String name;
        private int index;

        ActiveStatus(String name, int index) {
            this.name = name;
            this.index = index;
        }

        // the server value 1 stands for ACTIVE, anything else for INACTIVE
        public static ActiveStatus findStatusByValue(int value) {
            if (value == 1) {
                return ACTIVE;
            }
            return INACTIVE;
        }

        public int getIndex() {
            return index;
        }

        public String getName() {
            return name;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * Returns the label, either "Active" or "Inactive", for adapter display.
         */
        @Override
        public String toString() {
            return name;
        }
    }


    /**
     * Each mode pairs a display name, used for lookup and display, with a lowercase value, used as
     * the code.
     */
    public enum PaymentMode {
        CARD("Card", "card"), CASH("Cash", "cash"), CHEQUE("Cheque", "cheque"),
        OTHERS("Others", "others"), DD("Demand draft", "dd");

        private String name;
        private String value;

        PaymentMode(String name, String value) {
            this.name = name;
            this.value = value;
        }

        /**
         * Matches on the display name and ignores case, for example "demand DRAFT" gives DD. The
         * short code does not match: "dd" is not equal to "Demand draft", so it returns null, and
         * null input also returns null. It compares against the current name, so a setName call
         * changes what matches.
         */
        public static PaymentMode valueOfName(String name) {
            for (PaymentMode mode : values()) {
                if (mode.getName().equalsIgnoreCase(name)) {
                    return mode;
                }
            }
            return null;
        }

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }


    /**
     * Holds the lowercase status strings "unpaid", "upcoming" and "paid".
     */
    public enum PaymentStatus {
        UNPAID("unpaid"), UPCOMING("upcoming"), PAID("paid");

        private String value;

        PaymentStatus(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }


    /**
     * Each state's string equals its name.
     */
    public enum AppState {
        BACKGROUND("BACKGROUND"), QUIT("QUIT"), FORCE_QUIT("FORCE_QUIT"), FOREGROUND("FOREGROUND");

        private String value;

        AppState(String value) {
            this.value = value;
        }

        /**
         * Exact, case-sensitive match on the state string. It returns null for an unknown string
         * or for null input, so callers must handle null.
         */
        public static AppState valueOfType(String type) {
            for (AppState state : values()) {
                if (state.getValue().equals(type)) {
                    return state;
                }
            }
            return null;
        }

        public String getValue() {
            return value;
        }
    }


    /**
     * value is the code used for storage and lookup, and name is a short label.
     */
    public enum InstallmentTrigger {
        DATE_OF_JOINING("DATE_OF_JOINING", "DOJ"),
        NUMBER_OF_DAYS_AFTER_DOJ("NUMBER_OF_DAYS_AFTER_DOJ", "DOJ + Days"),
        NUMBER_OF_MONTHS_AFTER_DOJ("NUMBER_OF_MONTHS_AFTER_DOJ", "DOJ + Months");

        private String value;
        private String name;

        InstallmentTrigger(String value, String name) {
            this.value = value;
            this.name = name;
        }

        /**
         * Matches only the full code, such as "DATE_OF_JOINING", never the label "DOJ". It returns
         * null when nothing matches.
         */
        public static InstallmentTrigger valueOfTrigger(String trigger) {
            for (InstallmentTrigger item : values()) {
                if (item.getValue().equals(trigger)) {
                    return item;
                }
            }
            return null;
        }

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }


    /**
     * GST codes are 0 for S_C_GST and 1 for IGST, with a display name for each.
     */
    public enum GstType {
        S_C_GST("CGST + SGST", 0), IGST("IGST", 1);

        private String name;
        private int value;

        GstType(String name, int value) {
            this.name = name;
            this.value = value;
        }

        /**
         * Returns the first constant whose current code equals value, for example 1 gives IGST. An
         * unknown code such as 2 gives null.
         */
        public static GstType valueOfGST(int value) {
            for (GstType type : values()) {
                if (type.getValue() == value) {
                    return type;
                }
            }
            return null;
        }

        public String getName() {
            return name;
        }

        public int getValue() {
            return value;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setValue(int value) {
            this.value = value;
        }
    }


    /**
     * Tax codes run from 0 to 2, and each name is the label for the tax amount row.
     */
    public enum TaxType {
        NO_TAX("Tax amount", 0), FEES_INCLUDING_TAX("Tax amount(inc.)", 1),
        FEES_EXCLUDING_TAX("Tax amount(excl.)", 2);

        private String name;
        private int value;

        TaxType(String name, int value) {
            this.name = name;
            this.value = value;
        }

        /**
         * Returns the first constant whose code equals value. It gives null for anything outside 0
         * to 2, for example -1.
         */
        public static TaxType valueOfTax(int value) {
            for (TaxType type : values()) {
                if (type.getValue() == value) {
                    return type;
                }
            }
            return null;
        }

        public String getName() {
            return name;
        }

        public int getValue() {
            return value;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setValue(int value) {
            this.value = value;
        }
    }


    /**
     * value is the field key used for sorting, such as "followUpAt", and name is the label shown
     * in the sort menu.
     */
    public enum EnquirySortType {
        RECENTLY_ADDED("createdAt", "Recently added"), LATEST_MODIFIED("modifiedAt", "Latest Modified"),
        FOLLOWUP_DATE_TIME("followUpAt", "Followup date and time");

        private String value;
        private String name;

        EnquirySortType(String value, String name) {
            this.value = value;
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }


    /**
     * Each screen has an int code from 0 to 8 and a string name that begins "SCREEN_". The two
     * getInstance overloads resolve either one.
     */
    public enum ScreenType {
        HOME(0, "SCREEN_HOME"), CHATS(1, "SCREEN_CHATS"), BATCHES(2, "SCREEN_BATCHES"),
        REPORTS(3, "SCREEN_REPORTS"), PROFILE(4, "SCREEN_PROFILE"), STORE(5, "SCREEN_STORE"),
        TIMETABLE(6, "SCREEN_TIMETABLE"), STORE_OLD(7, "SCREEN_STORE_OLD"), GROW(8, "SCREEN_GROW");

        private int value;
        private String name;

        ScreenType(int value, String name) {
            this.value = value;
            this.name = name;
        }

        /**
         * Exact match on the SCREEN_ name. An unknown or null name falls back to HOME, so this
         * never returns null. For example, "SCREEN_CHATS" gives CHATS and "chats" gives HOME.
         */
        public static ScreenType getInstance(String name) {
            for (ScreenType screen : values()) {
                if (screen.getName().equals(name)) {
                    return screen;
                }
            }
            return HOME;
        }

        public String getName() {
            return name;
        }

        public int getValue() {
            return value;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setValue(int value) {
            this.value = value;
        }

        /**
         * Matches on the int code and falls back to HOME when none matches, for example 4 gives
         * PROFILE and 99 gives HOME.
         */
        public static ScreenType getInstance(int value) {
            for (ScreenType screen : values()) {
                if (screen.getValue() == value) {
                    return screen;
                }
            }
            return HOME;
        }
    }


    /**
     * Source codes run from 0 to 6. DEFAULT (0) carries the prompt text "Select source" rather
     * than an actual source.
     */
    public enum EnquirySource {
        DEFAULT(0, "Select source"), JUSTDIAL(1, "Justdial"), SULEKHA(2, "Sulekha"), HOARDINGS(3, "Hoardings"),
        ONLINE_MARKETING(4, "Online Marketing"), REFERENCE(5, "Reference"), OTHERS(6, "Others");

        private int value;
        private String name;

        EnquirySource(int value, String name) {
            this.value = value;
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public int getValue() {
            return value;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setValue(int value) {
            this.value = value;
        }
    }


    /**
     * The string is the action sent for an update, either "add" or "delete".
     */
    public enum UpdateAction {
        ADD("add"), DELETE("delete");

        private String updateStatus;

        UpdateAction(String updateStatus) {
            this.updateStatus = updateStatus;
        }

        public String getUpdateStatus() {
            return updateStatus;
        }

        public void setUpdateStatus(String updateStatus) {
            this.updateStatus = updateStatus;
        }
    }


    /**
     * Each carousel has a type string, which is what lookups by name match, and an int code.
     * Several strings differ from the constant names: WEB_VIEW is "WEBVIEW", LIVE is
     * "LIVE_SESSION", and UPCOMING_LIVE_CLASSES is "CAROUSEL_CARDS_WITH_TEXT_4". NONE (-1) is the
     * fallback for anything unknown.
     */
    public enum CarouselType {
        NONE("NONE", -1),
        ACTION_CAROUSEL("ACTION_CAROUSEL", 1),
        BANNER_CAROUSEL("BANNER_CAROUSEL", 2),
        CAROUSEL_CARDS_WITH_TEXT_1("CAROUSEL_CARDS_WITH_TEXT_1", 3),
        CAROUSEL_CARDS_WITH_TEXT_2("CAROUSEL_CARDS_WITH_TEXT_2", 4),
        CAROUSEL_CARDS_WITH_TEXT_3("CAROUSEL_CARDS_WITH_TEXT_3", 5),
        CAROUSEL_EVENTS("CAROUSEL_EVENTS", 6),
        CONTENT_CAROUSEL("CONTENT_CAROUSEL", 7),
        CONTINUE("CONTINUE", 8),
        COURSE_IMAGE_CAROUSEL_DESCRIPTION_TAG("COURSE_IMAGE_CAROUSEL_DESCRIPTION_TAG", 9),
        COURSE_LISTING_FILTER_SORT_1("COURSE_LISTING_FILTER_SORT_1", 10),
        EMPTY_RESOURCE("EMPTY_RESOURCE", 11),
        FEEDBACK_CONTENT_RATING("FEEDBACK_CONTENT_RATING", 12),
        FEEDBACK_INPUT("FEEDBACK_INPUT", 13),
        FEEDBACK_OPTIONS("FEEDBACK_OPTIONS", 14),
        FEEDBACK_STAR("FEEDBACK_STAR", 15),
        FIXED("FIXED", 16),
        FOCUS_CONTENT("FOCUS_CONTENT", 17),
        IMAGE_CAROUSEL_TITLE_TAG("IMAGE_CAROUSEL_TITLE_TAG", 18),
        INFO_1("INFO_1", 19),
        INFO_2("INFO_2", 20),
        LISTING_WITHOUT_FILTER_SORT("LISTING_WITHOUT_FILTER_SORT", 21),
        PAYMENT_CAROUSEL_CARDS("PAYMENT_CAROUSEL_CARDS", 22),
        SHARE("SHARE", 23),
        STAGGERED_TEXT("STAGGERED_TEXT", 24),
        TEXT_LIST("TEXT_LIST", 25),
        STATS("STATS", 26),
        WEB_VIEW("WEBVIEW", 27),
        LIVE("LIVE_SESSION", 28),
        EZ_CREDIT("EZ_CREDIT", 29),
        JW_INLINE_LIST("JW_INLINE_LIST", 30),
        ONBOARDING_PROGESS("ONBOARDING_PROGESS", 31),
        GAMES_LISTING("GAMES_LISTING", 32),
        SIMPLE_CTA_HEADING("SIMPLE_CTA_HEADING", 33),
        LISTING_VIDEOS("LISTING_VIDEOS", 34),
        SHARE_APP_NEW("SHARE_NEW", 35),
        COURSE_IMAGE_CAROUSEL_NEW("COURSE_IMAGE_CAROUSEL_NEW", 36),
        SAFETY_NET_CARD("SAFETY_ATTESTATION", 37),
        STATS_TILES_CARD("STATS_TILES", 38),
        UPCOMING_LIVE_CLASSES("CAROUSEL_CARDS_WITH_TEXT_4", 39),;

        private String type;

        private int value;

        CarouselType(String type, int value) {
            this.value = value;
            this.type = type;
        }

        public String getType() {
            return this.type;
        }

        public int getValue() {
            return this.value;
        }

        /**
         * Returns the first constant whose int code equals value. Any unmatched code, for example
         * 0, gives NONE.
         */
        public static CarouselType getInstance(int value) {
            for(CarouselType type: CarouselType.values()) {
                if (type.getValue() == value){
                    return type;
                }
            }

            return CarouselType.NONE;
        }

        /**
         * Case-sensitive match on the type string, so "webview" does not match WEB_VIEW and gives
         * NONE. Null also gives NONE, because equals(null) is false.
         */
        public static CarouselType getInstance(String type) {
            for(CarouselType carouselType: CarouselType.values()) {
                if (carouselType.getType().equals(type)){
                    return carouselType;
                }
            }
            return CarouselType.NONE;
        }

        /**
         * Unlike getInstance(String), this ignores case, so "webview" gives 27. It returns -1 when
         * nothing matches, and -1 is also NONE's own code, so "NONE" and an unknown string give
         * the same result.
         */
        public static int valueOfType(String value) {

            for (CarouselType type : CarouselType.values()) {
                if (type.getType().equalsIgnoreCase(value)) {
                    return type.getValue();
                }
            }
            return -1;
        }
    }

    /**
     * Action codes run from 1 to 3.
     */
    public enum ApprovalAction {
        ACCEPT_TUTOR(1),
        REJECT_TUTOR(2),
        REJECT_STUDENT(3);

        private int value;

        ApprovalAction(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Pairs an internal code with a message text. The code and the number quoted in the message
     * are separate: ERROR_CODE_7 carries code 1.
     */
    public enum  ApiError {
        PLAY_SERVICES_MISSING(0, "Play Services missing"),
        ERROR_CODE_7(1, "API ERROR CODE : 7"),
        OTHER_ERROR_CODES(2, "API ERROR CODE : OTHERS");

        private String message;
        private int value;

        ApiError(int value, String message) {
            this.value = value;
            this.message = message;
        }

        public String getMessage() {
            return message;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * The verification result codes run from 0 to 2.
     */
    public enum DeviceVerification{
        UNVERIFIED(0),
        VERIFIED(1),
        EMULATOR(2);

        private int value;

        DeviceVerification(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Goes through AppCompatResources rather than Context.getDrawable, so vector drawables also
     * load on older API levels. The result can be null.
     */
    public static Drawable getDrawable(@DrawableRes int id, Context context) {
        return AppCompatResources.getDrawable(context, id);
    }

    /** A copy of the shape that can be tinted without changing the other views that use it. */
    public static Drawable getShapeDrawable(@DrawableRes int id, Context context) {
        Drawable drawable = getDrawable(id, context);
        // Checks for null before mutate(), so a missing drawable returns null instead of throwing.
        return drawable == null ? null : drawable.mutate();
    }

    /**
     * Sends the same event name to both destinations, analytics first and then Intercom.
     */
    public static void trackEvent(Context context, String eventName) {
        sendAnalyticsEvent(context, eventName);
        logIntercomEvent(eventName);
    }

    public static void sendAnalyticsEvent(Context mContext, String eventName) {
        // Logs only when the tracker is non-null, so an event is dropped silently when no tracker
        // is available. The tracker is fetched a second time for the actual call.
        if (AnalyticsManager.getInstance().getTracker(mContext) != null) {
            AnalyticsManager.getInstance().getTracker(mContext).logEvent(eventName);
        }
    }

    public static void logIntercomEvent(String eventName) {
        // A new map is built for each call, so events never share attribute state.
        Map<String, Object> events = new HashMap<>();
        // Converts milliseconds to whole seconds with long division, which discards the remainder.
        // For example, 12,345 ms becomes 12. The long value is autoboxed into the map.
        events.put("event_date", System.currentTimeMillis() / 1000L);
        Intercom.client().logEvent(eventName, events);
    }
}
