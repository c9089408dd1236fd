/*
 * Shows a bottom-sheet range calendar limited to today through one year ahead, and reports the
 * chosen pair of Dates to datesListener when Done is pressed. The calendar is first set up with no
 * selection in onViewCreated, then set up again from the first pair that an optional initDate
 * stream emits; that subscription is disposed in onDestroyView. On show, the sheet is expanded and
 * a callback is attached that reports hiding to cancelListener when the dialog is not cancelable.
 * onCancel and the Cancel button report to the same listener. Done reads the selection straight
 * from the calendar view rather than from stored state.
 */
package ooo.just.common.platform.ui

import android.app.Dialog
import android.content.DialogInterface
import android.data.isoDateFormat
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import io.reactivex.Observable
import io.reactivex.disposables.Disposable

import java.util.Calendar
import java.util.Date

import ooo.just.common.databinding.DialogSelectionRangeDateBinding

import ru.cleverpumpkin.calendar.CalendarDate
import ru.cleverpumpkin.calendar.CalendarView

class SelectionRangeDateDialogFragment(
    private var initDate: Observable<Pair<String, String>>? = null
) : BottomSheetDialogFragment() {

    /**
     * Invoked from the Cancel button, from onCancel, and from hiding the sheet while it is not
     * cancelable; none of these dismisses the sheet by itself.
     */
    var cancelListener: (() -> Unit)? = null
    var datesListener: ((Pair<Date, Date>) -> Unit)? = null

    /**
     * Set by Done to the pair it reports.
     */
    private var date: Pair<Date, Date>? = null
    private var binding: DialogSelectionRangeDateBinding? = null
    /**
     * Assigned only in the show listener, so reading it before the dialog is shown throws.
     */
    private lateinit var bottomSheetBehavior: BottomSheetBehavior<*>


    private val bottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            // A cancelable dialog cancels itself when hidden, and onCancel reports that.
            if (newState == BottomSheetBehavior.STATE_HIDDEN && !isCancelable) {
                cancelListener?.invoke()
            }
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) {}
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A copy the system restores (e.g. after a rotation) has lost its listeners and initDate,
        // so Done would do nothing; it is closed, and the host makes a new sheet from its state.
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DialogSelectionRangeDateBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding?.let { binding ->
            binding.buttonCancel.setOnClickListener {
                cancelListener?.invoke()
            }

            binding.rangeCalendar.apply {
                // Selectable range: from today up to one year ahead
                val calendar: Calendar = Calendar.getInstance()
                // Both limits come from one Calendar: minDate is this instant, then a year is
                // added for maxDate, so the range ends on the same day and month a year later.
                val minDate = CalendarDate(calendar.time)
                calendar.add(Calendar.YEAR, 1)
                val maxDate = CalendarDate(calendar.time)

                // Set up at once with no selection, so the calendar works with a null initDate, an
                // error or no emission; the first pair below sets it up again with its range.
                setupCalendar(
                    initialDate = minDate,
                    minDate = minDate,
                    maxDate = maxDate,
                    selectionMode = CalendarView.SelectionMode.RANGE,
                    selectedDates = emptyList(),
                    Calendar.MONDAY,
                    showYearSelectionView = true
                )

                if (initDate !== null) {
                    // Only the first pair is used.
                    disposable = initDate!!
                        .firstElement()
                        .subscribe(
                            { pair ->
                                if (pair.first.isNotEmpty() && pair.second.isNotEmpty()) {
                                    // One Calendar is reused for both ends. If the second string
                                    // parses to null, last repeats first; if the first does, first
                                    // is today. For example, a valid first string with a second
                                    // that yields null gives a one-day range on the first date.
                                    val newDate = Calendar.getInstance()
                                    isoDateFormat.parse(pair.first)?.let {
                                        newDate.time = it
                                    }
                                    val first = CalendarDate(newDate.time)
                                    isoDateFormat.parse(pair.second)?.let {
                                        newDate.time = it
                                    }
                                    val last = CalendarDate(newDate.time)
                                    setupCalendar(
                                        initialDate = minDate,
                                        minDate = minDate,
                                        maxDate = maxDate,
                                        selectionMode = CalendarView.SelectionMode.RANGE,
                                        selectedDates = listOf(first, last),
                                        Calendar.MONDAY,
                                        showYearSelectionView = true
                                    )
                                } else {
                                    // A pair with an empty side gets the same empty setup as the
                                    // initial one.
                                    setupCalendar(
                                        initialDate = minDate,
                                        minDate = minDate,
                                        maxDate = maxDate,
                                        selectionMode = CalendarView.SelectionMode.RANGE,
                                        selectedDates = emptyList(),
                                        Calendar.MONDAY,
                                        showYearSelectionView = true
                                    )
                                }
                            }, {
                                // Errors are only logged, and the calendar keeps its setup
                                // without a selection.
                                Log.d("Debug DatePicker", it.message ?: "")
                            }
                        )
                }


            }
            binding.buttonDone.setOnClickListener {
                // Without a selection both ends fall back to today
                val newDate: Pair<Date, Date> =
                    if (binding.rangeCalendar.selectedDates.size == 0) {
                        // The two ends come from separate clock reads and can differ by a few
                        // milliseconds.
                        Pair(Calendar.getInstance().time, Calendar.getInstance().time)
                    } else {
                        // The ends are the first and last entries of selectedDates, so a single
                        // selected day gives the same Date twice.
                        Pair(
                            Date(binding.rangeCalendar.selectedDates.first().timeInMillis),
                            Date(binding.rangeCalendar.selectedDates.last().timeInMillis)
                        )
                    }
                date = newDate
                // The sheet is not dismissed here.
                datesListener?.invoke(newDate)
            }
        }
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        cancelListener?.invoke()
    }

    var disposable: Disposable? = null

    override fun onDestroyView() {
        super.onDestroyView()
        // Disposing a subscription that firstElement has already completed has no effect, so this
        // is harmless when a pair has arrived.
        disposable?.dispose()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog: Dialog = super.onCreateDialog(savedInstanceState)
        dialog.setOnShowListener {
            // The cast holds because BottomSheetDialogFragment builds a BottomSheetDialog.
            val bottomSheetDialog = dialog as BottomSheetDialog
            val bottomSheetInternal: View? = bottomSheetDialog
                .findViewById(com.google.android.material.R.id.design_bottom_sheet)
            bottomSheetInternal?.let {
                BottomSheetBehavior.from(it)?.apply {
                    bottomSheetBehavior = this

                    // Expands the sheet fully on each show instead of leaving it at its peek
                    // height.
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED)
                    this.addBottomSheetCallback(bottomSheetCallback)
                }
            }
        }
        return dialog
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
        // The subscription was already disposed in onDestroyView; only the reference is dropped
        // here.
        disposable = null
    }
}
