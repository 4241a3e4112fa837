/*
 * Runs one small action chosen by caseIndex on a payload whose type depends on that index, so
 * invoke is the only entry point and a payload of the wrong type throws ClassCastException. Most
 * branches are one step: building end-of-input messages, turning percents into fractions,
 * finishing activities, reporting errors, building serializer descriptors, resuming a frame
 * awaiter, or driving fragment UI. The largest branch, index 7, goes through handleSvg. It parses
 * the SVG, works out a source size, fits it to a target size, applies optional CSS, and returns
 * either a bitmap or a vector image wrapped in DecodeOutput.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.functions

import ru.sellenex.kmp.rpc.rpcmobile.IRpcMobileSync
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.RectF
import app.cards.ActionType
import app.cards.CardSyncAction
import app.formui.DisposableUtils
import app.toast.IndexTable
import app.toast.KeySet
import app.ui4.ClickHandler
import app.ui4.HashCodes
import app.ui6.ActionLambda
import app.ui6.BaseFormFragment
import app.ui6.FormFragment
import app.ui6.ForwardingHandler
import app.ui6.HomeFragment
import app.ui6.InvoiceAddFragment
import app.ui6.InvoiceFragment
import app.ui6.NotificationsFragment
import app.ui6.UserRequestsFragment
import app.ui6.ViewModelAction
import app.ui6.WebMessageBridge
import app.observers.CallbackObserver as ErrorCallback
import builders.DescriptorBuilders
import app.ui2.UiCallbacks
import com.telrotec.mobile.MobileApplication
import com.telrotec.mobile.ui.AuthFragmentActivity
import androidx.compose.runtime.Recomposer
import composition.RecomposeLoop
import css.CssParser
import decode.DecodeOutput
import descriptors.BuiltDescriptor
import kotlinx.serialization.descriptors.ContextDescriptor as ContextualDescriptor
import descriptors.PolymorphicKind as DescriptorKinds
import kotlinx.serialization.descriptors.SerialDescriptor as TypeDescriptor
import errors.ErrorReporter
import events.AppEvent
import events.EventSubscriptions
import geometry.Box
import image.BitmapImage
import image.Image
import image.OptionsExtras
import lambdas.DescriptorLambda
import lifecycles.HolderObserver
import lifecycles.LifecycleOwnerHolder
import messages.MessageRActionCallbackResult
import options.OptionKeys
import org.greenrobot.eventbus.EventBus
import parsing.ParserOperation
import parsing.PlainStringOperation
import kotlinx.serialization.PolymorphicSerializer as PolymorphicTypeSerializer
import providers.ProviderRef
import render.RenderConfig
import ru.sellenex.android.OpenAuthActivity
import settings.AppSettings
import size.Dimensions
import sizing.TargetSizes
import androidx.sqlite.SQLiteDriver as ConnectionFactory
import states.ObservableStatePair
import svgdecode.SvgDecodeTask
import svgdecode.SvgImage
import svgdecode.SvgOptionKeys
import svgdecode.ViewBox
import svgdom.CssScanner
import svgdom.Lengths
import svgdom.SvgRoot
import svgmodel.SvgDocument
import tasks.TaskFlag
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.math.roundToInt
import kotlin.reflect.KType
import kotlinx.coroutines.CancellationException

// Runs one of several small actions on the payload, selected by index.
class CaseDispatcher(val payload: Any?, val caseIndex: Int) : Function0<Any?> {
    /**
     * Any step that finds the document has no root throws IllegalArgumentException("SVG document
     * is empty"), so an empty SVG never reaches rendering.
     */
    private fun handleSvg(task: SvgDecodeTask): Any? {
        val input = task.input
        val renderToBitmap = task.renderToBitmap
        val options = task.options
        val source = input.source()
        val parser = task.parser
        // use closes the source after parsing, even when the parser throws.
        val parsed = source.use { parser.parse(it) }
        val document = parsed.document as SvgDocument
        val root = document.root as SvgRoot? ?: throw IllegalArgumentException("SVG document is empty")
        // The viewBox passes through RectF only to take its edges, so ViewBox keeps minX, minY,
        // maxX() and maxY() unchanged.
        val bounds = root.viewBox?.let { RectF(it.minX, it.minY, it.maxX(), it.maxY()) }
        val viewBox = bounds?.let { ViewBox(it.left, it.top, it.right, it.bottom) }
        var sourceWidth: Float
        var sourceHeight: Float
        // The source size is the viewBox extent when useViewBounds is set and a viewBox exists.
        // For example, a viewBox from 10,20 to 110,70 gives 100x50. Otherwise the document's own
        // size is used.
        if (task.useViewBounds && viewBox != null) {
            sourceWidth = viewBox.right - viewBox.left
            sourceHeight = viewBox.bottom - viewBox.top
        } else {
            if (document.root == null) {
                throw IllegalArgumentException("SVG document is empty")
            }
            sourceWidth = document.documentSize().width
            if (document.root == null) {
                throw IllegalArgumentException("SVG document is empty")
            }
            sourceHeight = document.documentSize().height
        }
        val sizing = options.size
        val contentScale = options.scale
        // Density scaling applies only to ORIGINAL sizing. Non-positive sizes stay as they are, so
        // the 512 fallback below still catches them.
        if (sizing == Dimensions.ORIGINAL) {
            val density = (task.density.invoke(options.context) as Number).toFloat()
            if (sourceWidth > 0f) {
                sourceWidth *= density
            }
            if (sourceHeight > 0f) {
                sourceHeight *= density
            }
        }
        // A missing or non-positive source dimension is passed as 512, so compute always gets a
        // positive size.
        val targetSize = TargetSizes.compute(
            if (sourceWidth > 0f) sourceWidth.roundToInt() else 512,
            if (sourceHeight > 0f) sourceHeight.roundToInt() else 512,
            options.size,
            contentScale,
            OptionsExtras.get(options, OptionKeys.MAX_SIZE) as Dimensions?,
        )
        // Width is packed into the high 32 bits, height into the low 32 bits.
        var targetWidth = (targetSize shr 32).toInt()
        // For example, (300L shl 32) or 150L gives targetWidth 300 and targetHeight 150.
        var targetHeight = (targetSize and 0xffffffffL).toInt()

        // When both source sizes are known, the target is recomputed to keep the source aspect
        // ratio. Ordinal 0 takes the larger scale, so one side may exceed the target; ordinal 1
        // takes the smaller, so the image fits inside. With a source of 100x50 and a target of
        // 200x200, the scales are 2 and 4. Ordinal 1 gives 200x100 and ordinal 0 gives 400x200,
        // and toInt truncates fractions.
        if (sourceWidth > 0f && sourceHeight > 0f) {
            val widthScale = targetWidth / sourceWidth
            val heightScale = targetHeight / sourceHeight
            val scale = when (contentScale.ordinal) {
                0 -> maxOf(widthScale, heightScale)
                1 -> minOf(widthScale, heightScale)
                else -> throw NoWhenBranchMatchedException()
            }
            targetWidth = (scale * sourceWidth).toInt()
            targetHeight = (scale * sourceHeight).toInt()
            // Without a viewBox, one spanning the source size is set, so the content can scale to
            // the 100% root size set below.
            if (viewBox == null) {
                val container = document.root as SvgRoot? ?: throw IllegalArgumentException("SVG document is empty")
                container.viewBox = Box(0f, 0f, sourceWidth, sourceHeight)
            }
        }

        // Setting the root width and height to 100% makes the drawing fill the targetWidth by
        // targetHeight area given to SvgImage.
        val widthRoot = document.root as SvgRoot? ?: throw IllegalArgumentException("SVG document is empty")
        widthRoot.width = Lengths.parse("100%")
        val heightRoot = document.root as SvgRoot? ?: throw IllegalArgumentException("SVG document is empty")
        heightRoot.height = Lengths.parse("100%")
        // Only when a CSS option is present is a new RenderConfig built and stored back into
        // parsed. Without it, the parsed config is used as is.
        val css = OptionsExtras.get(options, SvgOptionKeys.CSS) as String?
        if (css != null) {
            val renderConfig = RenderConfig(8, false)
            val cssParser = CssParser(2)
            val scanner = CssScanner(css)
            // The scanner is started before the parser reads from it.
            scanner.start()
            renderConfig.css = cssParser.parse(scanner)
            parsed.renderConfig = renderConfig
        }
        val renderer = SvgImage(document, parsed.renderConfig as RenderConfig?, targetWidth, targetHeight)
        // With renderToBitmap set, the drawing is rasterised into an ARGB_8888 bitmap of the
        // target size. Otherwise the SvgImage itself is returned for later drawing, and the same
        // flag goes into DecodeOutput.
        val renderResult: Image = if (renderToBitmap) {
            val bitmap = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888)
            renderer.draw(Canvas(bitmap))
            BitmapImage(bitmap)
        } else {
            renderer
        }
        return DecodeOutput(renderResult, renderToBitmap)
    }

    /**
     * Branches that only cause side effects return Unit. Every index not listed, including
     * negative ones, falls to the last branch.
     */
    override fun invoke(): Any? {
        return when (caseIndex) {
            0 -> AppContinuation.start(payload as AppContinuation)
            // Indexes 1 and 2 build the same message prefix. Index 1 appends the operation's
            // expected() text, while index 2 appends the literal string in single quotes.
            1 -> "Unexpected end of input: yet to parse ${(payload as ParserOperation).expected()}"
            2 -> buildString {
                append("Unexpected end of input: yet to parse '")
                append((payload as PlainStringOperation).string as String)
                append('\'')
            }
            3 -> AbstractLongTimeSource.a(payload as AbstractLongTimeSource)
            // For example, 75 becomes 0.75f. Index 5 divides the settings percent as a Double and
            // then narrows the result to Float.
            4 -> (payload as Int) / 100f
            5 -> ((payload as AppSettings).percent / 100.0).toFloat()
            6 -> {
                (payload as AuthFragmentActivity).finishAndRemoveTask()
                Unit
            }
            7 -> handleSvg(payload as SvgDecodeTask)
            8 -> (payload as ProviderRef).factory.build()
            // ":memory:" asks the driver for an in-memory database rather than a file.
            9 -> (payload as ConnectionFactory).open(":memory:")
            10 -> {
                // The error is reported only while an application instance exists; otherwise
                // nothing is reported and Unit is still returned.
                val error = payload as Throwable
                val application = MobileApplication.instance
                if (application != null) {
                    ErrorReporter.report(application, error)
                }
                Unit
            }
            11 -> {
                // The descriptor is named kotlinx.serialization.Polymorphic, has OPEN kind and no
                // type parameter descriptors, and is wrapped so it stays tied to the serializer's
                // base class.
                val serializer = payload as PolymorphicTypeSerializer<*>
                val descriptor = DescriptorBuilders.build(
                    "kotlinx.serialization.Polymorphic",
                    DescriptorKinds.OPEN,
                    arrayOf<TypeDescriptor>(),
                    DescriptorLambda(serializer, 5),
                )
                ContextualDescriptor(descriptor, serializer.baseClass)
            }
            // Only the first element is read, so an empty list throws IndexOutOfBoundsException.
            12 -> ((payload as ArrayList<*>)[0] as KType).classifier
            13 -> (payload as MessageRActionCallbackResult).callback.result()
            14 -> {
                (payload as OpenAuthActivity).finish()
                Unit
            }
            15 -> {
                val holder = payload as LifecycleOwnerHolder
                holder.lifecycle.addObserver(HolderObserver(holder))
                Unit
            }
            16 -> {
                val descriptor = payload as BuiltDescriptor
                HashCodes.compute(descriptor, descriptor.typeParameters)
            }
            17 -> {
                (payload as TaskFlag).isSet = true
                Unit
            }
            // The awaiter is taken under the loop lock before the state check. On shutdown it is
            // therefore removed and never resumed, and a CancellationException carrying closeCause
            // is thrown instead. Otherwise resume runs after the lock is released, so the awaiter
            // does not run while the lock is held.
            18 -> {
                val loop = payload as RecomposeLoop
                val continuation: Continuation<Unit>? = synchronized(loop.lock) {
                    val awaiter = loop.takeFrameAwaiterLocked()
                    if ((loop.stateFlow.value as Recomposer.State) <= Recomposer.State.ShuttingDown) {
                        throw CancellationException(
                            "Recomposer shutdown; frame clock awaiter will never resume",
                            loop.closeCause,
                        )
                    }
                    awaiter
                }
                continuation?.resume(Unit)
                Unit
            }
            19 -> (payload as IndexTable).indexes.value as Map<*, *>
            20 -> payload as KeySet
            // This is true only when the previous value equals the current one, nothing is
            // running, and the current value is false.
            21 -> {
                val pair = payload as ObservableStatePair
                val value = pair.previous.value
                val current = pair.current
                value == current.value && !(pair.isRunning.value as Boolean) && !(current.value as Boolean)
            }
            22 -> {
                // Only a FormFragment enables its save button and then submits. Any other
                // BaseFormFragment is left unchanged.
                val form = payload as BaseFormFragment
                if (form is FormFragment) {
                    form.updateSaveButton(true)
                    form.submitInvoice(ClickHandler(1, form, null))
                }
                Unit
            }
            23 -> {
                (payload as FormFragment).refreshForm()
                Unit
            }
            24 -> (payload as InvoiceAddFragment).recyclerView?.adapter
            25 -> {
                // The finances request is sent only when the source has at least one abonent
                // service and hostHelper is set. The subscription is added to the fragment's pause
                // disposables so it is tied to that set.
                val invoiceFragment = payload as InvoiceFragment
                invoiceFragment.source?.takeUnless { it.abonentServices.isEmpty() }?.let { invoice ->
                    invoiceFragment.hostHelper?.let { session ->
                        val request = session.repository.requestWithApi(ActionType.REQUEST_FINANCES) {
                            CardSyncAction(session, invoice, 1)(it as IRpcMobileSync)
                        }
                        val callback = ErrorCallback(
                            ForwardingHandler(
                                UiCallbacks(invoiceFragment, 23),
                                3,
                            ),
                            1,
                        )
                        request.subscribe(callback)
                        app.formui.DisposableUtils.addTo(callback, invoiceFragment.takePauseDisposables())
                    }
                }
                Unit
            }
            26 -> {
                // The card opens only when both hostHelper and its pendingKey are non-null.
                val homeFragment = payload as HomeFragment
                homeFragment.hostHelper?.let { session ->
                    session.pendingKey?.let { request ->
                        session.openCard(homeFragment.activity, true, request, ViewModelAction(homeFragment, 0) as (Any?) -> Unit)
                    }
                }
                Unit
            }
            27 -> {
                val bridge = payload as WebMessageBridge
                // keepHistory is true only while onBackPressed runs and is reset right after. With
                // no activity attached, only the flag toggles.
                bridge.fragment.let { fragment ->
                    fragment.keepHistory = true
                    fragment.activity?.onBackPressed()
                    fragment.keepHistory = false
                }
                Unit
            }
            28 -> {
                (payload as NotificationsFragment).swipe.isRefreshing = false
                Unit
            }
            else -> {
                (payload as UserRequestsFragment).onInvoice?.let { onInvoice ->
                    val eventBus = EventBus.getDefault()
                    // This subscribes to AppEvent on the default EventBus only when onInvoice is
                    // set; otherwise nothing happens.
                    EventSubscriptions.subscribe(
                        eventBus,
                        AppEvent::class.java,
                        ActionLambda(1, payload, onInvoice),
                    )
                }
                Unit
            }
        }
    }
}
