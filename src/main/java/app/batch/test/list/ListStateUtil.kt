/*
 * Resets a pagination state in place, with the defaults meaning offset 0, no more pages and no
 * rows.
 */
package app.batch.test.list

fun resetState(
    params: TestListPaginationParams?,
    offset: Int = 0,
    hasMore: Boolean = false,
    defDataSet: MutableList<ListItem> = ArrayList()
) {
    // A null state is ignored.
    params ?: return

    params.offset = offset
    params.hasMore = hasMore
    params.dataSet.let {
        it.clear()
        it.addAll(defDataSet)
    }
}
