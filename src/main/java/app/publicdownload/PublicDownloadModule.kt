/*
 * Copies the content behind a source URI into the device's public Download folder and returns the
 * saved relative path, such as "Download/sub/name.ext". The exposed function cleans the file name
 * and subfolder and picks a MIME type before any storage is touched. On Android Q and newer it
 * creates a pending MediaStore Downloads entry; on older releases it writes a plain file. Both
 * branches read the same source stream, which the caller closes.
 */
package app.publicdownload

import android.Manifest
import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.webkit.MimeTypeMap

import expo.modules.kotlin.exception.CodedException
import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinition

import java.io.File
import java.io.FileOutputStream
import java.io.InputStream

class PublicDownloadModule : Module() {
  override fun definition() = ModuleDefinition {
    Name("PublicDownload")

    // The string from either save branch is the value of `inputStream.use`, so it becomes the
    // function's result.
    Function("saveFileToDownload") { sourceUri: String, fileName: String, mimeType: String?, subDir: String? ->
      val context = appContext.reactContext
        ?: throw CodedException("ERR_NO_CONTEXT", "无法获取应用上下文", null)

      val safeName = sanitizeFileName(fileName)
      // A null subfolder is treated as empty, which saves straight into Download/.
      val safeSubDir = sanitizeSubDir(subDir ?: "")
      val safeMimeType = getMimeType(mimeType, safeName)
      val inputStream = context.contentResolver.openInputStream(Uri.parse(sourceUri))
        ?: throw CodedException("ERR_SOURCE_NOT_FOUND", "无法读取源文件: $sourceUri", null)

      // `use` closes the source stream after either branch, including when a branch throws.
      inputStream.use { input ->
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
          saveToMediaStore(
            context = context,
            input = input,
            fileName = safeName,
            mimeType = safeMimeType,
            subDir = safeSubDir
          )
        } else {
          saveToPublicDirectory(
            context = context,
            input = input,
            fileName = safeName,
            subDir = safeSubDir
          )
        }
      }
    }
  }

  private fun saveToMediaStore(
    context: Context,
    input: InputStream,
    fileName: String,
    mimeType: String,
    subDir: String
  ): String {
    val resolver = context.contentResolver
    val relativePath = buildDownloadPath(subDir)

    // The entry stays pending (hidden from other apps) until the content is fully written.
    val values = ContentValues().apply {
      put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
      put(MediaStore.MediaColumns.MIME_TYPE, mimeType)
      put(MediaStore.MediaColumns.RELATIVE_PATH, relativePath)
      put(MediaStore.MediaColumns.IS_PENDING, 1)
    }

    val collection = MediaStore.Downloads.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
    val targetUri = resolver.insert(collection, values)
      ?: throw CodedException("ERR_INSERT_FAILED", "无法在下载目录创建文件", null)

    // The catch also wraps a failed stream open, so the caller sees ERR_WRITE_FAILED in that case
    // as well.
    try {
      resolver.openOutputStream(targetUri)?.use { output ->
        input.copyTo(output, DEFAULT_BUFFER_SIZE)
      } ?: throw CodedException("ERR_OPEN_STREAM", "无法打开文件输出流", null)

      // Clearing first means the update sends only IS_PENDING, not the name and path again.
      values.clear()
      values.put(MediaStore.MediaColumns.IS_PENDING, 0)
      resolver.update(targetUri, values, null, null)
    } catch (error: Exception) {
      // Deleting the pending row means a failed copy leaves no partial entry behind.
      resolver.delete(targetUri, null, null)
      throw CodedException("ERR_WRITE_FAILED", "写入下载文件失败", error)
    }

    // Reads back the stored name in case the provider changed it, and falls back to the requested
    // name if the query fails.
    val displayName = queryDisplayName(resolver, targetUri) ?: fileName
    return relativePath + displayName
  }

  private fun saveToPublicDirectory(
    context: Context,
    input: InputStream,
    fileName: String,
    subDir: String
  ): String {
    // Throws instead of requesting the permission; before Q a direct file write needs this grant.
    if (context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
      throw CodedException("ERR_PERMISSION_DENIED", "未授予存储权限，无法写入公共下载目录", null)
    }

    @Suppress("DEPRECATION")
    val baseDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
    val targetDir = if (subDir.isNotBlank()) File(baseDir, subDir) else baseDir

    if (!targetDir.exists() && !targetDir.mkdirs()) {
      throw CodedException("ERR_MKDIRS_FAILED", "无法创建下载目录: ${targetDir.absolutePath}", null)
    }

    // Unlike the MediaStore branch, name clashes are resolved here by hand.
    val targetFile = resolveUniqueFile(targetDir, fileName)
    try {
      FileOutputStream(targetFile).use { output ->
        input.copyTo(output, DEFAULT_BUFFER_SIZE)
      }
    } catch (error: Exception) {
      throw CodedException("ERR_WRITE_FAILED", "写入下载文件失败", error)
    }

    // Builds the same "Download/..." form as the MediaStore branch so callers get one format.
    return buildDownloadPath(subDir) + targetFile.name
  }

  private fun queryDisplayName(resolver: ContentResolver, uri: android.net.Uri): String? {
    return runCatching {
      resolver.query(uri, arrayOf(MediaStore.MediaColumns.DISPLAY_NAME), null, null, null)
        ?.use { cursor ->
          if (cursor.moveToFirst() && !cursor.isNull(0)) {
            cursor.getString(0)
          } else {
            null
          }
        }
    }.getOrNull()
  }

  private fun sanitizeFileName(fileName: String): String {
    // Separators are replaced rather than removed, so "a/b.txt" becomes "a_b.txt" and the name
    // cannot leave the target folder.
    val normalized = fileName.replace('/', '_').replace('\\', '_').trim()
    if (normalized.isEmpty() || normalized == "." || normalized == "..") {
      throw CodedException("ERR_INVALID_FILE_NAME", "非法文件名: $fileName", null)
    }
    return normalized
  }

  private fun sanitizeSubDir(subDir: String): String {
    // Drops empty, "." and ".." segments, so " a/../b\\c/ " becomes "a/b/c" and a blank input
    // becomes "".
    return subDir
      .split('/', '\\')
      .map { it.trim() }
      .filter { it.isNotEmpty() && it != "." && it != ".." }
      .joinToString("/")
  }

  private fun getMimeType(mimeType: String?, fileName: String): String {
    if (!mimeType.isNullOrBlank()) {
      return mimeType
    }

    // For "Photo.JPG" the extension is lowercased to "jpg" before lookup; with no extension or no
    // mapping, the generic binary type is used.
    val extension = MimeTypeMap.getFileExtensionFromUrl(fileName)
    if (!extension.isNullOrEmpty()) {
      MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.lowercase())?.let {
        return it
      }
    }

    return "application/octet-stream"
  }

  private fun resolveUniqueFile(directory: File, fileName: String): File {
    val firstFile = File(directory, fileName)
    if (!firstFile.exists()) {
      return firstFile
    }

    // `dotIndex > 0` leaves a leading-dot name such as ".bashrc" unsplit, so its candidates become
    // ".bashrc(1)" and so on.
    val dotIndex = fileName.lastIndexOf('.')
    val baseName = if (dotIndex > 0) fileName.substring(0, dotIndex) else fileName
    val ext = if (dotIndex > 0) fileName.substring(dotIndex) else ""

    // For an existing "report.pdf" this tries "report(1).pdf" up to "report(100).pdf" and then
    // gives up.
    for (index in 1..100) {
      val candidate = File(directory, "$baseName($index)$ext")
      if (!candidate.exists()) {
        return candidate
      }
    }

    throw CodedException("ERR_NAME_CONFLICT", "同名文件过多，无法生成可用文件名: $fileName", null)
  }

  private fun buildDownloadPath(subDir: String): String {
    return if (subDir.isBlank()) {
      "Download/"
    } else {
      "Download/$subDir/"
    }
  }
}
