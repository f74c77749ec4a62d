package app.data.model.tests

import app.data.model.base.TestBaseModel
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class BatchTestModel {
    @SerializedName("data")
    @Expose
    var batchTests: BatchTests? = null

    class BatchTests {
        @SerializedName("tests")
        @Expose
        var tests: ArrayList<TestBaseModel>? = null
    }
}
