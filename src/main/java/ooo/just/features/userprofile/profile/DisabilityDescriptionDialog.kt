/*
 * Shows, as a bottom sheet, the text that getDisabilityString gives for the Disability passed to
 * setDisability. When the sheet is shown, the dialog's show listener finds the sheet view and
 * attaches a callback, and the callback cancels the dialog once the sheet is swiped to hidden.
 * Both that path and an ordinary cancel reach onCancel, which runs cancelListener. onDestroy
 * detaches the callback and drops the binding.
 */
package ooo.just.features.userprofile.profile

import android.app.Dialog
import android.content.DialogInterface
import android.content.getDisabilityString
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import ooo.just.domain.common.Disability
import ooo.just.features.userprofile.databinding.DialogDisabilityDescriptionBinding

class DisabilityDescriptionDialog : BottomSheetDialogFragment() {

    private var binding: DialogDisabilityDescriptionBinding? = null

    private lateinit var bottomSheetBehavior: BottomSheetBehavior<View>

    /**
     * A plain field, so it must be set before onCreateView reads it. Later calls don't change the
     * text already shown, and a re-created fragment falls back to None.
     */
    private var disability: Disability = Disability.None

    fun setDisability(disability: Disability) {
        this.disability = disability
    }

    /**
     * Called from onCancel; the sheet reaching STATE_HIDDEN cancels the dialog, so one dismissal
     * reaches it once.
     */
    var cancelListener: (() -> Unit)? = null

    override fun getTheme(): Int = ooo.just.common.R.style.BottomSheetDialog

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DialogDisabilityDescriptionBinding.inflate(inflater, container, false)
        binding?.textviewDisabilityDescription?.text = binding?.root?.context?.getDisabilityString(disability)
        return binding?.root
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        cancelListener?.invoke()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            setOnShowListener {
                (this as BottomSheetDialog).findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)?.let {
                    BottomSheetBehavior.from(it)?.let { behavior ->
                        bottomSheetBehavior = behavior
                        behavior.addBottomSheetCallback(bottomSheetCallback)
                    }
                }
            }
        }
    }

    private val bottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {

        override fun onStateChanged(bottomSheet: View, newState: Int) {
            when (newState) {
                // Only the hidden state is acted on: cancelling runs onCancel and with it
                // cancelListener, and every other state is ignored.
                BottomSheetBehavior.STATE_HIDDEN -> dialog?.cancel()
            }
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) = Unit
    }

    override fun onDestroy() {
        super.onDestroy()
        if (::bottomSheetBehavior.isInitialized) {
            bottomSheetBehavior.removeBottomSheetCallback(bottomSheetCallback)
        }
        binding = null
    }
}
