package app.chatsession

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentContainerView
import app.button.ScreenState
import app.form.BaseFragment
import com.fensanix.sdk.ui.chat.JivoChatFragment
import com.telrotec.mobile.R

/**
 * The support chat screen (ScreenState 7, opened from the drawer by ChatMenuAction): a container
 * that holds the chat library's own fragment.
 */
class ChatFragment : BaseFragment() {

    override val state: ScreenState get() = ScreenState.CHAT

    override val title: String get() = "Чат поддержки"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = FragmentContainerView(inflater.context).apply {
        id = R.id.chat_container
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // After a re-creation the child fragment manager restores the chat fragment itself.
        if (savedInstanceState == null) {
            childFragmentManager.beginTransaction()
                .replace(R.id.chat_container, JivoChatFragment())
                .commit()
        }
    }
}
