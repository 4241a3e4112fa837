/*
 * Acts as a no-argument function whose behaviour is fixed at construction by switchingField, with
 * arg1 as the one input for the chosen case. invoke casts arg1 to the type that case expects, so a
 * mismatched pairing fails with ClassCastException. Some cases are plain lookups or delegations,
 * such as a view model scope, a current card number or a new DAO. Others do real work: building
 * the account menu, starting card payments for blocked invoices, running per-element callbacks
 * under a lock, or listing class-path roots. Any switchingField no case matches, negative ones
 * included, builds a FormSigner from the FormHandler's api and network.
 */
package app.dispatch

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.compose.animation.core.AnimationSpec
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.actions.ActionHandler
import app.button.MessageCartChange
import app.button.MessageHelper
import app.button.MessageWebOpenMode
import app.button.ScreenState
import app.cards.ExInvoices
import app.card.AddressType
import app.card.HeaderItem
import app.cart.CartViewModel
import cart.CartItemRepository
import cart.PageLoader
import app.detailcard.ChatMenuAction
import app.form.BaseFragment
import app.form2.FormHandler
import app.form2.FormSigner
import app.lambdas2.ViewMode
import app.network.ApiClientManager
import app.network.ServerConfig
import app.result.OptionalValue
import app.runtime.GxEndpoint
import app.session.ChequeLoader
import app.session.LazyValueFactory
import app.util2.AppComponentAccess
import app.util2.InvoicePaymentUtils
import app.util2.LogTagProvider
import app.ui6.CustomEndpoint
import app.addresses.EmptyAddress
import abonent.payment.ExInvoice
import abonent.payment.ServiceKind
import com.google.firebase.messaging.x_2
import com.telrotec.mobile.R
import com.telrotec.mobile.ui.LoginActivity
import com.fensanix.sdk.db.SdkDb_Impl
import com.fensanix.sdk.db.dao.AgentDao_Impl
import com.fensanix.sdk.model.pojo.file.JivoMediaFile
import com.fensanix.sdk.model.repository.upload.UploadRepositoryImpl
import com.fensanix.sdk.push.handler.delegates.GeneralPushMessageDelegate
import com.fensanix.sdk.ui.views.JivoChatButton
import io.ktor.http.cio.CIOHeaders
import io.ktor.http.content.OutgoingContent
import java.io.File
import java.io.RandomAccessFile
import com.google.accompanist.drawablepainter.DrawablePainter
import java.net.URI
import java.net.URL
import java.util.Collections
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import okio.Path.Companion.toOkioPath
import ru.sellenex.android.app.ui.HostFragmentActivity
import ru.sellenex.kmp.rpc.urequest.RAddress
import app.FunctionDispatcher
import f3.c
import f3.f
import f3.g
import holders.ServiceHolder
import services.AppService
import tasks.TaskContext
import androidx.core.os.bundleOf

/**
 * Side-effect-only cases return Unit, and case 12 can return null; callers get Any? and must know
 * which case they built.
 */
class TaskDispatcher(val arg1: Any?, val switchingField: Int) : () -> Any? {

    override fun invoke(): Any? {
        return when (this.switchingField) {
            // Case 0 hands arg1 to CalcContinuation2.load and returns whatever that returns.
            0 -> CalcContinuation2.load(this.arg1 as CalcContinuation2)
            // Returns the scope tied to the view model's lifetime, which is cancelled when the
            // view model is cleared.
            1 -> (this.arg1 as ViewModel).viewModelScope
            2 -> {
                // Builds the account menu as an array of twelve entries: arg1.d supplies the host
                // activity for account data, arg1.e supplies one prebuilt entry, and the share and
                // support entries capture arg1 in their ChatMenuAction.
                val builtBottomMenu: x_2 = this.arg1 as x_2
                val headerItem = mi.k_2()
                headerItem.f = xe.c_2("Версия 2.50.2 (18837)", 0x14)
                // The a values run from 1001 for the header to 1012 for the last entry, rising by
                // one per entry in list order.
                headerItem.a = 1001
                val item1 = mi.i_2()
                item1.d = false
                item1.c = false
                item1.h = true
                item1.k("Поделиться")
                item1.i("приложением")
                item1.j(R.drawable.ic_share_black_24dp)
                item1.a = 0x3EA
                item1.e = ChatMenuAction(builtBottomMenu, 3)
                val item2 = mi.i_2()
                item2.d = false
                item2.c = false
                item2.j(R.drawable.ic_message_black_24dp)
                item2.h = true
                item2.a = 0x3EB
                item2.k("Тех поддержка")
                item2.e = ChatMenuAction(builtBottomMenu, 0)
                val item3 = mi.i_2()
                item3.d = false
                item3.c = false
                item3.a = 0x3EC
                item3.j(R.drawable.ic_notifications_black_24dp)
                item3.h = true
                item3.k("Уведомления")
                item3.e = ActionHandler(11)
                val item4 = mi.i_2()
                item4.d = false
                item4.c = false
                item4.j(R.drawable.ic_baseline_account_box_24)
                item4.h = true
                item4.a = 0x3ED
                item4.k("Настройки аккаунта")
                item4.e = ActionHandler(12)
                // item4 gets a subtitle only when account data exists and its identification type
                // is non-null: 0 selects one label and any other number selects the other.
                val maybeUserInfo = AppComponentAccess.of(builtBottomMenu.d as HostFragmentActivity).accountData
                if (maybeUserInfo != null) {
                    val identificationType: String? =
                        when (maybeUserInfo.account.identificationType) {
                            null -> null
                            0 -> "не идентифицирован"
                            else -> "идентифицирован"
                        }
                    if (identificationType != null)
                        item4.i(identificationType)
                }
                val item5 = mi.i_2()
                item5.d = false
                item5.c = false
                item5.j(R.drawable.ic_settings_applications_black_24dp)
                item5.h = true
                item5.a = 0x3EE
                item5.k("Настройки приложения")
                item5.e = ActionHandler(13)
                // item6 is not created here; the object held in arg1.e is reused and only its a
                // value is overwritten, so every array built from this arg1 holds that same
                // object.
                val item6 = builtBottomMenu.e as mi.i_2
                item6.a = 0x3EF
                val item7 = mi.i_2()
                item7.d = false
                item7.c = false
                item7.j(R.drawable.ic_info_outline_black_24dp)
                item7.h = true
                item7.a = 0x3F0
                item7.k("Правила")
                item7.i("использования личного кабинета")
                item7.e = ActionHandler(14)
                val item8 = mi.i_2()
                item8.d = false
                item8.c = false
                item8.j(R.drawable.ic_info_outline_black_24dp)
                item8.h = true
                item8.a = 0x3F1
                item8.k("Политика")
                item8.i("конфиденциальности")
                item8.e = ActionHandler(7)
                val item9 = mi.i_2()
                item9.d = false
                item9.c = false
                item9.j(R.drawable.ic_exit_to_app_black_24dp)
                item9.h = true
                item9.a = 0x3F2
                item9.k("Выход")
                item9.e = ActionHandler(8)
                val divider = mi.f_2()
                divider.a = 0x3F3
                val item10 = mi.i_2()
                item10.d = false
                item10.c = false
                item10.j(R.drawable.ic_close_black_24dp)
                item10.h = true
                item10.a = 0x3F4
                item10.k("Удаление аккаунта")
                item10.e = ActionHandler(9)
                // Entries keep this order in the returned array, with the divider placed just
                // before the last entry.
                listOfNotNull<mi.b_2>(
                        headerItem,
                        item1,
                        item2,
                        item3,
                        item4,
                        item5,
                        item6,
                        item7,
                        item8,
                        item9,
                        divider,
                        item10
                ).toTypedArray()
            }
            3 -> {
                val dr2: DrawablePainter = this.arg1 as DrawablePainter
                // Each call returns a new DrawableCallbackDelegate for the painter, with 0 as its
                // second argument.
                DrawableCallbackDelegate(dr2, 0)
            }
            // Each call builds a new DAO over the given database.
            4 -> AgentDao_Impl(this.arg1 as SdkDb_Impl)
            5 -> {
                val arg1: JivoChatButton = this.arg1 as JivoChatButton
                JivoChatButton.b(arg1)
            }
            6 -> {
                // Starts card payments for blocked invoices on the current cart page, then posts
                // the ids of the invoices it started.
                val vm = this.arg1 as CartViewModel
                val repo = vm.repository
                val page = repo.currentPage()
                // Nothing happens while the in-progress collection holds anything, so a second
                // batch cannot start while one is running.
                if ((page.paymentState.inProgress.value as Collection<*>).isEmpty() == false) return Unit
                val hasDebtItems = ArrayList<Any?>()
                val mgr = page.cardManager
                val pan = mgr.currentPan
                // Without a current card number there is nothing to pay with, so the case ends
                // here and returns Unit.
                if (pan == null) return Unit
                val wrapper = mgr.cardSubject
                val setValue = wrapper.value
                val optVal = setValue as OptionalValue<*>?
                val inner = optVal?.value
                // A missing subject value, an empty OptionalValue or a null ExInvoices each give
                // an empty list, and the case then posts nothing.
                val exInvoices = (inner as ExInvoices?)?.items ?: emptyList()
                val blockedInvoices = ArrayList<ExInvoice>()
                // Only INVOICE entries that isBlockedForPeriod reports blocked for their own
                // timeoutMillis are collected, and this pass finishes before any payment starts.
                for (item in exInvoices) {
                    if (item.isBlockedForPeriod(item.timeoutMillis) &&
                                    item.serviceType == ServiceKind.INVOICE
                    )
                            blockedInvoices.add(item)
                }
                for (item in blockedInvoices) {
                    // Each collected invoice is paid only if needsPayment agrees, and its id is
                    // recorded after startCardPayment returns, so hasDebtItems lists the ids whose
                    // payment was started.
                    if (InvoicePaymentUtils.needsPayment(page, item) == false) continue
                    InvoicePaymentUtils.startCardPayment(page, pan, item, LazyValueFactory(10))
                    hasDebtItems.add(item.invoiceId)
                }
                // MessageCartChange is posted on the default EventBus only when at least one
                // payment was started.
                if (hasDebtItems.isNotEmpty() == false) return Unit
                org.greenrobot.eventbus.EventBus.getDefault().post(MessageCartChange(hasDebtItems))
                Unit
            }
            7 -> {
                // Treats arg1 as an endpoint string and asks, through the default EventBus, for
                // the web screen to open it; the string is passed on unchanged.
                val backDelegate: String = this.arg1 as String
                val bus: org.greenrobot.eventbus.EventBus = org.greenrobot.eventbus.EventBus.getDefault()
                val navHelper = bus
                MessageHelper.navigate(
                        navHelper,
                        ScreenState.WEB,
                        MessageWebOpenMode(CustomEndpoint(backDelegate))
                )
                Unit
            }
            8 -> d5.f_2.a((this.arg1 as ViewMode).current(), 0)
            // Each call creates a new flow seeded with the fragment's title at that moment; later
            // title changes do not reach it.
            9 -> MutableStateFlow((this.arg1 as BaseFragment).title)
            // Performs the same lookup as cases 14 and 15, starting here from a ChequeLoader
            // instead of a repository or page loader.
            10 -> (this.arg1 as ChequeLoader).service.getCurrentPan()
            11 -> {
                val backDelegate: e3.d_2 = this.arg1 as e3.d_2
                // Throws IllegalArgumentException while q is still null; otherwise the result of
                // c.a with the delegate and q is returned.
                backDelegate.c.a(backDelegate, backDelegate.q ?: throw IllegalArgumentException("Value should be initialized"))
            }
            12 -> {
                val backDelegate: e3.l = this.arg1 as e3.l
                val emptyPairs: Map<String, Any> = emptyMap()
                // The source map is always empty, so pairs is always an empty array and bundleOf
                // builds an empty Bundle.
                val pairs = if (emptyPairs.isEmpty()) arrayOf<Pair<String, Any>>() else emptyPairs.entries.map {
                    Pair(it.key, it.value)
                }.toTypedArray()
                val bundle: Bundle = bundleOf(*pairs)
                backDelegate.d.b(bundle)
                // Returns the bundle only if it holds entries after d.b has run, and null
                // otherwise.
                bundle.takeIf { bundle.isEmpty == false }
            }
            13 -> UploadRepositoryImpl.r(this.arg1 as JivoMediaFile)
            14 -> (this.arg1 as CartItemRepository).service.getCurrentPan()
            15 -> (this.arg1 as PageLoader).service.getCurrentPan()
            16 -> {
                // Runs each registered action's callback over every element of its set, holding
                // the lock in g during each pass.
                val arg1: f3.v_2 = this.arg1 as f3.v_2
                do {
                    synchronized(arg1.g) {
                        // c marks a pass in progress, so a re-entrant call on the same thread
                        // skips the work; the finally block clears c even when a callback throws.
                        if (arg1.c == false) {
                            arg1.c = true
                            try {
                                val switch = arg1.f
                                val actions: Array<Any?> = switch.c
                                // Only the first e entries of the actions array are read; slots
                                // past e are ignored.
                                val actionCount: Int = switch.e
                                var i: Int = 0
                                while (i < actionCount) {
                                    val action = actions[i] as f3.u_2
                                    val invalidated = action.g
                                    val onChanged = action.a
                                    val elements = invalidated.b
                                    val metadata = invalidated.a
                                    // Groups 0 through size - 2 are scanned, so the final metadata
                                    // word is never read, and with fewer than two words no group
                                    // is scanned.
                                    val lastIndex = metadata.size - 2
                                    // Walk the set's 8-slot metadata groups; a slot byte below 0x80 holds an element.
                                    if (lastIndex >= 0) {
                                        var groupIndex = 0
                                        while (true) {
                                            var group = metadata[groupIndex]
                                            // For each byte, this expression keeps the high bit
                                            // only when the slot is empty or deleted; if the
                                            // result equals the all-high-bits mask, the group
                                            // holds no element and is skipped.
                                            if ((group.inv() shl 7) and group and -0x7f7f7f7f7f7f7f80L !=
                                                            -0x7f7f7f7f7f7f7f80L
                                            ) {
                                                // With lastIndex 2, groups 0 and 1 give a negative
                                                // difference, whose inverse shifted right by 31 is
                                                // 0, so they scan 8 slots; group 2 gives 0.inv() =
                                                // -1, which becomes 1 after the shift, so it scans
                                                // 7.
                                                val slotCount = 8 - (groupIndex - lastIndex).inv().ushr(31)
                                                for (slot in 0 until slotCount) {
                                                    if ((group and 0xffL) < 128L) {
                                                        // The element index is the group number times 8 plus
                                                        // the slot, so group 2, slot 3 reads elements[19].
                                                        onChanged.invoke(elements[(groupIndex shl 3) + slot])
                                                    }
                                                    // Shifting right by 8 brings the next slot's byte
                                                    // into the low byte for the check above.
                                                    group = group shr 8
                                                }
                                                // Only the last group scans fewer than eight slots,
                                                // so a short count ends the loop without reaching
                                                // the groupIndex check.
                                                if (slotCount != 8) {
                                                    break
                                                }
                                            }
                                            if (groupIndex == lastIndex) {
                                                break
                                            }
                                            groupIndex++
                                        }
                                    }
                                    // e() runs on each action's set after its scan, including when
                                    // the set held no element.
                                    invalidated.e()
                                    i++
                                }
                            } finally {
                                arg1.c = false
                            }
                        }
                    }
                } while (arg1.b() == true)
                Unit
            }
            17 -> GeneralPushMessageDelegate.a(this.arg1 as GeneralPushMessageDelegate)
            18 -> {
                // Produces one entry per element of the array in d, each from s1.d_2.a(0.0f)
                // whatever that element holds; an empty array gives an empty list.
                val items: Array<AnimationSpec<Float>> = (this.arg1 as j2.l).d as Array<AnimationSpec<Float>>
                val result = ArrayList<Any?>(items.size)
                var index = 0
                while (index < items.size) {
                    val part = items[index]
                    val style = fj.a_2.Default
                    result.add(s1.d_2.a(0.0f))
                    index++
                }
                result
            }
            // value must be a Context, otherwise the cast throws before any lookup.
            19 -> AppComponentAccess.of((this.arg1 as TaskContext).value as Context)
            20 -> (this.arg1 as ServiceHolder).component.service.value as AppService
            21 -> {
                // Opens the login screen from the application context instead of from the activity
                // itself.
                val backDelegate: Activity = this.arg1 as Activity
                val launchContext: Context = backDelegate.applicationContext
                val intent: Intent = Intent(launchContext, LoginActivity::class.java)
                intent.addFlags(0x10008000)
                // Any exception from startActivity is caught and dropped, so this case returns
                // Unit whether or not the screen opened.
                runCatching { launchContext.startActivity(intent) }
                Unit
            }
            22 -> {
                val address: RAddress = (this.arg1 as HeaderItem).address
                // The address is REAL unless its name equals, case-sensitively, the name of
                // EmptyAddress.none, blank or placeholder.
                if (address.name.equals(EmptyAddress.none.name) == false &&
                                address.name.equals(EmptyAddress.blank.name) == false &&
                                address.name.equals(EmptyAddress.placeholder.name) == false
                )
                        AddressType.REAL
                else AddressType.NO_REAL
            }
            23 -> {
                // The second auth URL adds "ok" directly after AUTH_PATH with no separator, so
                // whatever separator is needed must already be part of AUTH_PATH.
                val apiVersion: String = (this.arg1 as ServerConfig).protocolVersion
                // protocolVersion goes into the path of the four file endpoints only. The auth and
                // SSE endpoints don't depend on it.
                // Each URL goes through ServerConfig.withServer, so a stored server override
                // replaces the placeholder host.
                GxEndpoint(
                        ServerConfig.withServer("https://app.portal.example/files-" + apiVersion + "/thumb?uuid="),
                        ServerConfig.withServer("https://app.portal.example/files-" + apiVersion + "/upload"),
                        ServerConfig.withServer("https://app.portal.example/files-" + apiVersion + "/download?uuid="),
                        ServerConfig.withServer("https://app.portal.example/files-" + apiVersion + "/ok"),
                        ServerConfig.withServer("https://smobile.portal.example:6443" + ApiClientManager.AUTH_PATH),
                        ServerConfig.withServer("https://smobile.portal.example:6443" +
                                ApiClientManager.AUTH_PATH +
                                "ok"),
                        mapOf(
                                "SSE" to ServerConfig.withServer("https://smobile.portal.example:6443/sse/events"),
                                "SSE_OK" to ServerConfig.withServer("https://smobile.portal.example:6443/sse/ok")
                        )
                )
            }
            24 -> {
                // Only writes a debug log line under the scope's tag and returns Unit.
                Log.d(
                        LogTagProvider.tag(this.arg1 as CoroutineScope),
                        "Event in native Android: EXT_NEED_RELOAD_ACCOUNT success"
                )
                Unit
            }
            25 -> {
                // Lists the class-path roots visible to loader e: directories first, then jar
                // files found through their manifests, each returned as a pair.
                val mgr: im.h_2 = this.arg1 as im.h_2
                val loader: ClassLoader = mgr.e
                val baseUrl = mgr.q
                // Of the URLs returned here, only those with the file protocol are kept, each
                // paired as q with that directory's okio path; all others are dropped.
                val resources = loader.getResources("")
                val initialNodes = (Collections.list(resources) as Iterable<URL>)
                val basePath = baseUrl
                val folderList = ArrayList<Pair<Any?, Any?>>()
                for (entry in initialNodes) {
                    var entryPair: Pair<Any?, Any?>? = null
                    if (entry.getProtocol().equals("file")) {
                        val root = hm.f0_2.d
                        entryPair = Pair(
                                        basePath,
                                        File(entry.toURI()).toOkioPath()
                                )
                    }
                    if (entryPair != null) {
                        folderList.add(entryPair)
                    }
                }
                // Jars are found through their manifest entries, so each jar with a manifest
                // yields one URL here and a jar without one is not listed.
                val manifestUrls = loader.getResources("META-INF/MANIFEST.MF")
                val manifests = Collections.list(manifestUrls) as Iterable<URL>
                val libBaseFolder = baseUrl
                val libList = ArrayList<Pair<Any?, Any?>>()
                for (urlItem in manifests) {
                    var itemPair: Pair<Any?, Any?>? = null
                    val urlStr: String = urlItem.toString()
                    // Only jar:file: URLs that contain "!" are used; any other URL gives -1 and is
                    // skipped.
                    val subUrlIndex: Int =
                            if (urlStr.startsWith("jar:file:")) {
                                urlStr.indexOf("!")
                            } else {
                                -1
                            }
                    if (subUrlIndex != -1) {
                        val root2 = hm.f0_2.d
                        // Cutting from index 4 drops the leading "jar:" and stops at "!", so
                        // jar:file:/libs/a.jar!/META-INF/MANIFEST.MF becomes file:/libs/a.jar.
                        val jarFileString = urlStr.substring(4, subUrlIndex)
                        val jarUri = URI.create(jarFileString)
                        // Each jar becomes a pair whose first part is built by im.l.c from the
                        // jar's path, q and FunctionDispatcher(19), and whose second part is
                        // im.h_2.v.
                        itemPair = Pair(
                                im.l.c(
                                        File(jarUri).toOkioPath(),
                                        libBaseFolder,
                                        FunctionDispatcher(19)
                                ),
                                im.h_2.v
                        )
                    }
                    if (itemPair != null) {
                        libList.add(itemPair)
                    }
                }
                // Directories come before jars in the result, and each group keeps the order in
                // which the loader returned its URLs.
                folderList + libList
            }
            26 -> {
                val backDelegate: OutgoingContent.ReadChannelContent =
                        this.arg1 as OutgoingContent.ReadChannelContent
                backDelegate.readFrom()
            }
            27 -> {
                val arg1: CIOHeaders = this.arg1 as CIOHeaders
                arg1.names()
            }
            28 -> {
                val backDelegate: File = this.arg1 as File
                // Opens the file read-only and returns the open handle, which the caller owns and
                // must close; a missing file makes the constructor throw FileNotFoundException.
                RandomAccessFile(backDelegate, "r")
            }
            else -> FormSigner(
                    (this.arg1 as FormHandler).api,
                    (this.arg1 as FormHandler).network
            )
        }
    }
}
