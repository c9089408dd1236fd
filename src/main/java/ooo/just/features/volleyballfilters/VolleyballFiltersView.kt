/*
 * Builds the volleyball sportsman search filter screen as an MVI view. Each form row and
 * bottom-sheet dialog subscribes to the shared states stream of ViewModel snapshots to draw
 * itself, and turns user input into UiEvent objects pushed into uiEvents. createView must run
 * before bindViews, which assigns the toolbar, form list and search button, whose notNull
 * delegates wire their subscriptions on assignment, and then builds the team role, job status and
 * options dialogs. This view shows or dismisses dialogs only from visibility flags in ViewModel,
 * and reports user cancellation as an event so the model can reset that flag. All subscriptions
 * are collected in disposeBag.
 */
package ooo.just.features.volleyballfilters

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

import ooo.just.common.R
import ooo.just.common.didSet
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
import ooo.just.common.platform.recyclerview.VolleyballTeamRoleCheckableItem
import ooo.just.common.platform.recyclerview.decorators.OptionMenuItemDecoration
import ooo.just.common.platform.recyclerview.decorators.PaddingItemDecoration
import ooo.just.common.platform.recyclerview.decorators.TopBottomListPaddingDecoration
import ooo.just.common.platform.ui.ListBottomDialogFragment
import ooo.just.common.vendor.mvicore.MviCoreViewBinding
import ooo.just.domain.common.DisabilitySearch
import ooo.just.domain.common.Gender
import ooo.just.domain.common.JobStatus
import ooo.just.domain.common.VolleyballTeamRole
import ooo.just.features.justcareers.volleyballfilters.databinding.FragmentVolleyballfiltersBinding
import kotlin.properties.ReadWriteProperty

/**
 * fragmentManager hosts every bottom-sheet dialog this view shows; isProfessional decides whether
 * the search options header and include-amateurs checkbox are added, and is copied into each
 * LeagueClicked event.
 */
class VolleyballFiltersView(
    activity: AppCompatActivity,
    private val fragmentManager: FragmentManager,
    private val isProfessional: Boolean,
) : MviCoreViewBinding<VolleyballFiltersView.UiEvent, VolleyballFiltersView.ViewModel, FragmentVolleyballfiltersBinding>(),
    MenuProvider {

    /**
     * Clicked events ask the model to open a picker or screen, Hidden and Canceled events report
     * that the user closed a dialog, and Changed or Selected events carry the new value to store.
     */
    sealed class UiEvent {
        object FindSportsmenClicked : UiEvent()
        object BackClicked : UiEvent()

        /**
         * Carries the constructor flag so the handler can tell which kind of search opened the
         * league picker.
         */
        class LeagueClicked(val isProfessional: Boolean) : UiEvent()
        object TeamRolesClicked : UiEvent()
        /**
         * Sent from the team role dialog's cancel listener so the model can clear
         * teamRolesVisible.
         */
        object TeamRolesHidden : UiEvent()
        object JobStatusesClicked : UiEvent()
        object JobStatusesHidden : UiEvent()
        /**
         * Holds the full role list with every checked flag, not only the role that was toggled.
         */
        class TeamRolesChanged(val teamRoles: List<Pair<VolleyballTeamRole, Boolean>>) :
            UiEvent()

        class JobStatusesChanged(val jobStatuses: List<Pair<JobStatus, Boolean>>) : UiEvent()
        /**
         * Raw text from the digit-only field; it may be empty.
         */
        class YearsOfExperienceChanged(val years: String) : UiEvent()
        object CountryClicked : UiEvent()
        object CityClicked : UiEvent()
        /**
         * Built by parsing the range bar's string pair with toFloat, so values are whole numbers.
         */
        class AgeRangeChanged(val ageRange: Pair<Float, Float>) : UiEvent()
        class HeightRangeChanged(val heightRange: Pair<Float, Float>) : UiEvent()
        class WeightRangeChanged(val weightRange: Pair<Float, Float>) : UiEvent()
        object GenderClicked : UiEvent()
        class GenderSelected(val gender: Gender) : UiEvent()
        object GenderCanceled : UiEvent()
        /**
         * Sent from the toolbar path that opens the options sheet; ClearFiltersClicked comes from
         * that sheet's only item.
         */
        object OptionsMenuClicked : UiEvent()
        object OptionsMenuCanceled : UiEvent()
        object ClearFiltersClicked : UiEvent()
        class MatchesPlayedChanged(val matchesPlayed: String) : UiEvent()
        class WageChanged(val wage: String) : UiEvent()
        class IncludeAmateursChanged(val includeAmateurs: Boolean) : UiEvent()
        object DisabilityClicked : UiEvent()
        object DisabilityCanceled : UiEvent()
        class DisabilitySelected(val disabilitySearch: DisabilitySearch) : UiEvent()
    }

    /**
     * One immutable snapshot that every row and dialog reads. String fields are pushed into rows
     * as-is, range pairs are shown truncated to whole numbers, a null gender shows as empty text,
     * and the four Visible flags drive the dialogs.
     */
    data class ViewModel(
        val league: String,
        val teamRoles: List<Pair<VolleyballTeamRole, Boolean>>,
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
        val disabilitySelectionVisible: Boolean,
    )

    /**
     * Tags name each dialog inside fragmentManager; ID_MENU_ITEM_CLEAR is the id the options sheet
     * click listener matches on.
     */
    private companion object {
        const val ID_MENU_ITEM_CLEAR = "id:menu_item_clear"

        const val TAG_VOLLEYBALL_FILTERS_TEAM_ROLES = "tag:volleyball_filters_team_roles"

        const val TAG_FILTERS_JOB_STATUSES = "tag:filters_job_statuses"

        const val TAG_FILTERS_OPTIONS_MENU = "tag:filters_options_menu"

        const val TAG_GENDER = "tag:gender"
        const val TAG_DISABILITY = "tag:disability"
    }

    private var toolbar by ToolbarProperty(activity, this)

    /**
     * Every assignment reruns this block, building a fresh FormAdapter2 and new subscriptions, so
     * the form must be assigned once per view creation.
     */
    private var formFiltersView by notNull<RecyclerView> {
        it.layoutManager = LinearLayoutManager(it.context)
        // Clears decorations first so a repeated assignment does not stack a second padding
        // decoration on the same list.
        it.removeItemDecorations()
        it.addItemDecoration(PaddingItemDecoration(16, 16, 16))
        // The adapter itself is added to disposeBag, so it is disposed together with the row
        // subscriptions.
        it.adapter = FormAdapter2().apply { addTo(disposeBag) }.apply {
            // Delegates are registered in this sequence, with header rows interleaved between the
            // groups of filter rows they introduce.
            addDelegate(
                IconedTextItemDelegate(
                    label = it.resources.getString(R.string.volleyball),
                    leftIcon = ContextCompat.getDrawable(
                        it.context,
                        R.drawable.volleyball_drawable_selector
                    ),
                    textSize = 20
                )
            )
            // Each configure helper wires its delegate to states and uiEvents and returns the same
            // delegate, so it can be passed straight to addDelegate.
            addDelegate(
                configureTeamRoleItem(
                    chooserItem = ChooserItemDelegate2(label = it.context.getString(R.string.team_role)),
                    context = it.context
                )
            )
            addDelegate(
                configureJobStatusItem(
                    chooserItem = ChooserItemDelegate2(label = it.context.getString(R.string.job_status)),
                    context = it.context
                )
            )
            addDelegate(
                IconedTextItemDelegate(
                    label = it.resources.getString(R.string.basic_info),
                    leftIcon = ContextCompat.getDrawable(it.context, R.drawable.ic_basic_info)
                )
            )
            // The field accepts digits only and is capped at YEARS_OF_EXPERIENCE_MAX_LENGTH
            // characters.
            addDelegate(
                configureYearOfExperienceItem(
                    item = EditableItemDelegate2(
                        label = it.resources.getString(R.string.min_years_of_experience),
                        isDigit = true,
                        maxLength = YEARS_OF_EXPERIENCE_MAX_LENGTH
                    )
                )
            )
            addDelegate(
                configureCountryItem(
                    item = TransitionItemDelegate2(label = it.context.getString(R.string.country_region))
                )
            )
            // The city row also needs the context so it can show the select-country-first error
            // text.
            addDelegate(
                configureCityItem(
                    item = TransitionItemDelegate2(label = it.context.getString(R.string.city)),
                    context = it.context
                )
            )
            addDelegate(
                configureLeagueItem(
                    item = TransitionItemDelegate2(label = it.context.getString(R.string.league))
                )
            )
            // The age, height and weight rows share the same two-way binding pattern; only the
            // label, bounds and ViewModel field differ.
            addDelegate(
                configureAgeItem(
                    item = RangeBarItemDelegate(
                        label = it.context.getString(R.string.age),
                        minValue = MIN_AGE,
                        maxValue = MAX_AGE
                    )
                )
            )
            addDelegate(
                configureHeightItem(
                    item = RangeBarItemDelegate(
                        label = it.context.getString(R.string.height_cm),
                        minValue = MIN_HEIGHT,
                        maxValue = MAX_HEIGHT
                    )
                )
            )
            addDelegate(
                configureWeightItem(
                    item = RangeBarItemDelegate(
                        label = it.context.getString(R.string.weight_kg),
                        minValue = MIN_WEIGHT,
                        maxValue = MAX_WEIGHT
                    )
                )
            )
            // configureGenderItem also creates and wires the gender picker dialog, so each new
            // form adapter comes with a new gender dialog.
            addDelegate(
                configureGenderItem(
                    chooserItem = ChooserItemDelegate2(
                        label = it.context.getString(R.string.gender),
                    ),
                    context = it.context
                )
            )
            addDelegate(
                IconedTextItemDelegate(
                    label = it.resources.getString(R.string.limited_possibilities),
                    leftIcon = ContextCompat.getDrawable(
                        it.context,
                        R.drawable.ic_limited_opportunities
                    )
                )
            )
            // configureDisabilityItem likewise builds its own picker dialog alongside the row.
            addDelegate(
                configureDisabilityItem(
                    chooserItem = ChooserItemDelegate2(label = it.context.getString(R.string.show_in_search_results)),
                    context = it.context
                )
            )
            addDelegate(
                IconedTextItemDelegate(
                    label = it.resources.getString(R.string.stats),
                    leftIcon = ContextCompat.getDrawable(it.context, R.drawable.ic_stats),
                )
            )
            // Digit-only field; unlike years of experience and wage, no maxLength is passed here.
            addDelegate(
                configureMatchesPlayedItem(
                    item = EditableItemDelegate2(
                        label = it.resources.getString(R.string.matches_played),
                        isDigit = true
                    )
                )
            )
            addDelegate(
                IconedTextItemDelegate(
                    label = it.resources.getString(R.string.payment),
                    leftIcon = ContextCompat.getDrawable(it.context, R.drawable.ic_payment),
                )
            )
            // Shows the dollar sign beside the field; the emitted wage text is capped at
            // WAGE_MAX_LENGTH characters.
            addDelegate(
                configureWageItem(
                    item = SignedEditableItemDelegate2(
                        label = it.resources.getString(R.string.salary_from),
                        sign = it.resources.getString(R.string.dollar_sign),
                        isDigit = true,
                        maxLength = WAGE_MAX_LENGTH
                    )
                )
            )
            // The header and the include-amateurs checkbox are added only for professional
            // searches, so a non-professional form has neither row and never emits
            // IncludeAmateursChanged.
            if (isProfessional) {
                addDelegate(
                    IconedTextItemDelegate(
                        label = it.resources.getString(R.string.search_options),
                        leftIcon = ContextCompat.getDrawable(it.context, R.drawable.ic_search_options)
                    )
                )
            }
            if (isProfessional) {
                addDelegate(
                    configureIncludeAmateursItem(
                        item = CheckableItemDelegate(
                            label = it.context.getString(R.string.include_amateur_sportsmen)
                        )
                    )
                )
            }
        }
    }

    /**
     * Each button tap becomes FindSportsmenClicked; like the form, every assignment adds a new
     * click subscription.
     */
    private var findSportsmenButton by notNull<Button> {
        it.clicks()
            .map { UiEvent.FindSportsmenClicked }
            .subscribe(uiEvents)
            .addTo(disposeBag)
    }

    /**
     * Inflates without attaching to the container and stores the binding; the root is returned, or
     * null if no binding is held.
     */
    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View? {
        binding = FragmentVolleyballfiltersBinding.inflate(inflater, container, false)
        return binding?.root
    }

    /**
     * The three view assignments trigger the delegate set-up blocks, so they must come before
     * anything that relies on form rows being wired.
     */
    override fun bindViews(binding: FragmentVolleyballfiltersBinding) {
        toolbar = binding.toolbarVolleyballfilters
        formFiltersView = binding.recyclerviewVolleyballfiltersForm
        findSportsmenButton = binding.buttonVolleyballfiltersFindSportsmen

        // The dialogs are built here rather than in the form delegate, so they are created once
        // per bindViews call.
        configureRolesDialog(binding.root.context)
        configureJobStatusesDialog(binding.root.context)
        configureOptionsMenu(binding.root.context)
    }

    /**
     * Adds the shared options menu resource to the toolbar menu.
     */
    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.options, menu)
    }

    /**
     * Reports every menu item as handled and sends no UiEvent from here.
     */
    override fun onMenuItemSelected(menuItem: MenuItem) = true

    /**
     * Hides the soft keyboard when the owner is a Fragment with a view; any other owner is left
     * untouched.
     */
    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)

        (owner as? Fragment)?.view?.hideSoftKeyboard()
    }

    /**
     * A row click becomes LeagueClicked with the constructor flag; the row text follows
     * state.league and is pushed only when it changes.
     */
    private fun configureLeagueItem(item: TransitionItemDelegate2) = item.apply {
        clicks
            .map { UiEvent.LeagueClicked(isProfessional) }
            .subscribe(uiEvents)
            .addTo(disposeBag)

        states
            .map { it.league }
            .distinctUntilChanged()
            .subscribe(values)
            .addTo(disposeBag)
    }

    /**
     * A click opens the team role dialog through TeamRolesClicked; the summary text comes from the
     * role list in state.
     */
    private fun configureTeamRoleItem(
        chooserItem: ChooserItemDelegate2,
        context: Context
    ) = chooserItem.apply {
        clicks
            .map { UiEvent.TeamRolesClicked }
            .subscribe(uiEvents)
            .addTo(disposeBag)

        states
            .map {
                // Keeps only checked roles and joins their labels with a comma and a space; for
                // roles checked, unchecked and checked it shows the first and third labels, and
                // with none checked it shows an empty string.
                it.teamRoles
                    .filter { (_, value) -> value }
                    .joinToString(", ") { context.getTeamRoleString(it.first) }
            }
            .distinctUntilChanged()
            .subscribe(values)
            .addTo(disposeBag)
    }

    /**
     * Same pattern as the team role row, summarising checked job statuses and opening the job
     * status dialog through JobStatusesClicked.
     */
    private fun configureJobStatusItem(
        chooserItem: ChooserItemDelegate2,
        context: Context
    ) = chooserItem.apply {
        clicks
            .map { UiEvent.JobStatusesClicked }
            .subscribe(uiEvents)
            .addTo(disposeBag)

        states
            .map {
                it.jobStatuses
                    .filter { (_, value) -> value }
                    .joinToString(", ") { context.getJobStatusString(it.first) }
            }
            .distinctUntilChanged()
            .subscribe(values)
            .addTo(disposeBag)
    }

    /**
     * Two-way binding: state text is pushed into the field when it changes, and every value the
     * field emits goes out as YearsOfExperienceChanged with no comparison against the current
     * state.
     */
    private fun configureYearOfExperienceItem(item: EditableItemDelegate2) = item.apply {
        states
            .map { it.yearsOfExperience }
            .distinctUntilChanged()
            .subscribe(values)
            .addTo(disposeBag)

        values
            .map { UiEvent.YearsOfExperienceChanged(it) }
            .subscribe(uiEvents)
            .addTo(disposeBag)
    }

    /**
     * A click emits CountryClicked; the row text follows state.country.
     */
    private fun configureCountryItem(item: TransitionItemDelegate2) = item.apply {
        clicks
            .map { UiEvent.CountryClicked }
            .subscribe(uiEvents)
            .addTo(disposeBag)

        states
            .map { it.country }
            .distinctUntilChanged()
            .subscribe(values)
            .addTo(disposeBag)
    }

    /**
     * The city row reacts to the country-first error flag as well as to the city text.
     */
    private fun configureCityItem(
        item: TransitionItemDelegate2,
        context: Context
    ) = item.apply {
        clicks
            .map { UiEvent.CityClicked }
            .subscribe(uiEvents)
            .addTo(disposeBag)

        // hasErrors follows the flag both ways, but error text is set only when the flag turns
        // true, so clearing the flag leaves the last text stored in errors.
        states
            .map { it.isSelectCountryFirstError }
            .distinctUntilChanged()
            .subscribe { isError ->
                hasErrors.accept(isError)
                if (isError) errors.accept(context.getString(R.string.select_country_first))
            }
            .addTo(disposeBag)

        states
            .map { it.city }
            .distinctUntilChanged()
            .subscribe(values)
            .addTo(disposeBag)
    }

    /**
     * Range bars exchange string pairs; state floats are truncated with toInt before display, so
     * 18.7 to 30.2 shows as 18 to 30.
     */
    private fun configureAgeItem(item: RangeBarItemDelegate) = item.apply {
        // User moves emit only when the pair differs from the current state's strings: with state
        // 18 to 30, a value of 18 to 30 is dropped and 20 to 30 becomes AgeRangeChanged of 20.0 to
        // 30.0. Because of withLatestFrom, nothing is emitted until states has emitted once.
        values
            .distinctUntilChanged()
            .withLatestFrom(states)
            .filter { (values, state) -> values.first to values.second != state.ageRange.first.toInt().toString() to state.ageRange.second.toInt().toString() }
            .map { UiEvent.AgeRangeChanged(it.first.first.toFloat() to it.first.second.toFloat()) }
            .subscribe(uiEvents).addTo(disposeBag)

        // Pushes the state range into the bar as whole-number strings, only when the float pair
        // itself changes.
        states
            .map { it.ageRange }
            .distinctUntilChanged()
            .map { it.first.toInt().toString() to it.second.toInt().toString() }
            .subscribe(values)
            .addTo(disposeBag)
    }

    /**
     * Same binding as age, for heightRange and HeightRangeChanged.
     */
    private fun configureHeightItem(item: RangeBarItemDelegate) = item.apply {
        // Drops values equal to the current height strings, so pushing state into the bar produces
        // no event.
        values
            .distinctUntilChanged()
            .withLatestFrom(states)
            .filter { (values, state) -> values.first to values.second != state.heightRange.first.toInt().toString() to state.heightRange.second.toInt().toString() }
            .map { UiEvent.HeightRangeChanged(it.first.first.toFloat() to it.first.second.toFloat()) }
            .subscribe(uiEvents).addTo(disposeBag)

        // Height state is shown truncated to whole numbers, as for age.
        states
            .map { it.heightRange }
            .distinctUntilChanged()
            .map { it.first.toInt().toString() to it.second.toInt().toString() }
            .subscribe(values)
            .addTo(disposeBag)
    }

    /**
     * Same binding as age, for weightRange and WeightRangeChanged.
     */
    private fun configureWeightItem(item: RangeBarItemDelegate) = item.apply {
        // Drops values equal to the current weight strings; the first value before any state
        // emission is also dropped by withLatestFrom.
        values
            .distinctUntilChanged()
            .withLatestFrom(states)
            .filter { (values, state) -> values.first to values.second != state.weightRange.first.toInt().toString() to state.weightRange.second.toInt().toString() }
            .map { UiEvent.WeightRangeChanged(it.first.first.toFloat() to it.first.second.toFloat()) }
            .subscribe(uiEvents).addTo(disposeBag)

        // Weight state is shown truncated to whole numbers, as for age.
        states
            .map { it.weightRange }
            .distinctUntilChanged()
            .map { it.first.toInt().toString() to it.second.toInt().toString() }
            .subscribe(values)
            .addTo(disposeBag)
    }

    /**
     * Wires the gender row and its picker dialog together: the row click asks to open the dialog,
     * and the model's flag opens or closes it.
     */
    private fun configureGenderItem(chooserItem: ChooserItemDelegate2, context: Context) =
        chooserItem.apply {
            clicks
                .map { UiEvent.GenderClicked }
                .subscribe(uiEvents)
                .addTo(disposeBag)

            // A null gender shows as an empty string rather than a label.
            states
                .map { model -> model.gender?.let { context.getGenderString(it) } ?: "" }
                .distinctUntilChanged()
                .subscribe(values)
                .addTo(disposeBag)

            // The picker offers exactly three fixed choices, male, female and not specified,
            // labelled with the same strings as the row.
            ListBottomDialogFragment().also { dialog ->
                dialog.setAdapter(SimpleTextAdapter<GenderItem>().also { adapter ->
                    adapter.updateItems(
                        listOf(
                            GenderItem(
                                Gender.Male,
                                context.getGenderString(Gender.Male)
                            ),
                            GenderItem(
                                Gender.Female,
                                context.getGenderString(Gender.Female)
                            ),
                            GenderItem(
                                Gender.NotSpecified,
                                context.getGenderString(Gender.NotSpecified)
                            )
                        )
                    )
                    // Picking an item only sends GenderSelected; closing the dialog is left to the
                    // model clearing genderSelectionVisible.
                    adapter.setItemsListener { item -> uiEvents.accept(UiEvent.GenderSelected(item.gender)) }
                })
                dialog.addItemDecoration(TopBottomListPaddingDecoration)
                dialog.setTitle(context.getString(R.string.gender))

                // Visibility is driven only by state: show when the flag turns true and the dialog
                // is not yet visible, dismiss when it turns false while visible; matching states
                // do nothing.
                states.map { it.genderSelectionVisible }
                    .distinctUntilChanged()
                    .subscribe { isVisible ->
                        when {
                            isVisible && !dialog.isVisible -> dialog.show(
                                fragmentManager,
                                TAG_GENDER
                            )
                            !isVisible && dialog.isVisible -> dialog.dismiss()
                        }
                    }.addTo(disposeBag)

                // A user cancel sends GenderCanceled so the model resets the flag; without it the
                // flag would stay true and distinctUntilChanged would block reopening.
                dialog.setCancelListener { uiEvents.accept(UiEvent.GenderCanceled) }
            }
        }

    /**
     * Same row-plus-dialog pattern as gender, for the disability search option.
     */
    private fun configureDisabilityItem(
        chooserItem: ChooserItemDelegate2,
        context: Context
    ) = chooserItem.apply {
        clicks
            .map { UiEvent.DisabilityClicked }
            .subscribe(uiEvents)
            .addTo(disposeBag)

        // Unlike gender, disabilitySearch is never null, so the row always shows a label.
        states
            .map { context.getDisabilitySearchString(it.disabilitySearch) }
            .distinctUntilChanged()
            .subscribe(values)
            .addTo(disposeBag)

        // Options are every DisabilitySearch value in enum declaration order, so adding an enum
        // value adds a choice automatically.
        ListBottomDialogFragment().also { dialog ->
            dialog.setAdapter(SimpleTextAdapter<DisabilitySearchItem>().also { adapter ->
                adapter.updateItems(DisabilitySearch.values().map { search ->
                    DisabilitySearchItem(
                        search,
                        context.getDisabilitySearchString(search)
                    )
                })
                adapter.setItemsListener { item -> uiEvents.accept(UiEvent.DisabilitySelected(item.disabilitySearch)) }
            })
            dialog.addItemDecoration(TopBottomListPaddingDecoration)
            dialog.setTitle(context.getString(R.string.limited_possibilities))

            // Shown under TAG_DISABILITY when the flag turns true and dismissed when it turns
            // false, using the same guard as the gender dialog.
            states.map { it.disabilitySelectionVisible }
                .distinctUntilChanged()
                .subscribe { isVisible ->
                    when {
                        isVisible && !dialog.isVisible -> dialog.show(
                            fragmentManager,
                            TAG_DISABILITY
                        )
                        !isVisible && dialog.isVisible -> dialog.dismiss()
                    }
                }.addTo(disposeBag)

            // Cancel reports DisabilityCanceled so the model can clear disabilitySelectionVisible.
            dialog.setCancelListener { uiEvents.accept(UiEvent.DisabilityCanceled) }
        }
    }

    /**
     * Same two-way binding as years of experience, for matchesPlayed.
     */
    private fun configureMatchesPlayedItem(item: EditableItemDelegate2) = item.apply {
        states
            .map { it.matchesPlayed }
            .distinctUntilChanged()
            .subscribe(values)
            .addTo(disposeBag)

        // Every emitted text, including an empty one, becomes MatchesPlayedChanged.
        values
            .map { UiEvent.MatchesPlayedChanged(it) }
            .subscribe(uiEvents)
            .addTo(disposeBag)
    }

    /**
     * Same two-way binding, but the outgoing subscription is wired before the state push.
     */
    private fun configureWageItem(item: SignedEditableItemDelegate2) = item.apply {
        values
            .map { UiEvent.WageChanged(it) }
            .subscribe(uiEvents)
            .addTo(disposeBag)

        states
            .map { it.wage }
            .distinctUntilChanged()
            .subscribe(values)
            .addTo(disposeBag)
    }

    /**
     * Checkbox binding that sends an event only for a real change: with state false, checking the
     * box emits IncludeAmateursChanged of true, and the later push of true back into the box is
     * dropped because it equals state.
     */
    private fun configureIncludeAmateursItem(item: CheckableItemDelegate) = item.apply {
        values
            .distinctUntilChanged()
            .withLatestFrom(states)
            .filter { it.first != it.second.includeAmateurs }
            .map { UiEvent.IncludeAmateursChanged(it.first) }
            .subscribe(uiEvents)
            .addTo(disposeBag)

        // Pushes the stored flag into the checkbox only when it changes.
        states
            .map { it.includeAmateurs }
            .distinctUntilChanged()
            .subscribe(values)
            .addTo(disposeBag)
    }

    /**
     * Builds the multi-select team role sheet; its checked items mirror state.teamRoles and its
     * visibility mirrors teamRolesVisible.
     */
    private fun configureRolesDialog(context: Context) {
        ListBottomDialogFragment().apply {
            // The adapter is created before the subscriptions so the state and listener lambdas
            // share the same instance.
            val adapter = CheckableTextAdapter<VolleyballTeamRoleCheckableItem>()

            // Replaces the whole item list on each new role list and redraws all rows, so checks
            // made in the sheet are overwritten by the next state.
            states
                .map { it.teamRoles }
                .distinctUntilChanged()
                .subscribe { teamRoles ->
                    adapter.items = teamRoles.map { (role, checked) ->
                        VolleyballTeamRoleCheckableItem(role, context.getTeamRoleString(role), checked)
                    }
                    adapter.notifyDataSetChanged()
                }
                .addTo(disposeBag)

            // On any item change the whole adapter list is read back into (role, checked) pairs
            // and sent, so the model receives the full selection each time.
            adapter.setItemsListener {
                uiEvents.accept(
                    UiEvent.TeamRolesChanged(
                        adapter.items.map {
                            it.teamRole to it.isChecked
                        }
                    )
                )
            }

            setAdapter(adapter)
            addItemDecoration(TopBottomListPaddingDecoration)
            // The apply button is made visible for this multi-select sheet, unlike the
            // single-choice pickers.
            setApplyButtonVisibility(View.VISIBLE)
            setTitle(context.resources.getString(R.string.team_role))

            // Opens under TAG_VOLLEYBALL_FILTERS_TEAM_ROLES when the flag turns true and dismisses
            // when it turns false, checking the dialog's own isVisible to avoid a double show or
            // dismiss.
            states
                .map { it.teamRolesVisible }
                .distinctUntilChanged()
                .subscribe { visible ->
                    when {
                        // The qualified fragmentManager picks the view's manager rather than a
                        // member of the dialog inside this apply block.
                        visible && !isVisible -> show(
                            this@VolleyballFiltersView.fragmentManager,
                            TAG_VOLLEYBALL_FILTERS_TEAM_ROLES
                        )
                        !visible && isVisible -> dismiss()
                    }
                }.addTo(disposeBag)

            // A cancel sends TeamRolesHidden so the model clears teamRolesVisible and a later
            // click can reopen the sheet.
            setCancelListener { uiEvents.accept(UiEvent.TeamRolesHidden) }
        }
    }

    /**
     * Mirrors the team role sheet for job statuses: items follow state.jobStatuses, each change
     * sends the full list, and jobStatusesVisible drives showing.
     */
    private fun configureJobStatusesDialog(context: Context) {
        ListBottomDialogFragment().apply {
            val adapter = CheckableTextAdapter<JobStatusCheckableItem>()

            states
                .map { it.jobStatuses }
                .distinctUntilChanged()
                .subscribe { jobStatuses ->
                    adapter.items = jobStatuses.map { (status, checked) ->
                        JobStatusCheckableItem(status, context.getJobStatusString(status), checked)
                    }
                    adapter.notifyDataSetChanged()
                }
                .addTo(disposeBag)

            // Reads every item back, so JobStatusesChanged carries all statuses with their checked
            // flags.
            adapter.setItemsListener {
                uiEvents.accept(
                    UiEvent.JobStatusesChanged(
                        adapter.items.map { it.jobStatus to it.isChecked }
                    )
                )
            }

            setAdapter(adapter)
            addItemDecoration(TopBottomListPaddingDecoration)
            setApplyButtonVisibility(View.VISIBLE)
            setTitle(context.resources.getString(R.string.job_status))

            // Shown under TAG_FILTERS_JOB_STATUSES and dismissed by the same flag-and-isVisible
            // guard as the roles sheet.
            states
                .map { it.jobStatusesVisible }
                .distinctUntilChanged()
                .subscribe { visible ->
                    when {
                        visible && !isVisible -> show(
                            this@VolleyballFiltersView.fragmentManager,
                            TAG_FILTERS_JOB_STATUSES
                        )
                        !visible && isVisible -> dismiss()
                    }
                }
                .addTo(disposeBag)

            // Cancel sends JobStatusesHidden so the model can reset the flag.
            setCancelListener { uiEvents.accept(UiEvent.JobStatusesHidden) }
        }
    }

    /**
     * Builds the options sheet with a single clear-filters entry; optionsMenuVisible drives its
     * visibility.
     */
    private fun configureOptionsMenu(context: Context) {
        ListBottomDialogFragment().apply {
            val adapter = IconedTextAdapter<OptionsMenuItem>().also {
                it.updateItems(
                    listOf(
                        OptionsMenuItem(
                            ContextCompat.getDrawable(context, R.drawable.ic_cross),
                            context.resources.getString(R.string.clear_filters),
                            ID_MENU_ITEM_CLEAR
                        )
                    )
                )
            }
            setAdapter(adapter)

            // Dispatches on the item's menu id; ID_MENU_ITEM_CLEAR sends ClearFiltersClicked, and
            // any other id throws IllegalArgumentException, which the one item listed here never
            // triggers.
            adapter.setItemClickListener { item ->
                when (item.menuId) {
                    ID_MENU_ITEM_CLEAR -> uiEvents.accept(UiEvent.ClearFiltersClicked)
                    else -> throw IllegalArgumentException()
                }
            }
            addItemDecoration(OptionMenuItemDecoration)
            setTitle(context.resources.getString(R.string.options))

            // Shown under TAG_FILTERS_OPTIONS_MENU when the flag turns true and dismissed when it
            // turns false while visible.
            states
                .map { it.optionsMenuVisible }
                .distinctUntilChanged()
                .subscribe { visible ->
                    when {
                        visible && !isVisible -> show(this@VolleyballFiltersView.fragmentManager, TAG_FILTERS_OPTIONS_MENU)
                        !visible && isVisible -> dismiss()
                    }
                }.addTo(disposeBag)

            // Cancel sends OptionsMenuCanceled so the model clears optionsMenuVisible.
            setCancelListener { uiEvents.accept(UiEvent.OptionsMenuCanceled) }
        }
    }
}

// Non-null property delegate that runs [onSet] on every assignment.
private fun <T : Any> notNull(onSet: (T) -> Unit): ReadWriteProperty<Any?, T> = didSet(onSet)
