/*
 * Turns the date picked in a DatePickerDialog into dd.MM.yyyy text and gives it to the holder's
 * edit field, both as the shown value and as entered text.
 */
package app.form6

import android.app.DatePickerDialog
import android.widget.AutoCompleteTextView
import android.widget.DatePicker
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class DatePickerListener(val holder: FormFieldHolder2): DatePickerDialog.OnDateSetListener {

    override fun onDateSet(view: DatePicker, year: Int, month: Int, dayOfMonth: Int) {
        // The time fields are zeroed, so the Date is midnight of the chosen day. DatePicker months
        // are 0-based, so month 2 with day 5 formats as "05.03." followed by the year.
        val calendar: Calendar = Calendar.getInstance()
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        calendar.set(Calendar.MONTH, month)
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)
        calendar.set(Calendar.YEAR, year)
        val chosenDate: Date = calendar.getTime()
        val df: DateFormat = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())
        val date: String = df.format(chosenDate)
        with(holder) {
            with(edit as AutoCompleteTextView) {
                applyValue(this, date)
                onTextEntered(date)
            }
        }
    }
}
