/*
 * Computes one value from the context, chosen by kind, each time the object is invoked as a
 * zero-argument function. Kind 0 gives a CartViewModel, kinds 2 and 3 give the cache directory
 * after creating it, kind 4 gives an HTTP client, and kind 1 and every other kind give a
 * dark-theme Boolean. Nothing is cached between calls. The return type is Any, so callers must
 * cast to the type their kind produces.
 */
package app.cart

import android.content.Context
import android.content.res.Configuration
import androidx.fragment.app.FragmentActivity
import app.image2.ImageUtils
import app.prefs.PreferenceNames
import app.util2.TypeNames
import com.google.firebase.messaging.x_2
import ru.sellenex.android.yapay.ui.UxCoil

class ContextLazyValue(@JvmField val context: Context, @JvmField val kind: Int) : () -> Any {

    override fun invoke(): Any {
        return when (kind) {
            0 -> {
                val appContext = context.applicationContext
                val factory = ContextViewModelFactory(appContext)
                // Obtains the CartViewModel from the activity's view model store.
                val owner = context as FragmentActivity
                val provider = x_2(owner.viewModelStore, factory, owner.defaultViewModelCreationExtras)
                val modelClass = CartViewModel::class
                // Local and anonymous classes have no canonical name, so they would fail here
                // before any lookup.
                val className = TypeNames.canonicalName(modelClass)
                    ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
                // The key is the default-key prefix plus the class name, for example
                // "androidx.lifecycle.ViewModelProvider.DefaultKey:app.cart.CartViewModel", so
                // calls on the same activity use one key.
                provider.A("androidx.lifecycle.ViewModelProvider.DefaultKey:" + className, modelClass) as CartViewModel
            }
            1 -> run {
                // Dark is the default, and it is kept without reading preferences when the system
                // is in night mode.
                var isDark = true
                if ((context.resources.configuration.uiMode and
                            Configuration.UI_MODE_NIGHT_MASK) != Configuration.UI_MODE_NIGHT_YES
                ) {
                    val prefs = context.getSharedPreferences(PreferenceNames.prefsName(context), 0)
                    val savedTheme = prefs.getString("app_theme", "1")
                    // Otherwise the theme is dark only if "app_theme" is "2". A missing key falls
                    // back to "1", so a light system with no saved theme gives false.
                    isDark = (savedTheme ?: "1") == "2"
                }
                isDark
            }
            2 -> run {
                // Forces ImageUtils to be initialized.
                ImageUtils.BITMAP_CONFIGS
                val iconDir =
                    context.cacheDir ?: error("cacheDir == null")
                // The mkdirs result is ignored, so the directory is returned whether it already
                // existed, was created or could not be made.
                iconDir.mkdirs()
                iconDir
            }
            3 -> run {
                // Forces ImageUtils to be initialized.
                ImageUtils.BITMAP_CONFIGS
                val iconDir =
                    context.cacheDir ?: error("cacheDir == null")
                iconDir.mkdirs()
                iconDir
            }
            4 -> UxCoil.createHttpClient(context)
            else -> run {
                // This uses the same theme rule as kind 1, and it applies to every kind not
                // matched above, including negative ones.
                var isDark = true
                if ((context.resources.configuration.uiMode and
                            Configuration.UI_MODE_NIGHT_MASK) != Configuration.UI_MODE_NIGHT_YES
                ) {
                    val prefs = context.getSharedPreferences(PreferenceNames.prefsName(context), 0)
                    val savedTheme = prefs.getString("app_theme", "1")
                    isDark = (savedTheme ?: "1") == "2"
                }
                isDark
            }
        }
    }
}
