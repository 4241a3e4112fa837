/*
 * Routes a single untyped argument to one of many unrelated behaviours, chosen by the index each
 * w_2 instance is built with, so one class can serve as the callback wherever a (Any?) -> Any?
 * function is expected. Indices 0 to 28 each cast the stored target and the argument to the types
 * that branch needs, then act on them or delegate to a helper. Any other index notifies every
 * entry of a listener registry. Instances can chain: index 2 installs a new w_2 with index 3 as a
 * click handler, and index 13 passes its form on to another w_2 whose own index decides what
 * happens. Branches kept for side effects return Unit, and the rest return the value they compute.
 */
package androidx.room

import android.app.Activity
import android.content.Context

import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.f1_2
import androidx.lifecycle.r_2

import com.fensanix.sdk.model.pojo.message.HistoryMessage
import com.fensanix.sdk.model.repository.contacts.ContactForm
import com.fensanix.sdk.model.repository.contacts.ContactFormRepositoryImpl
import com.fensanix.sdk.model.repository.contacts.ContactFormState
import com.fensanix.sdk.network.resource.MediaResource
import com.fensanix.sdk.network.resource.UploadResource
import com.fensanix.sdk.socket.handler.delegates.AtomMessageIdDelegate
import com.fensanix.sdk.ui.chat.items.rate.RatingItemViewHolder

import calc.CalcHandler
import app.form2.PreferencesCollector
import app.callback.ActionRowHolder
import app.callback.SerialTask
import kotlinx.datetime.format.DateTimeFormatBuilder
import dateformat.FormatBuilders
import dateformat.FormatSource
import dates.CalendarDate
import datetext.DateFormatter
import app.dialog2.UiHelper
import dispatch.ListenerEntry
import dispatch.ListenerRegistry
import org.greenrobot.eventbus.EventBus
import filters.MapWrapper
import formats.DateFormats
import app.form.FormFragment
import units.PackedSize
import app.detailcard.CallbackFunction
import app.detailcard.ItemLongClickListener
import http.RequestCustomizer
import abonent.payment.ExInvoice
import app.items.ItemViewHolder
import app.items.RequestToken
import layout.LayoutElement
import maps.ReadCountMap
import migration.MigrationDefaults
import migration.PreferencesMigration
import observation.StateReadObserver
import parsing.ParserState
import app.button.ChangeContinuation as OpenPollsCountEvent
import app.button.ScreenState
import prefs.KeySets
import resources.ParsedVector
import schedulers.SchedulerProvider
import app.ui6.ServiceEventHandler
import app.ShortcutHelper
import app.SessionManager
import app.storage.DataStoreHolder as PreferencesStoreConfig
import startup.StartupTask
import androidx.appcompat.app.AlertDialog
import androidx.sqlite.db.SupportSQLiteDatabase as Database
import tracking.SizeTracker
import transport.ConnectionTracker
import androidx.compose.ui.unit.Density as ScreenDensity
import androidx.compose.ui.graphics.vector.ImageVector.Builder as VectorImageBuilder
import app.xml2.ElementWrapper

import java.io.ByteArrayInputStream
import java.io.IOException
import java.util.ArrayList

import javax.xml.parsers.DocumentBuilderFactory

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import app.util2.AppComponent
import io.reactivex.android.schedulers.AndroidSchedulers
import util.DimensionParser
import util.SizeConversions
import util.VectorXmlParser

import okhttp3.Request

import org.xml.sax.InputSource

import ru.sellenex.android.app.ui.presentation.action.ActionsWidget
import ru.sellenex.api.form.GxForm
import ru.sellenex.api.form.dsl.GxFormFieldListScope
import ru.sellenex.kmp.rpc.rpcmobile.AbonentService
import ru.sellenex.kmp.rpc.rpcmobile.CardInvoice
import ru.sellenex.kmp.rpc.rpcmobile.IRpcMobileSync
import ru.sellenex.kmp.rpc.rpcmobile.Poll
import ru.sellenex.kmp.rpc.urequest.RCalcResponse
import ru.sellenex.medialib.android.CameraUsageActivity
import ru.sellenex.ml.MeterService
import androidx.room.DatabaseConfiguration
import android.view.View

/**
 * Shared function object; [caseIndex] selects which behaviour runs against [target].
 */
class w_2(
    val target: Any?,
    val caseIndex: Int
) : (Any?) -> Any? {

    /**
     * Every branch casts without checking, so a target or argument of the wrong type for the
     * chosen index throws ClassCastException. Nullable casts let a null argument through to the
     * code or helper that follows.
     */
    override fun invoke(o: Any?): Any? {
        when (caseIndex) {
            0 -> {
                val target = target as a0_2
                val db = o as Database
                target.g = db
                return Unit
            }
            1 -> {
                val target = target as h0_2
                val options = o as DatabaseConfiguration
                // Returns whatever the target's createOpenHelper builds from the configuration,
                // unchanged.
                return target.createOpenHelper(options)
            }
            2 -> {
                val target = target as ServiceEventHandler
                val item = o as ItemViewHolder
                val context = item.itemView.getContext()
                AppComponent.getComponent(context)
                val constraintSet = ConstraintSet()
                val layout = item.rootLayout
                // The set must be cloned from the live layout first, because clear works on the
                // copy and only applyTo writes the changed constraints back to the layout.
                constraintSet.clone(layout)
                // 4 is the bottom anchor
                constraintSet.clear(item.nameDescLayout.getId(), 4)
                constraintSet.applyTo(layout)
                item.rootLayout.setOnLongClickListener(ItemLongClickListener(item, 0))
                item.name.setVisibility(View.VISIBLE)
                item.desc.setVisibility(View.VISIBLE)
                val context2 = item.context
                val widget = ActionsWidget(context2)
                // Each run adds one more actions widget, so running this branch twice on the same
                // holder leaves two widgets in its actions layout.
                item.actionsLayout.addView(widget)
                val progressImage = item.valueImage
                // Any running animation on the progress image is stopped before it is hidden, and
                // the value text is shown in its place.
                progressImage.clearAnimation()
                progressImage.setVisibility(View.INVISIBLE)
                item.valueText.setVisibility(View.VISIBLE)
                // The click handler is another w_2 bound to this holder with index 3, so a result
                // delivered to it can show an invoice error as a dialog.
                val clickHandler: (Any?) -> Any? = w_2(item, 3)
                item.itemClickListener = clickHandler as (Any?) -> Unit
                val callbackFunction = CallbackFunction(0, item, target)
                item.callbackFunction = callbackFunction
                return Unit
            }
            3 -> {
                val target = target as ItemViewHolder
                val requestToken = o as RequestToken
                // The token's first element may be null. In that case, or when the error map is
                // empty or maps its first key to null, no dialog is shown.
                val invoice = requestToken.first as ExInvoice?
                if (invoice != null) {
                    val linkedHashMap = invoice.errorsByGuid
                    val keys = linkedHashMap.keys
                    // Only the error under the first key the key set yields is shown, and any
                    // further errors are ignored.
                    val key = keys.firstOrNull()
                    val throwable = if (key != null) linkedHashMap.get(key) else null
                    if (throwable != null) {
                        UiHelper.createErrorDialog(target.itemView.context, throwable).show()
                    }
                }
                return Unit
            }
            4 -> {
                val target = target as ConnectionTracker
                val ioException = o as IOException
                // Only the flag is set and the exception itself is not kept, so later code can
                // learn that an I/O error happened but not which one.
                target.ioErrorOccurred = true
                return Unit
            }
            5 -> {
                val target = target as AlertDialog
                val string = o as String
                // The dialog and string are handed to a serial task that runs on the provider's
                // scheduler rather than on the calling thread.
                SchedulerProvider.scheduler().scheduleDirect(SerialTask(6, target, string))
                return Unit
            }
            6 -> {
                val target = target as ActionRowHolder
                val iRpcMobileSync = o as IRpcMobileSync
                // In the history state the history list is returned as it is, and no count event
                // is posted.
                if ((target.state as ScreenState) == ScreenState.VOTES_HISTORY) {
                    val l = iRpcMobileSync.getPollsHistory()
                    return l
                } else {
                    val polls = iRpcMobileSync.getPolls()
                    // A null poll list posts nothing and is returned as null.
                    if (polls != null) {
                        // open polls are counted and published
                        val arrayList = ArrayList<Any?>()
                        for (element in polls) {
                            val poll = element as Poll?
                            if (poll != null && poll.closed == false) {
                                arrayList.add(element)
                            }
                        }
                        // For example, three polls of which one is closed give an event carrying
                        // 2.
                        val size = arrayList.size
                        val instance = EventBus.getDefault()
                        val state = OpenPollsCountEvent(size)
                        instance.post(state)
                    }
                    // The full list is returned with closed polls included, and the filtered list
                    // only feeds the count.
                    return polls
                }
            }
            7 -> {
                val target = target as f1_2
                val list = o as List<*>
                val permissions = CameraUsageActivity.REQUIRED_PERMISSIONS
                target.invoke(list)
                return Unit
            }
            8 -> {
                val target = target as ContactForm
                val contactFormState = o as ContactFormState
                return ContactFormRepositoryImpl.l(target, contactFormState)
            }
            9 -> {
                val target = target as MediaResource
                val l = o as Long?
                return MediaResource.f(target, l)
            }
            10 -> {
                val target = target as UploadResource
                val l = o as Long?
                return UploadResource.d(target, l)
            }
            11 -> {
                val target = target as RatingItemViewHolder
                val string = o as String?
                return RatingItemViewHolder.a(target, string)
            }
            12 -> {
                val target = target as CardInvoice
                val invoice = o as CardInvoice?
                val id = invoice?.id
                // Returns true when both invoices share an id. A null argument compares null
                // against the target's id.
                return id == target.id
            }
            13 -> {
                val target = target as w_2
                val gxForm = o as GxForm
                // The form goes to another w_2, so the index that instance was built with decides
                // what is done with it.
                target.invoke(gxForm)
                return Unit
            }
            14 -> {
                val target = target as FormFragment
                val formResult = o as GxForm
                val activity = target.getActivity()
                // If the fragment has no activity, for example when it is not attached, the form
                // result is dropped without error.
                if (activity != null) {
                    target.handleFormResult(activity, formResult)
                }
                return Unit
            }
            15 -> {
                val target = target as f1_2
                val gxForm = o as GxForm
                target.invoke(gxForm)
                return Unit
            }
            16 -> {
                val target = target as MapWrapper
                val callback = target.filter
                // With no filter set, every value is accepted. Otherwise the filter's verdict is
                // returned, so a filter that rejects the value gives false.
                return callback?.accepts(o) ?: true
            }
            17 -> {
                val target = target as CalcHandler
                val rCalcResponse = o as RCalcResponse
                target.state
                return Unit
            }
            18 -> {
                val target = target as StateReadObserver
                // Reads and writes of the current scope's read map happen under the observer's
                // lock, so concurrent reports cannot create two maps for one scope.
                synchronized(target.lock) {
                    // Both the current scope map and its current scope must already be set, and
                    // the !! operators throw if a read arrives while either is null.
                    val scopeMap = target.currentScopeMap!!
                    val scope = scopeMap.currentScope!!
                    val token = scopeMap.currentToken
                    var reads = scopeMap.currentReads
                    // The read map is created lazily on the first read in a scope and registered
                    // under that scope, so later reads in the same scope reuse it.
                    if (reads == null) {
                        val created = ReadCountMap()
                        scopeMap.currentReads = created
                        scopeMap.scopeReads.put(scope, created)
                        reads = created
                    }
                    // The access is recorded with the token and scope that were current when the
                    // read happened.
                    scopeMap.recordAccess(o, token, scope, reads)
                }
                return Unit
            }
            19 -> {
                val target = target as SizeTracker
                val response = o as LayoutElement
                val headers = response.parent()
                // When the element has no parent, the tracked size keeps its previous value.
                if (headers != null) {
                    // The parent's size is converted to a packed size before it is stored.
                    val length = SizeConversions.toPackedSize(headers.size())
                    target.size.setValue(PackedSize(length))
                }
                return Unit
            }
            20 -> {
                val target = target as ScreenDensity
                val input = o as ByteArray
                val dbf = DocumentBuilderFactory.newInstance()
                // The parser is namespace-aware and leaves entity references unexpanded. parse
                // throws on malformed bytes, and that exception propagates out of this branch.
                dbf.setNamespaceAware(true)
                dbf.setExpandEntityReferences(false)
                val documentBuilder = dbf.newDocumentBuilder()
                val inputStream = ByteArrayInputStream(input)
                val source = InputSource(inputStream)
                val parse = documentBuilder.parse(source)
                val documentElement = parse.getDocumentElement()
                val xml = ElementWrapper(documentElement)
                val parserState = ParserState(0)
                // Width and height are turned into dimensions using the target density, so the
                // same XML yields different default sizes for different densities.
                val attribute = VectorXmlParser.getAttribute(xml, "width")
                val dimension = DimensionParser.parseDimension(attribute, target)
                val attribute2 = VectorXmlParser.getAttribute(xml, "height")
                val dimension2 = DimensionParser.parseDimension(attribute2, target)
                val attribute3 = VectorXmlParser.getAttribute(xml, "viewportWidth")
                // A missing viewport attribute becomes 0f, while a present but non-numeric one
                // makes toFloat throw NumberFormatException.
                val float = if (attribute3 != null) attribute3.toFloat() else 0.0f
                val attribute4 = VectorXmlParser.getAttribute(xml, "viewportHeight")
                val float2 = if (attribute4 != null) attribute4.toFloat() else 0.0f
                val attributeV = VectorXmlParser.getAttribute(xml, "autoMirrored")
                // Only the exact text "true" enables auto-mirroring, so "TRUE" or a missing
                // attribute leaves it off.
                val equals = attributeV == "true"
                val imageVector = VectorImageBuilder(
                    defaultWidth = dimension,
                    defaultHeight = dimension2,
                    viewportWidth = float,
                    viewportHeight = float2,
                    autoMirror = equals
                )
                // Children must be parsed into the builder before build is called, since the built
                // vector holds only what was added by then.
                VectorXmlParser.parseChildren(xml, imageVector, parserState)
                val imageVector2 = imageVector.build()
                val valueOf = ParsedVector(imageVector2)
                return valueOf
            }
            21 -> {
                val target = target as PreferencesStoreConfig
                val context = o as Context
                val sharedPreferencesName = target.name
                val keysToMigrate = KeySets.migratedKeys
                val switchSuspendLambda = r_2(keysToMigrate, null, 18)
                val allKeys = MigrationDefaults.allKeys
                val preferencesCollector = PreferencesCollector(3, null)
                // The result holds exactly one migration, which reads the shared preferences named
                // by the target's name and is given the fixed key sets and the collector.
                val singletonList = listOf(PreferencesMigration(context, sharedPreferencesName, allKeys, switchSuspendLambda, preferencesCollector))
                return singletonList
            }
            22 -> {
                val target = target as AtomMessageIdDelegate
                val historyMessage = o as HistoryMessage?
                return AtomMessageIdDelegate.a(target, historyMessage)
            }
            23 -> {
                val target = target as FormatSource
                val builder = o as DateTimeFormatBuilder
                FormatBuilders.appendFormat(builder, target.format)
                return Unit
            }
            24 -> {
                val target = target as Activity
                // Null when the dialog is dismissed with back: nothing is deleted.
                val active = o == true
                // Only a Boolean true argument runs the cleanup. False, null or any other value
                // does nothing.
                if (active) {
                    // A failure while clearing dynamic shortcuts is caught and ignored, so the
                    // startup task below is still launched.
                    runCatching {
                        ShortcutHelper.clearDynamicShortcuts(target)
                    }
                    // The task runs on the IO dispatcher in a new scope that is not tied to the
                    // activity's lifecycle.
                    CoroutineScope(Dispatchers.IO).launch(block = StartupTask(target, true, null, 1))
                }
                return Unit
            }
            25 -> {
                val target = target as SessionManager
                val iRpcMobileSync = o as IRpcMobileSync
                return target.setupAccount(iRpcMobileSync)
            }
            26 -> {
                val target = target as AbonentService
                val empty = o as GxFormFieldListScope.ListSimple
                // The field gets a fixed label, and its value is filled below only when a calendar
                // value exists and parses.
                empty.name = "Месяц"
                val apxType = target.apxType
                var string: String? = null
                if (apxType != null) {
                    val calendar = apxType.calendar
                    if (calendar != null) {
                        val i2: Int = calendar
                        // The calendar number has "01" appended and is parsed with the compact
                        // date format. Any parse failure is caught and yields null.
                        val date = runCatching {
                            CalendarDate.parse(i2.toString() + "01", DateFormats.compactDate)
                        }.getOrNull()
                        if (date != null) {
                            string = DateFormatter.format(date)
                        }
                    }
                }
                // When the service's type, its calendar or the parse is missing, the field's value
                // is set to null.
                empty.value = string
                return Unit
            }
            27 -> {
                val target = target as MeterService
                val int = o as Int?
                // A progress step of the benchmark (MeterService.startBenchmark) is published on the main thread.
                AndroidSchedulers.mainThread().scheduleDirect { target.benchmarkResult.onNext(MeterService.BR(null, int!!)) }
                return Unit
            }
            28 -> {
                val target = target as RequestCustomizer
                val builder = o as Request.Builder
                // The customizer runs first, so the Connection header set next replaces any
                // Connection value it added.
                target.invoke(builder)
                // The same builder is returned, so the caller can keep chaining calls on it.
                return builder.header("Connection", "close")
            }
            else -> {
                // Any index outside 0 to 28, including negative ones, lands here. Each registered
                // entry receives the argument and its own tag, in list order.
                for (entry in (target as ListenerRegistry).entries as ArrayList<ListenerEntry>) {
                    entry.listener.onEvent(o, entry.tag)
                }
                return Unit
            }
        }
    }
}
