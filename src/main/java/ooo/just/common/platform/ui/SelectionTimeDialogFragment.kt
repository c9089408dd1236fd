/*
 * Shows a bottom sheet with a 24-hour time picker and reports either the chosen time as "HH:mm"
 * through timeListener or a cancellation through cancelListener. An optional initTime stream is
 * split at the colon and presets the picker once the view exists. Its subscription is kept in
 * disposable and disposed in onDestroyView. When the dialog is shown, a bottom sheet callback is
 * attached so that hiding a non-cancelable sheet still reports cancellation.
 */
package ooo.just.common.platform.ui

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import ooo.just.common.databinding.DialogSelectionTimeBinding

class SelectionTimeDialogFragment(private var initTime: Observable<String>? = null) : BottomSheetDialogFragment() {

    private var binding: DialogSelectionTimeBinding? = null
    /**
     * Last picker time as "HH:mm". It stays null until the time-changed listener fires.
     */
    private var time: String? = null
    private var bottomSheetBehavior: BottomSheetBehavior<*>? = null

    var timeListener: ((String) -> Unit)? = null
    var cancelListener: (() -> Unit)? = null


    /**
     * Holds the initTime subscription so that onDestroyView can dispose it.
     */
    var disposable: Disposable? = null

    private val bottomSheetCallback: BottomSheetBehavior.BottomSheetCallback =
        object : BottomSheetBehavior.BottomSheetCallback() {

            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // A cancelable dialog cancels itself when hidden, and onCancel reports that.
                if (newState == BottomSheetBehavior.STATE_HIDDEN && !isCancelable) {
                    cancelListener?.invoke()
                }
            }

            // This callback stays required, even though it does nothing.
            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DialogSelectionTimeBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding?.apply {
            buttonTimeCancel.setOnClickListener { cancelListener?.invoke() }

            timePicker.apply {
                setIs24HourView(true)
                setOnTimeChangedListener { _, hour, minute ->
                    val timeLocal = String.format("%02d:%02d", hour, minute)
                    time = timeLocal
                }

                // Presets 12:00 only while no time has been recorded, which matches Done's
                // fallback.
                if (time == null) {
                    hour = 12
                    minute = 0
                }

                // Set time from initTime
                initTime?.filter { it.isNotEmpty() }
                    ?.map { Pair(it.substringBefore(DELIMITER).toInt(), it.substringAfter(DELIMITER).toInt()) }
                    ?.subscribe({
                        // Empty strings are skipped, and "7:30" becomes hour 7, minute 30. A
                        // non-numeric part makes toInt throw and ends the stream, and the error
                        // handler only logs it.
                        hour = it.first
                        minute = it.second
                    }, { Log.d("Debug TimePicker", it.message ?: "") })
                    ?.also { disposable = it }
            }

            buttonDone.setOnClickListener {
                // Reports "12:00" when no time was recorded. Neither button dismisses the dialog
                // itself; each only calls its listener.
                timeListener?.invoke(time ?: "12:00")
            }
        }
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // Covers cancellation by back press or an outside tap on a cancelable dialog.
        cancelListener?.invoke()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Disposed with the view because the subscription writes into the picker.
        disposable?.also {
            if (!it.isDisposed) it.dispose()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        super.onCreateDialog(savedInstanceState).also { dialog ->
            dialog.setOnShowListener {
                // The cast lets the lookup below run on the BottomSheetDialog.
                dialog as BottomSheetDialog
                val bottomSheet =
                    dialog.findViewById<View>(R.id.design_bottom_sheet)
                if (bottomSheet != null) {
                    BottomSheetBehavior.from(bottomSheet)?.let {
                        bottomSheetBehavior = it
                        it.addBottomSheetCallback(bottomSheetCallback)
                    }
                }
            }
        }

    override fun onDestroy() {
        super.onDestroy()
        // The binding is released only here, so it outlives the view between onDestroyView and
        // onDestroy.
        binding = null
    }

    companion object {
        private const val DELIMITER = ':'
    }
}
