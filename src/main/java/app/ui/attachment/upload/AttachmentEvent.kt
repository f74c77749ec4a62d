/*
 * Base type for events passed through AttachmentEventRelay to the upload dialog.
 */
package app.ui.attachment.upload

open class AttachmentEvent
