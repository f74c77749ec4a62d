/*
 * Declares an empty class that holds no fields or members.
 */
package app.data.model.tutorStudentdetails

class StudentDetailsModel {
}
