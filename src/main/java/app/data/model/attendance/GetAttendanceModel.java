/*
 * Declares an attendance model with no fields or methods.
 */
package app.data.model.attendance;

public class GetAttendanceModel {
}
