/*
 * Value holder for one file: optional field id, id, name and a Uri.
 */
package app.upload

import android.net.Uri

data class MediaLibFileResult(val fieldId: String?, val id: String, val name: String, val tag: Uri)
