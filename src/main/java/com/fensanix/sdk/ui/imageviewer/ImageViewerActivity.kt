/*
 * Full-screen viewer that loads the image at the intent's url extra into a single ImageView;
 * tapping the image toggles the action bar.
 */
package com.fensanix.sdk.ui.imageviewer

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import coil3.load

/** Shows one chat image full screen (EXTRA_URL); a tap hides or shows the action bar. */
class ImageViewerActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val image = ImageView(this).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            // FIT_CENTER scales the whole image into the screen without cropping.
            scaleType = ImageView.ScaleType.FIT_CENTER
            setOnClickListener { f(this@ImageViewerActivity, it) }
        }
        setContentView(image)
        // With no url extra nothing is loaded and the screen stays blank.
        intent.getStringExtra(EXTRA_URL)?.let { image.load(it) }
    }

    companion object {
        const val EXTRA_URL = "url"

        @JvmStatic
        fun f(activity: ImageViewerActivity, view: View) {
            // Under a theme without an action bar, the tap does nothing.
            val bar = activity.supportActionBar ?: return
            if (bar.isShowing) bar.hide() else bar.show()
        }
    }
}
