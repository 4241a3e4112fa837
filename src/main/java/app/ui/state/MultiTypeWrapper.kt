/*
 * Wraps one `delegate` object behind many unrelated interfaces and chooses its behaviour by which
 * constructor ran, recorded in `kind`. Each constructor stores a differently typed delegate, and
 * each method casts `delegate` to the one type it needs. Calling a method whose type does not
 * match the constructor used throws `ClassCastException`. The delegates cover a Skein MAC engine,
 * DH or curve key-pair generation, spline fling physics, barcode data, an image loader's memory
 * cache, cascading menu hover timing, fingerprint authentication, parcel writes, app-bar insets
 * and drawer closing. `O` must run before `t` so that `t` finds the key parameters or random
 * source it reads from `delegate`.
 */
package app.ui.state

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Point
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.hardware.fingerprint.FingerprintManager
import android.os.Build
import android.os.CancellationSignal
import android.os.SystemClock
import android.view.MenuItem
import android.view.View
import androidx.drawerlayout.widget.DrawerLayout
import androidx.room.y_2
import animation.AnimVector
import animation.AnimationTables
import animation.ArcSegment
import animation.FloatDecay
import animation.SpringSet
import animation.VectorAnimation
import auth.AuthCallbackAdapter
import barcode.BarcodeData
import barcode.BarcodeOptions
import barcode.BarcodeSource
import barcode.OptionsWrapper
import barcode.SymbolType
import biometric.CryptoHolder
import built.BuiltScannerConfig
import cameraconfig.CameraConfigImpl
import cameraconfig.ConfigProvider
import cameraconfig.ConfigSource
import chain.InterceptorChain
import checks.RequestChecks
import com.google.android.material.appbar.AppBarLayout
import com.google.firebase.messaging.x_2
import commands.ViewCommand
import defaults.DefaultState
import dhkeys.DhKeyHelper
import features.FeatureFlags
import fling.FlingCalculator
import functions.Mapper
import glyphs.GlyphLoader
import glyphstate.FixedState
import glyphstate.LoadCallback
import holder.OptionsHolder
import http.HttpFailure
import imageutil.BitmapConfigs
import imageutil.RequestUtils
import insets.HoverSubmenuRunnable
import insets.InsetsListener
import insets.ViewCompatState
import insets.WindowInsetsData
import java.security.SecureRandom
import java.security.Signature
import java.util.Hashtable
import java.util.Objects
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean
import javax.crypto.Cipher
import javax.crypto.Mac
import keying.KeyProvider
import keyparams.CurvePrivateKey
import keyparams.DhKeyGenParams
import keyparams.DhPrivateKey
import keyparams.DhPublicKey
import keyparams.KeyParams
import keyparams.SkeinParams
import legacy.LegacyBackend
import loader.EventCallbacks
import loader.RealLoader
import mapping.MappedResult
import mapping.MappingInput
import memory.CachedValue
import memory.MemoryKey
import memory.TwoLevelCache
import memory.WeakBitmapEntry
import org.bouncycastle.crypto.CipherParameters
import org.bouncycastle.crypto.a0_2
import org.bouncycastle.crypto.CryptoServicesConstraints
import org.bouncycastle.crypto.AsymmetricCipherKeyPair
import org.bouncycastle.crypto.o_2
import pages.PageCallback
import physics.DecelerationConstants
import physics.FrictionDefaults
import physics.SplineCurve
import platform.PlatformBackend
import pool.ObjectPool
import popup.CascadingPopup
import popup.MenuEntry
import popup.MenuModel
import popup.ShownMenuInfo
import request.ImageRequestData
import request.RequestOptions
import request.SuccessImageResult
import scaling.ScaleMath
import scanner.ScannerOptionsBuilder
import schema.SchemaDescriptor
import schemakeys.SchemaKey
import sizing.PixelDimension
import sizing.ScaleMode
import sizing.SizeSpec
import skein.SkeinMacEngine
import skein.TextUtil
import source.ImageDataSource
import springs.VectorSprings
import springset.UniformSprings
import state.StateFactory
import app.ui.state.StateHolder
import state.StateValue
import strength.SecurityStrength
import support.CancelToken
import support.MenuHoverListener
import support.StateChangeListener
import tasks.SuccessListener
import tasks.TaskTarget
import transform.ImageTransform
import units.PackedUnit
import units.ScreenDensity
import units.UnitType

/**
 * The class keeps no logic of its own beyond dispatch, so which of these interface methods are
 * usable depends entirely on the constructor that built the instance.
 */
open class MultiTypeWrapper :
    ResponseCallback,
    MenuHoverListener,
    StateChangeListener,
    VectorAnimation,
    Mapper,
    FloatDecay,
    SuccessListener,
    BarcodeSource,
    ViewCommand,
    PageCallback,
    ConfigProvider,
    InsetsListener,
    org.bouncycastle.crypto.Mac,
    a0_2 {

    /**
     * Every constructor sets this. Only `O` and `t` branch on it, taking the DH path for 22 and
     * the curve path otherwise; the other values are only recorded.
     */
    @JvmField
    val kind: Int

    /**
     * The one piece of mutable state the methods share. Each method casts it to its own expected
     * type, and `O` and `getInstance` replace it after construction.
     */
    @JvmField
    var delegate: Any? = null

    /**
     * Kind 27 stores a Skein MAC engine, which `init`, both `update` overloads, `doFinal`,
     * `reset`, `getMacSize` and `getAlgorithmName` all require.
     */
    constructor(i: Int, i1: Int) {

        this.kind = 27

        this.delegate = SkeinMacEngine(i, i1)

    }

    companion object {

        /**
         * Filled by the first `getInstance` call and returned unchanged by later calls.
         */
        @JvmField
        var sInstance: MultiTypeWrapper? = null

        // Null when the device has no fingerprint hardware.
        @JvmStatic
        fun getFingerprintManager(context: Context): FingerprintManager? {
            // The feature check runs first, so the system service is only looked up on devices
            // that declare fingerprint hardware.
            if (!context.packageManager.hasSystemFeature("android.hardware.fingerprint")) {
                return null
            }
            return context.getSystemService(FingerprintManager::class.java)
        }

        @JvmStatic
        fun getInstance(): MultiTypeWrapper = sInstance ?: run {
            val d = DefaultState(0.toByte(), 18)
            val instance = MultiTypeWrapper(1, false)
            instance.delegate = d
            sInstance = instance
            instance
        }

        /**
         * Builds a success result for a memory-cache hit. The disk-cache key and the sampled flag
         * come from the cached value's extras: a missing or wrongly typed entry gives null or
         * false. The placeholder flag is true only when a chain is given and reports a cached
         * placeholder.
         */
        @JvmStatic
        fun createImageResult(
            j1: InterceptorChain?,
            j: ImageRequestData,
            a: MemoryKey,
            b: CachedValue,
        ): SuccessImageResult {
            val configs = BitmapConfigs.configs
            return SuccessImageResult(
                BitmapDrawable(j.context.resources, b.bitmap),
                j,
                ImageDataSource.MEMORY_CACHE,
                a,
                b.extras["coil#disk_cache_key"] as? String,
                b.extras["coil#is_sampled"] as? Boolean ?: false,
                j1 != null && j1.isPlaceholderCached,
            )
        }

    }

    /**
     * Forwards to the `x_2` built by the `(Float, Float, AnimVector?)` constructor; any other
     * delegate throws here.
     */
    override fun interpolateAt(
        value: Long,
        input: AnimVector,
        output: AnimVector,
        interpolation: AnimVector,
    ): AnimVector = (delegate as x_2).C(value, input, output, interpolation)

    override fun onTrimMemory(level: Int) {}

    override fun getLabel(): String? = (delegate as BarcodeData).label

    /**
     * The exponential gives milliseconds. These are truncated to a whole number before scaling by
     * 1,000,000 to nanoseconds, so sub-millisecond parts are dropped.
     */
    override fun toNanos(f1: Float): Long =
        (Math.exp((delegate as FlingCalculator).splineDeceleration(f1) / (DecelerationConstants.RATE - 1.0)) * 1000.0).toLong() * 1000000L

    override fun getCorners(): Array<Point>? = (delegate as BarcodeData).corners

    /**
     * The distance is exp(RATE / (RATE - 1) * deceleration) times friction times the physical
     * coefficient. It is signed by the velocity's direction and added to the starting value, so a
     * zero velocity returns the start unchanged.
     */
    override fun computeOffset(
        gameplayScale: Float,
        velocity: Float,
    ): Float {
        val calculator = delegate as FlingCalculator
        val deceleration = calculator.splineDeceleration(velocity)
        val rate = DecelerationConstants.RATE.toDouble()
        val coefficient = (calculator.friction * calculator.physicalCoefficient).toDouble()
        val distance = (Math.exp(rate / (rate - 1.0) * deceleration) * coefficient).toFloat()
        return Math.signum(velocity) * distance + gameplayScale
    }

    /**
     * Kind 22 keeps the whole DH parameter object for `t`. Any other kind keeps only the
     * parameters' random source, which `t` then reads as a `SecureRandom`.
     */
    override fun O(params: y_2) {
        when (kind) {
            22 -> run {
                val keyGenParams = params as DhKeyGenParams
                delegate = keyGenParams
                SecurityStrength.fromModulus(keyGenParams.groupParams.modulus)
                val groupParams = (delegate as DhKeyGenParams).groupParams
                o_2.e.get() as CryptoServicesConstraints
            }
            else -> run {
                delegate = params.e as SecureRandom
                o_2.e.get() as CryptoServicesConstraints
            }
        }
    }

    override fun onFrame(numFrames: Int) {}

    /**
     * Clears every pending hover callback before looking up the hovered menu by identity among the
     * shown menus. A menu that is not shown posts nothing. Otherwise a runnable for the menu shown
     * after it (null if it is the last) is posted 200 ms later, with the menu as its token so
     * `onMenuItemClick` can remove it.
     */
    override fun onMenuItemHover(
        menu: MenuModel,
        item: MenuEntry,
    ) {
        val popup = delegate as CascadingPopup
        val handler = popup.handler
        handler.removeCallbacksAndMessages(null)
        val shown = popup.shownMenus
        var index = -1
        for (i in 0 until shown.size) {
            if (menu === (shown[i] as ShownMenuInfo).menu) {
                index = i
                break
            }
        }
        if (index == -1) {
            return
        }
        index++
        val next = if (index < shown.size) shown[index] as ShownMenuInfo else null
        handler.postAtTime(HoverSubmenuRunnable(this, next, item, menu), menu, SystemClock.uptimeMillis() + 200L)
    }

    override fun interpolateBetween(
        duration: Long,
        input: AnimVector,
        output: AnimVector,
        interpolation: AnimVector,
    ): AnimVector = (delegate as x_2).S(duration, input, output, interpolation)

    override fun onPropertyChange(id: Int, value: Float) {}

    /**
     * The delegate must be a `Context`. When no fingerprint manager is available nothing is
     * started and `g` never receives a callback. The crypto object prefers the cipher, then the
     * signature, then the MAC.
     */
    fun authenticateFingerprint(
        b: CryptoHolder?,
        p2: CancelToken?,
        g: MultiTypeWrapper,
    ) {
        val d =
            if (p2 != null) {
                // The token's lock guards lazy creation, so every caller shares one
                // `CancellationSignal`. If the token was cancelled before any signal existed, the
                // new signal is cancelled immediately.
                synchronized(p2) {
                    if (p2.signal as CancellationSignal? == null) {
                        val signal = CancellationSignal()
                        p2.signal = signal
                        if (p2.canceled) {
                            signal.cancel()
                        }
                    }
                    p2.signal as CancellationSignal?
                }
            } else { null }
        getFingerprintManager(delegate as Context)?.apply {
            val obj =
                if (b != null) {
                    val c = b.signature as Signature?
                    val d1 = b.cipher as Cipher?
                    val e = b.mac as Mac?

                    when {

                        d1 != null -> FingerprintManager.CryptoObject(d1)

                        c != null -> FingerprintManager.CryptoObject(c)

                        e != null -> FingerprintManager.CryptoObject(e)

                        else -> null

                    }

                } else { null }

            authenticate(obj, d, 0, AuthCallbackAdapter(g), null)
        }

    }

    fun release() {

        delegate as StateHolder

    }

    /**
     * Requires a `Parcel` delegate, as does `writeFloatValue`; `writePackedValue` builds on both.
     */
    fun writeByteValue(value: Byte) {
        (delegate as android.os.Parcel).writeByte(value)
    }

    fun writeFloatValue(value: Float) {
        (delegate as android.os.Parcel).writeFloat(value)
    }

    // Writes the unit type as one byte, then the value unless the type is 0.
    fun writePackedValue(value: Long) {
        // Type 0 maps to tag 0, 4294967296 (1 shl 32) to tag 1 and 8589934592 (2 shl 32) to tag 2.
        // Any other type also writes tag 0, yet is still followed by its float, because the check
        // below tests only for type 0.
        val type = PackedUnit.typeOf(value)
        writeByteValue(
            when {
                UnitType.sameType(type, 0L) -> 0
                UnitType.sameType(type, 4294967296L) -> 1
                UnitType.sameType(type, 8589934592L) -> 2
                else -> 0
            }.toByte(),
        )
        if (!UnitType.sameType(PackedUnit.typeOf(value), 0L)) {
            writeFloatValue(PackedUnit.valueOf(value))
        }
    }

    /**
     * Two-level lookup, first by descriptor and then by key. Either level missing yields null.
     * Kind 24 from the `Int` constructor supplies the concurrent map.
     */
    fun lookupCached(
        descriptor: SchemaDescriptor,
        key: SchemaKey,
    ): Any? = ((delegate as ConcurrentHashMap<*, *>)[descriptor] as Map<*, *>?)?.get(key)

    /**
     * Returns false whenever the cast succeeds; a delegate other than `x_2` throws instead.
     */
    override fun isEnabled(): Boolean {
        delegate as x_2
        return false
    }

    // Reuses a cached bitmap only if it still fits the requested size.
    fun findCachedBitmap(
        j: ImageRequestData,
        a: MemoryKey,
        h: SizeSpec,
        g: ScaleMode,
    ): CachedValue? {
        // A request that disables memory-cache reads returns null without touching either cache
        // level.
        if (!j.memoryCachePolicy.readEnabled) return null

        val c = (delegate as RealLoader).memoryCache.value as TwoLevelCache? ?: return null
        // The strong cache is tried first. The weak cache is consulted only on a miss there.
        var cached = c.strongCache.lookup(a)
        if (cached == null) {
            val weakCache = c.weakCache
            synchronized(weakCache) {
                // The weak entries are scanned under the weak cache's lock. The first entry whose
                // bitmap has not been collected wins, and cleared references are skipped.
                val entries = weakCache.entries[a] as ArrayList<*>?
                cached = null
                if (entries != null) {
                    for (i in 0 until entries.size) {
                        val entry = entries[i] as WeakBitmapEntry
                        val bitmap = entry.bitmapRef.get() as Bitmap?
                        val candidate = if (bitmap != null) CachedValue(bitmap, entry.extras) else null
                        if (candidate != null) {
                            cached = candidate
                            break
                        }
                    }
                    // Post-increment: `cleanUp` runs once the counter's value before this lookup
                    // is at least 10. The counter only advances when the key has entries.
                    if (weakCache.operationCount++ >= 10) {
                        weakCache.cleanUp()
                    }
                }
            }
        }
        val value = cached ?: return null

        val bitmap = value.bitmap
        val config = bitmap.config
        // A hit is accepted only if all of these hold. The config is valid, with a null config
        // treated as ARGB_8888. An ORIGINAL size requires an unsampled bitmap. A recorded
        // transformation size, written by `buildCacheKey`, must equal the requested size's string
        // exactly. Otherwise the pixel dimensions are compared.
        val check =
            run check@{
                if (!RequestChecks.isValidConfig(j, config ?: Bitmap.Config.ARGB_8888)) return@check false
                val isSampled = value.extras["coil#is_sampled"] as? Boolean ?: false
                if (h == SizeSpec.ORIGINAL) return@check !isSampled
                val cachedSize = a.extras["coil#transformation_size"] as String?
                if (cachedSize != null) return@check cachedSize == h.toString()
                val srcWidth = bitmap.width
                val srcHeight = bitmap.height
                // A dimension that is not in pixels counts as `Int.MAX_VALUE`, which later means
                // unbounded.
                val dstWidth = (h.width as? PixelDimension)?.px ?: Int.MAX_VALUE
                val dstHeight = (h.height as? PixelDimension)?.px ?: Int.MAX_VALUE
                val multiplier = ScaleMath.sizeMultiplier(srcWidth, srcHeight, dstWidth, dstHeight, g)
                val allowInexact = RequestUtils.allowsInexactSize(j)
                if (allowInexact) {
                    // With inexact sizing the multiplier is capped at 1. One axis landing within a
                    // pixel suffices: for a 400×300 bitmap, a multiplier of 0.5 and a target width
                    // of 200, 400 × 0.5 = 200 accepts.
                    val sampleSize = multiplier.coerceAtMost(1.0)
                    if (Math.abs(dstWidth - srcWidth * sampleSize) <= 1.0 ||
                        Math.abs(dstHeight - sampleSize * srcHeight) <= 1.0
                    ) {
                        return@check true
                    }
                } else if ((dstWidth == Int.MIN_VALUE || dstWidth == Int.MAX_VALUE || Math.abs(dstWidth - srcWidth) <= 1) &&
                    (dstHeight == Int.MIN_VALUE || dstHeight == Int.MAX_VALUE || Math.abs(dstHeight - srcHeight) <= 1)
                ) {
                    return@check true
                }
                // Fallback: rejects when the scale is not 1 and exact sizing is required, or when
                // the bitmap would be enlarged while already sampled; anything else is accepted.
                !(multiplier != 1.0 && !allowInexact || multiplier > 1.0 && isSampled)
            }

        return if (check) value else null
    }

    /**
     * The result pairs this wrapper with the input, whatever `kind` is.
     */
    override fun apply(value: Any?): Any {
        val input = value as MappingInput

        return MappedResult(this, input)
    }

    override fun interpolateTime(
        value: AnimVector,
        input: AnimVector,
        output: AnimVector,
    ): Long = (delegate as x_2).b(value, input, output)

    /**
     * The symbol type follows the feature flag. The delegate's `BarcodeOptions` are passed in
     * through an `OptionsHolder` wrapped in an `OptionsWrapper`.
     */
    override fun buildConfig(): BuiltScannerConfig {
        val overview = ScannerOptionsBuilder()
        val symbolType =
            if (FeatureFlags.useThickSymbols()) {
                SymbolType.TYPE_THICK
            } else {
                SymbolType.TYPE_THIN
            }
        val options = delegate as BarcodeOptions
        overview.symbolType = symbolType
        val holder = OptionsHolder('\u0000', 23)
        holder.options = options
        overview.optionsWrapper = OptionsWrapper(holder)

        return BuiltScannerConfig(overview, 0)
    }

    /**
     * A load state of 1 returns a fixed true value. Otherwise a false state is returned, and that
     * state plus this wrapper are handed to a `LoadCallback` registered on the glyph loader.
     */
    fun ensureInitialized(): StateValue {
        val executor = GlyphLoader.get()
        return if (executor.loadState() == 1) FixedState(true)
        else StateFactory.createState(java.lang.Boolean.FALSE).apply { executor.registerCallback(LoadCallback(this, this@MultiTypeWrapper)) }
    }

    override fun doFinal(
        bs: ByteArray?,
        i: Int,
    ): Int = (delegate as SkeinMacEngine).doFinal(bs, i)

    /**
     * Needs the `RealLoader` delegate. The first keyer whose registered class accepts the mapped
     * value and which yields a non-null key wins; if none does, null is returned and the request
     * gets no memory-cache key.
     */
    fun buildCacheKey(
        j: ImageRequestData,
        mapped: Any,
        o: RequestOptions,
        c: EventCallbacks,
    ): MemoryKey? {
        val f = j.transformations
        val c1 = (delegate as RealLoader).registry.keyers

        var key: String? = null
        for (i in 0 until c1.size) {
            val pair = c1[i] as Pair<*, *>
            val keyer = pair.component1() as KeyProvider?
            if ((pair.component2() as Class<*>).isAssignableFrom(mapped.javaClass)) {
                key = (keyer as KeyProvider).key(mapped, o)
                if (key != null) break
            }
        }
        if (key == null) return null

        val entryMap = j.parameters.entryMap
        val d: Map<Any?, Any?> =
            if (entryMap.isEmpty()) {
                emptyMap()
            } else {
                val result = LinkedHashMap<Any?, Any?>()
                val iterator = entryMap.entries.iterator()
                if (iterator.hasNext()) {
                    iterator.next().value!!.javaClass
                    throw ClassCastException()
                }
                result
            }

        // With no transformations and no parameters the key carries empty extras.
        if (f.isEmpty() && d.isEmpty()) return MemoryKey(key, emptyMap<Any?, Any?>())

        val extras = d.toMutableMap()
        // Each transformation's cache key is stored under its index, and the request size is
        // recorded. `findCachedBitmap` later compares that size string exactly.
        if (f.isNotEmpty()) {
            for (index in 0 until f.size) {
                val visit = f[index] as ImageTransform
                extras["coil#transformation_" + index] = visit.cacheKey
            }
            extras["coil#transformation_size"] = o.size.toString()
        }
        return MemoryKey(key, extras)
    }

    /**
     * Sizes are converted from bytes to bits; for example, a 64-byte block with 32-byte output
     * gives "Skein-MAC-512-256".
     */
    override fun getAlgorithmName(): String = delegate.let { it as SkeinMacEngine }.run { "Skein-MAC-${cipher.blockSizeBytes * 8}-${outputBytes * 8}" }

    override fun getConfig(): ConfigSource? = delegate as CameraConfigImpl?

    override fun getFormat(): Int = (delegate as BarcodeData).format

    override fun getMacSize(): Int = (delegate as SkeinMacEngine).outputBytes

    // A plain key is wrapped into Skein parameters under key type 0.
    override fun init(g: CipherParameters?) {
        val y0 = when (g) {
            is SkeinParams -> g
            is KeyParams -> {
                val table = Hashtable<Int, ByteArray>()
                // A `KeyParams` with a null key is rejected before anything reaches the engine.
                val key = g.key ?: throw IllegalArgumentException("Parameter value must not be null.")
                table[0] = key
                SkeinParams().apply { parameters = table }
            }
            else -> throw IllegalArgumentException(TextUtil.concat("Invalid parameter passed to Skein MAC init - ", g))
        }
        // Ready-made `SkeinParams` must also carry an entry under key type 0, or `init` throws
        // before the engine is touched.
        y0.parameters[0] as ByteArray? ?: throw IllegalArgumentException("Skein MAC requires a key parameter.")
        (delegate as SkeinMacEngine).init(y0)
    }

    /**
     * Requires a `DrawerLayout` delegate. It returns false without acting unless both checks on
     * the view pass; otherwise it calls `d` on the view and reports true.
     */
    override fun tryCloseDrawer(view: View): Boolean {
        val drawer = delegate as DrawerLayout
        val drawerView =
            view.takeIf {
                DrawerLayout.o(it) && drawer.i(it) != 2
            } ?: return false

        drawer.d(drawerView)
        return true
    }

    /**
     * Fails the pending future with the given throwable.
     */
    override fun onError(
        c: RemoteCall?,
        e: Throwable?,
    ) {
        (delegate as CallFuture).completeExceptionally(e)
    }

    /**
     * The result is ignored; only the task target's host is refreshed.
     */
    override fun onSuccess(result: Any?) {
        result as Void?
        ((delegate as PendingTask).target as TaskTarget).host.refresh()
    }

    /**
     * Returns the axis-aligned box around the corners, or null when there are none. For example,
     * corners (1,5) and (4,2) give Rect(1, 2, 4, 5).
     */
    override fun getBounds(): Rect? = (delegate as BarcodeData).let { data ->

        val corners = data.corners ?: return null

        var minX = Int.MAX_VALUE
        var minY = Int.MAX_VALUE
        var maxX = Int.MIN_VALUE
        var maxY = Int.MIN_VALUE
        for (point in corners) {
            minX = Math.min(minX, point.x)
            maxX = Math.max(maxX, point.x)
            minY = Math.min(minY, point.y)
            maxY = Math.max(maxY, point.y)
        }

        Rect(minX, minY, maxX, maxY)
    }

    /**
     * Always reports no rotation.
     */
    override fun getRotation(): Float = 0.0f

    override fun getFlags(): Int = (delegate as BarcodeData).flags

    /**
     * Copying `initialState` back into `chain` and starting a new block with type 48 lets the next
     * message be MACed under the same key without calling `init` again.
     */
    override fun reset() {
        with(delegate as SkeinMacEngine) {
            System.arraycopy(initialState, 0, chain, 0, chain.size)
            this@with.beginBlock(48)
        }
    }

    /**
     * A successful HTTP response completes the future with its body. Any other response fails it
     * with an `HttpFailure` carrying the whole response.
     */
    override fun onComplete(
        c: RemoteCall?,
        r: RemoteResponse,
    ) {
        val wrapped = delegate as CallFuture
        if (r.raw.isSuccessful) {
            wrapped.complete(r.body)
        } else {
            wrapped.completeExceptionally(HttpFailure(r))
        }
    }

    /**
     * Depends on `O` having run first. Kind 22 expects the DH parameters and publishes
     * generator^private mod modulus. Other kinds expect a `SecureRandom` and derive the public key
     * from a curve private key.
     */
    override fun t(): AsymmetricCipherKeyPair =
        when (kind) {
            22 -> {
                val baseValue = DhKeyHelper.BASE_VALUE
                val params = delegate as DhKeyGenParams
                val group = params.groupParams
                val privateValue = DhKeyHelper.choosePrivateExponent(group, params.e as SecureRandom)
                val publicValue = group.generator.modPow(privateValue, group.modulus)
                AsymmetricCipherKeyPair(DhPublicKey(publicValue, group), DhPrivateKey(privateValue, group))
            }
            else -> {
                val generator = CurvePrivateKey(delegate as SecureRandom)
                AsymmetricCipherKeyPair(generator.generatePublicKey(), generator)
            }
        }

    /**
     * Removes only callbacks posted with this menu as token, i.e. its delayed hover runnable from
     * `onMenuItemHover`.
     */
    override fun onMenuItemClick(
        l: MenuModel,
        item: MenuItem?,
    ) {
        (delegate as CascadingPopup).handler.removeCallbacksAndMessages(l)
    }

    /**
     * Reuses the engine's one-byte buffer instead of allocating. An engine with no UBI state (not
     * yet initialised) throws `IllegalArgumentException`.
     */
    override fun update(cipherText: Byte) {
        val engine = delegate as SkeinMacEngine
        val buffer = engine.singleByte
        buffer[0] = cipherText
        val ubi = engine.ubi ?: throw IllegalArgumentException("Skein engine is not initialised.")
        ubi.o(buffer, 0, 1, engine.chain)
    }

    /**
     * The `Long` argument is elapsed nanoseconds, cut to milliseconds and divided by the fling
     * duration. For example, 150 ms into a 300 ms fling reads the spline at 0.5. Multiplying by
     * 1000 turns distance per millisecond into per second.
     */
    override fun computeVelocity(
        f1: Float,
        velocity: Long,
    ): Float {
        val steps = velocity / 1_000_000L
        val streamParams = (delegate as FlingCalculator).flingInfo(f1)
        val duration = streamParams.duration
        val coefficient = SplineCurve.at(if (duration > 0L) steps.toFloat() / duration else 1.0f).velocityCoefficient
        return Math.signum(streamParams.initialVelocity) * coefficient * streamParams.distance / duration * 1000.0f
    }

    /**
     * Uses the same elapsed fraction as `computeVelocity`, but reads the spline's distance
     * coefficient. The signed offset is added to the start position `f1`, while the fling itself
     * is computed from `f2`.
     */
    override fun computePosition(
        f1: Float,
        f2: Float,
        velocity: Long,
    ): Float {
        val step = velocity / 1_000_000L
        val streamParams = (delegate as FlingCalculator).flingInfo(f2)
        val duration = streamParams.duration
        val streamCount = if (duration > 0L) step.toFloat() / duration else 1.0f
        val distance = streamParams.distance
        return Math.signum(streamParams.initialVelocity) * distance * SplineCurve.at(streamCount).distanceCoefficient + f1
    }

    /**
     * Insets are kept only when the app bar fits system windows, and null is stored otherwise.
     * Layout is requested and `willNotDraw` recomputed only when the stored value changes. The
     * insets are returned unconsumed.
     */
    override fun onApplyWindowInsets(
        view: View,
        h2: WindowInsetsData,
    ): WindowInsetsData {
        val appBar = delegate as AppBarLayout
        val registry = ViewCompatState.viewRegistry
        val landing = if (appBar.fitsSystemWindows) h2 else null
        if (!Objects.equals(appBar.w, landing)) {
            appBar.w = landing
            appBar.setWillNotDraw(!(appBar.v2 != null && appBar.topInset > 0))
            appBar.requestLayout()
        }
        return h2
    }

    override fun interpolateAcross(
        p: AnimVector,
        p1: AnimVector,
        p2: AnimVector,
    ): AnimVector = (delegate as x_2).y(p, p1, p2)

    /**
     * Sets only `kind`, leaving `delegate` null until a caller assigns it, as `getInstance` does.
     */
    constructor(i: Int, z1: Boolean) {
        this.kind = i
    }

    constructor(o: Any?, i: Int) {
        this.kind = i
        this.delegate = o
    }

    /**
     * Only the `PendingTask` is stored, and `onSuccess` uses it. The springs argument is checked
     * for null but not kept.
     */
    constructor(a: UniformSprings, d: PendingTask) {
        this.kind = 10
        this.delegate = d
        Objects.requireNonNull(a)
    }

    /**
     * The physical coefficient scales linearly with screen density. For density 2 it is 2 ×
     * 386.0878 × 160 × 0.84 ≈ 103780.4, and `computeOffset` multiplies it by the friction.
     */
    constructor(c: ScreenDensity) {
        this.kind = 6
        val overview = FrictionDefaults.FRICTION
        val e = FlingCalculator()
        e.friction = overview
        val density = c.density()
        val rate = DecelerationConstants.RATE
        e.physicalCoefficient = density * 386.0878f * 160.0f * 0.84f
        this.delegate = e
    }

    /**
     * Feeds the given range straight to the UBI state and throws if the engine has not been
     * initialised.
     */
    override fun update(
        bs: ByteArray?,
        i1: Int,
        l1: Int,
    ) {
        val engine = delegate as SkeinMacEngine
        val ubi = engine.ubi ?: throw IllegalArgumentException("Skein engine is not initialised.")
        ubi.o(bs, i1, l1, engine.chain)
    }

    /**
     * Kind 4 supplies the loader that `findCachedBitmap` and `buildCacheKey` read. The
     * `RequestChecks` argument is not stored.
     */
    constructor(d: RealLoader, a: RequestChecks) {
        this.kind = 4
        this.delegate = d
    }

    constructor(i: Int) {
        this.kind = i
        // 14, 18, 24 and 26 get dedicated delegates. The backend choice follows SDK level 28, map
        // 24 backs `lookupCached`, and every other value gets an `AtomicBoolean`.
        when (i) {
            14 -> this.delegate = ObjectPool(21)
            18 -> this.delegate = if (Build.VERSION.SDK_INT >= 28) PlatformBackend() else LegacyBackend(23)
            24 -> this.delegate = ConcurrentHashMap<Any, Any>(16)
            26 -> this.delegate = null
            else -> this.delegate = AtomicBoolean(false)
        }
    }

    // One row of arc segments per interval, one segment per coordinate pair;
    // mode 3 alternates between the two arc directions.
    constructor(modes: IntArray, times: FloatArray, values: Array<FloatArray>) {
        this.kind = 8
        // There is one interval between each pair of neighbouring times, so `values` must hold
        // count + 1 rows.
        val count = times.size - 1
        val arcs = arrayOfNulls<Array<ArcSegment?>>(count)
        var lastArcMode = 1
        var mode = 1
        var index = 0
        while (index < count) {
            // Mode 3 flips from the last explicit arc direction: starting from 1 the first 3 gives
            // 2 and the next gives 1. Codes outside 0 to 5 keep the previous interval's mode.
            when (modes[index]) {
                0 -> mode = 3
                1 -> {
                    lastArcMode = 1
                    mode = lastArcMode
                }
                2 -> {
                    lastArcMode = 2
                    mode = lastArcMode
                }
                3 -> {
                    lastArcMode = if (lastArcMode != 1) 1 else 2
                    mode = lastArcMode
                }
                4 -> mode = 4
                5 -> mode = 5
            }
            val start = values[index]
            val next = index + 1
            val end = values[next]
            val startTime = times[index]
            val endTime = times[next]
            // Each segment takes one coordinate pair, so a row of length 4 gives two segments
            // using indices (0,1) and (2,3).
            val segmentCount = start.size / 2 + start.size % 2
            val segments = arrayOfNulls<ArcSegment>(segmentCount)
            for (segment in 0 until segmentCount) {
                val x = segment * 2
                val y = x + 1
                segments[segment] = ArcSegment(mode, startTime, endTime, start[x], start[y], end[x], end[y])
            }
            arcs[index] = segments
            index = next
        }
        this.delegate = arcs
    }

    /**
     * Kind 9. A given vector yields per-component springs, otherwise uniform ones, and the `x_2`
     * wrapping them serves the interpolation methods.
     */
    constructor(f1: Float, f2: Float, p: AnimVector?) {
        this.kind = 9
        val table = AnimationTables.values
        val springs: SpringSet = if (p != null) VectorSprings(f1, f2, p) else UniformSprings(f1, f2)
        this.delegate = x_2(springs)
    }
}
