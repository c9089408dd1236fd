/*
 * Shows a bottom-sheet dialog whose four checkboxes edit a SuggestedContactsFilter kept in the
 * fragment arguments, and reports the outcome through two Rx streams. The filter must be put into
 * the arguments, as newInstance does, before the view is created, because every read of filter
 * goes back to the arguments bundle. Tapping a label flips both its checkbox and the matching
 * filter flag. The apply button emits the current filter on apply, while any cancel of the dialog,
 * including dragging the sheet to hidden, emits on cancel. The sheet callback is registered when
 * the dialog is shown and removed in onDestroy.
 */
package ooo.just.features.suggestedcontacts

import android.app.Dialog
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.os.put
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.Observable
import ooo.just.common.entities.SuggestedContactsFilter
import ooo.just.features.suggestedcontacts.databinding.DialogSuggestedContactsFilterBinding
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class SuggestedContactsFilterDialogFragment : BottomSheetDialogFragment() {

    // Stored in the fragment arguments under the property name.
    var filter: SuggestedContactsFilter by object : ReadWriteProperty<Fragment, SuggestedContactsFilter> {
        override fun getValue(thisRef: Fragment, property: KProperty<*>): SuggestedContactsFilter =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                requireNotNull(thisRef.arguments?.getParcelable(property.name, SuggestedContactsFilter::class.java))
            } else {
                @Suppress("DEPRECATION")
                requireNotNull(thisRef.arguments?.get(property.name) as? SuggestedContactsFilter)
            }

        override fun setValue(thisRef: Fragment, property: KProperty<*>, value: SuggestedContactsFilter) {
            // Creates and attaches an empty Bundle when the fragment has none yet, as on a freshly
            // constructed instance.
            val arguments = thisRef.arguments ?: Bundle().also { thisRef.arguments = it }
            arguments.put(property.name, value)
        }
    }

    private var binding: DialogSuggestedContactsFilterBinding? = null
    private lateinit var bottomSheetBehavior: BottomSheetBehavior<View>
    /**
     * Relays never emit errors or completion, so subscribers keep receiving an event for every
     * apply or cancel.
     */
    private val applyConsumer = PublishRelay.create<SuggestedContactsFilter>()
    private val cancelConsumer by lazy { PublishRelay.create<Unit>() }
    val apply: Observable<SuggestedContactsFilter>
        get() = applyConsumer
    val cancel: Observable<Unit>
        get() = cancelConsumer

    private val bottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {

        override fun onStateChanged(bottomSheet: View, newState: Int) {
            // Hiding the sheet counts as a cancel; it cancels the dialog, and onCancel emits.
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                dialog?.cancel()
            }
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) = Unit
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DialogSuggestedContactsFilterBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding?.run {
            // The initial checkbox states mirror the stored filter, and the label listeners below
            // keep the two in step afterwards.
            checkboxDialogsuggestedcontactfilterShowWithMyDiscipline.isChecked = filter.onlyWithMyDiscipline
            checkboxDialogsuggestedcontactfilterShowInMyCountry.isChecked = filter.onlyInMyCountry
            checkboxDialogsuggestedcontactfilterShowInMyCity.isChecked = filter.onlyInMyCity
            checkboxDialogsuggestedcontactfilterShowOnline.isChecked = filter.onlyOnline

            textviewDialogsuggestedcontactfilterShowWithMyDiscipline.setOnClickListener {
                // Sets the checkbox to the negation of the current flag and then flips the flag,
                // so both end equal. For example, a false flag makes the box checked and the flag
                // true.
                checkboxDialogsuggestedcontactfilterShowWithMyDiscipline.isChecked = !filter.onlyWithMyDiscipline
                filter.onlyWithMyDiscipline = !filter.onlyWithMyDiscipline
            }
            textviewDialogsuggestedcontactfilterShowInMyCountry.setOnClickListener {
                checkboxDialogsuggestedcontactfilterShowInMyCountry.isChecked = !filter.onlyInMyCountry
                filter.onlyInMyCountry = !filter.onlyInMyCountry
            }
            textviewDialogsuggestedcontactfilterShowInMyCity.setOnClickListener {
                checkboxDialogsuggestedcontactfilterShowInMyCity.isChecked = !filter.onlyInMyCity
                filter.onlyInMyCity = !filter.onlyInMyCity
            }
            textviewDialogsuggestedcontactfilterShowOnline.setOnClickListener {
                checkboxDialogsuggestedcontactfilterShowOnline.isChecked = !filter.onlyOnline
                filter.onlyOnline = !filter.onlyOnline
            }

            buttonDialogsuggestedcontactfilterApply.setOnClickListener {
                // Emits the filter as currently stored. Nothing here dismisses the dialog.
                applyConsumer.accept(filter)
            }
        }
    }

    override fun getTheme(): Int = ooo.just.common.R.style.BottomSheetDialog

    /**
     * Called whenever the dialog is cancelled, including the cancel issued from
     * bottomSheetCallback when the sheet reaches the hidden state, and forwards that as a cancel
     * event.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        cancelConsumer.accept(Unit)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            // The behavior is looked up when the dialog is shown. If the sheet view is not found,
            // no callback is registered and bottomSheetBehavior stays uninitialized.
            setOnShowListener {
                val bottomSheet = (this as BottomSheetDialog).findViewById<View>(
                    com.google.android.material.R.id.design_bottom_sheet
                ) ?: return@setOnShowListener

                BottomSheetBehavior.from(bottomSheet)?.let {
                    bottomSheetBehavior = it
                    it.addBottomSheetCallback(bottomSheetCallback)
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Guarded because the show listener may never have run, which leaves the lateinit field
        // unset.
        if (::bottomSheetBehavior.isInitialized) {
            bottomSheetBehavior.removeBottomSheetCallback(bottomSheetCallback)
        }
        binding = null
    }

    companion object {
        fun newInstance(filter: SuggestedContactsFilter): SuggestedContactsFilterDialogFragment =
            SuggestedContactsFilterDialogFragment().apply {
                this.filter = filter
            }
    }
}
