package ru.sellenex.android.app.ui

import android.os.Bundle

import base.ActionContinuation
import app.chart.CallbackDispatcher
import content.ComposableContent
import app.ui2.FormComposeLambda
import hosting.CompositionStrategies
import hosting.ContentHostView
import kind.ActionKind
import app.abonent.PaymentLambda
import scanner.ActivityScanController
import scanner.ScanController
import selection.SelectionItem

import java.util.LinkedHashSet

class ScanActivity : ActionContinuation() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Both extras are required, and a missing one throws during creation.
        val meterId = intent.getStringExtra("meterId")!!
        val groupId = intent.getStringExtra("groupId")!!

        val onDone = CallbackDispatcher(this, 12)
        val getMeter = PaymentLambda(this, groupId, meterId, null, 3)
        val controller: ScanController = ActivityScanController(this)
        // The controller starts with exactly one selected item, held in an insertion-ordered set.
        controller.select(ActionKind(LinkedHashSet<SelectionItem>().apply { add(SelectionItem(1)) }))
        val view = ContentHostView(this)

        view.setViewCompositionStrategy(CompositionStrategies.DEFAULT)
        val content = FormComposeLambda(getMeter, this, onDone, controller, view, 9)
        view.setContent(ComposableContent(content, true, 1096462418))
        // The host view only becomes the content view after its composition strategy and content
        // are set.
        setContentView(view)
    }
}
