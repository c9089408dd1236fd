/*
 * Bottom sheet that shows one candidate's avatar and display name and offers three actions (apply,
 * block, remove), each forwarded to a lambda the caller assigns on the fragment. The caller must
 * set candidate and the listeners before the view is created. When the dialog is shown, its sheet
 * behavior is captured and given a callback, so hiding the sheet fires cancelListener, while
 * onCancel fires it for other cancels. onDestroy removes the callback and drops the view binding.
 */
package ooo.just.features.candidates

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import ooo.just.common.platform.ui.AvatarView
import ooo.just.domain.entities.SportClubSportsmanRequestEntity
import ooo.just.domain.entities.UserEntity
import ooo.just.features.candidates.databinding.DialogCandidateOptionMenuBinding

class CandidateOptionMenuDialog : BottomSheetDialogFragment() {

	override fun getTheme() = ooo.just.common.R.style.BottomSheetDialog

	/**
	 * Must be set before the view is created, because onViewCreated reads it once and binds
	 * nothing if it or its user is null.
	 */
	var candidate: SportClubSportsmanRequestEntity? = null

	var applyListener: (() -> Unit)? = null

	var removeListener: (() -> Unit)? = null

	var blockListener: (() -> Unit)? = null

	var cancelListener: (() -> Unit)? = null

	private var binding: DialogCandidateOptionMenuBinding? = null

	/**
	 * Assigned only when the dialog is shown, from the design_bottom_sheet view, so onCancel and
	 * onDestroy check isInitialized before touching it.
	 */
	private lateinit var bottomSheetBehavior: BottomSheetBehavior<View>

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		binding = DialogCandidateOptionMenuBinding.inflate(inflater, container, false)
		return binding?.root
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		val user: UserEntity = candidate?.user ?: return
		binding?.avatarviewCandidateoptionmenuAvatar?.apply {
			setAvatar(user.avatarUrl, user.displayName, 12)
		}
		binding?.textviewCandidateoptionmenuTitle?.apply { text = user.displayName }
		// None of the three actions dismisses the sheet itself; closing it after a choice is left
		// to the listener.
		binding?.textviewCandidateoptionmenuAddToMembers?.apply {
			setOnClickListener {
				applyListener?.invoke()
			}
		}
		binding?.textviewCandidateoptionmenuBlockUser?.apply {
			setOnClickListener {
				blockListener?.invoke()
			}
		}
		binding?.textviewCandidateoptionmenuRemove?.apply {
			setOnClickListener {
				removeListener?.invoke()
			}
		}
	}

	/**
	 * Fires cancelListener when the sheet is dragged or collapsed to hidden; every other state and
	 * all sliding are ignored.
	 */
	private val bottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
		override fun onStateChanged(bottomSheet: View, newState: Int) {
			when (newState) {
				BottomSheetBehavior.STATE_HIDDEN ->
					cancelListener?.invoke()
			}
		}

		override fun onSlide(bottomSheet: View, slideOffset: Float) = Unit
	}

	override fun onCancel(dialog: DialogInterface) {
		super.onCancel(dialog)
		// When the sheet has reached STATE_HIDDEN, the callback above has already fired
		// cancelListener, so this return keeps it from firing twice; cancels that leave the sheet
		// in any other state fall through.
		if (::bottomSheetBehavior.isInitialized && bottomSheetBehavior.state == BottomSheetBehavior.STATE_HIDDEN) return
		cancelListener?.invoke()
	}

	override fun onCreateDialog(savedInstanceState: Bundle?) =
		super.onCreateDialog(savedInstanceState).apply {
			setOnShowListener {
				(this as BottomSheetDialog).findViewById<View?>(com.google.android.material.R.id.design_bottom_sheet)
					?.also {
						BottomSheetBehavior.from(it)?.let {
							bottomSheetBehavior = it
							it.addBottomSheetCallback(bottomSheetCallback)
						}
					}
			}
		}

	override fun onDestroy() {
		super.onDestroy()
		// bottomSheetBehavior is assigned only in the show listener, so it may still be unset here.
		if (::bottomSheetBehavior.isInitialized) {
			bottomSheetBehavior.removeBottomSheetCallback(bottomSheetCallback)
		}
		binding = null
	}

}
