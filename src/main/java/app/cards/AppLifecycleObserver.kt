/*
 * Ties the server-sent-events stream to app visibility. The stream stops when the app goes to the
 * background, and on return to the foreground it restarts only if the card manager still holds a
 * session.
 */
package app.cards

import android.util.Log
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.util2.ObjectNames

class AppLifecycleObserver(
    private val session: CardManager,
) : DefaultLifecycleObserver {

    companion object {
        private val TAG = app.util2.AppComponent.TAG
    }

    // Приложение ушло в фон
    override fun onStop(owner: LifecycleOwner) {
        Log.d(ObjectNames.tagOf(this), "\uD83D\uDD34 App entered background")
        session.presenter.syncManager.stopSse()
    }

    // Приложение вышло на экран
    override fun onStart(owner: LifecycleOwner) {
        Log.d(ObjectNames.tagOf(this), "\uD83D\uDFE2 App entered foreground")
        // Without a session the stream is stopped again rather than restarted.
        if (!session.hasSession()) {
            session.presenter.syncManager.stopSse()
        } else {
            session.presenter.syncManager.restartSse(false)
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {}

    override fun onPause(owner: LifecycleOwner) {}
}
