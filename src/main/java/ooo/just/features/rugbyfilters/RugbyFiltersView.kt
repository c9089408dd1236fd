/*
 * Binds a rugby search-filters screen to an MVI loop: each ViewModel emitted on states is drawn
 * into a form of rows and bottom-sheet dialogs, and user input goes out on uiEvents as UiEvent
 * values. bindViews assigns the toolbar, recycler view and button through delegated properties
 * whose setters do the wiring, so assigning the recycler view builds the whole form. Each row's
 * configure extension links the row's relays both ways, state into the row and row changes out as
 * events, with echo checks where needed. Five dialogs are shown and dismissed only by boolean
 * flags in the state, and their cancel listeners report back so the state can clear the flag.
 * Every subscription made here is added to disposeBag.
 */
package ooo.just.features.rugbyfilters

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
import ooo.just.common.platform.recyclerview.GenderItem
import ooo.just.common.platform.recyclerview.IconedTextAdapter
import ooo.just.common.platform.recyclerview.JobStatusCheckableItem
import ooo.just.common.platform.recyclerview.OptionsMenuItem
import ooo.just.common.platform.recyclerview.RugbyTeamRoleCheckableItem
import ooo.just.common.platform.recyclerview.SimpleTextAdapter
import ooo.just.common.platform.recyclerview.decorators.OptionMenuItemDecoration
import ooo.just.common.platform.recyclerview.decorators.PaddingItemDecoration
import ooo.just.common.platform.recyclerview.decorators.TopBottomListPaddingDecoration
import ooo.just.common.platform.ui.ListBottomDialogFragment
import ooo.just.common.vendor.mvicore.MviCoreViewBinding
import ooo.just.domain.common.DisabilitySearch
import ooo.just.domain.common.Gender
import ooo.just.domain.common.JobStatus
import ooo.just.domain.common.RugbyTeamRole
import ooo.just.features.justcareers.rugbyfilters.databinding.FragmentRugbyfiltersBinding

/**
 * fragmentManager hosts all five bottom dialogs; isProfessional adds the last two form rows and is
 * carried in every LeagueClicked event.
 */
class RugbyFiltersView(
    activity: AppCompatActivity,
    private val fragmentManager: FragmentManager,
    private val isProfessional: Boolean,
) : MviCoreViewBinding<RugbyFiltersView.UiEvent, RugbyFiltersView.ViewModel, FragmentRugbyfiltersBinding>(),
    MenuProvider {

    /**
     * The TAG_ values are fragment tags passed to show() for each dialog; ID_MENU_ITEM_CLEAR is
     * the id the options-menu click listener matches.
     */
    private companion object {
        const val TAG_RUGBY_FILTERS_TEAM_ROLES = "tag:rugby_filters_team_roles"
        const val TAG_FILTERS_JOB_STATUSES = "tag:filters_job_statuses"
        const val TAG_FILTERS_OPTIONS_MENU = "tag:filters_options_menu"
        const val TAG_GENDER = "tag:gender"
        const val TAG_DISABILITY = "tag:disability"
        const val ID_MENU_ITEM_CLEAR = "id:menu_item_clear"
    }

    /**
     * Reading the toolbar before bindViews throws. Each assignment makes it the support action bar
     * and turns its back and options clicks into BackClicked and OptionsMenuClicked.
     */
    private var toolbar: Toolbar by ToolbarDelegate(activity, this)

    // The form is built as soon as the recycler view is bound.
    private var formFiltersView: RecyclerView by object : ReadWriteProperty<Any?, RecyclerView> {
        // Stays null until bindViews assigns the recycler view, so getValue throws if the form is
        // read earlier.
        private var value: RecyclerView? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): RecyclerView =
            value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

        // Each assignment builds a fresh adapter and fresh subscriptions for the form, so it
        // should happen once per binding; every row subscribes to states inside its configure
        // call.
        override fun setValue(thisRef: Any?, property: KProperty<*>, value: RecyclerView) {
            this.value = value
            with(value) {
                layoutManager = LinearLayoutManager(context)
                // Drops old decorations first, so a reused recycler view doesn't get a second
                // padding decoration stacked on the first.
                removeItemDecorations()
                addItemDecoration(PaddingItemDecoration(16, 16, 16))
                // The adapter is added to disposeBag, so it is disposed together with the
                // subscriptions made for its rows.
                val adapter = FormAdapter2()
                adapter.addTo(disposeBag)
                // Rows appear in the order the delegates are added; IconedTextItemDelegate rows
                // serve as section headers with an icon, and the rows after each one belong to
                // that section.
                adapter.addDelegate(
                    IconedTextItemDelegate(
                        label = resources.getString(R.string.rugby),
                        leftIcon = ContextCompat.getDrawable(context, R.drawable.rugby_drawable_selector),
                        textSize = 20,
                    )
                )
                adapter.addDelegate(
                    ChooserItemDelegate2(context.getString(R.string.team_role))
                        .configureTeamRoleItem(context)
                )
                adapter.addDelegate(
                    ChooserItemDelegate2(context.getString(R.string.job_status))
                        .configureJobStatusItem(context)
                )
                adapter.addDelegate(
                    IconedTextItemDelegate(
                        label = resources.getString(R.string.basic_info),
                        leftIcon = ContextCompat.getDrawable(context, R.drawable.ic_basic_info),
                    )
                )
                adapter.addDelegate(
                    EditableItemDelegate2(
                        label = resources.getString(R.string.min_years_of_experience),
                        maxLength = YEARS_OF_EXPERIENCE_MAX_LENGTH,
                    ).configureYearOfExperienceItem()
                )
                adapter.addDelegate(
                    TransitionItemDelegate2(
                        label = context.getString(R.string.country_region),
                    ).configureCountryItem()
                )
                adapter.addDelegate(
                    TransitionItemDelegate2(
                        label = context.getString(R.string.city),
                    )
                        .configureCityItem(context)
                )
                adapter.addDelegate(
                    TransitionItemDelegate2(
                        label = context.getString(R.string.league),
                    ).configureLeagueItem()
                )
                adapter.addDelegate(
                    RangeBarItemDelegate(
                        label = context.getString(R.string.age),
                        minValue = MIN_AGE,
                        maxValue = MAX_AGE,
                    ).configureAgeItem()
                )
                adapter.addDelegate(
                    RangeBarItemDelegate(
                        label = context.getString(R.string.height_cm),
                        minValue = MIN_HEIGHT,
                        maxValue = MAX_HEIGHT,
                    ).configureHeightItem()
                )
                adapter.addDelegate(
                    RangeBarItemDelegate(
                        label = context.getString(R.string.weight_kg),
                        minValue = MIN_WEIGHT,
                        maxValue = MAX_WEIGHT,
                    ).configureWeightItem()
                )
                adapter.addDelegate(
                    ChooserItemDelegate2(context.getString(R.string.gender))
                        .configureGenderItem(context)
                )
                adapter.addDelegate(
                    IconedTextItemDelegate(
                        label = resources.getString(R.string.limited_possibilities),
                        leftIcon = ContextCompat.getDrawable(context, R.drawable.ic_limited_opportunities),
                    )
                )
                adapter.addDelegate(
                    ChooserItemDelegate2(context.getString(R.string.show_in_search_results))
                        .configureDisabilityItem(context)
                )
                adapter.addDelegate(
                    IconedTextItemDelegate(
                        label = resources.getString(R.string.stats),
                        leftIcon = ContextCompat.getDrawable(context, R.drawable.ic_stats),
                    )
                )
                adapter.addDelegate(
                    EditableItemDelegate2(
                        label = resources.getString(R.string.matches_played),
                    ).configureMatchesPlayedItem()
                )
                adapter.addDelegate(
                    IconedTextItemDelegate(
                        label = resources.getString(R.string.payment),
                        leftIcon = ContextCompat.getDrawable(context, R.drawable.ic_payment),
                    )
                )
                adapter.addDelegate(
                    SignedEditableItemDelegate2(
                        resources.getString(R.string.salary_from),
                        resources.getString(R.string.dollar_sign),
                        true,
                        WAGE_MAX_LENGTH,
                    ).configureWageItem()
                )
                // Both checks use the constructor flag, so a professional search gets a
                // search-options header plus the include-amateurs checkbox at the end, and any
                // other search gets neither.
                if (isProfessional) {
                    adapter.addDelegate(
                        IconedTextItemDelegate(
                            label = resources.getString(R.string.search_options),
                            leftIcon = ContextCompat.getDrawable(context, R.drawable.ic_search_options),
                        )
                    )
                }
                if (isProfessional) {
                    adapter.addDelegate(
                        CheckableItemDelegate(
                            label = context.getString(R.string.include_amateur_sportsmen),
                        )
                            .configureIncludeAmateursItem()
                    )
                }
                // The adapter is set on the view only after all delegates are added and
                // configured.
                this.adapter = adapter
            }
        }
    }

    /**
     * Like the other delegated views, reading it before assignment throws; each assignment adds
     * one more click subscription.
     */
    private var findSportsmenButton: Button by object : ReadWriteProperty<Any?, Button> {
        private var value: Button? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): Button =
            value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: Button) {
            this.value = value
            // Every click becomes FindSportsmenClicked with no payload; the state decides what to
            // do with the current filters.
            value.clicks()
                .map { UiEvent.FindSportsmenClicked }
                .subscribe(uiEvents)
                .addTo(disposeBag)
        }
    }


    /**
     * Inflates without attaching to the container and keeps the binding; the returned root is null
     * only if binding was not set.
     */
    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View? {
        binding = FragmentRugbyfiltersBinding.inflate(inflater, container, false)
        return binding?.root
    }

    /**
     * The delegated setters run here in this order: toolbar, form (which builds all rows and the
     * gender and disability dialogs), button, then the team-role, job-status and options dialogs.
     */
    override fun bindViews(binding: FragmentRugbyfiltersBinding) {
        with(binding) {
            toolbar = toolbarRugbyfilters
            formFiltersView = recyclerviewRugbyfiltersForm
            findSportsmenButton = buttonRugbyfiltersFindSportsmen
            configureRolesDialog(binding.root.context)
            configureJobStatusesDialog(binding.root.context)
            configureOptionsMenu(binding.root.context)
        }
    }

    /**
     * Inflates R.menu.options into the toolbar menu; item selection itself is handled in
     * onMenuItemSelected.
     */
    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.options, menu)
    }

    /**
     * Hides the soft keyboard when the screen pauses, but only when the lifecycle owner is a
     * Fragment whose view exists.
     */
    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        (owner as? Fragment)?.view?.hideSoftKeyboard()
    }

    /**
     * Every input the screen can send; objects carry no data, and classes carry the new value the
     * user picked or typed, such as a range as a Float pair or a full checked list.
     */
    sealed class UiEvent {
        class LeagueClicked(val isProfessional: Boolean) : UiEvent()

        object TeamRolesClicked : UiEvent()

        object JobStatusesClicked : UiEvent()

        object CityClicked : UiEvent()

        class AgeRangeChanged(val ageRange: Pair<Float, Float>) : UiEvent()

        class HeightRangeChanged(val heightRange: Pair<Float, Float>) : UiEvent()

        class WeightRangeChanged(val weightRange: Pair<Float, Float>) : UiEvent()

        class TeamRolesChanged(val teamRoles: List<Pair<RugbyTeamRole, Boolean>>) : UiEvent()

        class JobStatusesChanged(val jobStatuses: List<Pair<JobStatus, Boolean>>) : UiEvent()

        class WageChanged(val wage: String) : UiEvent()

        class YearsOfExperienceChanged(val years: String) : UiEvent()

        class MatchesPlayedChanged(val matchesPlayed: String) : UiEvent()

        class IncludeAmateursChanged(val includeAmateurs: Boolean) : UiEvent()

        object CountryClicked : UiEvent()

        object TeamRolesHidden : UiEvent()

        object JobStatusesHidden : UiEvent()

        object FindSportsmenClicked : UiEvent()

        object OptionsMenuClicked : UiEvent()

        object OptionsMenuCanceled : UiEvent()

        object BackClicked : UiEvent()

        object ClearFiltersClicked : UiEvent()

        object GenderClicked : UiEvent()

        class GenderSelected(val gender: Gender) : UiEvent()

        object GenderCanceled : UiEvent()

        object DisabilityClicked : UiEvent()

        class DisabilitySelected(val disabilitySearch: DisabilitySearch) : UiEvent()

        object DisabilityCanceled : UiEvent()
    }

    /**
     * The full screen state; the list fields pair each option with its checked flag, the Visible
     * flags decide whether each dialog is shown, and gender is null when none is chosen.
     */
    data class ViewModel(
        val league: String,
        val teamRoles: List<Pair<RugbyTeamRole, Boolean>>,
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
     * League row: a click sends LeagueClicked with isProfessional, and the row text follows
     * state.league, pushed only when it changes.
     */
    private fun TransitionItemDelegate2.configureLeagueItem(): TransitionItemDelegate2 {
        clicks
            .map { UiEvent.LeagueClicked(isProfessional) }
            .subscribe(
                uiEvents
            )
            .addTo(
                disposeBag
            )

        states
            .map {
                it.league
            }
            .distinctUntilChanged()
            .subscribe(
                values
            )
            .addTo(
                disposeBag
            )

        return this
    }

    /**
     * Team-role row: a click sends TeamRolesClicked, which the state can answer by setting
     * teamRolesVisible to open the dialog built in configureRolesDialog.
     */
    private fun ChooserItemDelegate2.configureTeamRoleItem(context: Context): ChooserItemDelegate2 {
        clicks
            .map {
                UiEvent.TeamRolesClicked
            }
            .subscribe(
                uiEvents
            )
            .addTo(
                disposeBag
            )

        states
            .map {
                // Shows only checked roles, joined in list order: [(a, true), (b, false), (c,
                // true)] gives "a, c" with their localized names, and no checked roles gives an
                // empty string.
                it.teamRoles
                    .filter { it.second }
                    .joinToString(separator = ", ") { context.getTeamRoleString(it.first) }
            }
            .distinctUntilChanged()
            .subscribe(
                values
            )
            .addTo(
                disposeBag
            )

        return this
    }

    /**
     * Job-status row: same pattern as the team-role row, with text from the checked entries of
     * state.jobStatuses and clicks sent as JobStatusesClicked.
     */
    private fun ChooserItemDelegate2.configureJobStatusItem(context: Context): ChooserItemDelegate2 {
        clicks
            .map {
                UiEvent.JobStatusesClicked
            }
            .subscribe(
                uiEvents
            )
            .addTo(
                disposeBag
            )

        states
            .map {
                // Example: [(x, true), (y, true)] shows "x, y" with their localized names; an
                // all-false list shows an empty string.
                it.jobStatuses
                    .filter { it.second }
                    .joinToString(separator = ", ") { context.getJobStatusString(it.first) }
            }
            .distinctUntilChanged()
            .subscribe(
                values
            )
            .addTo(
                disposeBag
            )

        return this
    }

    /**
     * Years-of-experience row: the text follows state.yearsOfExperience, and every value from the
     * row is sent as YearsOfExperienceChanged.
     */
    private fun EditableItemDelegate2.configureYearOfExperienceItem(): EditableItemDelegate2 {
        states
            .map {
                it.yearsOfExperience
            }
            .distinctUntilChanged()
            .subscribe(
                values
            )
            .addTo(
                disposeBag
            )

        // No echo filter here: a value pushed in from state comes back out as an event with the
        // same text; the distinctUntilChanged on the state side stops this repeating once the
        // state keeps that text.
        values
            .map {
                UiEvent.YearsOfExperienceChanged(it)
            }
            .subscribe(
                uiEvents
            )
            .addTo(
                disposeBag
            )

        return this
    }

    /**
     * Country row: a click sends CountryClicked, and the row text follows state.country when it
     * changes.
     */
    private fun TransitionItemDelegate2.configureCountryItem(): TransitionItemDelegate2 {
        clicks
            .map { UiEvent.CountryClicked }
            .subscribe(
                uiEvents
            )
            .addTo(
                disposeBag
            )

        states
            .map {
                it.country
            }
            .distinctUntilChanged()
            .subscribe(
                values
            )
            .addTo(
                disposeBag
            )

        return this
    }

    /**
     * City row: a click sends CityClicked; it also shows the select-country-first error and
     * follows state.city.
     */
    private fun TransitionItemDelegate2.configureCityItem(context: Context): TransitionItemDelegate2 {
        clicks
            .map { UiEvent.CityClicked }
            .subscribe(
                uiEvents
            )
            .addTo(
                disposeBag
            )

        states
            .map {
                it.isSelectCountryFirstError
            }
            .distinctUntilChanged()
            .subscribe {
                // hasErrors follows the flag both ways, but an error text is pushed only when the
                // flag turns true; clearing the flag does not push an empty text.
                hasErrors.accept(it)
                if (it)
                    errors.accept(context.getString(R.string.select_country_first))
            }
            .addTo(
                disposeBag
            )

        states
            .map {
                it.city
            }
            .distinctUntilChanged()
            .subscribe(
                values
            )
            .addTo(
                disposeBag
            )

        return this
    }

    private fun RangeBarItemDelegate.configureAgeItem(): RangeBarItemDelegate {
        // Values from the row are string pairs; they are compared with the current state's range
        // rendered the same way, so values the state itself pushed in are dropped. With state
        // (18.0f, 30.0f), an echoed ("18", "30") is dropped, while a user drag to ("20", "30")
        // becomes AgeRangeChanged(20.0f to 30.0f).
        values
            .distinctUntilChanged()
            .withLatestFrom(
                states
            )
            .filter { (pair, model) ->
                pair != model.ageRange.first.toInt().toString() to model.ageRange.second.toInt().toString()
            }
            .map {
                // it.first is the row's string pair, since withLatestFrom pairs it with the state;
                // toFloat throws on text that isn't a number.
                UiEvent.AgeRangeChanged(it.first.first.toFloat() to it.first.second.toFloat())
            }
            .subscribe(
                uiEvents
            )
            .addTo(
                disposeBag
            )

        // Floats are cut to whole numbers before being shown: 18.9f becomes "18", so two ranges
        // differing only in fractions render the same.
        states
            .map {
                it.ageRange
            }
            .distinctUntilChanged()
            .map { it.first.toInt().toString() to it.second.toInt().toString() }
            .subscribe(
                values
            )
            .addTo(
                disposeBag
            )

        return this
    }

    /**
     * Height range row: same two-way wiring and echo filter as the age row, with state.heightRange
     * and HeightRangeChanged.
     */
    private fun RangeBarItemDelegate.configureHeightItem(): RangeBarItemDelegate {
        values
            .distinctUntilChanged()
            .withLatestFrom(
                states
            )
            .filter { (pair, model) ->
                pair != model.heightRange.first.toInt().toString() to model.heightRange.second.toInt().toString()
            }
            .map {
                UiEvent.HeightRangeChanged(it.first.first.toFloat() to it.first.second.toFloat())
            }
            .subscribe(
                uiEvents
            )
            .addTo(
                disposeBag
            )

        states
            .map {
                it.heightRange
            }
            .distinctUntilChanged()
            .map { it.first.toInt().toString() to it.second.toInt().toString() }
            .subscribe(
                values
            )
            .addTo(
                disposeBag
            )

        return this
    }

    /**
     * Weight range row: same two-way wiring and echo filter as the age row, with state.weightRange
     * and WeightRangeChanged.
     */
    private fun RangeBarItemDelegate.configureWeightItem(): RangeBarItemDelegate {
        values
            .distinctUntilChanged()
            .withLatestFrom(
                states
            )
            .filter { (pair, model) ->
                pair != model.weightRange.first.toInt().toString() to model.weightRange.second.toInt().toString()
            }
            .map {
                UiEvent.WeightRangeChanged(it.first.first.toFloat() to it.first.second.toFloat())
            }
            .subscribe(
                uiEvents
            )
            .addTo(
                disposeBag
            )

        states
            .map {
                it.weightRange
            }
            .distinctUntilChanged()
            .map { it.first.toInt().toString() to it.second.toInt().toString() }
            .subscribe(
                values
            )
            .addTo(
                disposeBag
            )

        return this
    }

    /**
     * Gender row: a click sends GenderClicked, and this call also builds the gender dialog, so
     * each call makes a new dialog with its own subscriptions.
     */
    private fun ChooserItemDelegate2.configureGenderItem(context: Context): ChooserItemDelegate2 {
        clicks
            .map { UiEvent.GenderClicked }
            .subscribe(
                uiEvents
            )
            .addTo(
                disposeBag
            )

        states.map {
            // A null gender shows an empty string; otherwise the localized gender name.
            it.gender?.let { context.getGenderString(it) } ?: ""
        }
            .distinctUntilChanged()
            .subscribe(
                values
            )
            .addTo(
                disposeBag
            )

        // Created here but shown only from the state's genderSelectionVisible flag, under the
        // TAG_GENDER tag.
        val listBottomDialog = ListBottomDialogFragment()
        val adapter = SimpleTextAdapter<GenderItem>()
        // Three fixed choices in this order, each with its localized label.
        adapter.updateItems(
            listOf(
                GenderItem(Gender.Male, context.getGenderString(Gender.Male)),
                GenderItem(Gender.Female, context.getGenderString(Gender.Female)),
                GenderItem(Gender.NotSpecified, context.getGenderString(Gender.NotSpecified)),
            )
        )
        // Tapping a choice sends GenderSelected; the dialog is not dismissed here, so closing it
        // depends on the state turning genderSelectionVisible off.
        adapter.setItemsListener {
            uiEvents.accept(
                UiEvent.GenderSelected(it.gender)
            )
        }
        listBottomDialog.setAdapter(adapter)
        listBottomDialog.addItemDecoration(TopBottomListPaddingDecoration)
        listBottomDialog.setTitle(context.getString(R.string.gender))

        states.map {
            it.genderSelectionVisible
        }
            .distinctUntilChanged()
            .subscribe {
                // The isVisible checks keep show from being called on a dialog already showing and
                // dismiss from being called on one that isn't.
                if (it && !listBottomDialog.isVisible) {
                    listBottomDialog.show(fragmentManager, TAG_GENDER)
                } else if (!it && listBottomDialog.isVisible) {
                    listBottomDialog.dismiss()
                }
            }
            .addTo(
                disposeBag
            )

        // A cancel sends GenderCanceled so the state can reset genderSelectionVisible; otherwise
        // the flag stays true and distinctUntilChanged would block the next open.
        listBottomDialog.setCancelListener {
            uiEvents.accept(
                UiEvent.GenderCanceled
            )
        }

        return this
    }

    /**
     * Disability row: same structure as the gender row, with the dialog titled by the
     * limited-possibilities string and driven by disabilitySelectionVisible.
     */
    private fun ChooserItemDelegate2.configureDisabilityItem(context: Context): ChooserItemDelegate2 {
        clicks
            .map { UiEvent.DisabilityClicked }
            .subscribe(
                uiEvents
            )
            .addTo(
                disposeBag
            )

        states.map {
            // disabilitySearch is never null in the ViewModel, so the row always shows a localized
            // label.
            context.getDisabilitySearchString(it.disabilitySearch)
        }
            .distinctUntilChanged()
            .subscribe(
                values
            )
            .addTo(
                disposeBag
            )

        val listBottomDialog = ListBottomDialogFragment()
        val adapter = SimpleTextAdapter<DisabilitySearchItem>()
        // One list item per DisabilitySearch constant, in the enum's declaration order.
        adapter.updateItems(DisabilitySearch.values().map {
            DisabilitySearchItem(it, context.getDisabilitySearchString(it))
        })
        // A tap sends DisabilitySelected; closing the dialog is left to the state flag, as with
        // gender.
        adapter.setItemsListener {
            uiEvents.accept(
                UiEvent.DisabilitySelected(it.disabilitySearch)
            )
        }
        listBottomDialog.setAdapter(adapter)
        listBottomDialog.addItemDecoration(TopBottomListPaddingDecoration)
        listBottomDialog.setTitle(context.getString(R.string.limited_possibilities))

        states.map {
            it.disabilitySelectionVisible
        }
            .distinctUntilChanged()
            .subscribe {
                if (it && !listBottomDialog.isVisible) {
                    listBottomDialog.show(fragmentManager, TAG_DISABILITY)
                } else if (!it && listBottomDialog.isVisible) {
                    listBottomDialog.dismiss()
                }

            }
            .addTo(
                disposeBag
            )

        listBottomDialog.setCancelListener {
            uiEvents.accept(
                UiEvent.DisabilityCanceled
            )
        }

        return this
    }

    /**
     * Matches-played row: same unfiltered two-way wiring as the years-of-experience row, with
     * state.matchesPlayed and MatchesPlayedChanged.
     */
    private fun EditableItemDelegate2.configureMatchesPlayedItem(): EditableItemDelegate2 {
        states
            .map {
                it.matchesPlayed
            }
            .distinctUntilChanged()
            .subscribe(
                values
            )
            .addTo(
                disposeBag
            )

        values
            .map {
                UiEvent.MatchesPlayedChanged(it)
            }
            .subscribe(
                uiEvents
            )
            .addTo(
                disposeBag
            )

        return this
    }

    /**
     * Wage row: the row's values go out as WageChanged and state.wage comes in; the event stream
     * is subscribed before the state stream, the reverse of the other text rows.
     */
    private fun SignedEditableItemDelegate2.configureWageItem(): SignedEditableItemDelegate2 {
        values
            .map {
                UiEvent.WageChanged(it)
            }
            .subscribe(
                uiEvents
            )
            .addTo(
                disposeBag
            )

        states
            .map {
                it.wage
            }
            .distinctUntilChanged()
            .subscribe(
                values
            )
            .addTo(
                disposeBag
            )

        return this
    }

    /**
     * Include-amateurs checkbox: a value is sent only when it differs from state.includeAmateurs,
     * so a value the state pushed in is not echoed; with state false, a user check sends
     * IncludeAmateursChanged(true).
     */
    private fun CheckableItemDelegate.configureIncludeAmateursItem(): CheckableItemDelegate {
        values
            .distinctUntilChanged()
            .withLatestFrom(
                states
            )
            .filter { it.first != it.second.includeAmateurs }
            .map { UiEvent.IncludeAmateursChanged(it.first) }
            .subscribe(
                uiEvents
            )
            .addTo(
                disposeBag
            )

        states
            .map {
                it.includeAmateurs
            }
            .distinctUntilChanged()
            .subscribe(
                values
            )
            .addTo(
                disposeBag
            )

        return this
    }

    /**
     * Builds the team-role multi-select dialog: its checked items follow state.teamRoles, and taps
     * send the whole list back.
     */
    private fun configureRolesDialog(context: Context) {
        val listBottomDialog = ListBottomDialogFragment()
        val adapter = CheckableTextAdapter<RugbyTeamRoleCheckableItem>()
        states.map {
            it.teamRoles
        }
            .distinctUntilChanged()
            .subscribe {
                // Each state change rebuilds every item from state.teamRoles, so the checks shown
                // always come from the state and not from earlier taps.
                adapter.items = it.map {
                    RugbyTeamRoleCheckableItem(
                        it.first,
                        context.getTeamRoleString(it.first),
                        it.second,
                    )
                }
                // Redraws the whole list after the items are all replaced.
                adapter.notifyDataSetChanged()
            }
            .addTo(
                disposeBag
            )
        // Sends every role with its current isChecked as the adapter holds it when the listener
        // fires, not only the tapped one.
        adapter.setItemsListener {
            uiEvents.accept(
                UiEvent.TeamRolesChanged(adapter.items.map { it.teamRole to it.isChecked })
            )
        }

        listBottomDialog.setAdapter(adapter)
        listBottomDialog.addItemDecoration(TopBottomListPaddingDecoration)
        // The apply button is shown for this multi-select dialog; the gender and disability
        // dialogs don't turn it on.
        listBottomDialog.setApplyButtonVisibility(View.VISIBLE)
        listBottomDialog.setTitle(context.resources.getString(R.string.team_role))

        // Opens or closes the dialog from state.teamRolesVisible, with the same isVisible checks
        // as the other dialogs.
        states.map { it.teamRolesVisible }
            .distinctUntilChanged()
            .subscribe {
                if (it && !listBottomDialog.isVisible) {
                    listBottomDialog.show(fragmentManager, TAG_RUGBY_FILTERS_TEAM_ROLES)
                } else if (!it && listBottomDialog.isVisible) {
                    listBottomDialog.dismiss()
                }
            }
            .addTo(
                disposeBag
            )

        // A cancel sends TeamRolesHidden so the state can clear teamRolesVisible.
        listBottomDialog.setCancelListener {
            uiEvents.accept(
                UiEvent.TeamRolesHidden
            )
        }
    }


    /**
     * Builds the job-status multi-select dialog, mirroring configureRolesDialog with
     * state.jobStatuses, JobStatusesChanged, jobStatusesVisible and JobStatusesHidden.
     */
    private fun configureJobStatusesDialog(context: Context) {
        val listBottomDialog = ListBottomDialogFragment()
        val adapter = CheckableTextAdapter<JobStatusCheckableItem>()
        states.map {
            it.jobStatuses
        }
            .distinctUntilChanged()
            .subscribe {
                // Replaces all items from the state on each change, then redraws the whole list.
                adapter.items = it.map {
                    JobStatusCheckableItem(
                        it.first,
                        context.getJobStatusString(it.first),
                        it.second,
                    )
                }
                adapter.notifyDataSetChanged()
            }
            .addTo(
                disposeBag
            )
        // Sends the full list of statuses with their current checked flags.
        adapter.setItemsListener {
            uiEvents.accept(
                UiEvent.JobStatusesChanged(adapter.items.map { it.jobStatus to it.isChecked })
            )
        }

        listBottomDialog.setAdapter(adapter)
        listBottomDialog.addItemDecoration(TopBottomListPaddingDecoration)
        listBottomDialog.setApplyButtonVisibility(View.VISIBLE)
        listBottomDialog.setTitle(context.resources.getString(R.string.job_status))

        states.map { it.jobStatusesVisible }
            .distinctUntilChanged()
            .subscribe {
                if (it && !listBottomDialog.isVisible) {
                    listBottomDialog.show(fragmentManager, TAG_FILTERS_JOB_STATUSES)
                } else if (!it && listBottomDialog.isVisible) {
                    listBottomDialog.dismiss()
                }
            }
            .addTo(
                disposeBag
            )

        listBottomDialog.setCancelListener {
            uiEvents.accept(
                UiEvent.JobStatusesHidden
            )
        }
    }

    /**
     * Builds the options bottom sheet, opened from state.optionsMenuVisible; its only entry clears
     * the filters.
     */
    private fun configureOptionsMenu(context: Context) {
        val listBottomDialog = ListBottomDialogFragment()
        val adapter = IconedTextAdapter<OptionsMenuItem>()
        adapter.updateItems(
            listOf(
                OptionsMenuItem(
                    ContextCompat.getDrawable(context, R.drawable.ic_cross),
                    context.resources.getString(R.string.clear_filters),
                    ID_MENU_ITEM_CLEAR,
                ),
            )
        )
        adapter.setItemClickListener {
            // Items are told apart by menuId; any id without a branch throws
            // IllegalArgumentException, so a new menu entry needs its own branch here.
            when (it.menuId) {
                ID_MENU_ITEM_CLEAR -> {
                    uiEvents.accept(
                        UiEvent.ClearFiltersClicked
                    )
                }
                else -> {
                    throw IllegalArgumentException()
                }
            }
        }

        listBottomDialog.setAdapter(adapter)

        listBottomDialog.addItemDecoration(OptionMenuItemDecoration)
        listBottomDialog.setTitle(context.resources.getString(R.string.options))

        // Shows or hides the options sheet from state.optionsMenuVisible; the existing toolbar
        // comment says toolbar options clicks send OptionsMenuClicked.
        states.map { it.optionsMenuVisible }
            .distinctUntilChanged()
            .subscribe {
                if (it && !listBottomDialog.isVisible) {
                    listBottomDialog.show(fragmentManager, TAG_FILTERS_OPTIONS_MENU)
                } else if (!it && listBottomDialog.isVisible) {
                    listBottomDialog.dismiss()
                }
            }
            .addTo(
                disposeBag
            )

        // A cancel sends OptionsMenuCanceled so the state can clear optionsMenuVisible.
        listBottomDialog.setCancelListener {
            uiEvents.accept(
                UiEvent.OptionsMenuCanceled
            )
        }
    }

    /**
     * Returns true for every item, so no selection is passed on to other handlers.
     */
    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        return true
    }
}
