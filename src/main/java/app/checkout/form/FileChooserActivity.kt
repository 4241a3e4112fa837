/*
 * Base activity that launches the file chooser and, on each resume, decides whether the card
 * session must be reloaded, re-authorized or left alone. onCreate resets the state, onPause stamps
 * the pause time and onResume reads both. Subscriptions opened by observeCard live until the next
 * onCreate or onDestroy.
 */
package app.checkout.form

import android.content.ActivityNotFoundException
import android.os.Bundle
import app.dialog2.UiHelper
import app.form.ScreenInfo
import app.formui.addTo
import app.button.ScreenState
import app.ui2.UiCallbacks
import app.util2.AppComponent
import app.util2.isSpecialTarget
import com.telrotec.mobile.R
import io.reactivex.disposables.CompositeDisposable
import ru.sellenex.android.app.ui.HostFragmentActivity
import java.util.Date

abstract class FileChooserActivity : PermissionActivity() {


    private var subscriptions = CompositeDisposable()
    private var checkPending = true
    /**
     * Time of the last onPause; onResume compares it with CARD_PROVIDER_TIMEOUT.
     */
    private var lastPausedAt = Date()

    /**
     * The initial pendingId lets a result be parsed even if this contract instance never built an
     * intent; results go to the host activity's onChooserResult.
     */
    private val chooserLauncher = registerForActivityResult(ChooserContract().apply {
        pendingId = "empty"
    }, (this as HostFragmentActivity)::onChooserResult)

    /**
     * When no app can handle the picker intent, a warning dialog is shown instead.
     */
    fun launchChooser(file: ChooserFile) {
        try {
            chooserLauncher.launch(file)
        } catch (e: ActivityNotFoundException) {
            UiHelper.createMessageDialog(this, "Внимание", "На этом устройстве не удается подклеить файл").show()
        }
    }
    /** The app component (CardManager) UiCallbacks kind 16 resets the session on. */
    fun appComponent() = AppComponent.from(this)

    private fun observeCard() {
        // Authorizes the session again (first attempt); a failure resets the session (UiCallbacks 16).
        AppComponent.from(this).repository.retryAuthorize(0, null)
            .subscribe { result, error -> UiCallbacks(this, 16).invoke(result, error) }
            .addTo(subscriptions)
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        subscriptions.dispose()
        subscriptions = CompositeDisposable()
        checkPending = true
        if (!AppComponent.from(this).isReady()) AppComponent.from(this).reload()
    }

    final override fun onResume() {
        super.onResume()
        val expireTime = AppComponent.from(this).card?.expireTime
        val lastUpdate = AppComponent.from(this).lastUpdate?.time

        when {
            checkPending || AppComponent.from(this).isReady() -> {
                // The card data count as stale once lastUpdate plus expireTime lies in the past;
                // both branches clear checkPending and skip the re-authorization below.
                if (expireTime != null && lastUpdate != null && expireTime + lastUpdate < Date().time) {
                    // With no ScreenInfo fragment in the container, the PROCESSED state decides.
                    if (this is ru.sellenex.android.app.ui.HostFragmentActivity
                        && isSpecialTarget((supportFragmentManager.findFragmentById(R.id.fragmentContainer) as? ScreenInfo)?.state ?: ScreenState.PROCESSED)) {

                        AppComponent.from(this).reload()
                        checkPending = false
                        return
                    } else {
                        UiHelper.showToast(this,"Обновите главный экран потянув вниз")
                        checkPending = false
                        return
                    }
                }
                // The first resume after onCreate always re-authorizes; later ones do so only when
                // the component is ready and the pause lasted longer than the timeout, e.g. 660000
                // ms > 600000 ms.
                if (checkPending) observeCard()
                else if (AppComponent.from(this).isReady()
                    && Date().time - lastPausedAt.time > CARD_PROVIDER_TIMEOUT) {
                    observeCard()
                }
            }
            else -> {
                AppComponent.from(this).reload()
            }
        }
        checkPending = false
    }

    final override fun onPause() {
        lastPausedAt = Date()
        super.onPause()
    }

    override fun onDestroy() {
        subscriptions.dispose()
        super.onDestroy()
    }
}
