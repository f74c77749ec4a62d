/*
 * Callbacks that rows use to check whether attempts are allowed and to report row or attempt taps.
 */
package app.batch.test.list

import app.data.model.base.TestBaseModel

interface TestListInteractionListener {
    fun canAttemptTest(): Boolean
    fun onTestClick(test: TestBaseModel)
    fun onAttemptClick(test: TestBaseModel)
}
