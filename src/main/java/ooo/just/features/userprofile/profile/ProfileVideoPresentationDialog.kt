/*
 * Shows a bottom-sheet dialog that plays a YouTube video under a title. Callers set title and
 * videoPresentationId before the dialog is shown. onViewCreated fills in the title, falling back
 * to a string resource when the title is empty, and loads the video once the player is ready.
 * onCreateDialog expands the sheet when it is shown and attaches a callback that cancels the
 * dialog once the sheet is hidden; that cancel reaches cancelListener through onCancel. onDestroy
 * detaches the callback and clears the binding.
 */
package ooo.just.features.userprofile.profile

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerCallback
import ooo.just.common.R
import ooo.just.features.userprofile.databinding.DialogProfileVideoPresentaionBinding

class ProfileVideoPresentationDialog : BottomSheetDialogFragment() {

    /**
     * Invoked on cancel; dragging the sheet to hidden cancels the dialog.
     */
    var cancelListener: (() -> Unit)? = null

    /**
     * Non-null from onCreateView until onDestroy, so onDestroyView can still reach the player
     * through it.
     */
    private var binding: DialogProfileVideoPresentaionBinding? = null
    /**
     * Assigned only inside the show listener, so it stays uninitialized if the dialog is never
     * shown; onDestroy checks isInitialized for that reason.
     */
    private lateinit var bottomSheetBehavior: BottomSheetBehavior<View>
    private val bottomSheetCallback: BottomSheetBehavior.BottomSheetCallback =
        object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    dialog?.cancel()
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        }

    var title: String = ""
    var videoPresentationId: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DialogProfileVideoPresentaionBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding?.also { b ->
            b.textviewDialogprofilevideopresentationTitle.text =
                if (title.isEmpty()) getString(R.string.video_presentation)
                else title
            b.playerviewDialogprofilevideopresentation.run {
                // Resolves to the fragment's lifecycle, not the view lifecycle, because the player
                // view is the receiver only for the calls below.
                lifecycle.addObserver(this)
                getYouTubePlayerWhenReady(object : YouTubePlayerCallback {
                    override fun onYouTubePlayer(youTubePlayer: YouTubePlayer) {
                        // With no id set, the player becomes ready but nothing is loaded; when an
                        // id is set, playback starts at second 0.
                        videoPresentationId?.also {
                            youTubePlayer.loadVideo(it, 0f)
                        }
                    }
                })
            }
        }
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        cancelListener?.invoke()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the player while the binding still exists; the binding itself is nulled later,
        // in onDestroy.
        binding?.playerviewDialogprofilevideopresentation?.release()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setOnShowListener { _ ->
            val bottomSheetDialog: BottomSheetDialog? =
                dialog as BottomSheetDialog
            val bottomSheet: View? =
                bottomSheetDialog?.findViewById(com.google.android.material.R.id.design_bottom_sheet)
            bottomSheet?.let {
                BottomSheetBehavior.from<View>(it)?.apply {
                    this@ProfileVideoPresentationDialog.bottomSheetBehavior = this
                    // Opens fully expanded instead of at the sheet's default collapsed height.
                    state = BottomSheetBehavior.STATE_EXPANDED
                    addBottomSheetCallback(bottomSheetCallback)
                }
            }
        }
        return dialog
    }

    override fun onDestroy() {
        super.onDestroy()
        if (::bottomSheetBehavior.isInitialized) {
            bottomSheetBehavior.removeBottomSheetCallback(bottomSheetCallback)
        }
        binding = null
    }
}
