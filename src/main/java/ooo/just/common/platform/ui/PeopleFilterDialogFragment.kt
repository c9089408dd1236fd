/*
 * Lets the user pick a sort order and a role filter in a bottom sheet, then passes the chosen
 * ContactFilter to applyListener. The filter is kept in the fragment arguments through a custom
 * delegate, so newInstance, or an assignment to filter, must run before the view is created.
 * onViewCreated first syncs both checkbox groups from the filter. After that, each row click
 * writes one field of the filter and resyncs that row's group. Cancels reach cancelListener
 * through onCancel, and for a non-cancelable dialog also through the sheet callback when the sheet
 * is hidden.
 */
package ooo.just.common.platform.ui

import android.app.Dialog
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.os.put
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import ooo.just.common.databinding.DialogPeopleFilterBinding
import ooo.just.common.entities.ContactFilter
import ooo.just.domain.common.Role
import ooo.just.domain.common.SortingType

class PeopleFilterDialogFragment : BottomSheetDialogFragment() {

    var cancelListener: (() -> Unit)? = null
    var applyListener: ((ContactFilter) -> Unit)? = null

    // Stored in the fragment arguments under the property name; reading it fails when absent
    var filter: ContactFilter by object : ReadWriteProperty<Fragment, ContactFilter> {
        // Android 13 and later use the typed getParcelable. Older versions use the deprecated
        // untyped get with a safe cast, so a stored value of another type also reads as null. A
        // null value makes requireNotNull throw IllegalArgumentException.
        override fun getValue(thisRef: Fragment, property: KProperty<*>): ContactFilter {
            val value = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                thisRef.arguments?.getParcelable(property.name, ContactFilter::class.java)
            } else {
                @Suppress("DEPRECATION")
                thisRef.arguments?.get(property.name) as? ContactFilter
            }
            return requireNotNull(value)
        }

        override fun setValue(thisRef: Fragment, property: KProperty<*>, value: ContactFilter) {
            // The arguments Bundle is created on the first write, so a fresh fragment can store
            // the filter before it is added. The key is the property name, "filter".
            val arguments = thisRef.arguments ?: Bundle().also { thisRef.arguments = it }
            arguments.put(property.name, value)
        }
    }

    private var binding: DialogPeopleFilterBinding? = null

    private lateinit var bottomSheetBehavior: BottomSheetBehavior<View>

    private val bottomSheetCallback: BottomSheetBehavior.BottomSheetCallback =
        object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // A cancelable dialog cancels itself when hidden, and onCancel reports that.
                if (newState == BottomSheetBehavior.STATE_HIDDEN && !isCancelable) {
                    cancelListener?.invoke()
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        }

    override fun getTheme(): Int {
        return ooo.just.common.R.style.BottomSheetDialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DialogPeopleFilterBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Both groups are synced from the stored filter before any click, so the sheet opens
        // showing the current choices. This is also the first read of filter, so it throws here if
        // none was stored.
        onSortingTypeChanged()
        onUserTypeChanged()
        binding?.run {
            textviewDialogPeopleFilterAlphabetAscending.setOnClickListener {
                // Each row sets one field of filter and then resyncs its whole group from filter.
                // The picked row is the only one checked in that group.
                filter.sortingType = SortingType.AlphabetAsc
                onSortingTypeChanged()
            }
            textviewDialogPeopleFilterAlphabetDescending.setOnClickListener {
                filter.sortingType = SortingType.AlphabetDesc
                onSortingTypeChanged()
            }
            textviewDialogPeopleFilterDateAscending.setOnClickListener {
                filter.sortingType = SortingType.DateAsc
                onSortingTypeChanged()
            }
            textviewDialogPeopleFilterDateDescending.setOnClickListener {
                filter.sortingType = SortingType.DateDesc
                onSortingTypeChanged()
            }
            textviewDialogPeopleFilterShowAllUsers.setOnClickListener {
                // A null userType means no role filter. The show-all row selects it, and
                // onUserTypeChanged maps it to checkboxAllUsers.
                filter.userType = null
                onUserTypeChanged()
            }
            textviewDialogPeopleFilterShowClubManagers.setOnClickListener {
                filter.userType = Role.Manager
                onUserTypeChanged()
            }
            textviewDialogPeopleFilterShowSportsmen.setOnClickListener {
                filter.userType = Role.Sportsman
                onUserTypeChanged()
            }
            textviewDialogPeopleFilterShowFans.setOnClickListener {
                filter.userType = Role.Fan
                onUserTypeChanged()
            }
            buttonDialogPeopleFilterApply.setOnClickListener {
                // Apply passes the current filter to applyListener and leaves the dialog open,
                // because nothing here dismisses it.
                applyListener?.invoke(filter)
                onUserTypeChanged()
            }
        }
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // Every cancel of the dialog is reported here. The sheet callback reports a hide only when
        // the dialog is not cancelable, which is the case this method does not cover.
        cancelListener?.invoke()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            setOnShowListener { _ ->
                val sheet = (this as BottomSheetDialog)
                    .findViewById<View>(R.id.design_bottom_sheet)
                sheet?.run {
                    val sheetBehavior = BottomSheetBehavior.from(this)
                    if (sheetBehavior != null) {
                        bottomSheetBehavior = sheetBehavior
                        // The sheet is always expanded on show; this class has no flag like
                        // isExpanded in the list dialog.
                        sheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                        sheetBehavior.addBottomSheetCallback(bottomSheetCallback)
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // bottomSheetBehavior is lateinit, assigned only in the show listener, so it is read only
        // once assigned.
        if (::bottomSheetBehavior.isInitialized) bottomSheetBehavior.removeBottomSheetCallback(bottomSheetCallback)
        binding = null
    }

    private fun onSortingTypeChanged() {
        binding?.run {
            // If sortingType equals one of these four values, exactly one box is checked; any
            // other value leaves all four unchecked.
            checkboxAlphabetAscending.isChecked = filter.sortingType == SortingType.AlphabetAsc
            checkboxAlphabetDescending.isChecked = filter.sortingType == SortingType.AlphabetDesc
            checkboxDateAscending.isChecked = filter.sortingType == SortingType.DateAsc
            checkboxDateDescending.isChecked = filter.sortingType == SortingType.DateDesc
        }
    }

    private fun onUserTypeChanged() {
        binding?.run {
            // The four checks test distinct values of userType, so at most one box is checked at a
            // time, and null checks only checkboxAllUsers.
            checkboxAllUsers.isChecked = filter.userType == null
            checkboxClubManagers.isChecked = filter.userType == Role.Manager
            checkboxSportsmen.isChecked = filter.userType == Role.Sportsman
            checkboxFans.isChecked = filter.userType == Role.Fan
        }
    }

    companion object {
        /**
         * The factory stores filter in the arguments before returning, so the getter has a value
         * from onViewCreated onward. A fragment built directly without setting filter throws on
         * its first read.
         */
        fun newInstance(filter: ContactFilter): PeopleFilterDialogFragment {
            return PeopleFilterDialogFragment().apply {
                this.filter = filter
            }
        }
    }
}
