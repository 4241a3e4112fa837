/*
 * Runs one of thirty short coroutine bodies, chosen by a case index: lifecycle observer
 * registration, toasts, form focus and date input, fragment navigation, certificate requests,
 * support chat setup and small state updates. Each object captures up to two values, d and e, plus
 * the index c. invoke first calls create to build a fresh copy, which for some cases stores the
 * call's first argument in d, and then runs invokeSuspend on that copy. The bodies contain no
 * suspension points, so each run returns its result directly.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE", "UNCHECKED_CAST")

package androidx.lifecycle

import android.content.Context
import android.content.SharedPreferences
import android.util.AndroidRuntimeException
import android.util.Log
import android.view.View
import android.widget.TextView
import android.widget.Toast

import com.telrotec.mobile.R
import com.telrotec.mobile.ui.AuthFragmentActivity
import com.telrotec.mobile.ui.LoginActivity

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.time.ExperimentalTime
import kotlin.time.Instant

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

import abonent.payment.CounterRecord as AccountRepository
import java.lang.Object as AccountScreen
import auth.AuthLambda
import callbacks.ActivityCallback
import app.form3.UiActionCoroutine
import app.cert.CertificateRequester as CertificateStore
import crypto.CertRequest
import app.dates.FormDates as DateFormats
import androidx.compose.material3.DatePickerState as DateInput
import androidx.compose.ui.focus.FocusManager as FocusController
import forms.ErrorEvent
import forms.FieldChangedEvent
import app.form2.FormFieldViewModel as FormController
import forms.FormData
import forms.FormEvent
import forms.LoadingEvent
import forms.ResultEvent
import forms.SubmitEvent
import app.form.FormFragment2 as ContentFragment
import app.form.BaseFragment as MainFragment
import app.form.ScreenInfo as StatefulFragment
import app.form2.FormBackgroundViewModel
import migration.MigrationDefaults as KeySets
import app.messaging.DelegatingHolder as Logger
import app.checkout.form.ActivityNavigator as FragmentNavigator
import prefs.PreferenceNames as PrefsProvider
import records.CheckpointRecord
import records.Record
import results.FormDataHandler
import routing.RouteHandler
import app.button.MessageStateChange as ScreenChange
import app.button.EventTargets as ScreenDefaults
import app.button.ScreenState as ScreenType
import session.SessionState
import session.SessionViewModel
import androidx.compose.runtime.saveable.SaveableStateHolder as TextSink
import app.network2.SseConnection as SseClient
import androidx.compose.runtime.State as ComputedValue
import androidx.compose.runtime.MutableState as MutableValueHolder
import androidx.compose.runtime.State as ValueHolder
import androidx.datastore.preferences.core.Preferences as StoredValues
import app.network2.ConnectionState2 as ConnectionState
import support.SupportChat
import tasks.SingleJobRunner
import androidx.compose.ui.unit.Dp as Dimension
import app.util2.AppComponent as Components
import app.util2.DateTimeUtils
import app.util2.ErrorMessages as ErrorTexts
import app.util2.ObjectNames as LogTags
import app.util2.NavigationHelpers as ScreenFragments
import work.WorkLambda

import ru.sellenex.android.app.ui.HostFragmentActivity
import ru.sellenex.android.yapay.ui.Ux
import ru.sellenex.api.form.GxFormField
import ru.sellenex.api.form.GxOpenAuth
import ru.sellenex.api.form.GxPossibleValue
import ru.sellenex.kmp.rpc.rpcmobile.AbonentService
import ru.sellenex.kmp.rpc.rpcmobile.IRpcMobileSync
import ru.sellenex.kmp.rpc.urequest.RAction

/** Holds the bodies of several suspend lambdas; [c] selects which one runs. */
@OptIn(ExperimentalTime::class, androidx.compose.material3.ExperimentalMaterial3Api::class)
class r_2 : SuspendLambda, Function2<Any?, Any?, Any?> {
  /**
   * Case index fixed at construction. create, invokeSuspend and invoke all branch on it, so a
   * value must be listed consistently in all three to reach its body.
   */
  @JvmField
  val c: Int

  /**
   * Mutable because create may overwrite it with the per-call argument after construction. Which
   * value it holds depends on c.
   */
  @JvmField
  var d: Any? = null

  /**
   * Captured once and handed unchanged to every copy that create builds.
   */
  @JvmField
  val e: Any?

  constructor(
    firstArg: Any?,
    secondArg: Any?,
    completion: Continuation<Any?>?,
    caseIndex: Int,
  ) : super(2, completion) {
    // Used for cases whose d is captured up front. create passes the existing d and e through this
    // constructor.
    this.c = caseIndex
    this.d = firstArg
    this.e = secondArg
  }

  /**
   * Leaves d null. create fills it with the incoming value right after construction.
   */
  constructor(secondArg: Any?, resultContinuation: Continuation<Any?>?, caseIndex: Int) : super(2, resultContinuation) {
    this.c = caseIndex
    this.e = secondArg
  }

  /**
   * The incoming value is ignored for the first group of cases, since those keep their captured d.
   * For the second group it becomes d. Any other index is rebuilt as case 29, so for example c =
   * 31 runs the list-filter body.
   */
  override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
    val continuation = completion as Continuation<Any?>
    return when (c) {
      1, 2, 4, 7, 9, 10, 12, 14, 15, 16, 19, 21, 23, 24, 25, 26, 27, 28 ->
        r_2(d, e, continuation, c)
      0, 3, 5, 6, 8, 11, 13, 17, 18, 20, 22 ->
        r_2(e, continuation, c).also { it.d = value }
      else ->
        r_2(e, continuation, 29).also { it.d = value }
    }
  }

  /**
   * The result argument is never read. Each branch casts d and e to the types its case needs, and
   * a wrong type throws ClassCastException.
   */
  public override fun invokeSuspend(result: Result<Any?>): Any? {
    return when (c) {
      0 -> {
        val scope = d as CoroutineScope
        val sfa = e as LifecycleCoroutineScopeImpl
        val continuation = sfa.lifecycle
        // Lifecycle states are ordered with DESTROYED below INITIALIZED, so the else branch runs
        // only once the lifecycle is destroyed. In that case the scope is cancelled instead of
        // being registered as an observer.
        if (continuation.currentState.compareTo(Lifecycle.State.INITIALIZED) >= 0) {
          continuation.addObserver(sfa)
        } else {
          scope.coroutineContext.cancel()
        }
        Unit
      }
      1 -> {
        // ErrorTexts.of turns the exception into the text shown in a long toast.
        Toast.makeText(d as Context, ErrorTexts.of(e as AndroidRuntimeException), Toast.LENGTH_LONG).show()
        Unit
      }
      2 -> {
        (d as ContentFragment).loader?.isEnabled = !((e as MutableValueHolder<*>).value as Boolean)
        Unit
      }
      3 -> {
        // A null route leaves navigation untouched.
        val arg1 = d as String?
        if (arg1 != null) {
          (e as RouteHandler).navigator.navigate(arg1, null)
        }
        Unit
      }
      4 -> {
        val screen = d as AccountScreen
        val service: AbonentService = (e as AccountRepository).abonentService
        Unit
      }
      5 -> {
        // The first argument to dispatchFieldChange is passed as null, and the field comes from
        // the call argument.
        val arg1field = d as GxFormField
        val controller = e as FormBackgroundViewModel
        // The form's field-change handling (FieldChangedEvent for the form and field).
        controller.dispatchFieldChange(null, arg1field)
        Unit
      }
      // Focus is cleared for loading, error, submit and result events. Field changes and null
      // events keep focus where it is.
      6 -> {
        val fl = e as FocusController
        val arg1field = d as FormEvent?
        when (arg1field) {
          is LoadingEvent -> fl.clearFocus()
          is FieldChangedEvent -> Unit
          is ErrorEvent -> fl.clearFocus()
          is SubmitEvent -> fl.clearFocus()
          is ResultEvent -> fl.clearFocus()
          else -> Unit
        }
        Unit
      }
      7 -> {
        val arg1str = e as MutableValueHolder<*>
        // Focus moves to the next element only while the holder's value is non-null. An empty
        // string still counts.
        if (arg1str.value as String? != null) {
          (d as FocusController).moveFocus(androidx.compose.ui.focus.FocusDirection.Next)
        }
        Unit
      }
      8 -> {
        val scope = d as CoroutineScope
        val arg1it = e as SingleJobRunner
        // The previous job is taken out of the slot before launching, so the new block receives it
        // and the slot is empty during launch.
        val previous = arg1it.activeJob.getAndSet(null) as Job?
        val ref = arg1it.activeJob
        val job = scope.launch(
          block = androidx.room.s0_2(previous, arg1it, null, 23) as suspend CoroutineScope.() -> Unit
        )
        // Stores the new job only while no other job is stored.
        var stored = false
        // Returns true if the new job was stored. If the slot is found empty after a failed
        // compareAndSet, it retries. If another job already sits there, it returns false and
        // leaves that job in place.
        while (true) {
          if (ref.compareAndSet(null, job)) {
            stored = true
          } else if (ref.get() == null) {
            continue
          }
          return stored
        }
        Unit
      }
      9 -> {
        (d as GxPossibleValue).desc?.let {
          (e as Function1<String, Unit>?)?.invoke(it)
        }
        Unit
      }
      10 -> {
        val arg1s = e as DateInput
        val controller = d as FormController
        // A null selection skips formatting and passes null on.
        val millis = arg1s.selectedDateMillis
        val formattedVal = if (millis != null) {
          // The millis go through Instant and back unchanged, so 0 formats as the epoch date in
          // DATE_FORMAT. Any exception during formatting yields null rather than failing the
          // coroutine.
          try {
            val instant = Instant.fromEpochMilliseconds(millis)
            DateFormats.DATE_FORMAT.format(java.util.Date(instant.toEpochMilliseconds()))
          } catch (th: Throwable) {
            null
          }
        } else {
          null
        }
        // Receives both the formatted text (or null) and the picker state.
        controller.onDateInput(formattedVal, arg1s)
        Unit
      }
      // Forwards the session state straight to the captured callback.
      11 -> {
        (e as (SessionState) -> Unit).invoke(d as SessionState)
        Unit
      }
      12 -> {
        val accuracy = (d as ComputedValue<*>).value as Dimension
        // Any value other than 10000f sets the flag to true, for example 16.dp. The flag is never
        // reset to false here.
        if (accuracy.value != 10000f) {
          (e as MutableValueHolder<Boolean>).value = true
        }
        Unit
      }
      13 -> {
        // The same title, possibly null, goes to both the toolbar and the activity.
        val arg1it = d as String?
        (e as AuthFragmentActivity).toolbar.let {
          it.setTitle(arg1it)
          (e as AuthFragmentActivity).setTitle(arg1it)
        }
        Unit
      }
      14 -> {
        val activity = d as LoginActivity
        // The cookie store comes from the activity's component presenter.
        val arg1cookieStorage = Components.from(activity).presenter.cookieStore
        val arg2 = e as GxOpenAuth
        val onComplete = ActivityCallback(activity, 1)
        // An Unconfined dispatcher starts the block on the calling thread until its first
        // suspension.
        CoroutineScope(Dispatchers.Unconfined).launch(
          block = AuthLambda(arg1cookieStorage, arg2, activity, onComplete, null, 12) as suspend CoroutineScope.() -> Unit
        )
        Unit
      }
      15 -> {
        (d as TextView).text = e as String?
        Unit
      }
      16 -> {
        (d as GxOpenAuth?)?.let {
          Ux.show(e as View)
        }
        Unit
      }
      17 -> {
        // Returns true only for a checkpoint at or before e's position. For example, positions 5
        // and 7 give true, while null or a non-checkpoint record gives false.
        val record = d as Record?
        record is CheckpointRecord && record.position <= (e as Record).position
      }
      18 -> {
        // Only key names are compared. Stored values are not read.
        val arg1names = (d as StoredValues).asMap().keys.map { it.name }
        val arg2 = e as Set<String>
        // True for the all-keys marker or when a requested key is not stored.
        arg2 === KeySets.allKeys || arg2.any { it !in arg1names }
      }
      19 -> {
        val service = d as app.AccountCrypto
        val context = service.context
        // Throws NullPointerException when api is null, before any request is built.
        val sync: IRpcMobileSync = service.api!!
        val store = service.requester
        val arg2certRequest = e as CertRequest
        val encoded = arg2certRequest.request.encoded
        // The request's encoded bytes are wrapped as PEM with the "CERTIFICATE REQUEST" label. A
        // null reply throws with the user-facing message, so nothing is saved in that case.
        val pem = sync.requestCert(CertificateStore.encodePem("CERTIFICATE REQUEST", encoded))
          ?: throw Exception("Сертификат для Вас не выдан системой, обратитесь в техническую поддержку")
        val editor: SharedPreferences.Editor = PrefsProvider.getPreferences(context).edit()
        editor.putString("certificate", pem)
        // commit writes synchronously, so the certificate is stored before the PEM string is
        // returned as the result.
        editor.commit()
        pem
      }
      20 -> {
        val arg1 = d as ConnectionState?
        ((e as SseClient).logger as Logger).debug("sse state: $arg1")
        Unit
      }
      21 -> {
        (d as HostFragmentActivity).updateBadge(R.id.navigation_counters, e as Int?)
        Unit
      }
      22 -> {
        val activity = e as HostFragmentActivity
        (d as String?)?.let {
          val newChat = com.fensanix.sdk.a_2(26, activity, it)
          SupportChat.register(SupportChat.listeners, newChat)
          val chat = Components.from(activity).chat()
          (chat.scope.value as CoroutineScope).launch(
            block = androidx.room.s0_2(chat, it, null, 14) as suspend CoroutineScope.() -> Unit
          )
        }
        Unit
      }
      23 -> {
        val host = e as HostFragmentActivity
        val change = d as ScreenChange
        val state = change.state
        // Looks up or creates the fragment for the target state in the activity's cached list.
        val arg1fragmentView = ScreenFragments.findOrCreateFragment(host.cachedItems as ArrayList<androidx.fragment.app.Fragment>, state)
        val fragmentList = host.cachedItems as ArrayList<androidx.fragment.app.Fragment>
        // Also prepares the fragment of the screen that belongs to the same navigation item.
        val navigationId = ScreenFragments.navigationIdFor(state)
        if (navigationId != null) {
          // Maps four navigation items to their related screens. Any other id yields null and
          // nothing extra is created.
          val related: ScreenType? = when (navigationId.toInt()) {
            R.id.navigation_counters -> ScreenDefaults.secondaryTarget
            R.id.navigation_invoices -> ScreenDefaults.primaryTarget
            R.id.navigation_market -> ScreenType.SIMPLE_MARKET
            R.id.navigation_pays -> ScreenDefaults.tertiaryTarget
            else -> null
          }
          if (related != null) {
            ScreenFragments.findOrCreateFragment(fragmentList, related)
          }
        }
        // The fragment currently in the container decides whether navigation is needed.
        val current = host.supportFragmentManager.findFragmentById(R.id.fragmentContainer)
        val stateful = current as? StatefulFragment
        // If the current fragment is not a ScreenInfo, the left side is null, so navigation
        // proceeds unless the state is also null.
        if (stateful?.state != change.state) {
          // A MainFragment for a main screen is shown on the main thread by case 25 (the body of
          // callback case 24). Every other screen goes through UiActionCoroutine case 4 (callback
          // case 23's body).
          if (ScreenFragments.isSpecialTarget(state) && arg1fragmentView is MainFragment) {
            val navigator = host.activityHelper
            // Locking on the navigator serialises navigation requests from concurrent callers.
            synchronized(navigator) {
              // A saved state is only logged. The launch below still happens.
              if (navigator.fragmentManager().isStateSaved) {
                Log.d(LogTags.tagOf(navigator), "mainFragmentNavigation supportFragmentManager.isStateSaved")
              }
              navigator.owner.lifecycleScope.launch(Dispatchers.Main,
                block = r_2(navigator, arg1fragmentView, null, 25) as suspend CoroutineScope.() -> Unit
              )
            }
          } else {
            val navigator = host.activityHelper
            synchronized(navigator) {
              navigator.fragmentManager()
              // fragmentManager is called for its effect before the launch, and its return value
              // is discarded.
              navigator.owner.lifecycleScope.launch(Dispatchers.Main,
                block = UiActionCoroutine(navigator, arg1fragmentView, 4) as suspend CoroutineScope.() -> Unit
              )
            }
          }
        }
        Unit
      }
      24 -> {
        val arg1beta = d as String?
        arg1beta?.let { (e as HostFragmentActivity).toolbar.setSubtitle("β-$it") }
        Unit
      }
      25 -> {
        val screens = d as FragmentNavigator
        // prepare runs before the fragment manager is used.
        screens.prepare()
        val arg1fr = e as MainFragment
        // The isAdded check keeps repeated runs from adding the same fragment twice. commit is
        // asynchronous, so the add completes after this body returns.
        if (!arg1fr.isAdded) {
          val manager = screens.fragmentManager()
          val tr = manager.beginTransaction()
          tr.add(R.id.fragmentContainer, arg1fr)
          tr.show(arg1fr)
          tr.commit()
        }
        // Marks the fragment as current whether or not it was just added.
        screens.setCurrent(arg1fr)
        Unit
      }
      26 -> {
        // Refresh work starts only while the session is active. Otherwise the body does nothing.
        if (((e as MutableValueHolder<*>).value as SessionState).isActive()) {
          val f = (d as SessionViewModel).refresher
          (f.scope as CoroutineScope).launch(
            block = WorkLambda(f, null, 15) as suspend CoroutineScope.() -> Unit
          )
        }
        Unit
      }
      27 -> {
        val within: ValueHolder<*> = d as MutableValueHolder<*>
        (within.value as List<String>).forEach {
          (e as TextSink).removeState(it)
        }
        Unit
      }
      28 -> {
        val a: ValueHolder<*> = d as MutableValueHolder<*>
        (a.value as FormData?)?.let {
          (e as FormDataHandler).handle(it)
        }
        Unit
      }
      else -> {
        val caseIds = d as String?
        (e as List<RAction>).filter { it.invoiceId == caseIds }
      }
    }
  }

  /**
   * Casts the first argument to the type its case expects, builds a fresh copy through create, and
   * runs it at once, so each call uses its own d.
   */
  override fun invoke(p1: Any?, p2: Any?): Any? = when (c) {
    0, 1, 2 -> (create(p1 as CoroutineScope?, p2 as Continuation<*>) as r_2).invokeSuspend(Result.success(Unit))
    3 -> (create(p1 as String?, p2 as Continuation<*>) as r_2).invokeSuspend(Result.success(Unit))
    4,
    7,
    8,
    9,
    10,
    12,
    14,
    15,
    16,
    19,
    21,
    23,
    24,
    25,
    26,
    27,
    28,
    -> (create(p1 as CoroutineScope?, p2 as Continuation<*>) as r_2).invokeSuspend(Result.success(Unit))
    5 -> (create(p1 as GxFormField?, p2 as Continuation<*>) as r_2).invokeSuspend(Result.success(Unit))
    6 -> (create(p1 as FormEvent?, p2 as Continuation<*>) as r_2).invokeSuspend(Result.success(Unit))
    11 -> (create(p1 as SessionState?, p2 as Continuation<*>) as r_2).invokeSuspend(Result.success(Unit))
    13,
    22,
    -> (create(p1 as String?, p2 as Continuation<*>) as r_2).invokeSuspend(Result.success(Unit))
    17 -> (create(p1 as Record?, p2 as Continuation<*>) as r_2).invokeSuspend(Result.success(Unit))
    18 -> (create(p1 as StoredValues?, p2 as Continuation<*>) as r_2).invokeSuspend(Result.success(Unit))
    20 -> (create(p1 as ConnectionState?, p2 as Continuation<*>) as r_2).invokeSuspend(Result.success(Unit))
    else -> (create(p1 as String?, p2 as Continuation<*>) as r_2).invokeSuspend(Result.success(Unit))
  }
}
