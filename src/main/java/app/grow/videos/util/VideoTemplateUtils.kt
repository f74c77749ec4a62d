package app.grow.videos.util

import app.chat.enums.FileUtils
import app.chat.enums.ShareHelper

object VideoTemplateUtils {

    /**
     * Maps video type (BATCH/STORE/SALE) to a human-readable display title.
     */
    fun getVideoTypeTitle(type: String): String = when (type) {
        // Any type not matching these three falls through to the fallback title.
        ShareHelper.OfferType.TYPE_BATCH.type -> "Batch Videos"
        ShareHelper.OfferType.TYPE_STORE.type -> "Store Videos"
        ShareHelper.OfferType.TYPE_SALE.type -> "Sales Videos"
        else -> "Category not defined"
    }

    /**
     * Extracts the file extension (including the dot) from a filename.
     * Defaults to ".mp4" if no extension is found.
     */
    fun getFileExtension(fileName: String): String {
        // Uses the first dot, so "intro.final.mp4" yields ".final.mp4", not ".mp4".
        val index = fileName.indexOf(".")
        return if (index == -1) ".mp4" else fileName.substring(index)
    }

    /**
     * Builds a file name from [videoTitle] using FileUtils and the given
     * index, keeping the title's file extension.
     */
    fun buildVideoFileName(videoTitle: String, index: Int): String {
        // Example: title "demo.mov" with index 2 gives the FileUtils name for the title, then "2",
        // then ".mov".
        return FileUtils.getFileName(videoTitle) + index + getFileExtension(videoTitle)
    }
}
