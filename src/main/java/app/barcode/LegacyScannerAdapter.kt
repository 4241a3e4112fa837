/*
 * Bundles several unrelated roles into one class, chosen by the constructor and recorded in kind:
 * an interaction state layer that animates and draws a tinted circle, a pointer hit-test
 * dispatcher, a holder of context and component callbacks, a context-bound message signer,
 * OAEP-style padding around a wrapped asymmetric block cipher, and a barcode detector obtained
 * from a dynamically loaded module. The six generic fields hold different types for each role, and
 * each method casts them to what its role's constructor stored, so it expects an instance built by
 * that constructor. The cipher role needs init before processBlock or the block-size getters. The
 * signer needs init, then update calls, then generateSignature or verifySignature. Detection loads
 * its native detector lazily on the first detect, and close drops it so the next detect loads
 * again.
 */
package app.barcode

import adapters.ParcelAdapter
import android.content.Context
import android.os.IBinder
import android.os.IInterface
import android.os.RemoteException
import android.util.Log
import animation.AnimatedValue
import animation.Animations
import animation.Easings
import animation.TweenSpec
import binder.BaseProxy
import text2.ByteUtils
import callbacks.ComponentListener
import callbacks.ContextObserver
import checks.ArrayChecks
import colors.Colors
import convert.ImageBuffers
import drawhelpers.DrawContexts
import drawing.DrawScopes
import dynamic.ModuleLoadException
import dynamic.ModuleLoader
import errors.ScannerException
import geometry.Offsets
import geometry.Sizes
import graphics.DrawTransform
import image.InputFrame
import input.InputEvent
import interaction.DragCancelled
import interaction.DragStarted
import interaction.DragStopped
import interaction.FocusGained
import interaction.FocusLost
import interaction.HoverEnter
import interaction.HoverExit
import interaction.Interaction
import io.SignatureBuffer
import keys.RandomizedParams
import keys.SigningKey
import keys.VerificationKey
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import layout.HitResult
import layout.NodeDrawScope
import layout.RootNode
import lists.ArrayBackedList
import loader.Loader
import modules.ModuleInstaller
import options.ScannerOptions
import org.bouncycastle.crypto.AsymmetricBlockCipher
import org.bouncycastle.crypto.CipherParameters
import org.bouncycastle.crypto.CryptoServicePurpose
import org.bouncycastle.crypto.CryptoServicesRegistrar
import org.bouncycastle.crypto.DataLengthException
import org.bouncycastle.crypto.Digest
import org.bouncycastle.crypto.InvalidCipherTextException
import org.bouncycastle.crypto.Signer
import positioning.PositionCalculator
import preconditions.Checks
import producers.ChangeProducer
import results.Barcode
import ripple.FadeInTask
import ripple.RippleAlpha
import ripple.StateLayerSpecs
import scanner.BarcodeScannerDelegate
import scanner.ScanLogging
import sparse.LongSparseMap
import tasks.SuspendBlock
import vision.BarcodeParcel
import vision.DetectorCreator
import vision.DetectorCreatorProxy
import vision.DetectorOptions
import vision.ErrorCode
import vision.EventLogger
import vision.FrameMetadata
import vision.NativeBarcodeDetector
import vision.Rotations
import wrapper.ObjectWrapper
import java.lang.ref.WeakReference
import java.nio.ByteBuffer
import java.security.SecureRandom
import java.util.ArrayList
import java.util.Arrays

/**
 * Several unrelated roles share this class; [kind] tells which one an instance plays
 * and the generic fields hold that role's state.
 */
class LegacyScannerAdapter : Signer, BarcodeScannerDelegate, AsymmetricBlockCipher {
    /**
     * Role selector fixed at construction: 0 hit testing, 1 signer, 2 state layer, 3 bare, 4
     * callback holder, 5 barcode detector, 6 OAEP padding.
     */
    @JvmField
    val kind: Int

    /**
     * Role state: hit tracker, signing context, animatable alpha, context observer, detector
     * options or mask digest.
     */
    @JvmField
    var state: Any? = null

    /**
     * Role owner: root node, signature buffer, alpha provider function, weak loader reference,
     * Android context or hash of the encoding parameters.
     */
    @JvmField
    var owner: Any? = null

    /**
     * Role helper: change producer, interaction list, component listener, event logger, wrapped
     * cipher, or the signing key while signing.
     */
    @JvmField
    var delegate: Any? = null

    /**
     * Mutable slot: reusable hit result, newest shown interaction, registered context, loaded
     * detector, verification key or random source.
     */
    @JvmField
    var current: Any? = null

    /**
     * Flag whose meaning depends on kind: reentrancy guard, signing or encrypting mode, bounded
     * drawing, released, or download already requested.
     */
    @JvmField
    var active: Boolean = false

    /**
     * Callback-holder role; the loader is held weakly and cleared by release.
     */
    constructor(loader: Loader) {
        kind = 4
        owner = WeakReference(loader)
        state = ContextObserver(this, loader)
        delegate = ComponentListener(this)
    }

    /**
     * Hit-testing role; one HitResult is reused for every hit test and cleared after each pointer.
     */
    constructor(root: RootNode) {
        kind = 0
        owner = root
        state = HitTracker(root.nodes.coordinates)
        delegate = ChangeProducer(2)
        current = HitResult()
    }

    /**
     * State-layer role; the alpha animation starts at zero and the list records interactions still
     * in effect.
     */
    constructor(bounded: Boolean, function: () -> Any?) {
        kind = 2
        active = bounded
        owner = function
        state = Animations.animatable(0.0f)
        delegate = ArrayList<Any?>()
    }

    /**
     * Signer role; a null context is rejected, and the signature buffer is created before that
     * check.
     */
    constructor(context: ByteArray?) {
        kind = 1
        owner = SignatureBuffer(1)
        if (context == null) {
            throw NullPointerException("'context' cannot be null")
        }
        state = ByteUtils.copyOf(context)
    }

    /**
     * Sets only kind; every other field keeps its default.
     */
    constructor() {
        kind = 3
    }

    /**
     * Detector role; only the barcode formats are carried from the scanner options into the
     * detector options.
     */
    constructor(
        context: Context,
        options: ScannerOptions,
        logger: EventLogger,
    ) {
        kind = 5
        val detectorOptions = DetectorOptions()
        state = detectorOptions
        owner = context
        detectorOptions.formats = options.formats
        delegate = logger
    }

    /**
     * OAEP role; the digest of the encoding parameters is computed once here, and when
     * encodingParams is null it is the digest of empty input. Its length also sets the seed length
     * used by processBlock.
     */
    constructor(
        cipher: AsymmetricBlockCipher,
        hash: Digest,
        mgfDigest: Digest,
        encodingParams: ByteArray?,
    ) {
        kind = 6
        delegate = cipher
        state = mgfDigest
        val defHash = ByteArray(hash.digestSize)
        owner = defHash
        hash.reset()
        if (encodingParams != null) {
            hash.update(encodingParams, 0, encodingParams.size)
        }
        hash.doFinal(defHash, 0)
    }

    /**
     * Unregisters at most once: the lock and the active flag make later or concurrent calls return
     * at once.
     */
    fun release() {
        synchronized(this) {
            if (active) {
                return
            }
            active = true
            // current holds a context only if one was registered; without one, only the loader
            // reference is cleared.
            val context = current as Context?
            if (context != null) {
                (state as ContextObserver).unregister(context)
                context.unregisterComponentCallbacks(delegate as ComponentListener)
            }
            (owner as WeakReference<*>).clear()
        }
    }

    /**
     * Keeps a stack of interactions still in effect and animates toward the alpha of the newest
     * one. Each end event removes the start event it refers to, so overlapping hover, focus and
     * drag events unwind correctly.
     */
    @Suppress("UNCHECKED_CAST")
    fun handleEvent(
        interaction: Interaction,
        scope: CoroutineScope,
    ) {
        val interactions = delegate as ArrayList<Any?>
        val isHoverEnter = interaction is HoverEnter

        when {
            isHoverEnter -> {
                interactions.add(interaction)
            }

            interaction is HoverExit -> {
                interactions.remove(interaction.enter)
            }

            interaction is FocusGained -> {
                interactions.add(interaction)
            }

            interaction is FocusLost -> {
                interactions.remove(interaction.focus)
            }

            interaction is DragStarted -> {
                interactions.add(interaction)
            }

            interaction is DragStopped -> {
                interactions.remove(interaction.start)
            }

            interaction is DragCancelled -> {
                interactions.remove(interaction.start)
            }

            else -> return
        }

        // The newest interaction still in effect decides what is shown. For example, after a hover
        // enter and then a focus gained, a focus lost leaves the hover as newest.
        val newest = interactions.lastOrNull() as Interaction?

        if (current != newest) {
            if (newest != null) {
                // The alpha values are read each time through the stored function rather than
                // cached at construction.
                val alpha = (owner as () -> Any?).invoke() as RippleAlpha
                // The target alpha follows the incoming event, the animation spec the newest one.
                val targetAlpha = when {
                    isHoverEnter -> alpha.hoveredAlpha
                    interaction is FocusGained -> alpha.focusedAlpha
                    interaction is DragStarted -> alpha.draggedAlpha
                    else -> 0.0f
                }
                var spec: TweenSpec = StateLayerSpecs.defaultSpec
                // A hover uses the default spec. Focus and drag use a 45 tween.
                if (newest !is HoverEnter) {
                    if (newest is FocusGained) {
                        spec = TweenSpec(45, Easings.standard, 2)
                    } else if (newest is DragStarted) {
                        spec = TweenSpec(45, Easings.standard, 2)
                    }
                }
                scope.launch(block = FadeInTask(this, targetAlpha, spec, null) as suspend CoroutineScope.() -> Unit)
            } else {
                val previous = current as Interaction?
                val spec: TweenSpec =
                    if (previous !is HoverEnter && previous !is FocusGained && previous is DragStarted) {
                        TweenSpec(150, Easings.standard, 2)
                    } else {
                        StateLayerSpecs.defaultSpec
                    }
                scope.launch(block = SuspendBlock(this, spec, null, 8) as suspend CoroutineScope.() -> Unit)
            }

            // Recording the newest interaction lets repeated events that do not change it skip
            // relaunching an animation.
            current = newest
        }
    }

    /**
     * The signer role keeps the key matching the mode and resets the message buffer. The other
     * branch serves the OAEP role: it chooses the random source for seeds, then initialises the
     * wrapped cipher.
     */
    override fun init(forSigning: Boolean, params: CipherParameters) {
        when (kind) {
            1 -> {
                // In the signer role, true means signing. In the OAEP role, true means encrypting.
                active = forSigning
                if (forSigning) {
                    delegate = params as SigningKey
                    current = null
                } else {
                    delegate = null
                    current = params as VerificationKey
                }
                if ((params as Any) is CryptoServicePurpose) {
                    throw IllegalArgumentException("params should not be CryptoServicePurpose")
                }
                CryptoServicesRegistrar.a()
                (owner as SignatureBuffer).reset()
            }

            else -> {
                // Randomized parameters supply their own random source. Otherwise the registrar's
                // default is used.
                current = if (params is RandomizedParams) {
                    params.random
                } else {
                    CryptoServicesRegistrar.getSecureRandom()
                }
                (delegate as AsymmetricBlockCipher).init(forSigning, params)
                active = forSigning
            }
        }
    }

    /**
     * Encrypting builds seed, hash, zero padding, 0x01 and message into one block, masks it in two
     * passes and encrypts it. Decrypting reverses the masks and checks the block without early
     * exits.
     */
    @Throws(InvalidCipherTextException::class)
    override fun processBlock(input: ByteArray, inOff: Int, inLen: Int): ByteArray {
        val cipher = delegate as AsymmetricBlockCipher
        val defHash = owner as ByteArray

        if (active) {
            // While encrypting, the limit is the wrapped cipher's block size less one byte and two
            // digest lengths.
            if (inLen > getInputBlockSize()) {
                throw DataLengthException("input data too long")
            }

            // This equals the wrapped cipher's input block size. With 255-byte blocks and a
            // 32-byte digest, 190 message bytes are allowed and the block is 64 + 191 = 255 bytes.
            val blockLength = defHash.size * 2 + (getInputBlockSize() + 1)
            val block = ByteArray(blockLength)
            // The message is right-aligned, so the zero bytes between the hash and the 0x01 marker
            // act as padding.
            val dataStart = blockLength - inLen
            System.arraycopy(
                input, inOff,
                block, dataStart,
                inLen
            )
            // The 0x01 byte marks where the message starts; decryption searches for it.
            block[dataStart - 1] = 0x01

            // Bytes from one to two digest lengths hold the hash of the encoding parameters; the
            // first digest length is left for the seed.
            System.arraycopy(defHash, 0, block, defHash.size, defHash.size)
            val seed = ByteArray(defHash.size)
            (current as SecureRandom).nextBytes(seed)

            // Mask the data block with the seed.
            val mask = maskGenerate(0, seed, seed.size, blockLength - defHash.size)
            var index = defHash.size

            while (index != blockLength) {
                block[index] = (block[index].toInt() xor mask[index - defHash.size].toInt()).toByte()
                index++
            }

            // Mask the seed with the masked data block.
            System.arraycopy(seed, 0, block, 0, defHash.size)
            val seedMask = maskGenerate(defHash.size, block, blockLength - defHash.size, defHash.size)
            index = 0

            while (index != defHash.size) {
                block[index] = (block[index].toInt() xor seedMask[index].toInt()).toByte()
                index++
            }
            return cipher.processBlock(
                block, 0,
                blockLength
            )
        } else {
            val decoded = cipher.processBlock(
                input, inOff,
                inLen
            )
            val outputBlockSize = cipher.outputBlockSize
            val block = ByteArray(outputBlockSize)
            // Starts at -1, which is nonzero, when the block cannot hold two digests plus the
            // marker. Any nonzero value later rejects the input.
            var wrongData = (outputBlockSize - (defHash.size * 2 + 1)) shr 31

            // Shorter decrypted output is left-padded with zeros to the full block. Longer output
            // is cut and flagged as wrong.
            if (decoded.size <= outputBlockSize) {
                System.arraycopy(decoded, 0, block, outputBlockSize - decoded.size, decoded.size)
            } else {
                System.arraycopy(decoded, 0, block, 0, outputBlockSize)
                wrongData = wrongData or 1
            }

            // Unmask the seed.
            val seedMask = maskGenerate(defHash.size, block, outputBlockSize - defHash.size, defHash.size)
            var index = 0

            while (index != defHash.size) {
                block[index] = (block[index].toInt() xor seedMask[index].toInt()).toByte()
                index++
            }

            // Unmask the data block.
            val mask = maskGenerate(0, block, defHash.size, outputBlockSize - defHash.size)
            index = defHash.size

            while (index != outputBlockSize) {
                block[index] = (block[index].toInt() xor mask[index - defHash.size].toInt()).toByte()
                index++
            }

            // Compare the stored hash of the encoding parameters in constant time.
            index = 0
            while (index != defHash.size) {
                // OR-ing the XOR of every byte pair leaves the flag at zero only when all bytes
                // match.
                wrongData = wrongData or (defHash[index].toInt() xor block[defHash.size + index].toInt())
                index++
            }

            // Locate the 0x01 separator without branching on the data.
            var start = -1
            index = defHash.size * 2
            while (index != outputBlockSize) {
                // While start is -1, a nonzero byte makes the masked term equal index, so start
                // becomes index - 1. Once start is nonnegative, the term is zero and start stays.
                // If the first nonzero byte is at 40, start ends at 39.
                start += ((-(block[index].toInt() and 0xff) and start) shr 31) and index
                index++
            }

            // Rejects the block if no nonzero byte was found, the hash check failed or the first
            // nonzero byte is not 0x01. The block is zeroed before throwing.
            if (((start shr 31) or wrongData or (block[start + 1].toInt() xor 1)) != 0) {
                Arrays.fill(block, 0.toByte())
                throw InvalidCipherTextException("data wrong")
            }
            // Skips past the 0x01 marker. With start at 39, the message begins at 41.
            start += 2
            val output = ByteArray(outputBlockSize - start)
            System.arraycopy(
                block, start,
                output, 0, output.size
            )

            Arrays.fill(block, 0.toByte())
            return output
        }
    }

    /**
     * Converts the frame according to its format code, runs the loaded detector and wraps each
     * returned parcel as a Barcode. Binder failures become ScannerException.
     */
    @Throws(ScannerException::class)
    override fun detect(frame: InputFrame): ArrayList<Any> {
        // Loads the detector on first use or after close. If load leaves none, error code 14 is
        // thrown below.
        if ((current as NativeBarcodeDetector?) == null) {
            load()
        }
        val detector = current as NativeBarcodeDetector? ?: throw ScannerException(
            "Error initializing the legacy barcode scanner.",
            14
        )
        val metadata = FrameMetadata(
            frame.width,
            frame.height,
            0,
            Rotations.toFrameRotation(frame.rotation),
            0L
        )
        try {
            val results: Array<BarcodeParcel>?

            when (frame.format) {
                -1 -> {
                    // For format -1, the bitmap is sent through a raw parcel transaction, code 2,
                    // instead of the detector's detect method.
                    val wrapper = ObjectWrapper(frame.bitmap)
                    val parcel = detector.obtainParcel()
                    parcel.writeStrongBinder(wrapper)
                    parcel.writeInt(1)
                    metadata.writeToParcel(parcel, 0)
                    val reply = detector.transactAndRead(parcel, 2)
                    results = reply.createTypedArray(BarcodeParcel.CREATOR)
                    reply.recycle()
                }

                17 -> {
                    results = detector.detect(ObjectWrapper(ImageBuffers.toBuffer(frame)), metadata)
                }

                35 -> {
                    // Only the first plane's buffer is passed, and its row stride replaces the
                    // frame width in the metadata.
                    val planes = frame.planes()
                    Checks.notNull(planes)
                    metadata.width = planes[0].rowStride
                    val buffer: ByteBuffer = planes[0].buffer

                    results = detector.detect(
                        ObjectWrapper(buffer), metadata
                    )
                }

                842094169 -> {
                    val bufferData: ByteBuffer = ImageBuffers.toBuffer(frame)
                    results = detector.detect(
                        ObjectWrapper(bufferData), metadata
                    )
                }

                else -> {
                    // Any format code not handled above is rejected with error code 3.
                    throw ScannerException(
                        "Unsupported image format: " + frame.format,
                        3
                    )
                }
            }

            val list = ArrayList<Any>()

            for (item in results!!) {
                list.add(Barcode(ParcelAdapter(item, 12)))
            }
            return list
        } catch (e: RemoteException) {
            throw ScannerException("Failed to detect with legacy barcode detector", e)
        }
    }

    override fun close() {
        // Releases the native detector with transaction code 3. A binder failure is logged rather
        // than thrown, and current is still cleared.
        val detector: BaseProxy? = current as NativeBarcodeDetector?

        if (detector != null) {
            try {
                detector.transact(detector.obtainParcel(), 3)
            } catch (e: RemoteException) {
                Log.e(
                    "LegacyBarcodeScanner",
                    "Failed to release legacy barcode detector.",
                    e
                )
            }
            current = null
        }
    }

    /**
     * Creates the detector once, from a creator instance in a dynamically loaded module. A local
     * creator interface is used directly, otherwise the binder is wrapped in a proxy.
     */
    @Throws(ScannerException::class)
    override fun load(): Boolean {
        val logger = delegate as EventLogger
        val context = owner as Context
        if ((current as NativeBarcodeDetector?) == null) {
            try {
                val binder: IBinder? = ModuleLoader.load(
                    context,
                    ModuleLoader.defaultStrategy,
                    "com.google.android.gms.vision.dynamite"
                )
                    .instantiate("com.google.android.gms.vision.barcode.ChimeraNativeBarcodeDetectorCreator")
                val creator: DetectorCreator?
                if (binder == null) {
                    creator = null
                } else {
                    val localInterface: IInterface? = binder.queryLocalInterface(
                        "com.google.android.gms.vision.barcode.internal.client.INativeBarcodeDetectorCreator"
                    )

                    creator = if (localInterface is DetectorCreator) {
                        localInterface
                    } else {
                        DetectorCreatorProxy(
                            binder, "com.google.android.gms.vision.barcode.internal.client.INativeBarcodeDetectorCreator", 2
                        )
                    }
                }
                val wrapper = ObjectWrapper(context)
                val options = state as DetectorOptions
                current = (creator as DetectorCreatorProxy).newDetector(wrapper, options)

                // Without a detector, request the optional module once and report that it is pending.
                if (current == null && !active) {
                    Log.d("LegacyBarcodeScanner", "Request optional module download.")

                    val modules = arrayOf<Any>("barcode")
                    ArrayChecks.requireNoNulls(1, modules)
                    ModuleInstaller.requestDownload(context, ArrayBackedList(modules, 1))

                    active = true
                    ScanLogging.log(
                        logger,
                        ErrorCode.OPTIONAL_MODULE_NOT_AVAILABLE
                    )
                    throw ScannerException(
                        "Waiting for the barcode module to be downloaded. Please wait.",
                        14
                    )
                }
                ScanLogging.log(logger, ErrorCode.NO_ERROR)
            } catch (e1: RemoteException) {
                throw ScannerException(
                    "Failed to create legacy barcode detector.",
                    e1
                )
            } catch (e: ModuleLoadException) {
                throw ScannerException(
                    "Failed to load deprecated vision dynamite module.",
                    e
                )
            }
        }
        // The result is false on every path that returns.
        return false
    }

    /**
     * While encrypting, room is taken for the 0x01 marker and two digest lengths. While
     * decrypting, the wrapped cipher's size is used as is.
     */
    override fun getInputBlockSize(): Int {
        var size = (delegate as AsymmetricBlockCipher).inputBlockSize
        if (active) {
            size--
            size -= (owner as ByteArray).size * 2
        }
        return size
    }

    /**
     * While decrypting, the result is the largest message a block can carry. For 256-byte output
     * and a 32-byte digest, that is 256 - 1 - 64 = 191.
     */
    override fun getOutputBlockSize(): Int {
        val size = (delegate as AsymmetricBlockCipher).outputBlockSize
        if (active) {
            return size
        }
        return size - 1 - (owner as ByteArray).size * 2
    }

    /** MGF1 mask of [maskLen] bytes over the given part of [input]. */
    fun maskGenerate(inOff: Int, input: ByteArray, inLen: Int, maskLen: Int): ByteArray {
        // Each round hashes the input slice followed by a 4-byte counter. For a 223-byte mask and
        // a 32-byte digest, rounds 0 to 5 fill 192 bytes, and round 6 supplies the last 31.
        val mask = ByteArray(maskLen)

        val digest = state as Digest
        val digestSize = digest.digestSize
        val hash = ByteArray(digestSize)
        val counter = ByteArray(4)
        // Reset happens once here. Each round relies on doFinal leaving the digest ready for the
        // next round.
        digest.reset()

        var counterValue = 0
        while (counterValue < maskLen / digestSize) {
            ByteUtils.putInt(counter, counterValue, 0)
            digest.update(input, inOff, inLen)
            digest.update(counter, 0, 4)
            digest.doFinal(hash, 0)
            System.arraycopy(hash, 0, mask, counterValue * digestSize, digestSize)
            counterValue++
        }
        val filled = digestSize * counterValue
        // A final partial round is needed only when maskLen is not a multiple of the digest size.
        if (filled < maskLen) {
            ByteUtils.putInt(counter, counterValue, 0)
            digest.update(input, inOff, inLen)
            digest.update(counter, 0, 4)
            digest.doFinal(hash, 0)
            System.arraycopy(hash, 0, mask, filled, maskLen - filled)
        }
        return mask
    }

    /**
     * Message bytes are accumulated in the buffer until a signature is generated or verified.
     */
    override fun update(b: Byte) {
        (owner as SignatureBuffer).write(b.toInt())
    }

    override fun update(input: ByteArray, inOff: Int, inLen: Int) {
        (owner as SignatureBuffer).write(input, inOff, inLen)
    }

    /**
     * Signing needs an init for signing. The stored context is passed to the buffer together with
     * the key.
     */
    override fun generateSignature(): ByteArray {
        if (active) {
            val key = delegate as SigningKey?
            if (key != null) {
                return (owner as SignatureBuffer).sign(key, state as ByteArray)
            }
        }

        throw IllegalStateException("Ed448Signer not initialised for signature generation.")
    }

    /**
     * Verification needs an init for verification, which left a verification key in current.
     */
    override fun verifySignature(signature: ByteArray): Boolean {
        if (!active) {
            val key = current as VerificationKey?
            if (key != null) {
                return (owner as SignatureBuffer).verify(key, state as ByteArray, signature)
            }
        }

        throw IllegalStateException("Ed448Signer not initialised for verification")
    }

    /**
     * Draws nothing while the animated alpha is zero or below. Otherwise the circle is tinted with
     * that alpha.
     */
    fun renderFrame(scope: NodeDrawScope, radius: Float, color: Long) {
        val canvasScope = scope.canvasScope
        val alpha = ((state as AnimatedValue).value() as Number).toFloat()

        when {
            alpha > 0.0f -> {
                val tinted = Colors.withAlpha(alpha, color)

                when {
                    // Bounded layers are clipped to the drawing area.
                    active -> {
                        val width = Sizes.width(canvasScope.size())
                        val height = Sizes.height(canvasScope.size())

                        val context = canvasScope.context
                        val savedSize = context.size()
                        // The canvas is saved before clipping and restored in finally, so the clip
                        // does not leak into later drawing even if drawing throws.
                        context.canvas().save()

                        try {
                            (context.transform as DrawTransform).clipRect(0.0f, 0.0f, width, height, 1)
                            DrawScopes.drawCircle(scope, tinted, radius, 0L, null, 124)
                        } finally {
                            DrawContexts.restore(context, savedSize)
                        }
                    }

                    else -> DrawScopes.drawCircle(scope, tinted, radius, 0L, null, 124)
                }
            }
        }
    }

    /**
     * Hit-tests and dispatches one input event. Bit 0 of the result tells whether it was
     * dispatched, bit 1 whether a consumed change moved.
     */
    fun scanAndFlush(
        event: InputEvent,
        calculator: PositionCalculator,
        isInBounds: Boolean,
    ): Int {
        // The active flag guards against reentry; a nested call returns 0 without dispatching.
        val tracker = state as HitTracker
        val hitResult = current as HitResult

        if (active) {
            return 0
        }

        var dispatched = 0
        var movementConsumed = 0

        try {
            active = true

            val internalEvent = (delegate as ChangeProducer).produce(event, calculator)
            val changes = internalEvent.changes as LongSparseMap

            // With nothing pressed now or before, every pointer is hit-tested.
            var isHover = true
            for (index in 0 until changes.size()) {
                // A pointer pressed now or before the event turns off hover mode for every pointer
                // in the event.
                val change = changes.valueAt(index) as PointerChange
                if (change.pressed || change.previousPressed) {
                    isHover = false
                    break
                }
            }

            for (index in 0 until changes.size()) {
                val change = changes.valueAt(index) as PointerChange
                // Outside hover mode, only pointers that have just gone down are hit-tested; other
                // pointers keep the paths already tracked.
                if (isHover || PointerChanges.changedToDown(change)) {
                    (owner as RootNode).hitTest(change.position, current as HitResult, change.type, true)

                    if (!hitResult.entries.isEmpty()) {
                        tracker.addHitPath(hitResult, PointerChanges.changedToDown(change), change.id)
                        // The shared hit result is cleared so that the next pointer's hit test
                        // starts empty.
                        hitResult.clear()
                    }
                }
            }

            dispatched = if (tracker.dispatch(internalEvent, isInBounds)) 1 else 0

            // When consumption is suppressed, the movement bit stays zero.
            if (!internalEvent.suppressConsumption) {
                for (index in 0 until changes.size()) {
                    val change = changes.valueAt(index) as PointerChange
                    if (!Offsets.isEqual(PointerChanges.positionChange(change, true), 0L) && change.isConsumed()) {
                        movementConsumed = 1
                        break
                    }
                }
            }
        } catch (e: Throwable) {
            // The guard is reset before the exception is rethrown, so later events are not
            // rejected.
            active = false
            throw e
        }

        // For example, a dispatched event whose consumed pointer moved gives 1 or 2 = 3.
        val result = dispatched or (movementConsumed shl 1)
        active = false
        return result
    }
}
