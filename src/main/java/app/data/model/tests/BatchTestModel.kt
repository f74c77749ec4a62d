/*
 * Envelope for a batch's tests: data holds the test list, a student count, a scoreboard summary
 * and a footer card. BatchTests has a no-arg constructor, which Gson calls, so keys absent from
 * JSON keep their initial values: an empty list, 0 and new ScoreBoardSummary and FooterCard
 * instances. batchTests itself stays null if data is missing.
 */
package app.data.model.tests

import app.data.model.base.TestBaseModel
import app.data.model.peerchallenge.FooterCard
import app.data.model.peerchallenge.ScoreBoardSummary
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class BatchTestModel {
    @SerializedName("data")
    @Expose
    var batchTests: BatchTests? = null

    class BatchTests {
        @SerializedName("tests")
        @Expose
        var tests: ArrayList<TestBaseModel> = ArrayList()

        @SerializedName("studentCount")
        @Expose
        var studentCount: Int = 0

        @SerializedName("scoreboardSummary")
        @Expose
        var scoreboardSummary: ScoreBoardSummary = ScoreBoardSummary()

        @SerializedName("canWinCard")
        @Expose
        var canWinCard: FooterCard = FooterCard()
    }
}
