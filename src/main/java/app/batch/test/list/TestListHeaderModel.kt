/*
 * Header list item that carries section title text, tagged as a Header row.
 */
package app.batch.test.list

data class TestListHeaderModel(
    val headerText: String
) : ListItem(viewType = ViewType.Header)
