/*
 * Adapts one flow collector to many targets. The mode picks how each emitted value is cast and
 * applied, and a wrong target or value type fails with a cast exception.
 */
package app.form

import u2.*
import android.os.Build
import android.view.View
import app.chart.model.FieldSuggestModel
import app.flow.coroutines.ChequeSource
import app.flow.coroutines.LoadedSource
import app.util2.randomId
import e.g_2
import app.observer.k2_2
import app.form.StylusHandwritingTarget as l
import kotlinx.coroutines.flow.FlowCollector
import androidx.compose.runtime.MutableState

class ValueCollector(private val target: Any, private val mode: Int): FlowCollector<Any?> {
	override suspend fun emit(value: Any?) {
		when(mode) {
            0 -> {
                // Mode 0 ignores the value and only refreshes the options menu.
                target as FormFragment2
                target.requireActivity().invalidateOptionsMenu()
            }
            1 -> (target as k2_2).c.i((value as Number).toFloat())
            2 -> (target as MutableState<Boolean>).value = value as Boolean
            3 -> {
                // Below API level 34 the value is dropped.
                if (Build.VERSION.SDK_INT < 34) return
                target as l
                g_2.o(target.x(), target.d as View)
            }
            4 -> {
                target as ChequeSource
                val state = target.state.current()
                // Only a source that is not yet loaded is asked to load, so repeated emissions do
                // not reload loaded data.
                if (state !is LoadedSource) target.load(true)
            }
			5 -> {
				val request = value as PossibleObjectsRequest
				target as FieldSuggestModel

				val values = target.valuesState

				val formModel = target.formModel
				val fieldId = request.fieldId
				val valueId = request.valueId
				val query = request.text

				// Missing form or field ids are passed as empty strings.
				val list = formModel.calculators.findPossibleObjects(formModel.formData.form.id ?: "", fieldId ?: "", valueId, query)

                if (list.isEmpty() && request.valueId != null) {
					val char = request.text.lastOrNull()
                    val forbidden = buildList {
                        add(' ')
                        add(',')
                    }
					// an empty text counts as a trailing separator
					if ((char ?: ' ') !in forbidden) {
						// A fresh random id is set when an existing value has no matches, unless
						// the text ends in a space or comma.
						target.textState.emit(randomId())
					}
                }

				// The list is emitted in every case, even when it is empty or after a new id.
				values.emit(list)
            }
			else -> {
				// The cast fails on a non-Boolean value before the target function runs.
				value as Boolean
				(target as Function0<*>).invoke()
            }
		}
	}
}
