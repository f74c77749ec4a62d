/*
 * List item that wraps one test record and is tagged as a Content row.
 */
package app.batch.test.list

import app.data.model.base.TestBaseModel

data class TestListContentModel(
    val data: TestBaseModel
) : ListItem(viewType = ViewType.Content)
