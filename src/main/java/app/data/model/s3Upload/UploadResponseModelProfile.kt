/*
 * Declares an empty Kotlin class with no properties or functions.
 */
package app.data.model.s3Upload

class UploadResponseModelProfile {
}
