/*
 * A content row for RestrictionAdapter; contentPosition defaults to -1.
 */
package app.course.overview.presenter2

data class RestrictionContent(
    val content: String,
    val contentPosition:Int=-1
) : RestrictionItem
