/*
 * Shows a date picker made of day, month and year number pickers and reports the chosen date to
 * the host. onAttach takes the host context as the listener. j inflates the layout, binds the
 * views, fills the pickers from today's date, and returns an AlertDialog holding the view. The
 * positive button turns the three picker values into a Date, passes it to the listener and
 * dismisses; the negative button only dismisses.
 */
package com.att.mobilesecurity.ui.categorydashboard.obvevio.common

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.NumberPicker

import androidx.fragment.app.DialogFragment

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.Unbinder

import com.att.mobilesecurity.R

import java.util.Calendar
import java.util.GregorianCalendar
import java.util.TimeZone

import breach.matching.ExpirationDatePickerListener

class ExpirationDatePickerDialog : DialogFragment() {
    @BindView(R.id.positiveButton)
    lateinit var positiveButton: Button

    @BindView(R.id.negativeButton)
    lateinit var negativeButton: Button

    @BindView(R.id.pickerDay)
    lateinit var pickerDay: NumberPicker

    @BindView(R.id.pickerMonth)
    lateinit var pickerMonth: NumberPicker

    @BindView(R.id.pickerYear)
    lateinit var pickerYear: NumberPicker
    /**
     * Holds the ButterKnife binding made in j.
     */
    lateinit var unbinder: Unbinder
    lateinit var listener: ExpirationDatePickerListener

    override fun j(): Dialog {
        val view = LayoutInflater.from(requireContext())
            .inflate(R.layout.dialog_expiration_date, null, false)
        unbinder = ButterKnife.bind(this, view)

        val calendar = Calendar.getInstance(TimeZone.getDefault())
        // The fragment tag decides whether the day picker shows. Any other tag leaves the
        // visibility set in the layout.
        when (tag) {
            "MonthYearDayPickerDialog" -> {
                pickerDay.visibility = View.VISIBLE
            }
            "MonthYearPickerDialog" -> {
                pickerDay.visibility = View.GONE
            }
        }
        pickerMonth.minValue = 1
        pickerMonth.maxValue = 12
        // Calendar months are zero-based, but the picker runs 1 to 12, so one is added. In March,
        // Calendar.MONTH is 2, the picker shows 3, and displayedValues maps 3 to "Mar".
        pickerMonth.value = calendar[Calendar.MONTH] + 1
        pickerMonth.displayedValues = MONTH_NAMES

        val currentYear = calendar[Calendar.YEAR]
        // Years run from the current year up to 2099.
        pickerYear.minValue = currentYear
        pickerYear.maxValue = 2099
        pickerYear.value = currentYear

        val day = calendar[Calendar.DAY_OF_MONTH]

        pickerDay.minValue = 1
        // The day range is the day count of the current month, for example 30 in April.
        pickerDay.maxValue = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
        pickerDay.value = day
        positiveButton.setOnClickListener {
            // The month is turned back to zero-based for GregorianCalendar, and the result is
            // midnight in the default time zone. When the day picker is hidden, its value (today's
            // day unless changed) is still used.
            listener.expirationDatePicked(
                GregorianCalendar(
                    pickerYear.value,
                    pickerMonth.value - 1,
                    pickerDay.value
                ).time
            )
            dismiss()
        }
        negativeButton.setOnClickListener {
            dismiss()
        }
        return AlertDialog.Builder(requireContext())
            .setView(view)
            .create()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the host does not implement ExpirationDatePickerListener.
        // The positive button relies on this field being set.
        listener = context as ExpirationDatePickerListener
    }

    companion object {
        @JvmField
        val MONTH_NAMES = arrayOf(
            "Jan",
            "Feb",
            "Mar",
            "Apr",
            "May",
            "June",
            "July",
            "Aug",
            "Sep",
            "Oct",
            "Nov",
            "Dec"
        )
    }
}
