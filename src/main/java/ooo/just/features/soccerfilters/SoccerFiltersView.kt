/*
 * Renders a soccer sportsmen filter screen from an MVI view model: one RecyclerView form built
 * from item delegates, a find button, and bottom-sheet list dialogs for team roles, job statuses,
 * strong legs, gender, disability search and an options menu. Data moves both ways: each configure
 * function pushes a projection of `states` into its widget, usually after distinctUntilChanged,
 * and turns the widget's clicks or edits into UiEvent objects accepted by `uiEvents`. Every
 * subscription is collected in `disposeBag`. createView must run first to inflate the binding;
 * bindViews then assigns the delegated properties, whose setters wire the form and button, and
 * builds the dialogs. Each dialog opens or closes from a visibility flag in the state, and
 * cancelling it emits an event so the model can clear that flag.
 */
package ooo.just.features.soccerfilters

import android.content.Context
import android.content.getDisabilitySearchString
import android.content.getGenderString
import android.content.getJobStatusString
import android.content.getStrongLegString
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
import ooo.just.common.platform.recyclerview.GenderItem
import ooo.just.common.platform.recyclerview.IconedTextAdapter
import ooo.just.common.platform.recyclerview.JobStatusCheckableItem
import ooo.just.common.platform.recyclerview.OptionsMenuItem
import ooo.just.common.platform.recyclerview.SimpleTextAdapter
import ooo.just.common.platform.recyclerview.SoccerTeamRoleCheckableItem
import ooo.just.common.platform.recyclerview.StrongLegCheckableItem
import ooo.just.common.platform.recyclerview.decorators.OptionMenuItemDecoration
import ooo.just.common.platform.recyclerview.decorators.PaddingItemDecoration
import ooo.just.common.platform.recyclerview.decorators.TopBottomListPaddingDecoration
import ooo.just.common.platform.ui.ListBottomDialogFragment
import ooo.just.common.vendor.mvicore.MviCoreViewBinding
import ooo.just.domain.common.DisabilitySearch
import ooo.just.domain.common.Gender
import ooo.just.domain.common.JobStatus
import ooo.just.domain.common.SoccerTeamRole
import ooo.just.domain.common.StrongLeg
import ooo.just.features.justcareers.soccerfilters.databinding.FragmentSoccerfiltersBinding

/**
 * View half of the soccer filters screen. `fragmentManager` hosts every bottom-sheet dialog.
 * `isProfessional` decides whether the search-options header and the include-amateurs checkbox are
 * added, and it travels inside LeagueClicked.
 */
class SoccerFiltersView(
    activity: AppCompatActivity,
    private val fragmentManager: FragmentManager,
    private val isProfessional: Boolean
) : MviCoreViewBinding<SoccerFiltersView.UiEvent, SoccerFiltersView.ViewModel, FragmentSoccerfiltersBinding>(),
    MenuProvider {
    /**
     * The backing field is null until bindViews assigns it, and reading it earlier throws
     * IllegalStateException. Assigning it installs the toolbar as the action bar and turns its
     * back and options clicks into BackClicked and OptionsMenuClicked.
     */
    private var toolbar: Toolbar by ToolbarDelegate(activity, this)

    // Builds the whole filters form each time the list view is bound.
    private var formFiltersView: RecyclerView by object : ReadWriteProperty<SoccerFiltersView, RecyclerView> {
        // Null until the first assignment; getValue throws until then rather than returning a
        // half-built list.
        private var value: RecyclerView? = null

        override fun getValue(thisRef: SoccerFiltersView, property: KProperty<*>): RecyclerView =
            value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

        // Each assignment rebuilds everything for the new RecyclerView: layout manager,
        // decorations, a fresh FormAdapter2 and a new set of state and event subscriptions.
        // removeItemDecorations runs first so the padding decoration is not stacked on a view that
        // already carries one.
        override fun setValue(thisRef: SoccerFiltersView, property: KProperty<*>, value: RecyclerView) {
            this.value = value
            val context = value.context
            value.layoutManager = LinearLayoutManager(context)
            value.removeItemDecorations()
            value.addItemDecoration(PaddingItemDecoration(16, 16, 16))

            // The adapter is itself added to disposeBag, so it is released together with the
            // subscriptions made below.
            val adapter = FormAdapter2()
            adapter.addTo(disposeBag)

            // Rows appear in the order the delegates are added: a section header with an icon,
            // then the fields of that section. Moving an addDelegate call moves the row on screen.
            adapter.addDelegate(
                IconedTextItemDelegate(
                    value.resources.getString(R.string.soccer),
                    ContextCompat.getDrawable(
                        value.context,
                        ooo.just.features.justcareers.soccerfilters.R.drawable.soccer_filters_drawable
                    ),
                    textSize = 20
                )
            )
            adapter.addDelegate(
                configureTeamRoleItem(
                    ChooserItemDelegate2(value.context.getString(R.string.team_role)),
                    value.context
                )
            )
            adapter.addDelegate(
                configureJobStatusItem(
                    ChooserItemDelegate2(value.context.getString(R.string.job_status)),
                    value.context
                )
            )
            adapter.addDelegate(
                IconedTextItemDelegate(
                    value.resources.getString(R.string.basic_info),
                    ContextCompat.getDrawable(value.context, R.drawable.ic_basic_info)
                )
            )
            // Digits only, with its length capped by YEARS_OF_EXPERIENCE_MAX_LENGTH.
            adapter.addDelegate(
                configureYearOfExperienceItem(
                    EditableItemDelegate2(
                        value.resources.getString(R.string.min_years_of_experience),
                        isDigit = true,
                        maxLength = YEARS_OF_EXPERIENCE_MAX_LENGTH
                    )
                )
            )
            adapter.addDelegate(
                configureCountryItem(
                    TransitionItemDelegate2(value.context.getString(R.string.country_region))
                )
            )
            adapter.addDelegate(
                configureCityItem(
                    TransitionItemDelegate2(value.context.getString(R.string.city)),
                    value.context
                )
            )
            adapter.addDelegate(
                configureLeagueItem(
                    TransitionItemDelegate2(value.context.getString(R.string.league))
                )
            )
            // The three range bars are bounded by the MIN_/MAX_ constants passed here; the model's
            // ranges are expected to fall within them.
            adapter.addDelegate(
                configureAgeItem(
                    RangeBarItemDelegate(value.context.getString(R.string.age), MIN_AGE, MAX_AGE)
                )
            )
            adapter.addDelegate(
                configureHeightItem(
                    RangeBarItemDelegate(value.context.getString(R.string.height_cm), MIN_HEIGHT, MAX_HEIGHT)
                )
            )
            adapter.addDelegate(
                configureWeightItem(
                    RangeBarItemDelegate(value.context.getString(R.string.weight_kg), MIN_WEIGHT, MAX_WEIGHT)
                )
            )
            adapter.addDelegate(
                configureStrongLegItem(
                    ChooserItemDelegate2(value.context.getString(R.string.strong_leg)),
                    value.context
                )
            )
            adapter.addDelegate(
                configureGenderItem(
                    ChooserItemDelegate2(value.context.getString(R.string.gender)),
                    value.context
                )
            )
            adapter.addDelegate(
                IconedTextItemDelegate(
                    value.resources.getString(R.string.limited_possibilities),
                    ContextCompat.getDrawable(value.context, R.drawable.ic_limited_opportunities)
                )
            )
            adapter.addDelegate(
                configureDisabilityItem(
                    ChooserItemDelegate2(value.context.getString(R.string.show_in_search_results)),
                    value.context
                )
            )
            adapter.addDelegate(
                IconedTextItemDelegate(
                    value.resources.getString(R.string.stats),
                    ContextCompat.getDrawable(value.context, R.drawable.ic_stats)
                )
            )
            adapter.addDelegate(
                configureMatchesPlayedItem(
                    EditableItemDelegate2(
                        value.resources.getString(R.string.matches_played),
                        isDigit = true
                    )
                )
            )
            adapter.addDelegate(
                configureGoalsItem(
                    EditableItemDelegate2(
                        value.resources.getString(R.string.goals),
                        isDigit = true
                    )
                )
            )
            adapter.addDelegate(
                configurePassesItem(
                    EditableItemDelegate2(
                        value.resources.getString(R.string.passes),
                        isDigit = true
                    )
                )
            )
            adapter.addDelegate(
                IconedTextItemDelegate(
                    value.resources.getString(R.string.payment),
                    ContextCompat.getDrawable(value.context, R.drawable.ic_payment)
                )
            )
            // Wage input shown with a dollar sign next to it, length capped by WAGE_MAX_LENGTH.
            adapter.addDelegate(
                configureWageItem(
                    SignedEditableItemDelegate2(
                        value.resources.getString(R.string.salary_from),
                        value.resources.getString(R.string.dollar_sign),
                        true,
                        WAGE_MAX_LENGTH
                    )
                )
            )
            // The header and the checkbox that follows share the same condition, so for
            // non-professional users the form ends at the wage row and IncludeAmateursChanged is
            // never emitted.
            if (isProfessional) {
                adapter.addDelegate(
                    IconedTextItemDelegate(
                        value.resources.getString(R.string.search_options),
                        ContextCompat.getDrawable(value.context, R.drawable.ic_search_options)
                    )
                )
            }
            if (isProfessional) {
                adapter.addDelegate(
                    configureIncludeAmateursItem(
                        CheckableItemDelegate(value.context.getString(R.string.include_amateur_sportsmen))
                    )
                )
            }
            // The adapter is attached only after all delegates are registered, so the list is
            // first laid out with its full set of rows.
            value.adapter = adapter
        }
    }

    /**
     * Same lazy holder pattern as the form: reading before bindViews throws IllegalStateException.
     */
    private var findSportsmenButton: Button by object : ReadWriteProperty<SoccerFiltersView, Button> {
        private var value: Button? = null

        override fun getValue(thisRef: SoccerFiltersView, property: KProperty<*>): Button =
            value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

        // Every tap becomes FindSportsmenClicked; the view does not validate the form before
        // sending it.
        override fun setValue(thisRef: SoccerFiltersView, property: KProperty<*>, value: Button) {
            this.value = value
            value.clicks()
                .map { UiEvent.FindSportsmenClicked }
                .subscribe(uiEvents)
                .addTo(disposeBag)
        }
    }

    /**
     * Stores the inflated binding on the base class before returning its root; the base class
     * later hands that binding to bindViews.
     */
    override fun createView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): View? {
        binding = FragmentSoccerfiltersBinding.inflate(inflater, container, false)
        return binding?.root
    }

    /**
     * The property assignments must come first, because their setters build the form and subscribe
     * it to `states`. The dialogs are then built with the root's context and subscribe to `states`
     * independently.
     */
    override fun bindViews(binding: FragmentSoccerfiltersBinding) {
        this.toolbar = binding.toolbarSoccerfilters
        this.formFiltersView = binding.recyclerviewSoccerfiltersForm
        this.findSportsmenButton = binding.buttonSoccerfiltersFindSportsmen

        configureRolesDialog(binding.root.context)
        configureJobStatusesDialog(binding.root.context)
        configureStrongLegsDialog(binding.root.context)
        configureOptionsMenu(binding.root.context)
    }

    /**
     * Supplies the options menu resource to the host through MenuProvider.
     */
    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.options, menu)
    }

    /**
     * Reports every selected item as handled without emitting any event.
     */
    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        return true
    }

    /**
     * When the owner is a Fragment with a view, the soft keyboard opened by an editable row is
     * hidden on pause; any other owner is skipped by the safe cast.
     */
    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        (owner as? Fragment)?.view?.let { it.hideSoftKeyboard() }
    }

    /**
     * A click emits LeagueClicked carrying `isProfessional`; the row text mirrors `league` from
     * the state.
     */
    private fun configureLeagueItem(
        item: TransitionItemDelegate2
    ): TransitionItemDelegate2 {
        item.clicks
            .map { UiEvent.LeagueClicked(isProfessional) }
            .subscribe(uiEvents)
            .addTo(disposeBag)

        states
            .map { it.league }
            .distinctUntilChanged()
            .subscribe(item.values)
            .addTo(disposeBag)

        return item
    }

    /**
     * The row shows the checked roles as one string. For pairs (A, true), (B, false), (C, true)
     * the filter keeps A and C and joinToString gives "label of A, label of C"; with nothing
     * checked it is "". A click emits TeamRolesClicked, which the model is expected to turn into
     * teamRolesVisible.
     */
    private fun configureTeamRoleItem(
        item: ChooserItemDelegate2,
        context: Context
    ): ChooserItemDelegate2 {
        item.clicks
            .map { UiEvent.TeamRolesClicked }
            .subscribe(uiEvents)
            .addTo(disposeBag)

        // distinctUntilChanged sits after the join, so state changes that leave the same checked
        // set do not re-push identical text.
        states
            .map { viewModel ->
                viewModel.teamRoles
                    .filter { it.second }
                    .joinToString(", ") { context.getTeamRoleString(it.first) }
            }
            .distinctUntilChanged()
            .subscribe(item.values)
            .addTo(disposeBag)

        return item
    }

    /**
     * Same scheme as team roles: the checked job statuses joined with ", " become the row text,
     * and a click emits JobStatusesClicked.
     */
    private fun configureJobStatusItem(
        item: ChooserItemDelegate2,
        context: Context
    ): ChooserItemDelegate2 {
        item.clicks
            .map { UiEvent.JobStatusesClicked }
            .subscribe(uiEvents)
            .addTo(disposeBag)

        states
            .map { viewModel ->
                viewModel.jobStatuses
                    .filter { it.second }
                    .joinToString(", ") { context.getJobStatusString(it.first) }
            }
            .distinctUntilChanged()
            .subscribe(item.values)
            .addTo(disposeBag)

        return item
    }

    /**
     * item.values is both the sink for the state's text and the source of typed edits, which
     * become YearsOfExperienceChanged carrying the raw string.
     */
    private fun configureYearOfExperienceItem(
        item: EditableItemDelegate2
    ): EditableItemDelegate2 {
        states
            .map { it.yearsOfExperience }
            .distinctUntilChanged()
            .subscribe(item.values)
            .addTo(disposeBag)

        item.values
            .map { UiEvent.YearsOfExperienceChanged(it) }
            .subscribe(uiEvents)
            .addTo(disposeBag)

        return item
    }

    /**
     * A click emits CountryClicked; the row text mirrors `country` from the state.
     */
    private fun configureCountryItem(
        item: TransitionItemDelegate2
    ): TransitionItemDelegate2 {
        item.clicks
            .map { UiEvent.CountryClicked }
            .subscribe(uiEvents)
            .addTo(disposeBag)

        states
            .map { it.country }
            .distinctUntilChanged()
            .subscribe(item.values)
            .addTo(disposeBag)

        return item
    }

    /**
     * Besides mirroring `city`, the row shows an error when the model sets
     * isSelectCountryFirstError, so a city click can be answered with "select country first".
     */
    private fun configureCityItem(
        item: TransitionItemDelegate2,
        context: Context
    ): TransitionItemDelegate2 {
        item.clicks
            .map { UiEvent.CityClicked }
            .subscribe(uiEvents)
            .addTo(disposeBag)

        states
            .map { it.isSelectCountryFirstError }
            .distinctUntilChanged()
            .subscribe { hasErrors ->
                item.hasErrors.accept(hasErrors)
                // The message is pushed only when the flag turns true; when it turns false, only
                // hasErrors is updated and the last message is left in place.
                if (hasErrors) {
                    item.errors.accept(context.getString(R.string.select_country_first))
                }
            }
            .addTo(disposeBag)

        states
            .map { it.city }
            .distinctUntilChanged()
            .subscribe(item.values)
            .addTo(disposeBag)

        return item
    }

    /**
     * Two-way binding for the age range bar. The bar reports string pairs; the state holds floats.
     * An edit is sent only if it differs from the state rendered as whole numbers: with ageRange
     * (18.0, 35.0), the pair ("18", "35") matches and is dropped, so echoing the state into the
     * bar does not loop back as an event, while ("20", "35") emits AgeRangeChanged(20.0 to 35.0).
     */
    private fun configureAgeItem(
        item: RangeBarItemDelegate
    ): RangeBarItemDelegate {
        item.values
            .distinctUntilChanged()
            .withLatestFrom(states)
            .filter { (values, model) ->
                values != (model.ageRange.first.toInt().toString() to model.ageRange.second.toInt().toString())
            }
            .map { (values, model) ->
                UiEvent.AgeRangeChanged(values.first.toFloat() to values.second.toFloat())
            }
            .subscribe(uiEvents)
            .addTo(disposeBag)

        // State floats are shown truncated by toInt: a range of (18.7, 35.2) appears as ("18",
        // "35").
        states
            .map { it.ageRange }
            .distinctUntilChanged()
            .map { it.first.toInt().toString() to it.second.toInt().toString() }
            .subscribe(item.values)
            .addTo(disposeBag)

        return item
    }

    /**
     * Same binding and echo filter as the age bar, applied to heightRange and HeightRangeChanged.
     */
    private fun configureHeightItem(
        item: RangeBarItemDelegate
    ): RangeBarItemDelegate {
        item.values
            .distinctUntilChanged()
            .withLatestFrom(states)
            .filter { (values, model) ->
                values != (model.heightRange.first.toInt().toString() to model.heightRange.second.toInt().toString())
            }
            .map { (values, model) ->
                UiEvent.HeightRangeChanged(values.first.toFloat() to values.second.toFloat())
            }
            .subscribe(uiEvents)
            .addTo(disposeBag)

        states
            .map { it.heightRange }
            .distinctUntilChanged()
            .map { it.first.toInt().toString() to it.second.toInt().toString() }
            .subscribe(item.values)
            .addTo(disposeBag)

        return item
    }

    /**
     * Same binding and echo filter as the age bar, applied to weightRange and WeightRangeChanged.
     */
    private fun configureWeightItem(
        item: RangeBarItemDelegate
    ): RangeBarItemDelegate {
        item.values
            .distinctUntilChanged()
            .withLatestFrom(states)
            .filter { (values, model) ->
                values != (model.weightRange.first.toInt().toString() to model.weightRange.second.toInt().toString())
            }
            .map { (values, model) ->
                UiEvent.WeightRangeChanged(values.first.toFloat() to values.second.toFloat())
            }
            .subscribe(uiEvents)
            .addTo(disposeBag)

        states
            .map { it.weightRange }
            .distinctUntilChanged()
            .map { it.first.toInt().toString() to it.second.toInt().toString() }
            .subscribe(item.values)
            .addTo(disposeBag)

        return item
    }

    /**
     * Same scheme as team roles: the checked strong legs joined with ", " become the row text, and
     * a click emits StrongLegsClicked.
     */
    private fun configureStrongLegItem(
        item: ChooserItemDelegate2,
        context: Context
    ): ChooserItemDelegate2 {
        item.clicks
            .map { UiEvent.StrongLegsClicked }
            .subscribe(uiEvents)
            .addTo(disposeBag)

        states
            .map { viewModel ->
                viewModel.strongLegs
                    .filter { it.second }
                    .joinToString(", ") { context.getStrongLegString(it.first) }
            }
            .distinctUntilChanged()
            .subscribe(item.values)
            .addTo(disposeBag)

        return item
    }

    /**
     * Single-choice row: a null gender in the state shows as an empty string, and a click emits
     * GenderClicked.
     */
    private fun configureGenderItem(
        item: ChooserItemDelegate2,
        context: Context
    ): ChooserItemDelegate2 {
        item.clicks
            .map { UiEvent.GenderClicked }
            .subscribe(uiEvents)
            .addTo(disposeBag)

        states
            .map {
                it.gender
                    ?.let { gender -> context.getGenderString(gender) }
                    ?: ""
            }
            .distinctUntilChanged()
            .subscribe(item.values)
            .addTo(disposeBag)

        // Created once per call; the same instance is shown and dismissed for the life of these
        // subscriptions. Options appear in the fixed order Male, Female, NotSpecified.
        val dialogFragment = ListBottomDialogFragment()
        val adapter = SimpleTextAdapter<GenderItem>()
        adapter.updateItems(
            listOf(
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
            )
        )
        // Picking an option only emits GenderSelected; closing the sheet is left to
        // genderSelectionVisible in the next state.
        adapter.setItemsListener { genderItem ->
            uiEvents.accept(UiEvent.GenderSelected(genderItem.gender))
        }
        dialogFragment.setAdapter(adapter)
        dialogFragment.addItemDecoration(TopBottomListPaddingDecoration)
        dialogFragment.setTitle(context.getString(R.string.gender))

        // Each isVisible check keeps the dialog from being shown while already on screen and from
        // being dismissed while it is not showing.
        states
            .map { it.genderSelectionVisible }
            .distinctUntilChanged()
            .subscribe { isVisible ->
                if (isVisible && !dialogFragment.isVisible) {
                    dialogFragment.show(fragmentManager, TAG_GENDER)
                } else if (!isVisible && dialogFragment.isVisible) {
                    dialogFragment.dismiss()
                }
            }
            .addTo(disposeBag)

        // Closing the sheet without a choice emits GenderCanceled so the model can clear
        // genderSelectionVisible.
        dialogFragment.setCancelListener {
            uiEvents.accept(UiEvent.GenderCanceled)
        }

        return item
    }

    /**
     * Single-choice row for disability search. Unlike gender, the state value is never null, so
     * the text is always that value's label.
     */
    private fun configureDisabilityItem(
        item: ChooserItemDelegate2,
        context: Context
    ): ChooserItemDelegate2 {
        item.clicks
            .map { UiEvent.DisabilityClicked }
            .subscribe(uiEvents)
            .addTo(disposeBag)

        states
            .map { context.getDisabilitySearchString(it.disabilitySearch) }
            .distinctUntilChanged()
            .subscribe(item.values)
            .addTo(disposeBag)

        val dialogFragment = ListBottomDialogFragment()
        val adapter = SimpleTextAdapter<DisabilitySearchItem>()
        // One option per DisabilitySearch constant, in enum declaration order, so new constants
        // appear in the sheet automatically.
        adapter.updateItems(
            DisabilitySearch.values().map {
                DisabilitySearchItem(
                    disabilitySearch = it,
                    text = context.getDisabilitySearchString(it)
                )
            }
        )
        // A pick emits DisabilitySelected; dismissal again depends on disabilitySelectionVisible
        // turning false.
        adapter.setItemsListener { disabilityItem ->
            uiEvents.accept(UiEvent.DisabilitySelected(disabilityItem.disabilitySearch))
        }
        dialogFragment.setAdapter(adapter)
        dialogFragment.addItemDecoration(TopBottomListPaddingDecoration)
        dialogFragment.setTitle(context.getString(R.string.limited_possibilities))

        states
            .map { it.disabilitySelectionVisible }
            .distinctUntilChanged()
            .subscribe { isVisible ->
                if (isVisible && !dialogFragment.isVisible) {
                    dialogFragment.show(fragmentManager, TAG_DISABILITY)
                } else if (!isVisible && dialogFragment.isVisible) {
                    dialogFragment.dismiss()
                }
            }
            .addTo(disposeBag)

        // Closing without a choice emits DisabilityCanceled.
        dialogFragment.setCancelListener {
            uiEvents.accept(UiEvent.DisabilityCanceled)
        }

        return item
    }

    /**
     * Same two-way text binding as years of experience, for matchesPlayed and
     * MatchesPlayedChanged.
     */
    private fun configureMatchesPlayedItem(
        item: EditableItemDelegate2
    ): EditableItemDelegate2 {
        states
            .map { it.matchesPlayed }
            .distinctUntilChanged()
            .subscribe(item.values)
            .addTo(disposeBag)

        item.values
            .map { UiEvent.MatchesPlayedChanged(it) }
            .subscribe(uiEvents)
            .addTo(disposeBag)

        return item
    }

    /**
     * Same two-way text binding, for passes and PassesChanged.
     */
    private fun configurePassesItem(
        item: EditableItemDelegate2
    ): EditableItemDelegate2 {
        states
            .map { it.passes }
            .distinctUntilChanged()
            .subscribe(item.values)
            .addTo(disposeBag)

        item.values
            .map { UiEvent.PassesChanged(it) }
            .subscribe(uiEvents)
            .addTo(disposeBag)

        return item
    }

    /**
     * Same two-way text binding, for goals and GoalsChanged.
     */
    private fun configureGoalsItem(
        item: EditableItemDelegate2
    ): EditableItemDelegate2 {
        states
            .map { it.goals }
            .distinctUntilChanged()
            .subscribe(item.values)
            .addTo(disposeBag)

        item.values
            .map { UiEvent.GoalsChanged(it) }
            .subscribe(uiEvents)
            .addTo(disposeBag)

        return item
    }

    /**
     * Edits are subscribed before the state push here, the reverse of the other text fields; each
     * wage edit becomes WageChanged with the raw string.
     */
    private fun configureWageItem(
        item: SignedEditableItemDelegate2
    ): SignedEditableItemDelegate2 {
        item.values
            .map { UiEvent.WageChanged(it) }
            .subscribe(uiEvents)
            .addTo(disposeBag)

        states
            .map { it.wage }
            .distinctUntilChanged()
            .subscribe(item.values)
            .addTo(disposeBag)

        return item
    }

    /**
     * Checkbox binding with the same echo filter as the range bars: an emitted value equal to the
     * state's includeAmateurs is dropped, so only a real toggle emits IncludeAmateursChanged.
     */
    private fun configureIncludeAmateursItem(
        item: CheckableItemDelegate
    ): CheckableItemDelegate {
        item.values
            .distinctUntilChanged()
            .withLatestFrom(states)
            .filter { (values, model) -> values != model.includeAmateurs }
            .map { (values, model) ->
                UiEvent.IncludeAmateursChanged(values)
            }
            .subscribe(uiEvents)
            .addTo(disposeBag)

        states
            .map { it.includeAmateurs }
            .distinctUntilChanged()
            .subscribe(item.values)
            .addTo(disposeBag)

        return item
    }

    /**
     * Multi-choice sheet with an Apply button. Its rows are rebuilt from `teamRoles` whenever that
     * list changes, so the checkmarks always reflect the model rather than local taps alone.
     */
    private fun configureRolesDialog(context: Context) {
        val dialogFragment = ListBottomDialogFragment()
        val adapter = CheckableTextAdapter<SoccerTeamRoleCheckableItem>()

        states
            .map { it.teamRoles }
            .distinctUntilChanged()
            .subscribe { bindTeamRoles(adapter, context, it) }
            .addTo(disposeBag)

        // Any toggle sends the whole list of role and checked pairs read from the adapter, not
        // just the changed role, so the model can replace its list outright.
        adapter.setItemsListener {
            uiEvents.accept(
                UiEvent.TeamRolesChanged(
                    adapter.items.map { it.teamRole to it.isChecked }
                )
            )
        }
        dialogFragment.setAdapter(adapter)
        dialogFragment.addItemDecoration(TopBottomListPaddingDecoration)
        dialogFragment.setApplyButtonVisibility(View.VISIBLE)
        dialogFragment.setTitle(context.resources.getString(R.string.team_role))

        states
            .map { it.teamRolesVisible }
            .distinctUntilChanged()
            .subscribe { isVisible ->
                if (isVisible && !dialogFragment.isVisible) {
                    dialogFragment.show(fragmentManager, TAG_SOCCER_FILTERS_TEAM_ROLES)
                } else if (!isVisible && dialogFragment.isVisible) {
                    dialogFragment.dismiss()
                }
            }
            .addTo(disposeBag)

        // Cancelling emits TeamRolesHidden so the model can reset teamRolesVisible; without it, a
        // later state could reopen the sheet.
        dialogFragment.setCancelListener {
            uiEvents.accept(UiEvent.TeamRolesHidden)
        }
    }

    /**
     * Replaces all items with new ones built from the pairs, keeping their order and checked
     * flags, then redraws the whole list.
     */
    private fun bindTeamRoles(
        adapter: CheckableTextAdapter<SoccerTeamRoleCheckableItem>,
        context: Context,
        teamRoles: List<Pair<SoccerTeamRole, Boolean>>
    ) {
        adapter.items = teamRoles.map { item ->
            SoccerTeamRoleCheckableItem(
                teamRole = item.first,
                text = context.getTeamRoleString(item.first),
                isChecked = item.second
            )
        }
        adapter.notifyDataSetChanged()
    }
    
    /**
     * Multi-choice sheet for job statuses, built like the team roles sheet; toggles send the full
     * list as JobStatusesChanged and cancelling emits JobStatusesHidden.
     */
    private fun configureJobStatusesDialog(context: Context) {
        val dialogFragment = ListBottomDialogFragment()
        val adapter = CheckableTextAdapter<JobStatusCheckableItem>()

        states
            .map { it.jobStatuses }
            .distinctUntilChanged()
            .subscribe { bindJobStatuses(adapter, context, it) }
            .addTo(disposeBag)

        adapter.setItemsListener {
            uiEvents.accept(
                UiEvent.JobStatusesChanged(
                    adapter.items.map { it.jobStatus to it.isChecked }
                )
            )
        }
        dialogFragment.setAdapter(adapter)
        dialogFragment.addItemDecoration(TopBottomListPaddingDecoration)
        dialogFragment.setApplyButtonVisibility(View.VISIBLE)
        dialogFragment.setTitle(context.resources.getString(R.string.job_status))

        states
            .map { it.jobStatusesVisible }
            .distinctUntilChanged()
            .subscribe { isVisible ->
                if (isVisible && !dialogFragment.isVisible) {
                    dialogFragment.show(fragmentManager, TAG_FILTERS_JOB_STATUSES)
                } else if (!isVisible && dialogFragment.isVisible) {
                    dialogFragment.dismiss()
                }
            }
            .addTo(disposeBag)

        dialogFragment.setCancelListener {
            uiEvents.accept(UiEvent.JobStatusesHidden)
        }
    }

    /**
     * Rebuilds the job status rows from the pairs in order, then redraws the whole list.
     */
    private fun bindJobStatuses(
        adapter: CheckableTextAdapter<JobStatusCheckableItem>,
        context: Context,
        jobStatuses: List<Pair<JobStatus, Boolean>>
    ) {
        adapter.items = jobStatuses.map { item ->
            JobStatusCheckableItem(
                jobStatus = item.first,
                text = context.getJobStatusString(item.first),
                isChecked = item.second
            )
        }
        adapter.notifyDataSetChanged()
    }

    /**
     * Multi-choice sheet for strong legs, built like the team roles sheet; toggles send
     * StrongLegsChanged and cancelling emits StrongLegsHidden.
     */
    private fun configureStrongLegsDialog(context: Context) {
        val dialogFragment = ListBottomDialogFragment()
        val adapter = CheckableTextAdapter<StrongLegCheckableItem>()

        states
            .map { it.strongLegs }
            .distinctUntilChanged()
            .subscribe { bindStrongLegs(adapter, context, it) }
            .addTo(disposeBag)

        adapter.setItemsListener {
            uiEvents.accept(
                UiEvent.StrongLegsChanged(
                    adapter.items.map { it.strongLeg to it.isChecked }
                )
            )
        }
        dialogFragment.setAdapter(adapter)
        dialogFragment.addItemDecoration(TopBottomListPaddingDecoration)
        dialogFragment.setApplyButtonVisibility(View.VISIBLE)
        dialogFragment.setTitle(context.resources.getString(R.string.strong_leg))

        states
            .map { it.strongLegsVisible }
            .distinctUntilChanged()
            .subscribe { isVisible ->
                if (isVisible && !dialogFragment.isVisible) {
                    dialogFragment.show(fragmentManager, TAG_FILTERS_STRONG_LEGS)
                } else if (!isVisible && dialogFragment.isVisible) {
                    dialogFragment.dismiss()
                }
            }
            .addTo(disposeBag)

        dialogFragment.setCancelListener {
            uiEvents.accept(UiEvent.StrongLegsHidden)
        }
    }

    /**
     * Rebuilds the strong leg rows from the pairs in order, then redraws the whole list.
     */
    private fun bindStrongLegs(
        adapter: CheckableTextAdapter<StrongLegCheckableItem>,
        context: Context,
        strongLegs: List<Pair<StrongLeg, Boolean>>
    ) {
        adapter.items = strongLegs.map { item ->
            StrongLegCheckableItem(
                strongLeg = item.first,
                text = context.getStrongLegString(item.first),
                isChecked = item.second
            )
        }
        adapter.notifyDataSetChanged()
    }

    /**
     * Options sheet with one entry, "clear filters", identified by ID_MENU_ITEM_CLEAR; it opens
     * and closes from optionsMenuVisible.
     */
    private fun configureOptionsMenu(context: Context) {
        val dialogFragment = ListBottomDialogFragment()
        val adapter = IconedTextAdapter<OptionsMenuItem>()
        adapter.updateItems(
            listOf(
                OptionsMenuItem(
                    icon = ContextCompat.getDrawable(context, R.drawable.ic_cross),
                    text = context.resources.getString(R.string.clear_filters),
                    menuId = ID_MENU_ITEM_CLEAR
                )
            )
        )
        adapter.setItemClickListener {
            // Dispatch by menuId: the clear entry emits ClearFiltersClicked, and any other id
            // throws IllegalArgumentException.
            when (it.menuId) {
                ID_MENU_ITEM_CLEAR -> uiEvents.accept(UiEvent.ClearFiltersClicked)
                else -> throw IllegalArgumentException()
            }
        }
        dialogFragment.setAdapter(adapter)
        dialogFragment.addItemDecoration(OptionMenuItemDecoration)
        dialogFragment.setTitle(context.resources.getString(R.string.options))

        states
            .map { it.optionsMenuVisible }
            .distinctUntilChanged()
            .subscribe { isVisible ->
                if (isVisible && !dialogFragment.isVisible) {
                    dialogFragment.show(fragmentManager, TAG_FILTERS_OPTIONS_MENU)
                } else if (!isVisible && dialogFragment.isVisible) {
                    dialogFragment.dismiss()
                }
            }
            .addTo(disposeBag)

        // Closing the sheet emits OptionsMenuCanceled so the model can clear optionsMenuVisible.
        dialogFragment.setCancelListener {
            uiEvents.accept(UiEvent.OptionsMenuCanceled)
        }
    }

    /**
     * Complete render state for the screen. Multi-choice fields are lists of option and checked
     * pairs in display order; ranges are min and max floats; numeric inputs stay raw strings as
     * typed; each *Visible flag drives one dialog; isSelectCountryFirstError drives the city row's
     * error.
     */
    data class ViewModel (
        val league: String,
        val teamRoles: List<Pair<SoccerTeamRole, Boolean>>,
        val ageRange: Pair<Float, Float>,
        val jobStatuses: List<Pair<JobStatus, Boolean>>,
        val wage: String,
        val yearsOfExperience: String,
        val heightRange: Pair<Float, Float>,
        val weightRange: Pair<Float, Float>,
        val matchesPlayed: String,
        val passes: String,
        val goals: String,
        val strongLegs: List<Pair<StrongLeg, Boolean>>,
        val includeAmateurs: Boolean,
        val teamRolesVisible: Boolean,
        val jobStatusesVisible: Boolean,
        val strongLegsVisible: Boolean,
        val optionsMenuVisible: Boolean,
        val country: String,
        val city: String,
        val isSelectCountryFirstError: Boolean,
        val gender: Gender?,
        val genderSelectionVisible: Boolean,
        val disabilitySearch: DisabilitySearch,
        val disabilitySelectionVisible: Boolean
    )

    /**
     * Everything the view can report: Clicked for taps that should open something, Changed or
     * Selected for new values, Hidden or Canceled for dialogs closed by the user.
     */
    sealed class UiEvent {
        object BackClicked : UiEvent()
        object FindSportsmenClicked : UiEvent()
        object OptionsMenuClicked : UiEvent()
        object ClearFiltersClicked : UiEvent()
        object TeamRolesClicked : UiEvent()
        /**
         * Carries `isProfessional` from the constructor, so the receiver need not look it up.
         */
        class LeagueClicked(val isProfessional: Boolean) : UiEvent()
        object CountryClicked : UiEvent()
        object CityClicked : UiEvent()
        /**
         * Holds the full list of roles with their checked flags, in adapter order.
         */
        class TeamRolesChanged(
            val teamRoles: List<Pair<SoccerTeamRole, Boolean>>
        ) : UiEvent()
        class AgeRangeChanged(
            val ageRange: Pair<Float, Float>
        ) : UiEvent()
        object JobStatusesClicked : UiEvent()
        class JobStatusesChanged(
            val jobStatuses: List<Pair<JobStatus, Boolean>>
        ) : UiEvent()
        object StrongLegsClicked : UiEvent()
        class StrongLegsChanged(
            val strongLegs: List<Pair<StrongLeg, Boolean>>
        ) : UiEvent()
        class YearsOfExperienceChanged(
            val years: String
        ) : UiEvent()
        class HeightRangeChanged(
            val heightRange: Pair<Float, Float>
        ) : UiEvent()
        class WeightRangeChanged(
            val weightRange: Pair<Float, Float>
        ) : UiEvent()
        class MatchesPlayedChanged(val matchesPlayed: String) : UiEvent()
        class PassesChanged(val passes: String) : UiEvent()
        class GoalsChanged(val goals: String) : UiEvent()
        class WageChanged(val wage: String) : UiEvent()
        object OptionsMenuCanceled : UiEvent()
        object TeamRolesHidden : UiEvent()
        object JobStatusesHidden : UiEvent()
        object StrongLegsHidden : UiEvent()
        object GenderClicked : UiEvent()
        object GenderCanceled : UiEvent()
        class IncludeAmateursChanged(
            val includeAmateurs: Boolean
        ) : UiEvent()
        class GenderSelected(val gender: Gender) : UiEvent()
        class DisabilitySelected(val disabilitySearch: DisabilitySearch) : UiEvent()
        object DisabilityClicked : UiEvent()
        object DisabilityCanceled : UiEvent()
    }

    /**
     * The TAG_ values name each dialog when it is shown through `fragmentManager`;
     * ID_MENU_ITEM_CLEAR links the options entry to its click branch.
     */
    private companion object {
        const val ID_MENU_ITEM_CLEAR = "id:menu_item_clear"
        const val TAG_GENDER = "tag:gender"
        const val TAG_DISABILITY = "tag:disability"
        const val TAG_FILTERS_OPTIONS_MENU = "tag:filters_options_menu"
        const val TAG_FILTERS_STRONG_LEGS = "tag:filters_strong_legs"
        const val TAG_FILTERS_JOB_STATUSES = "tag:filters_job_statuses"
        const val TAG_SOCCER_FILTERS_TEAM_ROLES = "tag:soccer_filters_team_roles"
    }
}
