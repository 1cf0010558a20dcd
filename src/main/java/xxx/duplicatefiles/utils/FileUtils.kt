/*
 * Deletes files or whole directory trees and opens a file in another app through a view intent.
 * Both delete paths empty a directory before removing it, because File.delete cannot remove a
 * non-empty directory: deleteFile recurses, while deleteRecursively walks the tree with an
 * explicit stack. openFile picks a MIME type from the FileTypeUtils code and wraps the path in a
 * content Uri or a file Uri depending on the platform level.
 */
package xxx.duplicatefiles.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.util.Log
import androidx.core.content.FileProvider
import java.io.File
import java.util.Stack

object FileUtils {
    /**
     * Log tag for every error line this object writes.
     */
    val TAG: String = "FileUtils"

    /**
     * Deletes the entry and, for a directory, everything under it first; true when it is gone.
     */
    fun deleteFileByPath(filePath: String): Boolean {
        return deleteFile(File(filePath))
    }

    /**
     * Children are deleted first and their results are ignored, so the result only says whether
     * this entry itself was removed. A null listing skips the children and leaves the outcome to
     * delete(). Any exception is logged and reported as false.
     */
    fun deleteFile(file: File): Boolean {
        return try {
            if (file.isDirectory) {
                val listFiles = file.listFiles()
                listFiles?.forEach {
                    deleteFile(it)
                }
            }
            file.delete()
        } catch (e: Exception) {
            Log.e(TAG, "deleteFile Exception $e")
            false
        }
    }

    fun deleteRecursively(rootPath: String): Boolean {
        var isDeleted = false
        // An explicit stack rather than recursion, so deep trees don't grow the call stack. A
        // directory stays on the stack under its children and is deleted once they are gone.
        val pathStack = Stack<String>()
        pathStack.push(rootPath)
        // Each directory is expanded only once. When it comes back to the top of the stack it is
        // popped and deleted even if a child could not be removed, so the loop always ends. For /a
        // holding file b: /a is expanded and b is pushed, b is popped and deleted, then /a is
        // popped and deleted.
        val opened = HashSet<String>()

        while (!pathStack.empty()) {
            val path = pathStack.peek()
            val file = File(path)
            val children = file.listFiles()
            // A file, an empty directory or an unreadable one (null listing) is deleted straight
            // away.
            if (children != null && children.isNotEmpty() && opened.add(path)) {
                children.forEach { pathStack.push(it.path) }
            } else {
                pathStack.pop()
                if (file.delete()) {
                    isDeleted = true
                }
            }
        }
        // True only when something was deleted and the root itself is gone.
        return isDeleted && !File(rootPath).exists()
    }

    fun openFile(context: Context, filePath: String?) {
        // A null or empty path does nothing.
        if (!filePath.isNullOrEmpty()) {
            try {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.addCategory(Intent.CATEGORY_DEFAULT)
                // Lets the receiving app read the content Uri it is handed.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                // Needed when the context is not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                val contentType = when (FileTypeUtils.getFileType(filePath)) {
                    1 -> "image/*"
                    2 -> "video/*"
                    3 -> "audio/*"
                    4 -> "application/msword"
                    5 -> "application/x-gzip"
                    6 -> "application/vnd.android.package-archive"
                    else -> "*/*"
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    val uri = FileProvider.getUriForFile(
                        context,
                        context.packageName + ".fileprovider",
                        File(filePath)
                    )
                    intent.setDataAndType(uri, contentType)
                } else {
                    intent.setDataAndType(Uri.fromFile(File(filePath)), contentType)
                }
                // If no app handles the type, the exception is only logged.
                context.startActivity(intent)
            } catch (e: Exception) {
                Log.e(TAG, "openByFilePath Exception $e")
            }
        }
    }

}
