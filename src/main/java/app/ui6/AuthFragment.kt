/*
 * Shows a web page in a WebView and lets its history take back presses. onCreateView inflates the
 * layout, requires the progress indicator and the web view, and wraps them in AuthFragmentBinding.
 * It then configures the WebView with its clients and a WebMessageBridge under the name
 * AndroidListener. Finally it waits through MessageHelper.loadAsync for a MessageWebOpenMode,
 * which ActionLambda case 2 turns into the URL to load. handleBack reports whether the WebView
 * took the back press.
 */
package app.ui6

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import androidx.constraintlayout.widget.ConstraintLayout
import app.button.MessageHelper
import app.button.MessageWebOpenMode
import app.button.ScreenState
import org.greenrobot.eventbus.EventBus
import app.form.BackPressHandler
import app.form.BaseFragment
import app.network.ApiClientManager
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.telrotec.mobile.R
import ru.sellenex.android.app.ui.LollipopFixedWebView
import ru.sellenex.android.yapay.ui.Ux

/**
 * Фрагмент для авторизации
 * */
open class AuthFragment : BaseFragment(), BackPressHandler {

    /**
     * Null until onCreateView finds both required views; handleBack and ActionLambda case 2 read
     * it.
     */
    var binding: AuthFragmentBinding? = null

    val pendingItems = ArrayList<Any>()
    open var keepHistory = false
    /**
     * ActionLambda case 2 shows the progress indicator only while this is false, then sets it to
     * true.
     */
    var loaded = true
    override var title = ""

    override val state: ScreenState?
        get() = ScreenState.WEB

    override val isAvailable: Boolean
        get() = true

    /** Closes the page (its "close" message): the host goes back to the previous screen. */
    fun cancel() {
        activity?.onBackPressedDispatcher?.onBackPressed()
    }

    /**
     * Returns true after stepping the WebView back only when a binding exists, keepHistory is
     * false and the page has history. In every other case it returns false without touching the
     * page, which leaves the back press to the caller.
     */
    override fun handleBack(): Boolean {
        var restore: Boolean
        val ref = binding
        if (ref != null) {
            restore = false
            val binding = ref.authWebContent
            if (!keepHistory && binding.canGoBack()) {
                restore = true
                binding.goBack()
            }
        } else {
            restore = false
        }
        return restore
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view: View = inflater.inflate(R.layout.auth_fragment_layout, container, false)

        // id names the view currently being looked up, so the exception below reports the first
        // missing one. For example, it names auth_web_content when only the progress indicator is
        // found.
        var id = R.id.auth_progress
        val authProgress = view.findViewById<View>(R.id.auth_progress) as CircularProgressIndicator?
        if (authProgress != null) {
            id = R.id.auth_web_content
            val authWebContent = view.findViewById<View>(R.id.auth_web_content) as LollipopFixedWebView?
            if (authWebContent != null) {
                val root = view as ConstraintLayout
                val binding = AuthFragmentBinding(root, authProgress, authWebContent)
                this.binding = binding

                val webView = authWebContent
                val settings1 = webView.settings
                settings1.setSupportZoom(true)
                CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true)

                webView.webChromeClient = FragmentChromeClient(this)

                val noItems = ApiClientManager.noItems
                val context = root.context

                webView.webViewClient = PaymentWebViewClient(this)
                // Clears any object already registered under AndroidListener before the bridge
                // bound to this fragment is added.
                webView.removeJavascriptInterface("AndroidListener")
                val context3 = webView.context
                webView.addJavascriptInterface(WebMessageBridge(context3, this), "AndroidListener")

                val settings = webView.settings
                settings.cacheMode = 2
                settings.blockNetworkImage = false
                settings.blockNetworkLoads = false
                settings.databaseEnabled = true
                settings.domStorageEnabled = true
                settings.javaScriptCanOpenWindowsAutomatically = false
                settings.javaScriptEnabled = true

                // The indicator starts hidden; only ActionLambda case 2 shows it again.
                Ux.gone(authProgress)
                val binding3 = this.binding ?: return root
                // ActionLambda is built with this fragment and the fresh binding, so the URL loads
                // into this view's WebView.
                EventBus.getDefault().let { eventBus -> MessageHelper.loadAsync(eventBus, MessageWebOpenMode::class.java) { ActionLambda(2, this, binding3).invoke(it) } }
                return root
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }
}
