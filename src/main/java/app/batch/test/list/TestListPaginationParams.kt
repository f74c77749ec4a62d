/*
 * Mutable paging state: an offset, whether more pages exist, and the rows collected so far.
 */
package app.batch.test.list

data class TestListPaginationParams(
    var offset: Int = 0,
    var hasMore: Boolean = false,
    val dataSet: MutableList<ListItem> = mutableListOf()
)
