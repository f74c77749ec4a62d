/*
 * Deeplink data made of a screen string, up to five positional string params, tracking and source
 * strings, and a free-form JSON variables object. Gson fills it from server JSON, and it is
 * Parcelable so it can pass between Android components. JsonObject is not parcelable, so variables
 * travels as JSON text and is parsed back when read.
 */
package app.data.model.common.deeplink;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DeeplinkModel implements Parcelable {

    @SerializedName("screen")
    @Expose
    private String screen;

    @SerializedName("paramOne")
    @Expose
    private String paramOne;

    @SerializedName("paramTwo")
    @Expose
    private String paramTwo;

    @SerializedName("paramThree")
    @Expose
    private String paramThree;

    @SerializedName("paramFour")
    @Expose
    private String paramFour;

    @SerializedName("paramFive")
    @Expose
    private String paramFive;

    @SerializedName("paramTracking")
    @Expose
    private String paramTracking;

    @SerializedName("paramSource")
    @Expose
    private String paramSource;

    /**
     * Kept as a raw Gson JsonObject so any set of keys can pass through.
     */
    @SerializedName("variables")
    @Expose
    private JsonObject variables;

    /**
     * Builds a link in code through the setters; every field starts null.
     */
    public DeeplinkModel() {
    }

    /**
     * Reads the eight strings in the order writeToParcel writes them, then the variables text
     * last. Changing one side without the other shifts every later field.
     */
    protected DeeplinkModel(Parcel in) {
        screen = in.readString();
        paramOne = in.readString();
        paramTwo = in.readString();
        paramThree = in.readString();
        paramFour = in.readString();
        paramFive = in.readString();
        paramTracking = in.readString();
        paramSource = in.readString();
        String variablesJson = in.readString();
        // A null string means no variables were written. Otherwise the text is parsed back; for
        // example, {"id":5} becomes a JsonObject with one key. getAsJsonObject throws if the text
        // is not a JSON object.
        variables = variablesJson == null ? null : JsonParser.parseString(variablesJson).getAsJsonObject();
    }

    public static final Creator<DeeplinkModel> CREATOR = new Creator<DeeplinkModel>() {
        @Override
        public DeeplinkModel createFromParcel(Parcel in) {
            return new DeeplinkModel(in);
        }

        @Override
        public DeeplinkModel[] newArray(int size) {
            return new DeeplinkModel[size];
        }
    };

    public String getScreen() {
        return screen;
    }

    public void setScreen(String screen) {
        this.screen = screen;
    }

    public String getParamOne() {
        return paramOne;
    }

    public void setParamOne(String paramOne) {
        this.paramOne = paramOne;
    }

    public String getParamTwo() {
        return paramTwo;
    }

    public void setParamTwo(String paramTwo) {
        this.paramTwo = paramTwo;
    }

    public String getParamThree() {
        return paramThree;
    }

    public String getParamFour() {
        return paramFour;
    }

    public void setParamFour(String paramFour) {
        this.paramFour = paramFour;
    }

    public String getParamFive() {
        return paramFive;
    }

    public void setParamFive(String paramFive) {
        this.paramFive = paramFive;
    }

    public String getParamTracking() {
        return paramTracking;
    }

    public String getParamSource() {
        return paramSource;
    }

    public JsonObject getVariables() {
        return variables;
    }

    public void setVariables(JsonObject variables) {
        this.variables = variables;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(screen);
        dest.writeString(paramOne);
        dest.writeString(paramTwo);
        dest.writeString(paramThree);
        dest.writeString(paramFour);
        dest.writeString(paramFive);
        dest.writeString(paramTracking);
        dest.writeString(paramSource);
        // JsonObject.toString gives compact JSON text that JsonParser.parseString reads back. A
        // null is written as a null string so the reader can restore null.
        dest.writeString(variables == null ? null : variables.toString());
    }
}
