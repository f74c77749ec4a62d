/*
 * Row kinds whose order values are the RecyclerView view-type ints, so the two values must stay
 * distinct.
 */
package app.batch.test.list

enum class ViewType(val order: Int) {
    Header(1), Content(2)
}
