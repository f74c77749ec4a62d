/*
 * Tags list sections as title, content or divider, each with a fixed integer code.
 */
package app.course.overview.presenter2

enum class SectionType(val type: Int) {
    TITLE(1),
    CONTENT(2),
    DIVIDER(3)
}
