/*
 * Shows a bottom-sheet date picker whose latest allowed date, and its starting date, lie minAge
 * years before now, and reports the chosen Date to datesListener when Done is pressed. The
 * picker's change listener keeps the private date field current. An optional initDate stream can
 * move the picker once the view exists, and that subscription lives from onViewCreated to
 * onDestroyView. Cancellation reaches cancelListener from the Cancel button, from onCancel, or
 * from the sheet being hidden while not cancelable; the callback for that case is attached when
 * the dialog is shown.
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

import ooo.just.common.databinding.DialogSelectionDateBinding

class SelectionDateDialogFragment(
    private val isDayShown: Boolean = true,
    private val minAge: Int = 0,
    private var initDate: Observable<String>? = null
) : BottomSheetDialogFragment() {

    /**
     * The setter gets another JVM name because it would otherwise have the same signature as the
     * explicit setCancelListener function below; datesListener is renamed for the same reason.
     */
    var cancelListener: (() -> Unit)? = null
        @JvmName("assignCancelListener") set
    var datesListener: ((Date) -> Unit)? = null
        @JvmName("assignDatesListener") set

    fun setCancelListener(listener: () -> Unit) { cancelListener = listener }

    fun setDatesListener(listener: (Date) -> Unit) { datesListener = listener }

    /**
     * Starts at the maxDate instant and is replaced on each change in the picker; Done falls back
     * to the current time only while it is null.
     */
    private var date: Date? = null
    private var binding: DialogSelectionDateBinding? = null
    private var bottomSheetBehavior: BottomSheetBehavior<*>? = null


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
        binding = DialogSelectionDateBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding?.let { binding ->
            binding.buttonCancel.setOnClickListener {
                cancelListener?.invoke()
            }

            binding.datePicker.apply {
                // Shows or hides the day column of the system date picker
                findViewById<View>(
                    resources.getIdentifier(
                        "day", "id", "android"
                    )
                )?.visibility =
                    if (isDayShown) View.VISIBLE else View.GONE

                val calendar = Calendar.getInstance()
                // Changing only the year on a lenient Calendar keeps month, day and time, so
                // minAge 18 gives the same day 18 years back, and a 29 February becomes 1 March in
                // a non-leap target year. With minAge 0 the limit is now, so no future day can be
                // picked.
                calendar.set(Calendar.YEAR, calendar[Calendar.YEAR] - minAge)
                // DatePicker takes its limit in epoch milliseconds.
                maxDate = calendar.time.time
                date = calendar.time
                init(
                    calendar[Calendar.YEAR], calendar[Calendar.MONTH],
                    calendar[Calendar.DAY_OF_MONTH]
                ) { _, year, monthOfYear, dayOfMonth ->
                    val newDate = Calendar.getInstance()
                    newDate.set(Calendar.YEAR, year)
                    newDate.set(Calendar.MONTH, monthOfYear)
                    newDate.set(Calendar.DAY_OF_MONTH, dayOfMonth)
                    date = newDate.time
                }

                date?.let {
                    calendar.time = it
                    this.updateDate(
                        calendar[Calendar.YEAR], calendar[Calendar.MONTH],
                        calendar[Calendar.DAY_OF_MONTH]
                    )
                }

                if (initDate !== null) {
                    // Each non-empty string moves the picker. If parsing yields null, the picker
                    // is moved to today. An exception thrown inside this handler is routed by
                    // RxJava to the logging error handler, which ends the subscription.
                    val observe = initDate!!.filter { it.isNotEmpty() }
                    disposable = observe.subscribe(
                        {
                            val newDate = Calendar.getInstance()
                            isoDateFormat.parse(it)?.let {
                                newDate.time = it
                            }
                            this.updateDate(
                                newDate[Calendar.YEAR], newDate[Calendar.MONTH],
                                newDate[Calendar.DAY_OF_MONTH]
                            )
                        },
                        {
                            Log.d("Debug DatePicker", it.message ?: "")
                        }
                    )
                }
            }
            // Sends the last date recorded by the change listener; the sheet is not dismissed
            // here.
            binding.buttonDone.setOnClickListener {
                datesListener?.invoke(date ?: Calendar.getInstance().time)
            }
        }
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // Runs when the dialog itself is cancelled, separate from the Cancel button handler above.
        cancelListener?.invoke()
    }

    var disposable: Disposable? = null

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops initDate emissions from reaching a picker whose view is gone.
        disposable?.let { if (!it.isDisposed) it.dispose() }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog: Dialog = super.onCreateDialog(savedInstanceState)
        dialog.setOnShowListener {
            // The cast holds because BottomSheetDialogFragment builds a BottomSheetDialog.
            val bottomSheetDialog = dialog as BottomSheetDialog
            val bottomSheetInternal: View? = bottomSheetDialog
                .findViewById(com.google.android.material.R.id.design_bottom_sheet)
            bottomSheetInternal?.let {
                // On each show, the sheet's behavior is stored and the hide callback is added to
                // it.
                BottomSheetBehavior.from(it)?.apply {
                    bottomSheetBehavior = this
                    this.addBottomSheetCallback(bottomSheetCallback)
                }
            }
        }
        return dialog
    }

    override fun onDestroy() {
        super.onDestroy()
        // The binding is kept until the fragment itself is destroyed, not just its view.
        binding = null
    }
}
