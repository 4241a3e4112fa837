/*
 * Starts the camera app to save a photo at a Uri the caller supplies. It keeps that Uri so that a
 * successful result returns it, and any other result returns null.
 */
package com.fensanix.sdk.support.ext

import android.app.Activity.RESULT_OK
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import com.fensanix.sdk.Jivo
import androidx.activity.result.contract.ActivityResultContract as ActionConverter

internal class TakePicture : ActionConverter<Uri, Uri?>() {

    /**
     * Set by createIntent and read by parseResult, so createIntent must run on the same instance
     * first.
     */
    private var outputUri: Uri? = null

    override fun createIntent(context: Context, input: Uri): Intent {
        outputUri = input
        Jivo.i("Call TakePicture.createIntent(outputUri = $outputUri)")
        return Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, input)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Uri? {
        Jivo.i("Call TakePicture.parseResult(resultCode = $resultCode)")
        return if (resultCode == RESULT_OK && outputUri != null) outputUri else null
    }

}
