/*
 * Event carrying the current file's upload progress, which the dialog turns into an overall
 * percentage.
 */
package app.ui.attachment.upload

class UploadProgressEvent(val progress: Long? = null) : AttachmentEvent()
