/*
 * A bottom sheet whose form is a RecyclerView with an adapter and item decorations supplied from
 * outside; they are stored first and attached only in onViewCreated. Tapping the find-clubs button
 * calls applyListener. Any cancel, including a swipe down to hidden, goes through onCancel and
 * calls cancelListener. When the dialog is shown, the sheet is forced fully expanded and a state
 * callback is attached. onDestroy removes that callback if the sheet was ever shown.
 */
package ooo.just.features.candidates

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.removeItemDecorations
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import ooo.just.features.candidates.databinding.DialogCandidatesFiltersBinding

class CandidatesFiltersDialog : BottomSheetDialogFragment() {

    var applyListener: (() -> Unit)? = null
    var cancelListener: (() -> Unit)? = null

    /**
     * Held here until the view exists, because onViewCreated is the only place it reaches the
     * RecyclerView; a later setAdapter call does not reach the list that is already shown.
     */
    private var adapter: RecyclerView.Adapter<*>? = null
    /**
     * Kept in order of addItemDecoration calls and re-added in that order each time the view is
     * created.
     */
    private val itemDecorations = mutableListOf<RecyclerView.ItemDecoration>()

    private var binding: DialogCandidatesFiltersBinding? = null

    /**
     * Assigned only inside the show listener, so it stays uninitialized if the dialog is destroyed
     * before it is ever shown.
     */
    private lateinit var bottomSheetBehavior: BottomSheetBehavior<View>

    fun setAdapter(adapter: RecyclerView.Adapter<*>) {
        this.adapter = adapter
    }

    fun addItemDecoration(itemDecoration: RecyclerView.ItemDecoration) {
        itemDecorations.add(itemDecoration)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DialogCandidatesFiltersBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding?.recyclerviewCandidatesfiltersForm?.apply {
            adapter = this@CandidatesFiltersDialog.adapter
            removeItemDecorations()
            // Each stored decoration is added after the clear above, so a decoration added twice
            // through addItemDecoration is also attached twice.
            itemDecorations.forEach { addItemDecoration(it) }
        }

        binding?.buttonCandidatesfiltersFindClubs?.setOnClickListener {
            applyListener?.invoke()
        }
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        cancelListener?.invoke()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            // The design_bottom_sheet container can only be looked up once the dialog is shown,
            // which is why the behavior is fetched here rather than at creation.
            setOnShowListener {
                (this as BottomSheetDialog).findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)?.let { bottomSheetContainer ->
                    BottomSheetBehavior.from(bottomSheetContainer)?.let { bottomSheet ->
                        bottomSheetBehavior = bottomSheet
                        // STATE_EXPANDED skips the peek height, so the whole form is visible on
                        // open.
                        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                        bottomSheet.addBottomSheetCallback(bottomSheetCallback)
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The isInitialized guard stops onDestroy from throwing when the dialog was never shown.
        if (::bottomSheetBehavior.isInitialized) {
            bottomSheetBehavior.removeBottomSheetCallback(bottomSheetCallback)
        }
        binding = null
    }

    override fun getTheme(): Int {
        return ooo.just.common.R.style.BottomSheetDialog
    }

    /**
     * Swiping the sheet down to hidden cancels the dialog, so it reports once, from onCancel.
     */
    private val bottomSheetCallback: BottomSheetBehavior.BottomSheetCallback =
        object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    dialog?.cancel()
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        }
}
