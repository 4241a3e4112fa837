/*
 * Handles both outcomes of the notifications history request, and the mode picks which one. Mode 0
 * treats the argument as the loaded History, stops the spinner and replaces the list rows. Any
 * other mode treats it as a Throwable, shows an error dialog only while the fragment still has an
 * activity, and always logs it.
 */
package app.ui6

import android.util.Log
import androidx.fragment.app.FragmentActivity
import app.dialog2.UiHelper
import app.items.DefaultAdapter
import app.items.ValueHolder
import app.util2.ObjectNames
import ru.sellenex.kmp.rpc.rpcmobile.History
import ru.sellenex.kmp.rpc.rpcmobile.HistoryItem

class HistoryCallback(
    val fragment: NotificationsFragment,
    val mode: Int
) : (Any?) -> Unit {

    override fun invoke(param: Any?) {
    when (mode) {
    0 -> {
        // A null history or null items give an empty list, and null entries are dropped before
        // wrapping.
        val param: History? = param as History?
        fragment.swipe.isRefreshing = false
        // The last entry is marked as changed.
        (fragment.recyclerView?.adapter as DefaultAdapter<HistoryItem>).setItems(param?.items?.filterNotNull()
            ?.map { x -> ValueHolder(x) }
            ?.apply { lastOrNull()?.handled = true }
            ?: emptyList())
      }
      else -> {
        val param: Throwable = param as Throwable
        val activity: FragmentActivity? = fragment.getActivity()
        if (activity != null)
          UiHelper.createErrorDialog(activity, param).show()

        Log.e(ObjectNames.tagOf(fragment), "history : ${param}")
      }
    }
  }
}
