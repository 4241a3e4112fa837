/*
 * Builds a camera screen entirely in Compose. The meter and group ids from the intent, a
 * completion callback and a camera controller set to the back lens are handed to the KeyPredicate
 * content, which is hosted in a ComposeView that becomes the whole content view.
 */
package ru.sellenex.android.app.ui

import android.os.Bundle

import base.ActionContinuation
import app.chart.CallbackDispatcher
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import app.ui2.KeyPredicate
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.camera.core.CameraSelector
import app.abonent.PaymentLambda
import androidx.camera.view.CameraController
import androidx.camera.view.LifecycleCameraController

class ScanActivity : ActionContinuation() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Both extras are required: if either is absent, the !! throws NullPointerException and
        // onCreate fails.
        val meterId = intent.getStringExtra("meterId")!!
        val groupId = intent.getStringExtra("groupId")!!

        val onDone = CallbackDispatcher(this, 12)
        // groupId is passed before meterId, the reverse of the order in which they are read.
        val getMeter = PaymentLambda(this, groupId, meterId, 3)
        val controller: CameraController = LifecycleCameraController(this)
        // The controller starts on the back camera.
        controller.cameraSelector = CameraSelector.Builder().requireLensFacing(CameraSelector.LENS_FACING_BACK).build()
        val view = ComposeView(this)

        view.setViewCompositionStrategy(ViewCompositionStrategy.Default)
        val content = KeyPredicate(getMeter, this, controller, onDone, view, 9)
        view.setContent(composableLambdaInstance(1096462418, true, content) as @Composable () -> Unit)
        setContentView(view)
    }
}
