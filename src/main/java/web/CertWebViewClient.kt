package web

import android.webkit.WebViewClient

/**
 * The WebViewClient that meters.FormLambdaDispatcher kind 23 gives each new WebView. It overrides
 * nothing: pages load in the WebView itself, and a certificate error cancels the load (the
 * platform default).
 */
class CertWebViewClient : WebViewClient()
