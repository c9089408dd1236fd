/*
 * Bottom sheet dialog that shows a blocked user's name and an unblock action, and reports taps and
 * cancellations to callers as Observables backed by PublishRelays. The name is stored in the
 * fragment's arguments through ArgumentNotNullDelegate, so it has to be set with newInstance
 * before the view reads it. When the dialog is shown, a callback is attached to the sheet's
 * behavior. Dragging the sheet to hidden then cancels the dialog, and onCancel emits on cancel.
 * The view binding is held from onCreateView until onDestroy.
 */
package ooo.just.features.blockedusers

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.jakewharton.rxrelay2.PublishRelay

import io.reactivex.Observable

import ooo.just.features.blockedusers.databinding.DialogBlockedUserOptionsBinding

/**
 * BottomSheetDialogFragment with options for selected blocked user.
 */
class BlockedUserOptionsDialogFragment : BottomSheetDialogFragment() {

    companion object {

        /**
         * @return [BlockedUserOptionsDialogFragment] for [userName].
         */
        fun newInstance(userName: String): BlockedUserOptionsDialogFragment {
            return BlockedUserOptionsDialogFragment().apply {
                this.userName = userName
            }
        }
    }

    /**
     * Reading this value before newInstance has set it throws, because the delegate finds no
     * argument.
     */
    private var userName: String by ArgumentNotNullDelegate()

    private var binding: DialogBlockedUserOptionsBinding? = null

    private var bottomSheetBehavior: BottomSheetBehavior<View>? = null

    private val unblockUserConsumer: PublishRelay<Unit> = PublishRelay.create()

    private val cancelConsumer: PublishRelay<Unit> by lazy { PublishRelay.create<Unit>() }

    /**
     * Typed as Observable, so callers can only subscribe and cannot call accept on the relay.
     */
    val unblockUser: Observable<Unit>
        get() = unblockUserConsumer

    val cancel: Observable<Unit>
        get() = cancelConsumer

    private val bottomSheetCallback: BottomSheetBehavior.BottomSheetCallback =
        object : BottomSheetBehavior.BottomSheetCallback() {

            // Dragging the sheet to hidden cancels the dialog, so it is reported once on cancel
            // in onCancel, the same as a regular dialog cancel.
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                val isHiddenState = newState == BottomSheetBehavior.STATE_HIDDEN
                if (isHiddenState) {
                    dialog?.cancel()
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {

            }
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding = DialogBlockedUserOptionsBinding.inflate(inflater, container, false)

        this.binding = binding

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding?.apply {
            textviewDialogBlockedUserTitle.text = userName

            textviewDialogBlockedUserAction.setOnClickListener {
                unblockUserConsumer.accept(Unit)
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        // The behavior lookup runs when the dialog is shown; if the sheet view or its behavior is
        // missing, no callback is attached.
        dialog.setOnShowListener { _ ->
            val bottomSheetDialog = dialog as BottomSheetDialog

            val bottomSheet =
                bottomSheetDialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)

            if (bottomSheet != null) {
                val behavior = BottomSheetBehavior.from(bottomSheet) ?: return@setOnShowListener

                bottomSheetBehavior = behavior
                behavior.addBottomSheetCallback(bottomSheetCallback)
            }
        }

        return dialog
    }

    /**
     * This is reached for back presses, outside taps and the hidden state above, and each
     * cancellation emits one Unit to cancel subscribers.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)

        cancelConsumer.accept(Unit)
    }

    override fun getTheme(): Int {
        return ooo.just.common.R.style.BottomSheetDialog
    }

    override fun onDestroy() {
        super.onDestroy()

        // Drops the binding so the fragment no longer holds the view hierarchy after destruction.
        binding = null
    }
}
