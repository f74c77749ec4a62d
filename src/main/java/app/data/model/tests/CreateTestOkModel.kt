/*
 * Declares no members, so any JSON read into it keeps nothing.
 */
package app.data.model.tests

class CreateTestOkModel {
}
