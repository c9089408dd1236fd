/*
 * Shows a bottom sheet with one user's name and avatar and two actions, chat and remove, which
 * report back only through listener properties the caller sets. The caller must pass the user with
 * setCandidate before the view is created, because onViewCreated reads it once to fill the views
 * and attach click handlers. When the dialog is shown, a callback is attached to the sheet's
 * behaviour so that swiping the sheet hidden cancels the dialog, and onCancel then fires
 * cancelListener. onDestroy detaches that callback and drops the view binding.
 */
package ooo.just.features.sportsmen

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import ooo.just.domain.entities.UserEntity
import ooo.just.features.sportsmen.databinding.DialogSportsmenOptionMenuBinding

class SportsmenOptionMenuDialog : BottomSheetDialogFragment() {

    /**
     * Holds the inflated layout from onCreateView until onDestroy; it is nullable, so views are
     * reached with safe calls and nothing is touched after it is cleared.
     */
    private var binding: DialogSportsmenOptionMenuBinding? = null
    /**
     * Assigned only in the show listener; onDestroy checks isInitialized because a dialog
     * destroyed before it was ever shown never assigns it.
     */
    private lateinit var bottomSheetBehavior: BottomSheetBehavior<View>

    /**
     * The user is supplied by setCandidate; if it is still null when the view is created, the
     * title, avatar and both click handlers stay unset.
     */
    private var userEntity: UserEntity? = null

    /**
     * The listeners are read at the moment of each tap or cancel, so they may be assigned any time
     * before then; the taps themselves do not dismiss the sheet.
     */
    var removeListener: (() -> Unit)? = null
    var chatListener: (() -> Unit)? = null
    var cancelListener: (() -> Unit)? = null

    private val bottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            when (newState) {
                BottomSheetBehavior.STATE_HIDDEN -> {
                    // Swiping the sheet fully away cancels the dialog, so it reports through
                    // cancelListener in onCancel, the same as any cancel.
                    dialog?.cancel()
                }
                else -> {
                    Unit
                }
            }
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) {
            //do nothing
        }
    }

    override fun getTheme(): Int = ooo.just.common.R.style.BottomSheetDialog

    /**
     * Runs for every cancel, including the hidden-state swipe handled above, and then notifies the
     * caller.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        cancelListener?.invoke()
    }

    /**
     * Must be called before onViewCreated; a later call only changes the stored value, and the
     * user already displayed stays as it was.
     */
    fun setCandidate(userEntity: UserEntity?) {
        this.userEntity = userEntity
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DialogSportsmenOptionMenuBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        userEntity?.let { sportsmen ->
            binding?.textviewSportsmenoptionmenuTitle?.text = sportsmen.displayName

            binding?.avatarviewSportsmenoptionmenuAvatar?.setAvatar(
                sportsmen.avatarUrl,
                sportsmen.displayName,
                12
            )

            binding?.textviewSportsmenoptionmenuChat?.setOnClickListener {
                chatListener?.invoke()
            }

            binding?.textviewSportsmenoptionmenuRemove?.setOnClickListener {
                removeListener?.invoke()
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        super.onCreateDialog(savedInstanceState)
            .apply {
                // On show, finds the Material sheet container and registers the hide callback on
                // its behaviour, keeping the behaviour so onDestroy can remove the callback.
                setOnShowListener { dialogInterface ->
                    (dialogInterface as BottomSheetDialog)
                        .findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
                        ?.let { sheet ->
                            BottomSheetBehavior.from(sheet)?.let { behavior ->
                                bottomSheetBehavior = behavior
                                behavior.addBottomSheetCallback(bottomSheetCallback)
                            }
                        }
                }
            }

    override fun onDestroy() {
        super.onDestroy()
        if (::bottomSheetBehavior.isInitialized) {
            bottomSheetBehavior.removeBottomSheetCallback(bottomSheetCallback)
        }
        binding = null
    }
}
