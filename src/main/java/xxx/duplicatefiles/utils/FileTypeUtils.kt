/*
 * Maps a file name's extension to a kind number; DataRepository's image, video and install package
 * checks compare against it.
 */
package xxx.duplicatefiles.utils

import java.util.Locale

/** A file's kind by its name: 1 image, 2 video, 3 audio, 4 document, 5 archive, 6 install package, 0 other. */
object FileTypeUtils {
    private val kinds = mapOf(
        1 to setOf("jpg", "jpeg", "png", "gif", "webp", "bmp"),
        2 to setOf("mp4", "3gp", "mov", "mkv", "avi"),
        3 to setOf("mp3", "wav", "aac", "flac", "amr", "m4a", "ogg"),
        4 to setOf("doc", "docx", "pdf", "txt", "xls", "xlsx", "ppt", "pptx"),
        5 to setOf("zip", "rar", "7z", "gz", "tar"),
        6 to setOf("apk")
    )

    @JvmStatic
    fun getFileType(path: String): Int {
        // The extension is the text after the last dot, lowercased, and a name with no dot gives
        // an empty suffix that no set holds, so 0. For example, Photo.JPG gives jpg and then 1,
        // and a.tar.gz gives gz and then 5.
        val suffix = path.substringAfterLast('.', "").lowercase(Locale.US)
        return kinds.entries.firstOrNull { suffix in it.value }?.key ?: 0
    }
}
