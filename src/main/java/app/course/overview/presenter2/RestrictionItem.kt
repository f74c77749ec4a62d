/*
 * Marker type shared by every row that RestrictionAdapter can show.
 */
package app.course.overview.presenter2

interface RestrictionItem
