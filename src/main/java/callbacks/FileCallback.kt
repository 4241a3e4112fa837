package callbacks

import app.ui6.AuthFragmentBinding
import serialization.InvokeCallback

/**
 * Kind 3 (androidx.room.a_2's AuthFragment case): once the web view's cookies are removed, the
 * page [url] is loaded again into the fragment's web view, so it opens without the old session.
 */
class FileCallback(private val binding: AuthFragmentBinding, private val kind: Int, private val url: String) : InvokeCallback {
    override fun invoke() {
        binding.authWebContent.loadUrl(url)
    }
}
