package ooo.just.common.platform.ui

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import ooo.just.common.R
import ooo.just.common.databinding.DialogBottomEditBinding

// Bottom modal custom view fragment with an EditText view and a button
class EditTextBottomDialogFragment: BottomSheetDialogFragment() {

    interface Listener {
        // Override this function to receive click events on the custom bottom modal's button
        fun onButtonClicked(editText: String)
        // Override this function to receive cancel events on the custom bottom modal
        fun onCancel()
    }

    /**
     * Values go into the fragment arguments through the delegates, not a constructor, so the
     * framework can restore them when it recreates the fragment with its no-arg constructor.
     */
    companion object {
        fun newInstance(
            titleText: String = "",
            editText: String = "",
            editHint: String = "",
            buttonTitle: String = ""
        ): EditTextBottomDialogFragment {
            // All four properties are always written here, empty string by default, so later reads
            // never fail in requireNotNull.
            return EditTextBottomDialogFragment().also {
                it.buttonTitle = buttonTitle
                it.titleText = titleText
                it.editText = editText
                it.editHint = editHint
            }
        }
    }

    // Set the listener to receive events on changes of the custom bottom modal view.
    fun setListener(newListener: Listener) {
        listener = newListener
    }

    /**
     * The listener is a plain field, not an argument, so after recreation it stays null until
     * setListener is called again; events are dropped meanwhile.
     */
    private var listener: Listener? = null

    private var binding: DialogBottomEditBinding? = null // View binding.
    private lateinit var bottomSheetBehavior: BottomSheetBehavior<View>  // Used for control bottomsheet behaviors.

    /**
     * Each delegate uses the property name as the bundle key, e.g. "titleText".
     */
    private var titleText: String by TitleTextArgument() // Text shown in the title bar
    private var editText: String by EditTextArgument() // Content shown in the editable text field (Default '')
    private var editHint: String by EditHintArgument() // Hint shown in the editable text field when no content
    private var buttonTitle: String by ButtonTitleArgument() // Title shown on the button

    override fun getTheme(): Int {
        return R.style.EditBottomSheetDialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the dialog fragment attaches the returned root itself.
        return DialogBottomEditBinding.inflate(
            inflater,
            container,
            false).let {
                binding = it
                it.root
            }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding?.run {
            textviewBottomeditTitle.text = titleText
            edittextBottomedit.setText(editText)
            edittextBottomedit.setHint(editHint)
            edittextBottomedit.requestFocus()
            edittextBottomedit.setOnEditorActionListener { _, id, _ ->
                when (id) {
                    // Returning true consumes SEND; other actions return false and keep their
                    // default handling. SEND and the button both deliver the current text.
                    EditorInfo.IME_ACTION_SEND -> {
                        // Handle keyboard SEND event on the custom edit text view
                        listener?.onButtonClicked(edittextBottomedit.text.toString())
                        true
                    }
                    else -> false
                }
            }
            buttonBottomeditAdd.run {
                text = buttonTitle
                setOnClickListener {
                    // Handle button click event on the custom bottom modal button
                    listener?.onButtonClicked(edittextBottomedit.text.toString())
                }
            }
        }
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        listener?.onCancel()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            // The sheet container and its behavior are looked up only once the dialog is shown.
            setOnShowListener {
                (this as BottomSheetDialog)
                    .findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
                    ?.let {
                        BottomSheetBehavior.from(it)?.let { behaviour ->
                            bottomSheetBehavior = behaviour
                            bottomSheetBehavior.addBottomSheetCallback(bottomSheetCallback)
                        }
                    }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (::bottomSheetBehavior.isInitialized) {
            bottomSheetBehavior.removeBottomSheetCallback(bottomSheetCallback)
        }
        // After this, setErrorVisibility does nothing.
        binding = null
    }

    /**
     * Created at construction, so it already exists when the show listener runs, though declared
     * below.
     */
    private val bottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            // Only the hidden state is reported; other states and slides are ignored.
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                dialog?.cancel()
            }
        }
        override fun onSlide(bottomSheet: View, slideOffset: Float) { }
    }

    // Set the dialog field validation error visibility.
    fun setErrorVisibility(visible: Boolean) {
        binding?.let {
            // Applied only while the fragment is visible; earlier calls are dropped, not queued.
            if (isVisible) {
                it.edittextBottomeditError.visibility = if (visible) View.VISIBLE else View.GONE
            }
        }
    }

}
