/*
 * Declares an empty class with no fields, so it parses no data.
 */
package app.data.model.util

class BlockedPackagesResponseModel {
}
