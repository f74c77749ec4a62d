/*
 * A title row for RestrictionAdapter; viewRestrictionStatus defaults to true.
 */
package app.course.overview.presenter2

data class RestrictionTitle(
    val title: String,
    val viewRestrictionStatus:Boolean = true
) : RestrictionItem
