/*
 * Builds the Lineage 2 filter screen: a toolbar, a form list of filter rows, a find button, and
 * bottom-sheet list dialogs for specializations, job statuses, gender, disability and an options
 * menu. Input flows one way: clicks, text edits, range changes and dialog choices are mapped to
 * UiEvent objects and pushed into uiEvents. Output flows the other way: each row and dialog
 * subscribes to states, maps out the ViewModel field it shows, and skips repeats with
 * distinctUntilChanged. Every subscription is added to disposeBag. Dialogs are never opened or
 * closed directly by a click; they follow the visibility flags in ViewModel.
 */
package ooo.just.features.lineage2filters

import android.content.Context
import android.content.getLineage2SpecializationString
import android.content.getDisabilitySearchString
import android.content.getGenderString
import android.content.getJobStatusString
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.hideSoftKeyboard
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.removeItemDecorations
import com.jakewharton.rxbinding3.appcompat.itemClicks
import com.jakewharton.rxbinding3.appcompat.navigationClicks
import com.jakewharton.rxbinding3.view.clicks
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.withLatestFrom
import ooo.just.common.R
import ooo.just.common.platform.form.FormAdapter2
import ooo.just.common.platform.form.delegates.ChooserItemDelegate2
import ooo.just.common.platform.form.delegates.EditableItemDelegate2
import ooo.just.common.platform.form.delegates.IconedTextItemDelegate
import ooo.just.common.platform.form.delegates.RangeBarItemDelegate
import ooo.just.common.platform.form.delegates.TransitionItemDelegate2
import ooo.just.common.platform.recyclerview.CheckableTextAdapter
import ooo.just.common.platform.recyclerview.DisabilitySearchItem
import ooo.just.common.platform.recyclerview.GenderItem
import ooo.just.common.platform.recyclerview.IconedTextAdapter
import ooo.just.common.platform.recyclerview.JobStatusCheckableItem
import ooo.just.common.platform.recyclerview.Lineage2SpecializationCheckableItem
import ooo.just.common.platform.recyclerview.OptionsMenuItem
import ooo.just.common.platform.recyclerview.SimpleTextAdapter
import ooo.just.common.platform.recyclerview.decorators.OptionMenuItemDecoration
import ooo.just.common.platform.recyclerview.decorators.PaddingItemDecoration
import ooo.just.common.platform.recyclerview.decorators.TopBottomListPaddingDecoration
import ooo.just.common.platform.ui.ListBottomDialogFragment
import ooo.just.common.vendor.mvicore.MviCoreViewBinding
import ooo.just.domain.common.DisabilitySearch
import ooo.just.domain.common.Gender
import ooo.just.domain.common.JobStatus
import ooo.just.domain.common.career.Lineage2Specialization
import ooo.just.features.justcareers.lineage2filters.databinding.FragmentLineage2FiltersBinding
import ooo.just.features.lineage2filters.Lineage2FiltersFeature.Companion.MAX_AGE
import ooo.just.features.lineage2filters.Lineage2FiltersFeature.Companion.MIN_AGE
import ooo.just.features.lineage2filters.Lineage2FiltersView.UiEvent.*
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * The activity is only captured by the toolbar setter, which installs the toolbar as its support
 * action bar. fragmentManager is the host that every bottom-sheet dialog is shown on.
 */
class Lineage2FiltersView(
    activity: AppCompatActivity,
    private val fragmentManager: FragmentManager
) : MviCoreViewBinding<Lineage2FiltersView.UiEvent,
        Lineage2FiltersView.ViewModel,
        FragmentLineage2FiltersBinding>(), MenuProvider {

    /**
     * Every user action that reaches the feature is one of these events; the view itself changes
     * no filter state.
     */
    sealed class UiEvent {
        object BackClicked : UiEvent()

        /**
         * The options flow uses three events: OptionsMenuClicked asks for the menu,
         * ClearFiltersClicked is the menu's only choice, and OptionsMenuCanceled reports the sheet
         * being dismissed.
         */
        object OptionsMenuClicked : UiEvent()
        object ClearFiltersClicked : UiEvent()
        object OptionsMenuCanceled : UiEvent()

        /**
         * Each multi-choice dialog has a Clicked event to request it and a Hidden event sent from
         * the dialog's cancel listener.
         */
        object SpecializationsClicked : UiEvent()
        object SpecializationsHidden : UiEvent()
        /**
         * Carries every specialization with its checked flag, as the adapter holds them, not only
         * the one that was toggled.
         */
        class SpecializationsChanged(val specializations: List<Pair<Lineage2Specialization, Boolean>>) : UiEvent()

        /**
         * Raw field text, not a number; the field is set up with isDigit and a maximum length of
         * YEARS_OF_EXPERIENCE_MAX_LENGTH (3).
         */
        class YearsOfExperienceChanged(val years: String) : UiEvent()

        object JobStatusesClicked : UiEvent()
        object JobStatusesHidden : UiEvent()
        class JobStatusesChanged(val jobStatuses: List<Pair<JobStatus, Boolean>>) : UiEvent()

        object CountryClicked : UiEvent()
        object CityClicked : UiEvent()

        /**
         * Float bounds parsed from the range bar's string pair, for example "20" to "45" becomes
         * 20.0f to 45.0f.
         */
        class AgeRangesChanged(val ageRange: Pair<Float, Float>) : UiEvent()
        object GenderClicked : UiEvent()
        object GenderCanceled : UiEvent()
        class GenderSelected(val gender: Gender) : UiEvent()

        object DisabilityClicked : UiEvent()
        object DisabilityCanceled : UiEvent()
        class DisabilitySelected(val disabilitySearch: DisabilitySearch) : UiEvent()

        /**
         * Sent from the find button's clicks, wired when the button property is assigned in
         * bindViews.
         */
        object FindSportsmenClicked : UiEvent()
    }

    /**
     * Screen state read from states. The *Visible flags decide whether each dialog is shown. List
     * fields pair each option with its checked flag. ageRange defaults to MIN_AGE to MAX_AGE, and
     * a null gender is shown as an empty string.
     */
    data class ViewModel(
        val specializations: List<Pair<Lineage2Specialization, Boolean>>,
        val ageRange: Pair<Float, Float> = MIN_AGE to MAX_AGE,
        val country: String,
        val city: String,
        val yearsOfExperience: String,
        val jobStatuses: List<Pair<JobStatus, Boolean>>,
        val specializationsVisible: Boolean = false,
        val jobStatusesVisible: Boolean = false,
        val optionsMenuVisible: Boolean = false,
        val isSelectCountryFirstError: Boolean,
        val gender: Gender?,
        val genderSelectionVisible: Boolean,
        val disabilitySearch: DisabilitySearch,
        val disabilitySelectionVisible: Boolean
    )

    // Runs the toolbar setup every time a toolbar is assigned.
    private var toolbar: Toolbar by object : ReadWriteProperty<Any?, Toolbar> {
        /**
         * Backing value for the delegate; it stays null until the first assignment.
         */
        private var value: Toolbar? = null

        /**
         * Reading the property before bindViews has assigned it throws IllegalStateException
         * instead of returning null.
         */
        override fun getValue(thisRef: Any?, property: KProperty<*>): Toolbar =
            value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

        /**
         * Each assignment stores the toolbar, then adds fresh subscriptions for navigation and
         * item clicks.
         */
        override fun setValue(thisRef: Any?, property: KProperty<*>, value: Toolbar) {
            this.value = value
            value.let {
                activity.setSupportActionBar(it)
                // The navigation icon maps straight to BackClicked; the view does no navigation of
                // its own.
                it.navigationClicks().map {
                    BackClicked
                }.subscribe(uiEvents).addTo(disposeBag)

                // Only menuitem_options is mapped, to OptionsMenuClicked. Any other id throws, and
                // retry() resubscribes after the error so the click stream to uiEvents keeps
                // running.
                it.itemClicks()
                    .map {
                        when (it.itemId) {
                            R.id.menuitem_options -> OptionsMenuClicked
                            else -> throw IllegalArgumentException()
                        }
                    }.retry().subscribe(uiEvents).addTo(disposeBag)
            }
        }
    }

    // Builds the filter form every time a list view is assigned.
    private var formFiltersView: RecyclerView by object : ReadWriteProperty<Any?, RecyclerView> {
        private var value: RecyclerView? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): RecyclerView =
            value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

        // Setting this property rebuilds the layout manager, decorations and adapter, so the form
        // is recreated on each assignment.
        override fun setValue(thisRef: Any?, property: KProperty<*>, value: RecyclerView) {
            this.value = value
            val view = value
            with(view) {
                layoutManager = LinearLayoutManager(context)
                // Existing decorations are removed first so repeated assignments do not stack
                // padding.
                removeItemDecorations()
                addItemDecoration(
                    PaddingItemDecoration(16, 16, 16)
                )

                // Delegates are registered in order, which matches the order of the sections on
                // screen: Lineage 2 header, specializations, basic info header, years, job status,
                // country, city, age, gender, limitations header, then the disability chooser.
                val adapter = FormAdapter2().also {
                    // The adapter joins disposeBag, so its lifetime is tied to the same disposal
                    // as the other subscriptions.
                    it.addTo(disposeBag)
                    with(it) {
                        addDelegate(
                            IconedTextItemDelegate(
                                label = resources.getString(R.string.lineage2),
                                leftIcon = ContextCompat.getDrawable(
                                    view.context,
                                    ooo.just.features.justcareers.lineage2filters.R.drawable.lineage2_filters_drawable
                                )
                            )
                        )
                        // Each configure* extension wires both directions for its row and returns
                        // the delegate, so it can be passed straight to addDelegate.
                        addDelegate(
                            ChooserItemDelegate2(context.getString(R.string.specializations))
                                .configureSpecializationsItem(context)
                        )

                        addDelegate(
                            IconedTextItemDelegate(
                                label = resources.getString(R.string.basic_info),
                                leftIcon = ContextCompat.getDrawable(view.context, R.drawable.ic_basic_info)
                            )
                        )
                        addDelegate(
                            EditableItemDelegate2(
                                label = resources.getString(R.string.min_years_of_experience),
                                isDigit = true,
                                maxLength = YEARS_OF_EXPERIENCE_MAX_LENGTH
                            ).configureYearOfExperienceItem()
                        )
                        addDelegate(
                            ChooserItemDelegate2(context.getString(R.string.job_status))
                                .configureJobStatusItem(context)
                        )
                        addDelegate(
                            TransitionItemDelegate2(context.getString(R.string.country_region))
                                .configureCountryItem()
                        )
                        addDelegate(
                            TransitionItemDelegate2(context.getString(R.string.city))
                                .configureCityItem(context)
                        )
                        // The range bar is bounded by the feature's MIN_AGE and MAX_AGE, the same
                        // constants used as the ViewModel default.
                        addDelegate(RangeBarItemDelegate(context.getString(R.string.age), MIN_AGE, MAX_AGE)
                            .configureAgeItem())
                        addDelegate(ChooserItemDelegate2(context.getString(R.string.gender))
                            .configureGenderItem(context))

                        addDelegate(
                            IconedTextItemDelegate(
                                label = resources.getString(R.string.limited_possibilities),
                                leftIcon = ContextCompat.getDrawable(
                                    view.context,
                                    R.drawable.ic_limited_opportunities
                                )
                            )
                        )
                        // This chooser also creates and owns the disability dialog, unlike the
                        // specializations and job status dialogs, which are set up from bindViews.
                        addDelegate(
                            ChooserItemDelegate2(context.getString(R.string.show_in_search_results))
                                .configureDisabilityItem(context)
                        )
                    }
                }
                // Attaching the adapter last means it already holds every delegate when the list
                // first asks for rows.
                view.adapter = adapter
            }
        }
    }

    // Wires the button clicks every time a button is assigned.
    private var findSportsmenButton: Button by object : ReadWriteProperty<Any?, Button> {
        private var value: Button? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): Button =
            value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

        // As with the toolbar, each assignment adds a new click subscription to disposeBag.
        override fun setValue(thisRef: Any?, property: KProperty<*>, value: Button) {
            this.value = value
            value.clicks().map {
                FindSportsmenClicked
            }.subscribe(uiEvents).addTo(disposeBag)
        }
    }

    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View? {
        // The inflated binding is kept, and its root is returned to the host; it is not attached
        // to the container.
        binding = FragmentLineage2FiltersBinding.inflate(inflater, container, false)
        return binding?.root
    }

    /**
     * Assigning the three properties runs their setter setup, which builds the form and wires the
     * toolbar and button. After that, the specializations, job status and options dialogs are
     * configured; they subscribe to states.
     */
    override fun bindViews(binding: FragmentLineage2FiltersBinding) {
        toolbar = binding.toolbarWowfilters
        formFiltersView = binding.recyclerviewWowfiltersForm
        findSportsmenButton = binding.buttonWowfiltersFindSportsmen

        configureSpecializationsDialog(binding.root.context)
        jobStatusesDialog(binding.root.context)
        configureOptionsMenu(binding.root.context)
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.options, menu)
    }

    /**
     * Reports every item as handled. Toolbar item clicks reach uiEvents through itemClicks in the
     * toolbar setter, not through this callback.
     */
    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        return true
    }

    /**
     * The safe cast skips keyboard hiding when the owner is not a Fragment or has no view.
     */
    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        (owner as? Fragment)?.view?.hideSoftKeyboard()
    }

    private fun ChooserItemDelegate2.configureSpecializationsItem(context: Context): ChooserItemDelegate2 {
        clicks
            .map { SpecializationsClicked }
            .subscribe(uiEvents)
            .addTo(disposeBag)
        // The row text lists the checked specializations, joined by ", ". For example,
        // [(A,true),(B,false),(C,true)] shows "A's label, C's label", and no checked item shows an
        // empty string.
        states
            .map {
                it.specializations.filter { it.second }.joinToString(", ") {
                    context.getLineage2SpecializationString(it.first)
                }
            }
            .distinctUntilChanged()
            .subscribe(values).addTo(disposeBag)

        return this
    }

    private fun EditableItemDelegate2.configureYearOfExperienceItem(): EditableItemDelegate2 {
        // State pushes the years text into the field; distinctUntilChanged skips states whose
        // years text equals the previous one.
        states
            .map { it.yearsOfExperience }
            .distinctUntilChanged()
            .subscribe(values).addTo(disposeBag)
        // Each text the field emits through values becomes a YearsOfExperienceChanged event.
        values
            .map { YearsOfExperienceChanged(it) }
            .subscribe(uiEvents).addTo(disposeBag)

        return this
    }

    private fun ChooserItemDelegate2.configureJobStatusItem(context: Context): ChooserItemDelegate2 {
        clicks
            .map { JobStatusesClicked }
            .subscribe(uiEvents)
            .addTo(disposeBag)
        states
            .map {
                // Same rule as specializations: only checked job statuses, as their labels joined
                // by ", ".
                it.jobStatuses.filter { it.second }.joinToString(", ") {
                    context.getJobStatusString(it.first)
                }
            }
            .distinctUntilChanged()
            .subscribe(values).addTo(disposeBag)

        return this
    }

    /**
     * Tapping country only sends CountryClicked; any picking screen is handled outside this view.
     */
    private fun TransitionItemDelegate2.configureCountryItem(): TransitionItemDelegate2 {
        clicks
            .map { CountryClicked }
            .subscribe(uiEvents)
            .addTo(disposeBag)
        states
            .map { it.country }
            .distinctUntilChanged()
            .subscribe(values).addTo(disposeBag)

        return this
    }

    private fun TransitionItemDelegate2.configureCityItem(context: Context): TransitionItemDelegate2 {
        clicks
            .map { CityClicked }
            .subscribe(uiEvents)
            .addTo(disposeBag)
        states
            .map { it.city }
            .distinctUntilChanged()
            .subscribe(values).addTo(disposeBag)
        // The city row shows an error while isSelectCountryFirstError is true. hasErrors follows
        // the flag on each change, but the error text is only sent when the flag turns true, so
        // turning it false leaves the last text in errors and only clears hasErrors.
        states
            .map { it.isSelectCountryFirstError }
            .distinctUntilChanged()
            .subscribe { showErrors ->
                hasErrors.accept(showErrors)
                if (showErrors) {
                    errors.accept(context.getString(R.string.select_country_first))
                }
            }.addTo(disposeBag)

        return this
    }

    private fun RangeBarItemDelegate.configureAgeItem(): RangeBarItemDelegate {
        // Range-bar output is compared with the latest state after conversion to whole-number
        // strings. If the state is 18.0f to 60.0f and the bar emits "18" to "60", the pair equals
        // the state and no event is sent. The pair "20" to "60" passes and becomes
        // AgeRangesChanged(20.0f to 60.0f).
        values
            .distinctUntilChanged()
            .withLatestFrom(states)
            .filter { (values, model) ->
                values != model.ageRange.first.toInt().toString() to
                        model.ageRange.second.toInt().toString()
            }
            .map { (values, _) ->
                AgeRangesChanged(
                    values.first.toFloat() to values.second.toFloat()
                )
            }
            .subscribe(uiEvents)
            .addTo(disposeBag)

        // State floats are truncated by toInt before being shown, so 18.7f appears as "18".
        states
            .map { it.ageRange }
            .distinctUntilChanged()
            .map { it.first.toInt().toString() to it.second.toInt().toString() }
            .subscribe(values)
            .addTo(disposeBag)

        return this
    }

    private fun ChooserItemDelegate2.configureGenderItem(context: Context): ChooserItemDelegate2 {
        clicks
            .map { GenderClicked }
            .subscribe(uiEvents)
            .addTo(disposeBag)
        // A null gender shows as an empty string; otherwise its localized label is shown.
        states
            .map { it.gender?.let { context.getGenderString(it) } ?: "" }
            .distinctUntilChanged()
            .subscribe(values).addTo(disposeBag)

        // The dialog lists Male, Female and NotSpecified in that fixed order, with their localized
        // labels.
        val dialogFragment = ListBottomDialogFragment().apply {
            setAdapter(SimpleTextAdapter<GenderItem>().apply {
                updateItems(listOf(
                    GenderItem(
                        gender = Gender.Male,
                        text = context.getGenderString(Gender.Male)
                    ),
                    GenderItem(
                        gender = Gender.Female,
                        text = context.getGenderString(Gender.Female)
                    ),
                    GenderItem(
                        gender = Gender.NotSpecified,
                        text = context.getGenderString(Gender.NotSpecified)
                    )
                ))
                // Picking an item only sends GenderSelected; closing the dialog is left to the
                // genderSelectionVisible flag in the next state.
                itemsListener = {
                    uiEvents.accept(GenderSelected(it.gender))
                }
            })
            addItemDecoration(TopBottomListPaddingDecoration)
            setTitle(context.getString(R.string.gender))
        }

        // Same show and dismiss rule as the other dialogs: show only when the flag is true and the
        // dialog is not visible, dismiss only when it is false and the dialog is visible.
        states
            .map { it.genderSelectionVisible }
            .distinctUntilChanged()
            .subscribe {
                if (it && !dialogFragment.isVisible)
                    dialogFragment.show(
                        fragmentManager, TAG_GENDER
                    )
                else if (!it && dialogFragment.isVisible) {
                    dialogFragment.dismiss()
                }
            }.addTo(disposeBag)

        // A dismissal by the user reports GenderCanceled so the feature can clear
        // genderSelectionVisible.
        dialogFragment.cancelListener = {
            uiEvents.accept(GenderCanceled)
        }

        return this
    }

    private fun ChooserItemDelegate2.configureDisabilityItem(context: Context): ChooserItemDelegate2 {
        clicks
            .map { DisabilityClicked }
            .subscribe(uiEvents)
            .addTo(disposeBag)
        // The row always shows a label here, since disabilitySearch is non-null in ViewModel.
        states
            .map { context.getDisabilitySearchString(it.disabilitySearch) }
            .distinctUntilChanged()
            .subscribe(values).addTo(disposeBag)

        val dialogFragment = ListBottomDialogFragment().apply {
            setAdapter(SimpleTextAdapter<DisabilitySearchItem>().apply {
                updateItems(
                    DisabilitySearch.values().map {
                        DisabilitySearchItem(
                            disabilitySearch = it,
                            text = context.getDisabilitySearchString(it)
                        )
                    }
                )
                // Selection sends DisabilitySelected; as with gender, the dialog closes only
                // through disabilitySelectionVisible.
                itemsListener = {
                    uiEvents.accept(DisabilitySelected(it.disabilitySearch))
                }
            })
            addItemDecoration(TopBottomListPaddingDecoration)
            setTitle(context.getString(R.string.limited_possibilities))
        }

        states
            .map { it.disabilitySelectionVisible }
            .distinctUntilChanged()
            .subscribe {
                if (it && !dialogFragment.isVisible)
                    dialogFragment.show(
                        fragmentManager, TAG_DISABILITY
                    )
                else if (!it && dialogFragment.isVisible) {
                    dialogFragment.dismiss()
                }
            }.addTo(disposeBag)

        // A user dismissal sends DisabilityCanceled so the state's visibility flag can be reset.
        dialogFragment.cancelListener = {
            uiEvents.accept(DisabilityCanceled)
        }

        return this
    }

    /**
     * The TAG_ values name the dialogs when they are shown on fragmentManager.
     */
    private companion object {
        const val TAG_LINEAGE2_FILTERS_SPECIALIZATIONS = "tag:wow_filters_specializations"
        const val TAG_FILTERS_JOB_STATUSES = "tag:filters_job_statuses"
        const val TAG_GENDER = "tag:gender"
        const val TAG_DISABILITY = "tag:disability"
        const val TAG_FILTERS_OPTIONS_MENU = "tag:filters_options_menu"
        /**
         * Matched against the clicked item's menuId in configureOptionsMenu; it is not an Android
         * resource id.
         */
        const val ID_MENU_ITEM_CLEAR = "id:menu_item_clear"
        /**
         * Passed as the years field's maxLength, so at most three characters.
         */
        const val YEARS_OF_EXPERIENCE_MAX_LENGTH = 3
    }

    private fun configureSpecializationsDialog(
        context: Context
    ) {
        val dialogFragment = ListBottomDialogFragment().apply {
            // The adapter's items are rebuilt from each distinct specializations list in state, so
            // check marks follow the feature, not local taps.
            setAdapter(CheckableTextAdapter<Lineage2SpecializationCheckableItem>().apply {
                states
                    .map { it.specializations }
                    .distinctUntilChanged()
                    .subscribe {
                        items = it.map {
                            Lineage2SpecializationCheckableItem(
                                specialization = it.first,
                                text = context.getLineage2SpecializationString(it.first),
                                isChecked = it.second
                            )
                        }
                        // The whole list is refreshed, because the items are replaced together.
                        notifyDataSetChanged()
                    }.addTo(disposeBag)
                // On each item event, the full current list of (specialization, isChecked) pairs
                // is sent as one SpecializationsChanged.
                itemsListener = {
                    uiEvents.accept(
                        SpecializationsChanged(
                            items.map { it.specialization to it.isChecked }
                        )
                    )
                }
            })
            addItemDecoration(TopBottomListPaddingDecoration)
            // An apply button is shown only on the two multi-select dialogs; the single-choice
            // gender and disability dialogs do not show one.
            setApplyButtonVisibility(View.VISIBLE)
            setTitle(context.resources.getString(R.string.specializations))
        }

        // Visibility follows specializationsVisible; isVisible checks stop a second show or a
        // dismiss of an unshown dialog.
        states
            .map { it.specializationsVisible }
            .distinctUntilChanged()
            .subscribe {
                if (it && !dialogFragment.isVisible)
                    dialogFragment.show(
                        fragmentManager, TAG_LINEAGE2_FILTERS_SPECIALIZATIONS
                    )
                else if (!it && dialogFragment.isVisible) {
                    dialogFragment.dismiss()
                }
            }.addTo(disposeBag)

        // A user dismissal sends SpecializationsHidden so the feature can set
        // specializationsVisible to false.
        dialogFragment.cancelListener = {
            uiEvents.accept(SpecializationsHidden)
        }
    }

    /**
     * Mirrors configureSpecializationsDialog for job statuses: items come from state, item events
     * send the full list with check flags, and visibility follows jobStatusesVisible.
     */
    private fun jobStatusesDialog(
        context: Context
    ) {
        val dialogFragment = ListBottomDialogFragment().apply {
            setAdapter(CheckableTextAdapter<JobStatusCheckableItem>().apply {
                states
                    .map { it.jobStatuses }
                    .distinctUntilChanged()
                    .subscribe {
                        items = it.map {
                            JobStatusCheckableItem(
                                jobStatus = it.first,
                                text = context.getJobStatusString(it.first),
                                isChecked = it.second
                            )
                        }
                        notifyDataSetChanged()
                    }.addTo(disposeBag)
                // Sends every job status with its isChecked flag, not only the changed one.
                itemsListener = {
                    uiEvents.accept(
                        JobStatusesChanged(
                            items.map { it.jobStatus to it.isChecked }
                        )
                    )
                }
            })
            addItemDecoration(TopBottomListPaddingDecoration)
            setApplyButtonVisibility(View.VISIBLE)
            setTitle(context.resources.getString(R.string.job_status))
        }

        // Same guarded show and dismiss logic, tagged TAG_FILTERS_JOB_STATUSES.
        states
            .map { it.jobStatusesVisible }
            .distinctUntilChanged()
            .subscribe {
                if (it && !dialogFragment.isVisible)
                    dialogFragment.show(
                        fragmentManager, TAG_FILTERS_JOB_STATUSES
                    )
                else if (!it && dialogFragment.isVisible) {
                    dialogFragment.dismiss()
                }
            }.addTo(disposeBag)

        // A user dismissal sends JobStatusesHidden.
        dialogFragment.cancelListener = {
            uiEvents.accept(JobStatusesHidden)
        }
    }

    /**
     * The options sheet holds a single "clear filters" entry. Choosing it sends
     * ClearFiltersClicked, and the sheet's visibility follows optionsMenuVisible.
     */
    private fun configureOptionsMenu(
        context: Context
    ) {
        val dialogFragment = ListBottomDialogFragment().apply {
            setAdapter(IconedTextAdapter<OptionsMenuItem>().apply {
                updateItems(listOf(
                    OptionsMenuItem(
                        icon = ContextCompat.getDrawable(context, R.drawable.ic_cross),
                        text = context.resources.getString(R.string.clear_filters),
                        menuId = ID_MENU_ITEM_CLEAR
                    )
                ))
                // Only ID_MENU_ITEM_CLEAR is handled; any other menuId throws
                // IllegalArgumentException.
                setItemClickListener {
                    when (it.menuId) {
                        ID_MENU_ITEM_CLEAR -> uiEvents.accept(ClearFiltersClicked)
                        else -> throw IllegalArgumentException()
                    }
                }
            })
            addItemDecoration(OptionMenuItemDecoration)
            setTitle(context.resources.getString(R.string.options))
        }

        // Opened and closed only through optionsMenuVisible in state, with the same isVisible
        // guards as the other dialogs.
        states
            .map { it.optionsMenuVisible }
            .distinctUntilChanged()
            .subscribe {
                if (it && !dialogFragment.isVisible)
                    dialogFragment.show(
                        fragmentManager, TAG_FILTERS_OPTIONS_MENU
                    )
                else if (!it && dialogFragment.isVisible) {
                    dialogFragment.dismiss()
                }
            }.addTo(disposeBag)

        // A user dismissal sends OptionsMenuCanceled.
        dialogFragment.cancelListener = {
            uiEvents.accept(OptionsMenuCanceled)
        }
    }
}
