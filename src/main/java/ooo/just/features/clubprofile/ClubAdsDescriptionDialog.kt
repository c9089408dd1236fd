/*
 * Shows the ads description layout in a bottom sheet and reports any cancellation through
 * cancelListener. When the dialog is shown, its show listener finds the sheet's behavior and
 * attaches bottomSheetCallback, so swiping the sheet to hidden cancels the dialog. That cancel
 * reaches the caller through onCancel. onDestroy detaches the callback, if it was attached, and
 * drops the view binding.
 */
package ooo.just.features.clubprofile

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import ooo.just.features.clubprofile.databinding.DialogAdsDescriptionBinding

class ClubAdsDescriptionDialog : BottomSheetDialogFragment() {

    /**
     * Set in onCreateView and cleared in onDestroy, so it is null outside that span.
     */
    private var binding: DialogAdsDescriptionBinding? = null

    /**
     * Assigned only inside the show listener and only if the sheet view is found, which is why
     * onDestroy checks isInitialized first.
     */
    private lateinit var bottomSheetBehavior: BottomSheetBehavior<View>

    /**
     * Called from onCancel, so it fires on a cancel (back press, outside tap, or swipe to hidden)
     * and not on a plain dismiss().
     */
    var cancelListener: (() -> Unit)? = null

    override fun getTheme() = ooo.just.common.R.style.BottomSheetDialog

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DialogAdsDescriptionBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        cancelListener?.invoke()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        super.onCreateDialog(savedInstanceState).apply {
            // The lookup is deferred until the dialog is shown, when the sheet container is part
            // of the dialog's layout.
            setOnShowListener {
                // The cast holds because BottomSheetDialogFragment creates a BottomSheetDialog.
                val bottomSheetInternal =
                    (this as BottomSheetDialog).findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
                if (bottomSheetInternal != null) {
                    BottomSheetBehavior.from(bottomSheetInternal)?.apply {
                        bottomSheetBehavior = this
                        addBottomSheetCallback(bottomSheetCallback)
                    }
                }
            }
        }

    /**
     * Reaching STATE_HIDDEN cancels the dialog, so cancelListener is invoked once, from onCancel.
     * Other states are ignored.
     */
    private val bottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            when (newState) {
                BottomSheetBehavior.STATE_HIDDEN -> dialog?.cancel()
            }
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) = Unit
    }

    override fun onDestroy() {
        super.onDestroy()
        // The dialog may never have been shown, leaving the behavior unassigned.
        if (::bottomSheetBehavior.isInitialized) {
            bottomSheetBehavior.removeBottomSheetCallback(bottomSheetCallback)
        }
        binding = null
    }
}
