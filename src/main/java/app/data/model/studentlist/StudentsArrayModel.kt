/*
 * Declares an empty Kotlin class with no properties or functions.
 */
package app.data.model.studentlist

class StudentsArrayModel {
}
