/*
 * Builds a system document-picker chooser for a ChooserFile request and turns the returned data
 * and clip URIs into a ChooserResult tagged with that request's id, which is kept in pendingId
 * between launch and result.
 */
package app.checkout.form

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.result.contract.ActivityResultContract

class ChooserContract : ActivityResultContract<ChooserFile, ChooserResult>() {

    lateinit var pendingId: String

    override fun createIntent(context: Context, input: ChooserFile): Intent {
        val keepIntent = Intent(Intent.ACTION_OPEN_DOCUMENT)
        keepIntent.type = "*/*"
        keepIntent.putExtra(Intent.EXTRA_MIME_TYPES, input.mime.toTypedArray())
        keepIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, input.multiply)
        keepIntent.putExtra(authority, input.id)
        // parseResult reads this back, so createIntent must run on this same instance before a
        // result is parsed.
        pendingId = input.id
        return Intent.createChooser(keepIntent, "Выбрать файл")
    }

    override fun parseResult(resultCode: Int, intent: Intent?): ChooserResult {
        val files: MutableList<Uri> = mutableListOf()
        intent?.data?.let { files.add(it) }
        intent?.clipData?.let {
            for (i in 0 until it.itemCount) intent.clipData?.getItemAt(i)?.let { it1 ->
                files.add(
                    it1.uri
                )
            }
        }
        // A URI present in both data and clipData is kept once.
        return ChooserResult(pendingId, files.distinct())
    }

    companion object {
        private const val authority = "ChooserFileID"
    }
}
