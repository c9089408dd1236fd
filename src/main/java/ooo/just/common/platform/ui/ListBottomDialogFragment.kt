/*
 * Shows a RecyclerView list inside a bottom sheet. The host sets an adapter, item decorations, a
 * title and the apply-button visibility on fields, and onViewCreated copies them onto the inflated
 * binding. When the dialog is shown, the show listener looks up the sheet's behavior, expands it
 * if isExpanded is true and attaches a callback. The callback, onCancel and the apply button all
 * report through cancelListener. onCancel skips a hide that the callback has already reported.
 */
package ooo.just.common.platform.ui

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.removeItemDecorations
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import ooo.just.common.R
import ooo.just.common.databinding.DialogBottomListBinding

/**
 * isExpanded is read only in the show listener of onCreateDialog. There, true moves the sheet to
 * STATE_EXPANDED; with the default false the behavior keeps its initial state.
 */
class ListBottomDialogFragment(
    private val isExpanded: Boolean = false
) : BottomSheetDialogFragment() {

    var cancelListener: (() -> Unit)? = null
        /**
         * The setter gets another JVM name because its default name would have the same signature
         * as the setCancelListener function below, and the two would clash.
         */
        @JvmName("assignCancelListener") set

    fun setCancelListener(listener: () -> Unit) { cancelListener = listener }

    private var title: String = ""

    private var binding: DialogBottomListBinding? = null
    private var adapter: RecyclerView.Adapter<*>? = null
    private val itemDecorations: MutableList<RecyclerView.ItemDecoration> = mutableListOf()
    /**
     * Holds a View visibility constant. It is applied to both the apply button and its separator,
     * so the two show or hide together.
     */
    private var applyButtonVisibility: Int = View.GONE

    private lateinit var bottomSheetBehavior: BottomSheetBehavior<View>

    private val bottomSheetCallback: BottomSheetBehavior.BottomSheetCallback =
        object : BottomSheetBehavior.BottomSheetCallback() {
            // Dragging the sheet down reaches STATE_HIDDEN here first; onCancel checks the same
            // state so that one hide is reported only once.
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    cancelListener?.invoke()
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        }

    /**
     * The adapter, decorations, title and button visibility are read only in onViewCreated. They
     * must be set before the view is created; a later call changes nothing on screen until a new
     * view is built.
     */
    fun setAdapter(adapter: RecyclerView.Adapter<*>) {
        this.adapter = adapter
    }

    fun addItemDecoration(itemDecoration: RecyclerView.ItemDecoration) {
        itemDecorations.add(itemDecoration)
    }

    fun setTitle(title: String) {
        this.title = title
    }

    fun setApplyButtonVisibility(visibility: Int) {
        applyButtonVisibility = visibility
    }

    override fun getTheme(): Int {
        return R.style.BottomSheetDialog
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A copy the system restores (e.g. after a rotation) has lost its adapter and listener, so
        // it would show an empty list; it is closed, and the host makes a new sheet from its state.
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DialogBottomListBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding?.run {
            recyclerviewBottomlist.run {
                layoutManager = LinearLayoutManager(context)
                adapter = this@ListBottomDialogFragment.adapter
                removeItemDecorations()
                itemDecorations.forEach { decoration ->
                    addItemDecoration(decoration)
                }
            }
            textviewBottomlistTitle.text = title
            viewBottomlistApplyButtonSeparator.visibility = applyButtonVisibility
            buttonBottomlistApply.run {
                visibility = applyButtonVisibility
                // The apply button only invokes cancelListener; it does not dismiss the dialog
                // itself.
                setOnClickListener {
                    cancelListener?.invoke()
                }
            }
        }
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // A cancel is reported unless the sheet is already STATE_HIDDEN, because in that state the
        // callback has reported it. For example, a swipe down hides the sheet, the callback fires,
        // the dialog cancels and this check skips. A back press or outside tap leaves the sheet
        // expanded or collapsed, so the listener runs here. If the sheet was never shown, the
        // behavior is unset and the listener also runs.
        if (!::bottomSheetBehavior.isInitialized ||
            bottomSheetBehavior.state != BottomSheetBehavior.STATE_HIDDEN
        ) {
            cancelListener?.invoke()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            // The sheet view is looked up once the dialog is shown. The behavior is stored in a
            // field so that onCancel can read its state.
            setOnShowListener { _ ->
                val sheet = (this as BottomSheetDialog)
                    .findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
                sheet?.run {
                    val sheetBehavior = BottomSheetBehavior.from(this)
                    if (sheetBehavior != null) {
                        bottomSheetBehavior = sheetBehavior
                        if (isExpanded) {
                            sheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                        }
                        sheetBehavior.addBottomSheetCallback(bottomSheetCallback)
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The binding is dropped here, so no reference to the inflated views is kept after the
        // fragment is destroyed.
        binding = null
    }
}
