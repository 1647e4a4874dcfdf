/*
 * Date field built on AWEditText: a tap opens a DatePickerDialog, and the chosen date is stored in
 * calendar and written back as dd/MM/yyyy text. The dialog is created once with today's date.
 * showPicker re-applies its buttons and the optional today/tomorrow limits on each tap. Both the
 * OK button and setDate go through calendar before updateDateText renders it.
 */
package om.awasr.view

import app.core.LanguageHelper
import android.app.DatePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.util.AttributeSet
import android.view.View
import android.widget.DatePicker
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import om.awasr.AwasrApp
import om.awasr.R

class AWDatePicker
    (context: Context, attrs: AttributeSet) :
    AWEditText(context, attrs), View.OnClickListener, DatePickerDialog.OnDateSetListener {

    private val calendar: Calendar = Calendar.getInstance(Locale("ar"))
    val picker: DatePickerDialog = DatePickerDialog(
        context,
        this,
        calendar.get(Calendar.YEAR),
        calendar.get(Calendar.MONTH),
        calendar.get(Calendar.DAY_OF_MONTH)
    )


    private var maxToday: Boolean = false

    private var minTomorrow: Boolean = false

    private var isPicked = false

    init {
        initListeners(context, attrs, 0)
    }

    private fun initListeners(
        context: Context,
        attrs: AttributeSet,
        defStyleAttr: Int
    ) {
        setOnClickListener(this)

    }

    // Formats with a locale built from LanguageHelper.getEnglishLanguage() rather than the default
    // locale, which onClick replaces with the app language.
    private fun updateDateText() {

        setText(
            SimpleDateFormat(
                "dd/MM/yyyy", Locale(LanguageHelper.getEnglishLanguage())
            ).format(calendar.time)
        )

    }

    private fun showPicker() {

        // OK reads the values straight from the dialog's DatePicker and feeds them to onDateSet.
        // Cancel does nothing, so a picked date reaches the field only through OK.
        picker.setButton(DialogInterface.BUTTON_POSITIVE, context.getString(android.R.string.ok)) {_, _ ->

            isPicked = true
            picker.datePicker.let {
                onDateSet(it, it.year, it.month, it.dayOfMonth)
            }
        }

        picker.setButton(
            DialogInterface.BUTTON_NEGATIVE,
            context.getString(android.R.string.cancel)
        ) { _, _ -> }

        if (maxToday) {
            picker.datePicker.maxDate = System.currentTimeMillis()
        }

        if (minTomorrow) {
            // Now plus 24 hours, so today itself cannot be picked. This is re-applied on every
            // show while minTomorrow is set.
            picker.datePicker.minDate = Calendar.getInstance().apply {
                add(Calendar.HOUR, 24)
            }.timeInMillis
        }


        picker.show()
    }

    // Offsets are added to the current time in the order years, days, hours; for example, years =
    // -18 gives a limit eighteen years before now. calendar also moves to that limit, but the text
    // is not refreshed here. If maxToday is set, showPicker later overwrites this limit with now.
    fun setMaxDateOffset(years: Int = 0, days: Int = 0, hours: Int = 0) {
        val maxDateCalendar = Calendar.getInstance()
        maxDateCalendar.add(Calendar.YEAR, years)
        maxDateCalendar.add(Calendar.DAY_OF_YEAR, days)
        maxDateCalendar.add(Calendar.HOUR_OF_DAY, hours)
        calendar.time = maxDateCalendar.time
        picker.datePicker.maxDate = maxDateCalendar.timeInMillis
    }

    override fun onClick(view: View) {
        // Changes the process-wide default locale to the app language before the dialog is shown.
        Locale.setDefault(Locale(AwasrApp.appComponent.language));
        showPicker()
    }

    override fun onDateSet(view: DatePicker, year: Int, month: Int, dayOfMonth: Int) {
        calendar.set(year, month, dayOfMonth)
        updateDateText()
    }

    // Expects the date as ddMMyyyy
    fun setDate(dateString: String?) {
        if (dateString.isNullOrBlank()) {
            return
        }

        try {

            // Example: "25031990" gives day 25, month 3 and year 1990; Calendar months start at 0,
            // hence month - 1. Shorter or non-numeric input throws and is ignored, leaving the
            // date unchanged.
            val year = dateString.substring(4, 8).toInt()
            val month = dateString.substring(2, 4).toInt()
            val day = dateString.substring(0, 2).toInt()
            calendar.set(year, month - 1, day)
            isPicked = true
            updateDateText()
        } catch (exception: Exception) {

        }

    }

    fun setMaxToday(maxToday: Boolean) {
        this.maxToday = maxToday
    }

    fun setMinTomorrow(minTomorrow: Boolean) {
        this.minTomorrow = minTomorrow
    }

}
