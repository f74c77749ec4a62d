/*
 * Event carrying one file's finished attachment, successful or failed, which counts toward the
 * dialog's completion.
 */
package app.ui.attachment.upload

import app.data.model.notices.history.Attachment

class UploadResultEvent(val attachment: Attachment? = null) : AttachmentEvent()
