/*
 * Shows a bottom sheet with a text field and a send button, and reports taps and cancels to the
 * host through two optional lambdas instead of acting on them itself. Once shown, the sheet opens
 * fully expanded and is watched, so dragging it down to hidden cancels the dialog and fires
 * cancelListener. The host reads the typed text through getTextMessage.
 */
package ooo.just.features.adsview

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import ooo.just.features.adsview.databinding.DialogRespondSendBinding

class RespondSendDialog(

) : BottomSheetDialogFragment() {

    /**
     * Called on each send-button tap; the dialog stays open, so closing it is left to the host.
     */
    var respondSendListener: (() -> Unit)? = null

    var cancelListener: (() -> Unit)? = null
    private var _binding: DialogRespondSendBinding? = null
    private val binding get() = _binding
    /**
     * Set only inside the show listener, and only when the sheet container is found, so it may
     * stay uninitialized.
     */
    private lateinit var bottomSheetBehavior: BottomSheetBehavior<View>


    private val bottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            when (newState) {
                BottomSheetBehavior.STATE_HIDDEN -> {
                    // Dragging the sheet fully down counts as a cancel; onCancel notifies the host.
                    dialog?.cancel()
                }
            }
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) {}
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Not attached to the container here; the dialog fragment places the returned root itself.
        _binding = DialogRespondSendBinding.inflate(inflater, container, false)

        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding?.run {
            this.respondSendButton?.setOnClickListener {
                respondSendListener?.invoke()
            }
        }
    }

    fun getTextMessage(): String {
        return binding?.edittextToRespond?.text.toString()
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        cancelListener?.invoke()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        dialog.apply {
            // Runs each time the dialog is shown: finds the sheet container, opens it fully
            // expanded rather than at peek height, and registers the hide-to-cancel callback.
            this.setOnShowListener { di ->
                (this as BottomSheetDialog).findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)?.let { bottomSheet ->
                    bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet)
                    bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                    bottomSheetBehavior.addBottomSheetCallback(bottomSheetCallback)
                }
            }
        }
        return dialog
    }

    override fun onDestroy() {
        super.onDestroy()
        // Guard needed because the behavior is assigned only after the dialog has been shown.
        if (::bottomSheetBehavior.isInitialized) {
            bottomSheetBehavior.removeBottomSheetCallback(bottomSheetCallback)
        }
        // Releases the view binding; binding reads return null from here on.
        _binding = null
    }

    override fun getTheme(): Int {
        return ooo.just.common.R.style.EditBottomSheetDialog
    }
}
