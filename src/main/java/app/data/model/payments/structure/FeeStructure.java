/*
 * Holds one fee structure entry read from JSON by Gson. It has getters only, so its values do not
 * change after parsing.
 */
package app.data.model.payments.structure;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FeeStructure {

    @SerializedName("id")
    @Expose
    private int id;

    @SerializedName("name")
    @Expose
    private String name;

    /**
     * A primitive double, so a missing key reads as 0.0 rather than null.
     */
    @SerializedName("amount")
    @Expose
    private double amount;

    @SerializedName("instalmentCount")
    @Expose
    private int instalmentCount;

    /**
     * An int rather than a boolean, and it is left at 0 when the key is absent.
     */
    @SerializedName("ezEMIAvailable")
    @Expose
    private int ezEMIAvailable;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public double getAmount() {
        return amount;
    }

    public int getInstalmentCount() {
        return instalmentCount;
    }

    public int getEzEMIAvailable() {
        return ezEMIAvailable;
    }
}
