/*
 * Streams a file into an OkHttp request body in 2048-byte chunks. Before each chunk is written, it
 * posts upload progress to the main thread. The declared length is the file size, and the content
 * type is parsed from the given string.
 */
package app.chat.enums

import android.os.Handler
import android.os.Looper
import app.ui.common.util.UploadCallback
import okhttp3.MediaType
import okhttp3.RequestBody
import okio.BufferedSink
import java.io.File
import java.io.FileInputStream
import java.io.IOException

class ImageUploadBody(
    private var file: File, private var contentType: String,
    private var imageUploadListener: UploadCallback
) : RequestBody() {
    @Throws(IOException::class)
    override fun contentLength(): Long {
        return file.length()
    }

    override fun contentType(): MediaType? {
        return MediaType.parse(contentType)
    }

    @Throws(IOException::class)
    override fun writeTo(sink: BufferedSink) {
        val size = file.length()
        val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
        val fileInputStream = FileInputStream(file)
        fileInputStream.use {
            val mainHandler = Handler(Looper.getMainLooper())
            var uploaded: Long = 0
            var read: Int
            do {
                read = it.read(buffer)
                if (read == -1) {
                    break
                }
                // Progress is posted before uploaded grows, so it counts only bytes already
                // written. A 5000-byte file posts 0, 2048 and 4096, which UploadProgressTask turns
                // into 0, 40 and 81 percent. An empty file posts nothing.
                mainHandler.post(UploadProgressTask(uploaded, size, imageUploadListener))
                uploaded += read.toLong()
                sink.write(buffer, 0, read)
            } while (true)
        }
    }

    companion object {
        private const val DEFAULT_BUFFER_SIZE = 2048
    }
}
