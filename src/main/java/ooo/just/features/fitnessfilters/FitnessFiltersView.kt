/*
 * Binds a sports-search filter form to a stream of ViewModel states and turns user input into
 * UiEvent values. Each view from the binding goes into a delegated property whose setter wires
 * that view up, and the form list gets one row delegate per filter. Every row follows one loop:
 * user input is mapped to an event pushed into uiEvents, and the matching ViewModel field is read
 * from states, passed through distinctUntilChanged and pushed back into the row. Bottom-sheet
 * dialogs are shown or dismissed only from boolean visibility flags in the state, and their cancel
 * listeners emit events so the model can clear those flags. Every subscription is added to
 * disposeBag, so disposing it ends all of this wiring together.
 */
package ooo.just.features.fitnessfilters

import android.content.Context
import android.content.getDisabilitySearchString
import android.content.getGenderString
import android.content.getJobStatusString
import android.content.getTeamRoleString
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
import com.jakewharton.rxbinding3.view.clicks
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.withLatestFrom
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import ooo.just.common.R
import ooo.just.common.platform.form.FormAdapter2
import ooo.just.common.platform.form.delegates.CheckableItemDelegate
import ooo.just.common.platform.form.delegates.ChooserItemDelegate2
import ooo.just.common.platform.form.delegates.EditableItemDelegate2
import ooo.just.common.platform.form.delegates.IconedTextItemDelegate
import ooo.just.common.platform.form.delegates.RangeBarItemDelegate
import ooo.just.common.platform.form.delegates.SignedEditableItemDelegate2
import ooo.just.common.platform.form.delegates.TransitionItemDelegate2
import ooo.just.common.platform.recyclerview.CheckableTextAdapter
import ooo.just.common.platform.recyclerview.DisabilitySearchItem
import ooo.just.common.platform.recyclerview.FitnessTeamRoleCheckableItem
import ooo.just.common.platform.recyclerview.GenderItem
import ooo.just.common.platform.recyclerview.IconedTextAdapter
import ooo.just.common.platform.recyclerview.JobStatusCheckableItem
import ooo.just.common.platform.recyclerview.OptionsMenuItem
import ooo.just.common.platform.recyclerview.SimpleTextAdapter
import ooo.just.common.platform.recyclerview.decorators.OptionMenuItemDecoration
import ooo.just.common.platform.recyclerview.decorators.PaddingItemDecoration
import ooo.just.common.platform.recyclerview.decorators.TopBottomListPaddingDecoration
import ooo.just.common.platform.ui.ListBottomDialogFragment
import ooo.just.common.vendor.mvicore.MviCoreViewBinding
import ooo.just.domain.common.DisabilitySearch
import ooo.just.domain.common.FitnessTeamRole
import ooo.just.domain.common.Gender
import ooo.just.domain.common.JobStatus
import ooo.just.features.justcareers.fitnessfilters.databinding.FragmentFitnessfiltersBinding

/**
 * isProfessional is fixed for the view's life: it decides whether the include-amateurs row exists
 * and is sent inside every LeagueClicked event. fragmentManager is used only to show the
 * bottom-sheet dialogs.
 */
class FitnessFiltersView(activity: AppCompatActivity,
                         private val fragmentManager: FragmentManager,
                         private val isProfessional: Boolean) : MviCoreViewBinding<FitnessFiltersView.UiEvent, FitnessFiltersView.ViewModel, FragmentFitnessfiltersBinding>(), MenuProvider {

    // Each view is stored on first assignment and configured right away. The toolbar becomes the
    // action bar, and its back and options clicks become BackClicked and OptionsMenuClicked.
    private var toolbar: Toolbar by FitnessFiltersToolbarDelegate(activity, this)
    /**
     * Holds the form list. Reading it before assignment throws. Each assignment rebuilds the whole
     * form: a new layout manager, new decorations, a new adapter and a new set of state and event
     * subscriptions.
     */
    private var formFiltersView: RecyclerView by object : ReadWriteProperty<Any?, RecyclerView> {
        private var value: RecyclerView? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): RecyclerView =
                value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: RecyclerView) {
            this.value = value
            value.setLayoutManager(LinearLayoutManager(value.context))
            // Existing decorations are cleared first, so assigning the same RecyclerView again
            // does not stack a second padding decoration on top of the first.
            value.removeItemDecorations()
            value.addItemDecoration(PaddingItemDecoration(16, 16, 16))

            val adapter = FormAdapter2()
            // The adapter is added to disposeBag, so it is disposed together with the row
            // subscriptions created below.
            adapter.addTo(disposeBag)
            adapter.addDelegate(IconedTextItemDelegate(
                    label = value.resources.getString(R.string.fitness),
                    leftIcon = ContextCompat.getDrawable(value.context, R.drawable.ic_fitness_black),
                    textSize = 20))
            // Each configure call wires a delegate's clicks or values to uiEvents and states, then
            // returns the same delegate, so registering and wiring happen in one expression.
            adapter.addDelegate(configureCountryItem(TransitionItemDelegate2(value.context.getString(R.string.country_region))))
            adapter.addDelegate(configureCityItem(TransitionItemDelegate2(value.context.getString(R.string.city)), value.context))
            adapter.addDelegate(configureLeagueItem(TransitionItemDelegate2(value.context.getString(R.string.league))))
            adapter.addDelegate(configureTeamRoleItem(ChooserItemDelegate2(value.context.getString(R.string.direction)), value.context))
            adapter.addDelegate(configureJobStatusItem(ChooserItemDelegate2(value.context.getString(R.string.job_status)), value.context))
            adapter.addDelegate(configureYearOfExperienceItem(EditableItemDelegate2(value.resources.getString(R.string.min_years_of_experience), maxLength = YEARS_OF_EXPERIENCE_MAX_LENGTH)))
            // The age, height and weight rows are range bars bounded by the given minimum and
            // maximum. Their values travel as string pairs, which configureAgeItem and its
            // siblings convert to and from float pairs.
            adapter.addDelegate(configureAgeItem(RangeBarItemDelegate(value.context.getString(R.string.age), MIN_AGE, MAX_AGE)))
            adapter.addDelegate(configureHeightItem(RangeBarItemDelegate(value.context.getString(R.string.height_cm), MIN_HEIGHT, MAX_HEIGHT)))
            adapter.addDelegate(configureWeightItem(RangeBarItemDelegate(value.context.getString(R.string.weight_kg), MIN_WEIGHT, MAX_WEIGHT)))
            adapter.addDelegate(configureGenderItem(ChooserItemDelegate2(value.context.getString(R.string.gender)), value.context))
            adapter.addDelegate(IconedTextItemDelegate(label = value.resources.getString(R.string.limited_possibilities), leftIcon = ContextCompat.getDrawable(value.context, R.drawable.ic_limited_opportunities)))
            adapter.addDelegate(configureDisabilityItem(ChooserItemDelegate2(value.context.getString(R.string.show_in_search_results)), value.context))
            adapter.addDelegate(configureMatchesPlayedItem(EditableItemDelegate2(value.resources.getString(R.string.matches_played), isDigit = true)))
            adapter.addDelegate(configureWageItem(SignedEditableItemDelegate2(
                    label = value.resources.getString(R.string.traning_cost),
                    sign = value.resources.getString(R.string.dollar_sign),
                    isDigit = true,
                    maxLength = WAGE_MAX_LENGTH)))
            // The include-amateurs row is only offered to professional searches.
            if (isProfessional) {
                adapter.addDelegate(configureIncludeAmateursItem(CheckableItemDelegate(value.context.getString(R.string.include_amateur_sportsmen))))
            }
            // The adapter is attached only after every delegate, including the optional amateurs
            // row, has been registered.
            value.adapter = adapter
        }
    }
    /**
     * Holds the search button. Reading it before assignment throws. Assigning it subscribes its
     * clicks, so each tap emits FindSportsmenClicked.
     */
    private var findSportsmenButton: Button by object : ReadWriteProperty<Any?, Button> {
        private var value: Button? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): Button =
                value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: Button) {
            this.value = value
            value.clicks()
                    .map { UiEvent.FindSportsmenClicked }
                    .subscribe(uiEvents).addTo(disposeBag)
        }
    }

    /**
     * Inflates without attaching to the container, stores the result in binding, and returns its
     * root. The result is null only if binding is null after the assignment.
     */
    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View? {
        binding = FragmentFitnessfiltersBinding.inflate(inflater, container, false)
        return binding?.root
    }

    /**
     * Assigning each property runs that delegate's setter, which does the wiring. The three
     * dialogs that are not tied to a form row are then built from the root view's context.
     */
    override fun bindViews(binding: FragmentFitnessfiltersBinding) {
        toolbar = binding.toolbarFitnessFilters
        formFiltersView = binding.recyclerviewFitnessFiltersForm
        findSportsmenButton = binding.buttonFitnessFiltersFindSportsmen

        configureRolesDialog(binding.root.context)
        configureJobStatusesDialog(binding.root.context)
        configureOptionsMenu(binding.root.context)
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.options, menu)
    }

    /**
     * Reports every selected item as handled and emits no event here.
     */
    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        return true
    }

    /**
     * Hides the soft keyboard on pause, but only when the owner is a Fragment that still has a
     * view. Any other owner is left untouched.
     */
    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        (owner as? Fragment)?.view?.hideSoftKeyboard()
    }

    /**
     * Each tap emits LeagueClicked carrying isProfessional, so the receiver knows which kind of
     * league to offer. The state's league text is shown back in the row.
     */
    private fun configureLeagueItem(item: TransitionItemDelegate2): TransitionItemDelegate2 {
        item.clicks.map { UiEvent.LeagueClicked(isProfessional) }
                .subscribe(uiEvents).addTo(disposeBag)
        states.map { it.league }
                .distinctUntilChanged()
                .subscribe(item.values).addTo(disposeBag)
        return item
    }

    /**
     * The row text lists only the checked roles, joined with ", ". For example,
     * [(A,true),(B,false),(C,true)] shows the labels of A and C as "A, C", and no checked roles
     * gives "". The dialog for changing the roles is built in configureRolesDialog.
     */
    private fun configureTeamRoleItem(item: ChooserItemDelegate2, context: Context): ChooserItemDelegate2 {
        item.clicks.map { UiEvent.TeamRolesClicked }
                .subscribe(uiEvents).addTo(disposeBag)
        // distinctUntilChanged runs on the joined string, so state changes that leave the visible
        // text the same do not push the row again.
        states.map { model -> model.teamRoles.filter { pair -> pair.second }
                .joinToString(", ") { pair -> getTeamRoleString(context, pair.first) } }
                .distinctUntilChanged()
                .subscribe(item.values).addTo(disposeBag)
        return item
    }

    /**
     * Same shape as configureTeamRoleItem: only checked job statuses are shown, joined with ", ",
     * and a tap emits JobStatusesClicked to request the dialog built in
     * configureJobStatusesDialog.
     */
    private fun configureJobStatusItem(item: ChooserItemDelegate2, context: Context): ChooserItemDelegate2 {
        item.clicks.map { UiEvent.JobStatusesClicked }
                .subscribe(uiEvents).addTo(disposeBag)
        states.map { model -> model.jobStatuses.filter { pair -> pair.second }
                .joinToString(", ") { pair -> getJobStatusString(context, pair.first) } }
                .distinctUntilChanged()
                .subscribe(item.values).addTo(disposeBag)
        return item
    }

    /**
     * A two-way text binding. yearsOfExperience from the state is pushed into the field, and each
     * value from item.values becomes a YearsOfExperienceChanged event with the raw string.
     */
    private fun configureYearOfExperienceItem(item: EditableItemDelegate2): EditableItemDelegate2 {
        states.map { it.yearsOfExperience }
                .distinctUntilChanged()
                .subscribe(item.values).addTo(disposeBag)
        item.values.map { UiEvent.YearsOfExperienceChanged(it) }
                .subscribe(uiEvents).addTo(disposeBag)
        return item
    }

    /**
     * A tap emits CountryClicked, and the state's country text is shown in the row.
     */
    private fun configureCountryItem(item: TransitionItemDelegate2): TransitionItemDelegate2 {
        item.clicks.map { UiEvent.CountryClicked }
                .subscribe(uiEvents).addTo(disposeBag)
        states.map { it.country }
                .distinctUntilChanged()
                .subscribe(item.values).addTo(disposeBag)
        return item
    }

    /**
     * Besides the city text, this row shows an error driven by isSelectCountryFirstError.
     */
    private fun configureCityItem(item: TransitionItemDelegate2, context: Context): TransitionItemDelegate2 {
        item.clicks.map { UiEvent.CityClicked }
                .subscribe(uiEvents).addTo(disposeBag)
        states.map { it.isSelectCountryFirstError }
                .distinctUntilChanged()
                .subscribe {
                    // The error flag is forwarded on every change. The error message is set only
                    // when the flag turns true. When it turns false, only hasErrors is cleared,
                    // and the last message is not replaced.
                    item.hasErrors.accept(it)
                    if (it) {
                        item.errors.accept(context.getString(R.string.select_country_first))
                    }
                }
                .addTo(disposeBag)
        states.map { it.city }
                .distinctUntilChanged()
                .subscribe(item.values).addTo(disposeBag)
        return item
    }

    /**
     * A range bar that guards against echoes. Each new pair from the bar is joined with the latest
     * state and dropped if it equals the state's range written as truncated integer strings. This
     * way the values pushed in below do not return as events. Example: a state of (18.0, 35.9)
     * pushes ("18","35"), which is then filtered out. Dragging to ("20","35") emits
     * AgeRangeChanged((20.0, 35.0)). Because of withLatestFrom, values that arrive before the
     * first state are dropped.
     */
    private fun configureAgeItem(item: RangeBarItemDelegate): RangeBarItemDelegate {
        item.values.distinctUntilChanged()
                .withLatestFrom(states)
                .filter { current -> current.first !=
                        Pair(current.second.ageRange.first.toInt().toString(), current.second.ageRange.second.toInt().toString()) }
                .map { UiEvent.AgeRangeChanged(Pair(it.first.first.toFloat(), it.first.second.toFloat())) }
                .subscribe(uiEvents).addTo(disposeBag)
        // The float range is written as integer strings before reaching the bar, so fractions are
        // cut off: 35.9 shows as "35".
        states.map { it.ageRange }
                .distinctUntilChanged()
                .map { Pair(it.first.toInt().toString(), it.second.toInt().toString()) }
                .subscribe(item.values).addTo(disposeBag)
        return item
    }

    /**
     * The same echo-guarded range binding as configureAgeItem, applied to heightRange and
     * HeightRangeChanged.
     */
    private fun configureHeightItem(item: RangeBarItemDelegate): RangeBarItemDelegate {
        item.values.distinctUntilChanged()
                .withLatestFrom(states)
                .filter { current -> current.first !=
                        Pair(current.second.heightRange.first.toInt().toString(), current.second.heightRange.second.toInt().toString()) }
                .map { UiEvent.HeightRangeChanged(Pair(it.first.first.toFloat(), it.first.second.toFloat())) }
                .subscribe(uiEvents).addTo(disposeBag)
        states.map { it.heightRange }
                .distinctUntilChanged()
                .map { Pair(it.first.toInt().toString(), it.second.toInt().toString()) }
                .subscribe(item.values).addTo(disposeBag)
        return item
    }

    /**
     * The same echo-guarded range binding as configureAgeItem, applied to weightRange and
     * WeightRangeChanged.
     */
    private fun configureWeightItem(item: RangeBarItemDelegate): RangeBarItemDelegate {
        item.values.distinctUntilChanged()
                .withLatestFrom(states)
                .filter { current -> current.first !=
                        Pair(current.second.weightRange.first.toInt().toString(), current.second.weightRange.second.toInt().toString()) }
                .map { UiEvent.WeightRangeChanged(Pair(it.first.first.toFloat(), it.first.second.toFloat())) }
                .subscribe(uiEvents).addTo(disposeBag)
        states.map { it.weightRange }
                .distinctUntilChanged()
                .map { Pair(it.first.toInt().toString(), it.second.toInt().toString()) }
                .subscribe(item.values).addTo(disposeBag)
        return item
    }

    /**
     * Besides wiring the row, this builds a gender picker dialog once per call. A null gender
     * shows an empty row. Picking an option emits GenderSelected. The dialog's visibility follows
     * genderSelectionVisible, and cancelling it emits GenderCanceled.
     */
    private fun configureGenderItem(item: ChooserItemDelegate2, context: Context): ChooserItemDelegate2 {
        item.clicks.map { UiEvent.GenderClicked }
                .subscribe(uiEvents).addTo(disposeBag)
        states.map { model -> model.gender?.let { context.getGenderString(it) } ?: "" }
                .distinctUntilChanged()
                .subscribe(item.values).addTo(disposeBag)

        val dialog = ListBottomDialogFragment()
        val adapter = SimpleTextAdapter<GenderItem>()
        // The picker always offers exactly these three options, in this order, labelled with the
        // same strings the row uses.
        adapter.updateItems(listOf(
                GenderItem(Gender.Male, context.getGenderString(Gender.Male)),
                GenderItem(Gender.Female, context.getGenderString(Gender.Female)),
                GenderItem(Gender.NotSpecified, context.getGenderString(Gender.NotSpecified))
        ))
        adapter.setItemsListener { uiEvents.accept(UiEvent.GenderSelected(it.gender)) }
        dialog.setAdapter(adapter)
        dialog.addItemDecoration(TopBottomListPaddingDecoration)
        dialog.setTitle(context.getString(R.string.gender))

        states.map { it.genderSelectionVisible }
                .distinctUntilChanged()
                .subscribe {
                    // Checking isVisible keeps a repeated true from showing the dialog a second
                    // time, and a repeated false from dismissing a dialog that is not showing.
                    if (it && !dialog.isVisible) {
                        dialog.show(fragmentManager, TAG_GENDER)
                    } else if (!it && dialog.isVisible) {
                        dialog.dismiss()
                    }
                }
                .addTo(disposeBag)

        dialog.setCancelListener { uiEvents.accept(UiEvent.GenderCanceled) }
        return item
    }

    /**
     * Works like configureGenderItem, but disabilitySearch is never null, so the row always has a
     * label. The options come from the enum rather than a fixed list.
     */
    private fun configureDisabilityItem(item: ChooserItemDelegate2, context: Context): ChooserItemDelegate2 {
        item.clicks.map { UiEvent.DisabilityClicked }
                .subscribe(uiEvents).addTo(disposeBag)
        states.map { getDisabilitySearchString(context, it.disabilitySearch) }
                .distinctUntilChanged()
                .subscribe(item.values).addTo(disposeBag)

        val dialog = ListBottomDialogFragment()
        val adapter = SimpleTextAdapter<DisabilitySearchItem>()
        // One option is built for every DisabilitySearch value, in the enum's declaration order,
        // so new enum values appear without changes here.
        adapter.updateItems(DisabilitySearch.values().map {
            DisabilitySearchItem(it, getDisabilitySearchString(context, it))
        })
        adapter.setItemsListener { uiEvents.accept(UiEvent.DisabilitySelected(it.disabilitySearch)) }
        dialog.setAdapter(adapter)
        dialog.addItemDecoration(TopBottomListPaddingDecoration)
        dialog.setTitle(context.getString(R.string.limited_possibilities))

        states.map { it.disabilitySelectionVisible }
                .distinctUntilChanged()
                .subscribe {
                    // As with the gender dialog, the flag only shows or dismisses the dialog when
                    // its current visibility differs.
                    if (it && !dialog.isVisible) {
                        dialog.show(fragmentManager, TAG_DISABILITY)
                    } else if (!it && dialog.isVisible) {
                        dialog.dismiss()
                    }
                }
                .addTo(disposeBag)

        dialog.setCancelListener { uiEvents.accept(UiEvent.DisabilityCanceled) }
        return item
    }

    /**
     * A two-way text binding for matchesPlayed. The field is built with isDigit = true, and every
     * value it emits is sent as MatchesPlayedChanged.
     */
    private fun configureMatchesPlayedItem(item: EditableItemDelegate2): EditableItemDelegate2 {
        states.map { it.matchesPlayed }
                .distinctUntilChanged()
                .subscribe(item.values).addTo(disposeBag)
        item.values.map { UiEvent.MatchesPlayedChanged(it) }
                .subscribe(uiEvents).addTo(disposeBag)
        return item
    }

    /**
     * A two-way binding for the wage text, with the dollar sign shown by the delegate. Here the
     * event mapping is subscribed before the state push, the reverse of the years and matches
     * rows.
     */
    private fun configureWageItem(item: SignedEditableItemDelegate2): SignedEditableItemDelegate2 {
        item.values.map { UiEvent.WageChanged(it) }
                .subscribe(uiEvents).addTo(disposeBag)
        states.map { it.wage }
                .distinctUntilChanged()
                .subscribe(item.values).addTo(disposeBag)
        return item
    }

    /**
     * A checkbox binding with the same echo guard as the range rows. A checked value equal to the
     * state's includeAmateurs is dropped, so only real toggles emit IncludeAmateursChanged.
     */
    private fun configureIncludeAmateursItem(item: CheckableItemDelegate): CheckableItemDelegate {
        item.values.distinctUntilChanged()
                .withLatestFrom(states)
                .filter { current -> current.first != current.second.includeAmateurs }
                .map { UiEvent.IncludeAmateursChanged(it.first) }
                .subscribe(uiEvents).addTo(disposeBag)
        states.map { it.includeAmateurs }
                .distinctUntilChanged()
                .subscribe(item.values).addTo(disposeBag)
        return item
    }

    /**
     * A multi-select dialog for team roles. Whenever teamRoles changes, the adapter's items are
     * rebuilt from the (role, checked) pairs and the whole list is refreshed. The apply button is
     * made visible. Visibility follows teamRolesVisible, and cancelling emits TeamRolesHidden.
     */
    private fun configureRolesDialog(context: Context) {
        val dialog = ListBottomDialogFragment()
        val adapter: CheckableTextAdapter<FitnessTeamRoleCheckableItem> = CheckableTextAdapter()
        states.map { it.teamRoles }
                .distinctUntilChanged()
                .subscribe {
                    adapter.items = it.map { item -> FitnessTeamRoleCheckableItem(item.first, getTeamRoleString(context, item.first), item.second) }
                    adapter.notifyDataSetChanged()
                }
                .addTo(disposeBag)
        // The listener ignores the clicked item and sends the adapter's full current list, so
        // TeamRolesChanged always carries every role with its checked flag, not just a single
        // change.
        adapter.setItemsListener {
            uiEvents.accept(UiEvent.TeamRolesChanged(adapter.items
                    .map { Pair(it.teamRole, it.isChecked) }))
        }
        dialog.setAdapter(adapter)
        dialog.addItemDecoration(TopBottomListPaddingDecoration)
        dialog.setApplyButtonVisibility(View.VISIBLE)
        dialog.setTitle(context.resources.getString(R.string.team_role))

        states.map { it.teamRolesVisible }
                .distinctUntilChanged()
                .subscribe {
                    if (it && !dialog.isVisible) {
                        dialog.show(fragmentManager, TAG_FITNESS_FILTERS_TEAM_ROLES)
                    } else if (!it && dialog.isVisible) {
                        dialog.dismiss()
                    }
                }
                .addTo(disposeBag)
        dialog.setCancelListener { uiEvents.accept(UiEvent.TeamRolesHidden) }
    }

    /**
     * Works like configureRolesDialog for job statuses. It rebuilds from jobStatuses, sends the
     * adapter's full (status, checked) list as JobStatusesChanged, follows jobStatusesVisible, and
     * emits JobStatusesHidden on cancel.
     */
    private fun configureJobStatusesDialog(context: Context) {
        val dialog = ListBottomDialogFragment()
        val adapter: CheckableTextAdapter<JobStatusCheckableItem> = CheckableTextAdapter()
        states.map { it.jobStatuses }
                .distinctUntilChanged()
                .subscribe {
                    adapter.items = it.map { item -> JobStatusCheckableItem(item.first, getJobStatusString(context, item.first), item.second) }
                    adapter.notifyDataSetChanged()
                }
                .addTo(disposeBag)
        adapter.setItemsListener {
            uiEvents.accept(UiEvent.JobStatusesChanged(adapter.items
                    .map { Pair(it.jobStatus, it.isChecked) }))
        }
        dialog.setAdapter(adapter)
        dialog.addItemDecoration(TopBottomListPaddingDecoration)
        dialog.setApplyButtonVisibility(View.VISIBLE)
        dialog.setTitle(context.resources.getString(R.string.job_status))

        states.map { it.jobStatusesVisible }
                .distinctUntilChanged()
                .subscribe {
                    if (it && !dialog.isVisible) {
                        dialog.show(fragmentManager, TAG_FILTERS_JOB_STATUSES)
                    } else if (!it && dialog.isVisible) {
                        dialog.dismiss()
                    }
                }
                .addTo(disposeBag)
        dialog.setCancelListener { uiEvents.accept(UiEvent.JobStatusesHidden) }
    }

    /**
     * An options menu dialog with one entry, clear filters. It is shown from optionsMenuVisible,
     * and cancelling emits OptionsMenuCanceled.
     */
    private fun configureOptionsMenu(context: Context) {
        val dialog = ListBottomDialogFragment()
        val adapter = IconedTextAdapter<OptionsMenuItem>()
        adapter.updateItems(listOf(OptionsMenuItem(ContextCompat.getDrawable(context, R.drawable.ic_cross), context.resources.getString(R.string.clear_filters), ID_MENU_ITEM_CLEAR)))
        adapter.setItemClickListener {
            // The adapter holds only the clear item, so ID_MENU_ITEM_CLEAR is the only id that
            // reaches this branch. Any other id throws.
            when (it.menuId) {
                ID_MENU_ITEM_CLEAR -> uiEvents.accept(UiEvent.ClearFiltersClicked)
                else -> throw IllegalArgumentException()
            }
        }
        dialog.setAdapter(adapter)
        dialog.addItemDecoration(OptionMenuItemDecoration)
        dialog.setTitle(context.resources.getString(R.string.options))

        states.map { it.optionsMenuVisible }
                .distinctUntilChanged()
                .subscribe {
                    if (it && !dialog.isVisible) {
                        dialog.show(fragmentManager, TAG_FILTERS_OPTIONS_MENU)
                    } else if (!it && dialog.isVisible) {
                        dialog.dismiss()
                    }
                }
                .addTo(disposeBag)
        dialog.setCancelListener { uiEvents.accept(UiEvent.OptionsMenuCanceled) }
    }

    /**
     * The state rendered by this view. Text fields are shown as given, and ranges are float pairs
     * shown as truncated integers. Role and status lists pair each value with its checked flag.
     * Each *Visible flag drives one dialog, and a null gender means no choice.
     */
    data class ViewModel(val league: String,
                         val teamRoles: List<Pair<FitnessTeamRole, Boolean>>,
                         val ageRange: Pair<Float, Float>,
                         val jobStatuses: List<Pair<JobStatus, Boolean>>,
                         val wage: String,
                         val yearsOfExperience: String,
                         val heightRange: Pair<Float, Float>,
                         val weightRange: Pair<Float, Float>,
                         val matchesPlayed: String,
                         val includeAmateurs: Boolean,
                         val teamRolesVisible: Boolean,
                         val jobStatusesVisible: Boolean,
                         val optionsMenuVisible: Boolean,
                         val country: String,
                         val city: String,
                         val isSelectCountryFirstError: Boolean,
                         val gender: Gender?,
                         val genderSelectionVisible: Boolean,
                         val disabilitySearch: DisabilitySearch,
                         val disabilitySelectionVisible: Boolean)

    /**
     * Events sent to uiEvents. The *Clicked events ask for a screen or dialog to open. The *Hidden
     * and *Canceled events report that the user dismissed a dialog. The *Changed and *Selected
     * events carry the new value, such as full lists for roles and statuses, float pairs for
     * ranges and raw strings for text fields.
     */
    sealed class UiEvent {
        class LeagueClicked(val isProfessional: Boolean): UiEvent()
        object TeamRolesClicked: UiEvent()
        object TeamRolesHidden: UiEvent()
        class TeamRolesChanged(val teamRoles: List<Pair<FitnessTeamRole, Boolean>>): UiEvent()
        class AgeRangeChanged(val ageRange: Pair<Float, Float>): UiEvent()
        object JobStatusesClicked: UiEvent()
        object JobStatusesHidden: UiEvent()
        class JobStatusesChanged(val jobStatuses: List<Pair<JobStatus, Boolean>>): UiEvent()
        class WageChanged(val wage: String): UiEvent()
        class YearsOfExperienceChanged(val years: String): UiEvent()
        class HeightRangeChanged(val heightRange: Pair<Float, Float>): UiEvent()
        class WeightRangeChanged(val weightRange: Pair<Float, Float>): UiEvent()
        class MatchesPlayedChanged(val matchesPlayed: String): UiEvent()
        class IncludeAmateursChanged(val includeAmateurs: Boolean): UiEvent()
        object OptionsMenuCanceled: UiEvent()
        object OptionsMenuClicked: UiEvent()
        object ClearFiltersClicked: UiEvent()
        object CountryClicked: UiEvent()
        object CityClicked: UiEvent()
        object GenderClicked: UiEvent()
        class GenderSelected(val gender: Gender): UiEvent()
        object GenderCanceled : UiEvent()
        object FindSportsmenClicked: UiEvent()
        object DisabilityClicked: UiEvent()
        class DisabilitySelected(val disabilitySearch: DisabilitySearch): UiEvent()
        object DisabilityCanceled : UiEvent()
        object BackClicked: UiEvent()
    }

    /**
     * The tags name each dialog in fragmentManager when it is shown. ID_MENU_ITEM_CLEAR is the
     * only id the options menu click handler accepts.
     */
    private companion object {
        const val TAG_GENDER = "tag:gender"
        const val TAG_DISABILITY = "tag:disability"
        const val ID_MENU_ITEM_CLEAR = "id:menu_item_clear"
        const val TAG_FITNESS_FILTERS_TEAM_ROLES = "tag:fitness_filters_team_roles"
        const val TAG_FILTERS_JOB_STATUSES = "tag:filters_job_statuses"
        const val TAG_FILTERS_OPTIONS_MENU = "tag:filters_options_menu"
    }
}
