/*
 * Gathers several unrelated callback interfaces behind one class, with the integer kind choosing
 * the behaviour of dismiss and parseResult. The main work is in parseResult, which reads a
 * finished task under its lock and turns the Bundle it produced into a registration or
 * unregistration string, or into an IOException named after the service error. apply serialises a
 * message envelope to bytes, and the companion wraps single platform calls for window insets,
 * display cutout mode and the SoC model.
 */
package messaging.tasks

import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.WindowInsets
import android.view.WindowManager
import app.ui.click.ErrorListener
import authform.AuthFormViews
import com.google.firebase.components.ComponentRegistrar
import com.fensanix.sdk.ui.imageviewer.ImageViewerActivity
import components.ComponentProvider
import dismiss.DismissHandler
import dismiss.DismissTarget
import dismiss.Dismissible
import messages.MessageEnvelope
import payload.PayloadWriter
import preconditions.StateCheck
import ru.sellenex.medialib.android.CameraUsageActivity
import tasks.FailureListener
import tasks.FailureTracker
import tasks.ReadyState
import tasks.TaskFailure
import tasks.TaskResultParser
import view.tree.FormFieldsScaffold
import view.tree.VerificationSerializer
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.util.ArrayDeque
import java.util.concurrent.CancellationException

class DispatchAdapter(val kind: Int) : FinancesRepository,
    FailureListener, ErrorListener, TaskResultParser, PayloadWriter, VerificationSerializer, DismissHandler, ComponentProvider {
    override fun apply(obj: Any?): Any? {
        val envelope = obj as MessageEnvelope
        val encoder = com.google.firebase.messaging.t_2.a
        val stream = ByteArrayOutputStream()
        // An IOException is caught here, so the caller gets back whatever bytes were written
        // before the failure, possibly none.
        try {
            encoder.encode(envelope, stream)
        } catch (e: IOException) {
        }
        return stream.toByteArray()
    }

    /**
     * Each call returns a new, empty deque.
     */
    override fun create(): Any? = ArrayDeque<Any?>()

    override fun dismiss(adapter: DismissTarget, dm: Dismissible, token: Boolean) {
        // Kinds 12 to 15 map to start, end, cancel and pause, and every other kind resumes,
        // including kind 8 from the secondary constructor.
        when (this.kind) {
            12 -> adapter.onDismissStart(dm)
            13 -> adapter.onDismissEnd(dm)
            14 -> adapter.onDismissCancel(dm)
            15 -> adapter.onDismissPause()
            else -> adapter.onDismissResume()
        }
    }

    override fun onApplyWindowInsets(v: View, inset: FormFieldsScaffold): FormFieldsScaffold =
        ImageViewerActivity.g(v, inset)

    override fun onFailure(e: Exception) {
        CameraUsageActivity.REQUIRED_PERMISSIONS
        e.printStackTrace()
    }

    override fun provideComponents(registrar: ComponentRegistrar): List<*> = registrar.components

    @Throws(IOException::class)
    override fun parseResult(task: FailureTracker<*>): Any? = when (this.kind) {
        5 -> 403
        6 -> -1
        else -> {
            val taskVal = task as ReadyState<*>
            // The cancelled flag, exception and result are all read under the task's lock, so they
            // form one consistent snapshot.
            val result = synchronized(taskVal.lock) {
                StateCheck.checkState(
                    "Task is not yet complete",
                    taskVal.task)
                if (taskVal.canceled) {
                    throw CancellationException("Task is already canceled.")
                }

                // An IOException from the task is rethrown unchanged. Any other exception is
                // wrapped in TaskFailure.
                if (IOException::class.java.isInstance(taskVal.exception)) {
                    throw IOException::class.java.cast(taskVal.exception)
                }

                taskVal.exception?.let { throw TaskFailure(it) }
                taskVal.result
            }
            // A null result, or an absent Bundle, is reported as SERVICE_NOT_AVAILABLE. A
            // non-Bundle result makes the cast throw.
            val res = result as Bundle?
                ?: throw IOException("SERVICE_NOT_AVAILABLE")
            // The keys are checked in a fixed order: registration_id, then unregistered, then
            // error. For example, a Bundle holding only error "TIMEOUT" throws
            // IOException("TIMEOUT"), and "RST" is renamed to INSTANCE_ID_RESET.
            val registrationId = res.getString("registration_id")
            if (registrationId == null) {
                val unregistered = res.getString("unregistered")
                if (unregistered == null) {
                    val error = res.getString("error")
                    when (error) {
                        "RST" -> {
                            throw IOException("INSTANCE_ID_RESET")
                        }
                        else -> {
                            if (error != null) {
                                throw IOException(error)
                            } else {
                                // A Bundle with none of the three keys is logged with a stack
                                // trace before it fails as SERVICE_NOT_AVAILABLE.
                                Log.w("FirebaseMessaging", "Unexpected response: " + res, Throwable())
                                throw IOException("SERVICE_NOT_AVAILABLE")
                            }
                        }
                    }
                } else {
                    unregistered
                }
            } else {
                registrationId
            }
        }
    }

    companion object {
        @JvmStatic
        fun consumedInsets(): WindowInsets = WindowInsets.CONSUMED

        @JvmStatic
        fun setDisplayCutoutMode(displayCutoutMode: WindowManager.LayoutParams, mode: Int) {
            displayCutoutMode.layoutInDisplayCutoutMode = mode
        }

        /**
         * Build.SOC_MODEL exists only from API level 31, so callers must check the SDK version
         * before calling this.
         */
        @JvmStatic
        fun getSocModel(): String = Build.SOC_MODEL
    }

    /**
     * The argument is ignored. Kind 8 matches none of the special branches, so dismiss resumes and
     * parseResult parses the task.
     */
    constructor(another: AuthFormViews) : this(8)
}
