@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package material

import androidx.compose.runtime.Composer
import androidx.compose.material3.DatePickerState
import androidx.compose.material3.DatePickerFormatter

// Named only by the uncalled case 9 of app.ui2.SwitchLambda: material3's date picker.

object DatePickerDefaults {
    /** DatePickerDefaults.dateFormatter() with its default patterns. */
    @Suppress("UNUSED_PARAMETER")
    @JvmStatic
    fun dateFormatter(defaults: Int): DatePickerFormatter = androidx.compose.material3.DatePickerDefaults.dateFormatter()
}

object DatePickers {
    @JvmStatic
    external fun datePicker(state: DatePickerState, formatter: DatePickerFormatter, modifier: Any?, title: Any?, showModeToggle: Boolean, colors: Any?, composer: Composer, changed: Int)
}
