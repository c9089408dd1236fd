/*
 * Renders a filter form from a stream of ViewModel states and turns the user's actions into
 * UiEvent objects pushed to uiEvents. createView inflates the binding, then bindViews hands the
 * toolbar, form RecyclerView and button to didSet properties, and assigning each one wires its
 * subscriptions. Each form row maps states to the text it shows and reports clicks or edits as
 * events. The bottom dialogs for specializations, job statuses, gender, disability and options are
 * shown or dismissed only by the matching visibility flag in ViewModel, and their cancel listeners
 * report events so the state can clear that flag. Every subscription goes into disposeBag, so all
 * of them end together.
 */
package ooo.just.features.revelationfilters

import android.content.Context
import android.content.getDisabilitySearchString
import android.content.getGenderString
import android.content.getJobStatusString
import android.content.getRevelationSpecializationString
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

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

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
import ooo.just.common.platform.recyclerview.OptionsMenuItem
import ooo.just.common.platform.recyclerview.RevelationSpecializationCheckableItem
import ooo.just.common.platform.recyclerview.SimpleTextAdapter
import ooo.just.common.platform.recyclerview.decorators.OptionMenuItemDecoration
import ooo.just.common.platform.recyclerview.decorators.PaddingItemDecoration
import ooo.just.common.platform.recyclerview.decorators.TopBottomListPaddingDecoration
import ooo.just.common.platform.ui.ListBottomDialogFragment
import ooo.just.common.vendor.mvicore.MviCoreViewBinding
import ooo.just.domain.common.DisabilitySearch
import ooo.just.domain.common.Gender
import ooo.just.domain.common.JobStatus
import ooo.just.domain.common.career.RevelationSpecialization
import ooo.just.features.justcareers.revelationfilters.databinding.FragmentRevelationFiltersBinding
import ooo.just.features.revelationfilters.RevelationFiltersFeature.Companion.MAX_AGE
import ooo.just.features.revelationfilters.RevelationFiltersFeature.Companion.MIN_AGE
import ooo.just.features.revelationfilters.RevelationFiltersView.UiEvent.*

class RevelationFiltersView(
    activity: AppCompatActivity,
    private val fragmentManager: FragmentManager,
) : MviCoreViewBinding<RevelationFiltersView.UiEvent, RevelationFiltersView.ViewModel, FragmentRevelationFiltersBinding>(),
    MenuProvider {

    // Assigning the toolbar makes it the activity's support action bar and maps its navigation
    // clicks to BackClicked.
    private var toolbar by didSet<Toolbar> {
        activity.setSupportActionBar(it)
        it.navigationClicks().map { BackClicked }.subscribe(uiEvents).addTo(disposeBag)
        // An item id other than the options item throws inside map; retry() resubscribes after
        // that error, so later menu clicks still reach uiEvents instead of the stream ending.
        it.itemClicks()
            .map {
                when (it.itemId) {
                    R.id.menuitem_options -> OptionsMenuClicked
                    else -> throw IllegalArgumentException()
                }
            }
            .retry()
            .subscribe(uiEvents)
            .addTo(disposeBag)
    }
    // Assigning the RecyclerView builds a fresh FormAdapter2 and registers one delegate per form
    // row in the order below; each configure* extension wires that delegate to states and uiEvents
    // before it is added.
    private var formFiltersView by didSet<RecyclerView> {
        val context = it.context
        it.layoutManager = LinearLayoutManager(context)
        // Clearing decorations first stops padding from stacking when the same RecyclerView is
        // assigned again, since didSet runs this block on every assignment.
        it.removeItemDecorations()
        it.addItemDecoration(PaddingItemDecoration(16, 16, 16))
        val formAdapter = FormAdapter2()
        // The adapter is disposed along with the view's subscriptions in disposeBag.
        formAdapter.addTo(disposeBag)
        // Header row with a label and an icon; no events are wired to it.
        formAdapter.addDelegate(
            IconedTextItemDelegate(
                label = it.resources.getString(R.string.revelation_online),
                leftIcon = ContextCompat.getDrawable(
                    it.context,
                    ooo.just.features.justcareers.revelationfilters.R.drawable.revelation_filters_drawable
                )
            )
        )
        // Opens the specializations dialog when clicked and shows the checked specializations as
        // text.
        formAdapter.addDelegate(
            ChooserItemDelegate2(label = it.context.getString(R.string.specializations))
                .configureSpecializationsItem(it.context)
        )
        formAdapter.addDelegate(
            IconedTextItemDelegate(
                label = it.resources.getString(R.string.basic_info),
                leftIcon = ContextCompat.getDrawable(it.context, R.drawable.ic_basic_info)
            )
        )
        // Accepts digits only, capped at YEARS_OF_EXPERIENCE_MAX_LENGTH characters (3), so the
        // longest value is "999".
        formAdapter.addDelegate(
            EditableItemDelegate2(
                label = it.resources.getString(R.string.min_years_of_experience),
                isDigit = true,
                maxLength = YEARS_OF_EXPERIENCE_MAX_LENGTH
            )
                .configureYearOfExperienceItem()
        )
        formAdapter.addDelegate(
            ChooserItemDelegate2(label = it.context.getString(R.string.job_status))
                .configureJobStatusItem(it.context)
        )
        // Country and city rows report clicks only; their text comes from state.
        formAdapter.addDelegate(
            TransitionItemDelegate2(
                it.context.getString(R.string.country_region)
            )
                .configureCountryItem()
        )
        formAdapter.addDelegate(
            TransitionItemDelegate2(
                it.context.getString(R.string.city)
            )
                .configureCityItem(it.context)
        )
        // Slider bounds come from the feature's MIN_AGE and MAX_AGE, the same values ViewModel
        // uses as the default ageRange.
        formAdapter.addDelegate(
            RangeBarItemDelegate(
                label = it.context.getString(R.string.age),
                minValue = MIN_AGE,
                maxValue = MAX_AGE
            )
                .configureAgeItem()
        )
        formAdapter.addDelegate(
            ChooserItemDelegate2(label = it.context.getString(R.string.gender))
                .configureGenderItem(it.context)
        )
        formAdapter.addDelegate(
            IconedTextItemDelegate(
                label = it.resources.getString(R.string.limited_possibilities),
                leftIcon = ContextCompat.getDrawable(it.context, R.drawable.ic_limited_opportunities)
            )
        )
        formAdapter.addDelegate(
            ChooserItemDelegate2(label = it.context.getString(R.string.show_in_search_results))
                .configureDisabilityItem(it.context)
        )
        // The adapter is attached only after every delegate is registered.
        it.adapter = formAdapter
    }
    // Each tap of the button becomes a FindSportsmenClicked event.
    private var findSportsmenButton by didSet<Button> {
        it.clicks().map { FindSportsmenClicked }.subscribe(uiEvents).addTo(disposeBag)
    }

    // region MVICoreViewBinding
    override fun createView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): View? {
        // The binding is stored for the base class and inflated without attaching to container,
        // leaving attachment to the fragment.
        binding = FragmentRevelationFiltersBinding.inflate(inflater, container, false)
        // Null if binding is null.
        return binding?.root
    }

    // The property assignments run their didSet blocks, so this is where the toolbar, form and
    // button subscriptions start; it needs binding from createView.
    override fun bindViews(binding: FragmentRevelationFiltersBinding) {
        toolbar = binding.toolbarRevelationfilters
        formFiltersView = binding.recyclerviewRevelationfiltersForm
        findSportsmenButton = binding.buttonRevelationfiltersFindSportsmen
        // underlying dialog fragments
        configureSpecializationsDialog(binding.root.context)
        jobStatusesDialog(binding.root.context)
        configureOptionsMenu(binding.root.context)
    }
    // endregion MVICoreViewBinding

    // region MenuProvider
    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        // Inflates the menu that holds the menuitem_options item the toolbar's itemClicks stream
        // maps to OptionsMenuClicked.
        menuInflater.inflate(R.menu.options, menu)
    }

    // Reports every item as handled; the click events themselves reach uiEvents through the
    // toolbar's itemClicks subscription.
    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        return true
    }
    // endregion MenuProvider

    // region Lifecycle
    override fun onPause(owner: LifecycleOwner) =
        super.onPause(owner).also { (owner as? Fragment)?.view?.hideSoftKeyboard() }
    // endregion Lifecycle

    // region MviCoreView
    data class ViewModel(
        val specializations: List<Pair<RevelationSpecialization, Boolean>>,
        val ageRange: Pair<Float, Float> = MIN_AGE to MAX_AGE,
        val country: String,
        val city: String,
        val yearsOfExperience: String,
        val jobStatuses: List<Pair<JobStatus, Boolean>>,
        val specializationsVisible: Boolean,
        val jobStatusesVisible: Boolean,
        val optionsMenuVisible: Boolean,
        val isSelectCountryFirstError: Boolean,
        val gender: Gender?,
        val genderSelectionVisible: Boolean,
        val disabilitySearch: DisabilitySearch,
        val disabilitySelectionVisible: Boolean,
    )

    // Everything the view reports to the feature. Objects are plain signals, and classes carry the
    // new value.
    sealed class UiEvent {
        object BackClicked : UiEvent()
        object OptionsMenuClicked : UiEvent()
        object OptionsMenuCanceled : UiEvent()
        object ClearFiltersClicked : UiEvent()
        object FindSportsmenClicked : UiEvent()
        object SpecializationsClicked : UiEvent()
        /**
         * Holds every specialization with its checked flag, not only the checked ones.
         */
        class SpecializationsChanged(val specializations: List<Pair<RevelationSpecialization, Boolean>>) : UiEvent()
        object SpecializationsHidden : UiEvent()
        /**
         * Floats built from the whole-number strings the age slider reports.
         */
        class AgeRangesChanged(val ageRange: Pair<Float, Float>) : UiEvent()
        object CountryClicked : UiEvent()
        object CityClicked : UiEvent()
        /**
         * The raw text from the field, possibly empty; it is not parsed here.
         */
        class YearsOfExperienceChanged(val years: String) : UiEvent()
        object JobStatusesClicked : UiEvent()
        /**
         * Like SpecializationsChanged, the full list with each status's checked flag.
         */
        class JobStatusesChanged(val jobStatuses: List<Pair<JobStatus, Boolean>>) : UiEvent()
        object JobStatusesHidden : UiEvent()
        object GenderClicked : UiEvent()
        class GenderSelected(val gender: Gender) : UiEvent()
        object GenderCanceled : UiEvent()
        object DisabilityClicked : UiEvent()
        class DisabilitySelected(val disabilitySearch: DisabilitySearch) : UiEvent()
        object DisabilityCanceled : UiEvent()
    }
    // endregion MviCoreView

    private fun ChooserItemDelegate2.configureSpecializationsItem(context: Context) = apply {
        // The row text is the labels of the checked specializations joined with ", "; for [(A,
        // true), (B, false), (C, true)] it shows "A, C" in localized labels, and with none checked
        // it is an empty string.
        clicks.map { SpecializationsClicked }.subscribe(uiEvents).addTo(disposeBag)
        states
            .map {
                // Keeps only entries whose Boolean is true.
                it.specializations.filter { it.second }
                    .joinToString(", ") {
                        context.getRevelationSpecializationString(it.first)
                    }
            }
            .distinctUntilChanged()
            .subscribe(values)
            .addTo(disposeBag)
    }

    // Binds the field both ways: state text is pushed into values, and values from the field
    // become events.
    private fun EditableItemDelegate2.configureYearOfExperienceItem() = apply {
        // distinctUntilChanged pushes text only when yearsOfExperience really changes, so
        // unrelated state updates don't overwrite the field.
        states
            .map { it.yearsOfExperience }
            .distinctUntilChanged()
            .subscribe(values)
            .addTo(disposeBag)
        // Each value becomes YearsOfExperienceChanged with the string as is.
        values
            .map { YearsOfExperienceChanged(it) }
            .subscribe(uiEvents)
            .addTo(disposeBag)
    }

    // Same scheme as specializations: checked job statuses, localized and joined with ", ".
    private fun ChooserItemDelegate2.configureJobStatusItem(context: Context) = apply {
        clicks.map { JobStatusesClicked }.subscribe(uiEvents).addTo(disposeBag)
        states
            .map {
                it.jobStatuses.filter { it.second }
                    .joinToString(", ") {
                        context.getJobStatusString(it.first)
                    }
            }
            .distinctUntilChanged()
            .subscribe(values)
            .addTo(disposeBag)
    }

    // Clicks become CountryClicked, and the row shows state.country whenever it changes.
    private fun TransitionItemDelegate2.configureCountryItem() = apply {
        clicks.map { CountryClicked }.subscribe(uiEvents).addTo(disposeBag)
        states
            .map { it.country }
            .distinctUntilChanged()
            .subscribe(values)
            .addTo(disposeBag)
    }

    // Clicks become CityClicked, and the row shows state.city; the error flag is handled below.
    private fun TransitionItemDelegate2.configureCityItem(context: Context) = apply {
        clicks.map { CityClicked }.subscribe(uiEvents).addTo(disposeBag)
        states
            .map { it.city }
            .distinctUntilChanged()
            .subscribe(values)
            .addTo(disposeBag)
        states
            .map { it.isSelectCountryFirstError }
            .distinctUntilChanged()
            .subscribe {
                // The error flag is mirrored into hasErrors on every change, both true and false.
                hasErrors.accept(it)
                // The message is pushed only when the flag turns true; when it turns false, only
                // hasErrors is reset here.
                if (it) errors.accept(context.getString(R.string.select_country_first))
            }
            .addTo(disposeBag)
    }

    // The slider reports string pairs. A pair is sent as an event only when it differs from the
    // latest state's range truncated to whole numbers. Pairs that match the state, such as the
    // echo of the state's own range, are dropped. With state (18.0, 65.0), the pair ("18", "65")
    // is dropped, and ("20", "65") becomes AgeRangesChanged(20.0 to 65.0).
    private fun RangeBarItemDelegate.configureAgeItem() = apply {
        // withLatestFrom drops any slider value that arrives before states has emitted once.
        values
            .distinctUntilChanged()
            .withLatestFrom(states)
            .filter { (values, model) ->
                values != (model.ageRange.first.toInt().toString()
                        to model.ageRange.second.toInt().toString())
            }
            .map { (values, _) ->
                AgeRangesChanged(values.first.toFloat() to values.second.toFloat())
            }
            .subscribe(uiEvents)
            .addTo(disposeBag)
        // toInt() truncates, so an ageRange of 18.7 to 65.2 is shown as "18" and "65".
        states
            .map { it.ageRange }
            .distinctUntilChanged()
            .map { ageRange -> ageRange.first.toInt().toString() to ageRange.second.toInt().toString() }
            .subscribe(values)
            .addTo(disposeBag)
    }

    // Shows the localized gender, or an empty string while gender is null.
    private fun ChooserItemDelegate2.configureGenderItem(context: Context) = apply {
        clicks.map { GenderClicked }.subscribe(uiEvents).addTo(disposeBag)
        states
            .map { it.gender?.let { gender -> context.getGenderString(gender) } ?: "" }
            .distinctUntilChanged()
            .subscribe(values)
            .addTo(disposeBag)
        // underlying list fragment
        val gendersFragment = ListBottomDialogFragment()
        // The list is fixed to Male, Female and NotSpecified, in that order.
        val gendersAdapter = SimpleTextAdapter<GenderItem>()
        gendersAdapter.updateItems(
            listOf(
                GenderItem(Gender.Male, context.getGenderString(Gender.Male)),
                GenderItem(Gender.Female, context.getGenderString(Gender.Female)),
                GenderItem(Gender.NotSpecified, context.getGenderString(Gender.NotSpecified)),
            )
        )
        // Picking an item only sends GenderSelected; this code dismisses the dialog only when
        // genderSelectionVisible turns false.
        gendersAdapter.setItemsListener { uiEvents.accept(GenderSelected(it.gender)) }
        gendersFragment.setAdapter(gendersAdapter)
        gendersFragment.addItemDecoration(TopBottomListPaddingDecoration)
        gendersFragment.setTitle(context.getString(R.string.gender))
        states
            .map { it.genderSelectionVisible }
            .distinctUntilChanged()
            .subscribe {
                // The isVisible checks keep the dialog from being shown twice under the same tag
                // or dismissed when not visible.
                if (it && !gendersFragment.isVisible) {
                    gendersFragment.show(fragmentManager, TAG_GENDER)
                } else if (!it && gendersFragment.isVisible) {
                    gendersFragment.dismiss()
                }
            }
            .addTo(disposeBag)
        // Cancelling reports GenderCanceled so the state can turn genderSelectionVisible off;
        // otherwise a later true would be filtered by distinctUntilChanged.
        gendersFragment.setCancelListener { uiEvents.accept(GenderCanceled) }
    }

    // Row text is the localized label of the current disabilitySearch, which is never null.
    private fun ChooserItemDelegate2.configureDisabilityItem(context: Context) = apply {
        clicks.map { DisabilityClicked }.subscribe(uiEvents).addTo(disposeBag)
        states
            .map { context.getDisabilitySearchString(it.disabilitySearch) }
            .distinctUntilChanged()
            .subscribe(values)
            .addTo(disposeBag)
        // underlying list fragment
        val disabilitiesFragment = ListBottomDialogFragment()
        val disabilitiesAdapter = SimpleTextAdapter<DisabilitySearchItem>()
        // One item per DisabilitySearch constant, in the enum's declaration order.
        val disabilitiesForAdapter = DisabilitySearch.values().map { disabilitySearch ->
            DisabilitySearchItem(
                disabilitySearch,
                context.getDisabilitySearchString(disabilitySearch)
            )
        }
        disabilitiesAdapter.updateItems(disabilitiesForAdapter)
        // Like gender, selection sends an event, and dismissal waits for
        // disabilitySelectionVisible to turn false.
        disabilitiesAdapter.setItemsListener { uiEvents.accept(DisabilitySelected(it.disabilitySearch)) }
        disabilitiesFragment.setAdapter(disabilitiesAdapter)
        disabilitiesFragment.addItemDecoration(TopBottomListPaddingDecoration)
        disabilitiesFragment.setTitle(context.getString(R.string.limited_possibilities))
        states
            .map { it.disabilitySelectionVisible }
            .distinctUntilChanged()
            .subscribe {
                // Show or dismiss follows the flag, guarded by isVisible as in the other dialogs.
                if (it && !disabilitiesFragment.isVisible) {
                    disabilitiesFragment.show(fragmentManager, TAG_DISABILITY)
                } else if (!it && disabilitiesFragment.isVisible) {
                    disabilitiesFragment.dismiss()
                }
            }
            .addTo(disposeBag)
        // Cancelling reports DisabilityCanceled so the state can clear the visibility flag.
        disabilitiesFragment.setCancelListener { uiEvents.accept(DisabilityCanceled) }
    }

    // Builds the checkable specializations dialog. Its rows are rebuilt from state each time the
    // list changes, and every toggle sends the whole checked list back as one event.
    private fun configureSpecializationsDialog(context: Context) {
        val specializationsFragment = ListBottomDialogFragment()
        val specializationsAdapter = CheckableTextAdapter<RevelationSpecializationCheckableItem>()
        states
            .map { it.specializations }
            .distinctUntilChanged()
            .subscribe {
                // The adapter's items are replaced by a new list built from the state's pairs,
                // keeping their order and checked flags.
                specializationsAdapter.items = it.map {
                    RevelationSpecializationCheckableItem(
                        specialization = it.first,
                        text = context.getRevelationSpecializationString(it.first),
                        isChecked = it.second
                    )
                }
                // The whole list is replaced, so the whole list is redrawn.
                specializationsAdapter.notifyDataSetChanged()
            }
            .addTo(disposeBag)
        // The listener reads the adapter's own items rather than the state, so the event holds
        // whatever checked flags the adapter holds when the listener runs.
        specializationsAdapter.setItemsListener {
            // For adapter rows A checked and B unchecked this sends [(A, true), (B, false)].
            val values = specializationsAdapter.items.map { it.specialization to it.isChecked }
            uiEvents.accept(SpecializationsChanged(values))
        }
        specializationsFragment.setAdapter(specializationsAdapter)
        specializationsFragment.addItemDecoration(TopBottomListPaddingDecoration)
        // An apply button is shown for this dialog, unlike the gender and disability lists.
        specializationsFragment.setApplyButtonVisibility(View.VISIBLE)
        specializationsFragment.setTitle(context.resources.getString(R.string.specializations))
        states
            .map { it.specializationsVisible }
            .distinctUntilChanged()
            .subscribe {
                // Visibility follows specializationsVisible, with the same isVisible guards as the
                // other dialogs.
                if (it && !specializationsFragment.isVisible) {
                    specializationsFragment.show(fragmentManager, TAG_SPECIALIZATIONS)
                } else if (!it && specializationsFragment.isVisible) {
                    specializationsFragment.dismiss()
                }
            }
            .addTo(disposeBag)
        // Cancelling sends SpecializationsHidden, which the state can use to clear
        // specializationsVisible.
        specializationsFragment.setCancelListener { uiEvents.accept(SpecializationsHidden) }
    }

    // Job statuses dialog, built the same way as the specializations dialog, with
    // JobStatusCheckableItem rows.
    private fun jobStatusesDialog(context: Context) {
        val jobStatusesFragment = ListBottomDialogFragment()
        val jobStatusesAdapter = CheckableTextAdapter<JobStatusCheckableItem>()
        states
            .map { it.jobStatuses }
            .distinctUntilChanged()
            .subscribe {
                jobStatusesAdapter.items =
                    it.map { JobStatusCheckableItem(it.first, context.getJobStatusString(it.first), it.second) }
                // The whole list is replaced, so the whole list is redrawn.
                jobStatusesAdapter.notifyDataSetChanged()
            }
            .addTo(disposeBag)
        jobStatusesAdapter.setItemsListener {
            // Sends every job status with its checked flag, read from the adapter's items.
            val values = jobStatusesAdapter.items.map { it.jobStatus to it.isChecked }
            uiEvents.accept(JobStatusesChanged(values))
        }
        jobStatusesFragment.setAdapter(jobStatusesAdapter)
        jobStatusesFragment.addItemDecoration(TopBottomListPaddingDecoration)
        jobStatusesFragment.setApplyButtonVisibility(View.VISIBLE)
        jobStatusesFragment.setTitle(context.resources.getString(R.string.job_status))
        states
            .map { it.jobStatusesVisible }
            .distinctUntilChanged()
            .subscribe {
                // Shown or dismissed as jobStatusesVisible changes, guarded by isVisible.
                if (it && !jobStatusesFragment.isVisible) {
                    jobStatusesFragment.show(fragmentManager, TAG_FILTERS_JOB_STATUSES)
                } else if (!it && jobStatusesFragment.isVisible) {
                    jobStatusesFragment.dismiss()
                }
            }
            .addTo(disposeBag)
        // Cancelling sends JobStatusesHidden.
        jobStatusesFragment.setCancelListener { uiEvents.accept(JobStatusesHidden) }
    }

    // Options dialog with a single Clear item; the dialog opens when optionsMenuVisible turns true
    // after OptionsMenuClicked.
    private fun configureOptionsMenu(context: Context) {
        // underlying list fragment
        val optionsMenuFragment = ListBottomDialogFragment()
        val optionsMenuAdapter = IconedTextAdapter<OptionsMenuItem>()
        val clearMenuItem = OptionsMenuItem(
            icon = ContextCompat.getDrawable(context, R.drawable.ic_cross),
            text = context.resources.getString(R.string.clear_filters),
            menuId = ID_MENU_ITEM_CLEAR
        )
        optionsMenuAdapter.updateItems(listOf(clearMenuItem))
        optionsMenuAdapter.setItemClickListener {
            // ID_MENU_ITEM_CLEAR is the only id added to this adapter, so it is the only branch
            // that produces an event.
            when (it.menuId) {
                ID_MENU_ITEM_CLEAR -> uiEvents.accept(ClearFiltersClicked)
                else -> throw IllegalArgumentException()
            }
        }
        optionsMenuFragment.setAdapter(optionsMenuAdapter)
        optionsMenuFragment.addItemDecoration(OptionMenuItemDecoration)
        optionsMenuFragment.setTitle(context.resources.getString(R.string.options))
        states
            .map { it.optionsMenuVisible }
            .distinctUntilChanged()
            .subscribe {
                if (it && !optionsMenuFragment.isVisible) {
                    // Shown or dismissed as optionsMenuVisible changes, guarded by isVisible.
                    optionsMenuFragment.show(fragmentManager, TAG_FILTERS_OPTIONS_MENU)
                } else if (!it && optionsMenuFragment.isVisible) {
                    optionsMenuFragment.dismiss()
                }
            }
            .addTo(disposeBag)
        // Cancelling sends OptionsMenuCanceled so the state can turn the flag off.
        optionsMenuFragment.setCancelListener { uiEvents.accept(OptionsMenuCanceled) }
    }

    // The tags name each dialog for fragmentManager.show; ID_MENU_ITEM_CLEAR matches the Clear
    // item in the options click listener.
    private companion object {
        const val YEARS_OF_EXPERIENCE_MAX_LENGTH = 3
        const val TAG_SPECIALIZATIONS = "tag:revelation_filters_specializations"
        const val TAG_FILTERS_JOB_STATUSES = "tag:filters_job_statuses"
        const val TAG_FILTERS_OPTIONS_MENU = "tag:filters_options_menu"
        const val ID_MENU_ITEM_CLEAR = "id:menu_item_clear"
        const val TAG_GENDER = "tag:gender"
        const val TAG_DISABILITY = "tag:disability"
    }
}

// Property that must be assigned before it is read; runs [onSet] with every assigned value.
private inline fun <T : Any> didSet(crossinline onSet: (T) -> Unit): ReadWriteProperty<Any?, T> =
    object : ReadWriteProperty<Any?, T> {
        // Null until the first assignment, which the non-null getValue relies on to detect reads
        // that come too early.
        private var value: T? = null

        // A read before any assignment throws IllegalStateException naming the property.
        override fun getValue(thisRef: Any?, property: KProperty<*>): T =
            value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
            // The value is stored before onSet runs, so reading the property inside onSet returns
            // the new value.
            this.value = value
            // Runs on every assignment, including the same value again, so each assignment adds a
            // new set of subscriptions.
            onSet(value)
        }
    }
