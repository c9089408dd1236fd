/*
 * Builds the ice hockey sportsman filter screen as an MVI view: it renders each ViewModel state
 * into form rows and bottom-sheet dialogs, and turns user input into UiEvent values pushed into
 * uiEvents. bindViews assigns the toolbar, the form RecyclerView and the search button, whose
 * property setters do their wiring on assignment, and then configures the team role, job status,
 * strong arm and options dialogs. Each row follows the same pattern: a mapped,
 * distinctUntilChanged slice of states feeds the row's values, and the row's clicks or values
 * become events. Every dialog opens and closes only from a boolean flag in the state, and every
 * subscription is added to disposeBag.
 */
package ooo.just.features.icehockeyfilters

import android.content.Context
import android.content.getDisabilitySearchString
import android.content.getGenderString
import android.content.getJobStatusString
import android.content.getStrongArmString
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
import ooo.just.common.platform.recyclerview.IceHockeyTeamRoleCheckableItem
import ooo.just.common.platform.recyclerview.IconedTextAdapter
import ooo.just.common.platform.recyclerview.JobStatusCheckableItem
import ooo.just.common.platform.recyclerview.OptionsMenuItem
import ooo.just.common.platform.recyclerview.SimpleTextAdapter
import ooo.just.common.platform.recyclerview.StrongArmCheckableItem
import ooo.just.common.platform.recyclerview.decorators.OptionMenuItemDecoration
import ooo.just.common.platform.recyclerview.decorators.PaddingItemDecoration
import ooo.just.common.platform.recyclerview.decorators.TopBottomListPaddingDecoration
import ooo.just.common.platform.ui.ListBottomDialogFragment
import ooo.just.common.vendor.mvicore.MviCoreViewBinding
import ooo.just.domain.common.DisabilitySearch
import ooo.just.domain.common.Gender
import ooo.just.domain.common.IceHockeyTeamRole
import ooo.just.domain.common.JobStatus
import ooo.just.domain.common.StrongArm
import ooo.just.features.justcareers.icehockeyfilters.databinding.FragmentIcehockeyfiltersBinding

/**
 * isProfessional is fixed at construction: it decides whether the search options header and the
 * include-amateurs checkbox are added to the form, and it is copied into every LeagueClicked
 * event. As a MenuProvider it inflates the options menu and reports every selected item as handled
 * without emitting anything.
 */
class IceHockeyFiltersView(
    activity: AppCompatActivity,
    private val fragmentManager: FragmentManager,
    private val isProfessional: Boolean
) : MviCoreViewBinding<IceHockeyFiltersView.UiEvent, IceHockeyFiltersView.ViewModel, FragmentIcehockeyfiltersBinding>(), MenuProvider {

    /**
     * Events this view emits. Clicked events only ask for something to open, Changed and Selected
     * events carry the full new value, and the Hidden and Canceled events are sent from the cancel
     * listeners of the matching bottom dialogs.
     */
    sealed class UiEvent {
        object BackClicked : UiEvent()
        object FindSportsmenClicked : UiEvent()
        class LeagueClicked(val isProfessional: Boolean) : UiEvent()
        /**
         * Holds every team role paired with its checked flag, not just the one that was toggled,
         * because the dialog listener rebuilds the list from all adapter items on each tap.
         */
        class TeamRolesChanged(val teamRoles: List<Pair<IceHockeyTeamRole, Boolean>>) : UiEvent()
        class JobStatusesChanged(val jobStatuses: List<Pair<JobStatus, Boolean>>) : UiEvent()
        object OptionsMenuClicked : UiEvent()
        object OptionsMenuCanceled : UiEvent()
        object ClearFiltersClicked : UiEvent()
        class YearsOfExperienceChanged(val years: String) : UiEvent()
        object CountryClicked : UiEvent()
        object CityClicked : UiEvent()
        /**
         * Built from the range bar's two string ends via toFloat, so it only ever carries whole
         * numbers such as 18.0f to 30.0f.
         */
        class AgeRangeChanged(val ageRange: Pair<Float, Float>) : UiEvent()
        class HeightRangeChanged(val heightRange: Pair<Float, Float>) : UiEvent()
        class WeightRangeChanged(val weightRange: Pair<Float, Float>) : UiEvent()
        class WageChanged(val wage: String) : UiEvent()
        object StrongArmsClicked : UiEvent()
        class StrongArmsChanged(val strongArms: List<Pair<StrongArm, Boolean>>) : UiEvent()
        class MatchesPlayedChanged(val matchesPlayed: String) : UiEvent()
        class MinutesOnFieldChanged(val minutesOnField: String) : UiEvent()
        class PassesChanged(val passes: String) : UiEvent()
        class MissedPucksChanged(val missedPucks: String) : UiEvent()
        class GoalsChanged(val goals: String) : UiEvent()
        object JobStatusesHidden : UiEvent()
        class IncludeAmateursChanged(val includeAmateurs: Boolean) : UiEvent()
        object TeamRolesHidden : UiEvent()
        object TeamRolesClicked : UiEvent()
        object StrongArmsHidden : UiEvent()
        object JobStatusesClicked : UiEvent()
        object GenderClicked : UiEvent()
        class GenderSelected(val gender: Gender) : UiEvent()
        object GenderCanceled : UiEvent()
        object DisabilityClicked : UiEvent()
        class DisabilitySelected(val disabilitySearch: DisabilitySearch) : UiEvent()
        object DisabilityCanceled : UiEvent()
    }

    /**
     * One immutable snapshot of the whole screen. The option lists hold every choice paired with a
     * selected flag, and chooser rows show only the selected ones. teamRolesVisible,
     * jobStatusesVisible, strongArmsVisible, optionsMenuVisible, genderSelectionVisible and
     * disabilitySelectionVisible are the only inputs that open or close the matching dialogs. A
     * null gender is shown as empty text, and isSelectCountryFirstError turns on the error on the
     * city row.
     */
    data class ViewModel(
        val league: String,
        val teamRoles: List<Pair<IceHockeyTeamRole, Boolean>>,
        val ageRange: Pair<Float, Float>,
        val heightRange: Pair<Float, Float>,
        val weightRange: Pair<Float, Float>,
        val jobStatuses: List<Pair<JobStatus, Boolean>>,
        val wage: String,
        val country: String,
        val city: String,
        val yearsOfExperience: String,
        val matchesPlayed: String,
        val minutesOnField: String,
        val missedPucks: String,
        val passes: String,
        val goals: String,
        val strongArms: List<Pair<StrongArm, Boolean>>,
        val includeAmateurs: Boolean,
        val teamRolesVisible: Boolean,
        val jobStatusesVisible: Boolean,
        val strongArmsVisible: Boolean,
        val optionsMenuVisible: Boolean,
        val isSelectCountryFirstError: Boolean,
        val gender: Gender?,
        val genderSelectionVisible: Boolean,
        val disabilitySearch: DisabilitySearch,
        val disabilitySelectionVisible: Boolean
    )

    /**
     * The TAG values are the fragment tags each dialog is shown with. ID_MENU_ITEM_CLEAR is the
     * only menu id that the options menu click listener maps to an event.
     */
    private companion object {
        const val ID_MENU_ITEM_CLEAR = "id:menu_item_clear"
        const val TAG_ICE_HOCKEY_FILTERS_TEAM_ROLES = "tag:ice_hockey_filters_team_roles"
        const val TAG_FILTERS_JOB_STATUSES = "tag:filters_job_statuses"
        const val TAG_FILTERS_STRONG_ARMS = "tag:filters_strong_arms"
        const val TAG_FILTERS_OPTIONS_MENU = "tag:filters_options_menu"
        const val TAG_GENDER = "tag:gender"
        const val TAG_DISABILITY = "tag:disability"
    }

    /**
     * Assigning this property wires the toolbar: it becomes the activity's support action bar, and
     * its navigation and options clicks send BackClicked and OptionsMenuClicked. Reading it before
     * bindViews assigns it throws IllegalStateException.
     */
    private var toolbar: Toolbar by ToolbarDelegate(activity, this)

    /**
     * Assigning this property builds the whole filter form on the given RecyclerView: a vertical
     * layout, 16 padding on the item decoration, and a FormAdapter2 holding one delegate per row.
     * Reading it before bindViews assigns it throws IllegalStateException.
     */
    private var formFiltersView: RecyclerView by object : ReadWriteProperty<Any?, RecyclerView> {
        private var value: RecyclerView? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): RecyclerView =
            value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: RecyclerView) {
            this.value = value
            value.apply {

                layoutManager = LinearLayoutManager(context)
                removeItemDecorations()
                addItemDecoration(PaddingItemDecoration(16, 16, 16))

                FormAdapter2().apply {
                    // The adapter is added to disposeBag together with the stream subscriptions,
                    // so disposing the bag disposes the adapter as well.
                    addTo(disposeBag)

                    // Section header that uses the ice hockey drawable from this feature's own
                    // resources rather than the common R.
                    addDelegate(
                        IconedTextItemDelegate(
                            resources.getString(R.string.ice_hockey),
                            ContextCompat.getDrawable(
                                context,
                                ooo.just.features.justcareers.icehockeyfilters.R.drawable.ice_hockey_filters_drawable
                            ),
                            null,
                            20,
                            false,
                            false
                        )
                    )
                    // Each configure helper subscribes its row to states and uiEvents and returns
                    // the same delegate, which lets it be wrapped inline inside addDelegate.
                    addDelegate(configureTeamRoleItem(ChooserItemDelegate2(context.getString(R.string.team_role)), context))
                    addDelegate(configureJobStatusItem(ChooserItemDelegate2(context.getString(R.string.job_status)), context))
                    addDelegate(
                        IconedTextItemDelegate(
                            label = resources.getString(R.string.basic_info),
                            leftIcon = ContextCompat.getDrawable(context, R.drawable.ic_basic_info)
                        )
                    )
                    // Digits-only input, limited to YEARS_OF_EXPERIENCE_MAX_LENGTH characters.
                    addDelegate(
                        configureYearOfExperienceItem(
                            EditableItemDelegate2(
                                resources.getString(R.string.min_years_of_experience),
                                isDigit = true,
                                maxLength = YEARS_OF_EXPERIENCE_MAX_LENGTH
                            )
                        )
                    )
                    addDelegate(configureCountryItem(TransitionItemDelegate2(context.getString(R.string.country_region))))
                    addDelegate(configureCityItem(TransitionItemDelegate2(context.getString(R.string.city)), context))
                    // The league row is a transition row: it only shows the league text from
                    // state, and a tap emits LeagueClicked.
                    addDelegate(configureLeagueItem(TransitionItemDelegate2(context.getString(R.string.league))))
                    addDelegate(configureAgeItem(RangeBarItemDelegate(context.getString(R.string.age), MIN_AGE, MAX_AGE)))
                    addDelegate(configureHeightItem(RangeBarItemDelegate(context.getString(R.string.height_cm), MIN_HEIGHT, MAX_HEIGHT)))
                    addDelegate(configureWeightItem(RangeBarItemDelegate(context.getString(R.string.weight_kg), MIN_WEIGHT, MAX_WEIGHT)))
                    addDelegate(configureStrongArmItem(ChooserItemDelegate2(context.getString(R.string.strong_arm)), context))
                    addDelegate(configureGenderItem(ChooserItemDelegate2(context.getString(R.string.gender)), context))
                    addDelegate(
                        IconedTextItemDelegate(
                            label = resources.getString(R.string.limited_possibilities),
                            leftIcon = ContextCompat.getDrawable(context, R.drawable.ic_limited_opportunities)
                        )
                    )
                    // The disability row is labelled with the show-in-search-results text, while
                    // its dialog uses the limited possibilities title.
                    addDelegate(configureDisabilityItem(ChooserItemDelegate2(context.getString(R.string.show_in_search_results)), context))
                    addDelegate(IconedTextItemDelegate(resources.getString(R.string.stats), leftIcon = ContextCompat.getDrawable(context, R.drawable.ic_stats)))
                    // The statistics fields are digits-only inputs with no length cap passed here,
                    // unlike years of experience and wage.
                    addDelegate(
                        configureMatchesPlayedItem(EditableItemDelegate2(resources.getString(R.string.matches_played), true, isDigit = true))
                    )
                    addDelegate(configureGoalsItem(EditableItemDelegate2(resources.getString(R.string.goals), true, isDigit = true)))
                    addDelegate(configureMissedPucksItem(EditableItemDelegate2(resources.getString(R.string.missed_pucks), true, isDigit = true)))
                    addDelegate(configureTimeOnFieldItem(EditableItemDelegate2(resources.getString(R.string.minutes_on_field), true, isDigit = true)))
                    addDelegate(configurePassesItem(EditableItemDelegate2(resources.getString(R.string.passes), true, isDigit = true)))
                    addDelegate(
                        IconedTextItemDelegate(
                            label = resources.getString(R.string.payment),
                            leftIcon = ContextCompat.getDrawable(context, R.drawable.ic_payment)
                        )
                    )
                    // The salary field shows the dollar sign label next to the input and is
                    // digits-only, limited to WAGE_MAX_LENGTH characters.
                    addDelegate(
                        configureWageItem(
                            SignedEditableItemDelegate2(
                                label = resources.getString(R.string.salary_from),
                                sign = resources.getString(R.string.dollar_sign),
                                isDigit = true,
                                maxLength = WAGE_MAX_LENGTH
                            )
                        )
                    )

                    // For non-professional searches neither the search options header nor the
                    // include-amateurs checkbox is added, so the form ends with the wage field.
                    if (isProfessional) {
                        addDelegate(
                            IconedTextItemDelegate(
                                resources.getString(R.string.search_options),
                                leftIcon = ContextCompat.getDrawable(context, R.drawable.ic_search_options)
                            )
                        )
                    }
                    if (isProfessional) {
                        addDelegate(
                            configureIncludeAmateursItem(
                                CheckableItemDelegate(
                                    label = context.getString(R.string.include_amateur_sportsmen)
                                )
                            )
                        )
                    }

                }.run {
                   // The finished adapter is attached only after every delegate has been added.
                   adapter = this
                }
            }
        }
    }

    /**
     * The displayed league comes straight from state.league. distinctUntilChanged pushes new text
     * only when the league string itself changes, not on every state update.
     */
    private fun configureLeagueItem(item: TransitionItemDelegate2): TransitionItemDelegate2 {

        item.clicks
            .map { UiEvent.LeagueClicked(isProfessional) }
            .subscribe(uiEvents)
            .addTo(disposeBag)

        states
            .map { it.league}
            .distinctUntilChanged()
            .subscribe(item.values)
            .addTo(disposeBag)

        return item
    }

    private fun configureTeamRoleItem(item: ChooserItemDelegate2, context: Context): ChooserItemDelegate2 {

        item.clicks
            .map { UiEvent.TeamRolesClicked }
            .subscribe(uiEvents)
            .addTo(disposeBag)

        // Shows the selected roles as one comma-separated string. For example [(A, true), (B,
        // false), (C, true)] becomes "textA, textC", and no selected role gives an empty string.
        // The joined string is compared by distinctUntilChanged, so a state change elsewhere does
        // not resend it.
        states
            .map { model ->
                model.teamRoles
                    .filter { (_, selected) -> selected }
                    .joinToString(", ") { (role, _) ->
                        context.getTeamRoleString(role)
                    }

            }
            .distinctUntilChanged()
            .subscribe(item.values)
            .addTo(disposeBag)

        return item
    }

    /**
     * Same as the team role row, but it shows the selected job statuses and a tap emits
     * JobStatusesClicked.
     */
    private fun configureJobStatusItem(item: ChooserItemDelegate2, context: Context): ChooserItemDelegate2 {

        item.clicks
            .map { UiEvent.JobStatusesClicked }
            .subscribe(uiEvents)
            .addTo(disposeBag)

        states
            .map { model ->
                model.jobStatuses
                    .filter { (_, selected) -> selected }
                    .joinToString(", ") { (jobStatus, _) ->
                        context.getJobStatusString(jobStatus)
                    }
            }
            .distinctUntilChanged()
            .subscribe(item.values)
            .addTo(disposeBag)

        return item
    }

    /**
     * Two-way binding: state text is pushed into item.values, and every value on item.values
     * becomes a YearsOfExperienceChanged event. Unlike the range and checkbox rows, nothing drops
     * values equal to the current state.
     */
    private fun configureYearOfExperienceItem(item: EditableItemDelegate2): EditableItemDelegate2 {

        states
            .map { it.yearsOfExperience}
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
     * Read-only row: the country text comes from state, and a tap emits CountryClicked so that the
     * selection can happen elsewhere.
     */
    private fun configureCountryItem(item: TransitionItemDelegate2): TransitionItemDelegate2 {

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
     * Besides the city text, this row shows an error driven by isSelectCountryFirstError.
     */
    private fun configureCityItem(item: TransitionItemDelegate2, context: Context): TransitionItemDelegate2 {

        item.clicks
            .map { UiEvent.CityClicked }
            .subscribe(uiEvents)
            .addTo(disposeBag)

        // hasErrors follows the flag both ways, but the message is set only when the flag becomes
        // true. When it turns false the message text is left unchanged, and only hasErrors is
        // switched off.
        states
            .map { it.isSelectCountryFirstError }
            .distinctUntilChanged()
            .subscribe { showError ->
                item.hasErrors.accept(showError)
                if (showError) item.errors.accept(context.getString(R.string.select_country_first))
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
     * The range bar works with strings, while the state holds Floats. State floats are truncated
     * to Int before being shown: (18.7f, 30.0f) is shown as ("18", "30"). Bar values are parsed
     * back with String.toFloat, which throws NumberFormatException on text that is not a number.
     */
    private fun configureAgeItem(item: RangeBarItemDelegate): RangeBarItemDelegate {

        // Values that only echo the current state are not sent back as events
        item.values
            .distinctUntilChanged()
            .withLatestFrom(states)
            .filter { (new, old) ->
                new != old.ageRange.first.toInt().toString() to old.ageRange.second.toInt().toString()
            }
            .map { (new, _) ->
                UiEvent.AgeRangeChanged(new.first.toFloat() to new.second.toFloat())
            }
            .subscribe(uiEvents)
            .addTo(disposeBag)

        // distinctUntilChanged runs on the Float pair before truncation. A state going from 18.2f
        // to 18.7f therefore pushes ("18", "30") to the bar again, even though the text has not
        // changed.
        states
            .map { it.ageRange }
            .distinctUntilChanged()
            .map { it.first.toInt().toString() to it.second.toInt().toString() }
            .subscribe(item.values)
            .addTo(disposeBag)

        return item
    }

    /**
     * Same two-way range binding as age, applied to heightRange: truncated to whole numbers on the
     * way in, and echo-filtered on the way out as HeightRangeChanged.
     */
    private fun configureHeightItem(item: RangeBarItemDelegate): RangeBarItemDelegate {

        item.values
            .distinctUntilChanged()
            .withLatestFrom(states)
            .filter { (new, old) ->
                new != old.heightRange.first.toInt().toString() to old.heightRange.second.toInt().toString()
            }
            .map { (new, _) ->
                UiEvent.HeightRangeChanged(new.first.toFloat() to new.second.toFloat())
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
     * Same two-way range binding as age, applied to weightRange and WeightRangeChanged.
     */
    private fun configureWeightItem(item: RangeBarItemDelegate): RangeBarItemDelegate {

        item.values
            .distinctUntilChanged()
            .withLatestFrom(states)
            .filter { (new, old) ->
                new != old.weightRange.first.toInt().toString() to old.weightRange.second.toInt().toString()
            }
            .map { (new, _) ->
                UiEvent.WeightRangeChanged(new.first.toFloat() to new.second.toFloat())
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
     * Shows the selected strong arms joined with ", " (empty when none is selected), and a tap
     * emits StrongArmsClicked to ask for the strong arm dialog.
     */
    private fun configureStrongArmItem(item: ChooserItemDelegate2, context: Context): ChooserItemDelegate2 {

        item.clicks
            .map { UiEvent.StrongArmsClicked }
            .subscribe(uiEvents)
            .addTo(disposeBag)

        states
            .map { model ->
                model.strongArms
                    .filter { (_, selected) -> selected }
                    .joinToString(", ") { (strongArm, _) ->
                        context.getStrongArmString(strongArm)
                    }
            }
            .distinctUntilChanged()
            .subscribe(item.values)
            .addTo(disposeBag)

        return item
    }

    /**
     * Besides the row text, this sets up a single-choice gender dialog. Tapping an option emits
     * GenderSelected directly, with no apply step, and the dialog is opened and closed only
     * through genderSelectionVisible.
     */
    private fun configureGenderItem(item: ChooserItemDelegate2, context: Context): ChooserItemDelegate2 {

        item.clicks
            .map { UiEvent.GenderClicked }
            .subscribe(uiEvents)
            .addTo(disposeBag)

        // A null gender is shown as an empty string rather than a label.
        states
            .map { model -> model.gender?.let { context.getGenderString(it) } ?: "" }
            .distinctUntilChanged()
            .subscribe(item.values)
            .addTo(disposeBag)

        // This one dialog instance is created per configure call and reused every time the state
        // asks for it to be shown.
        val dialog = ListBottomDialogFragment()

        SimpleTextAdapter<GenderItem>().apply {
            // The options are fixed to Male, Female and NotSpecified, in that order, each labelled
            // through getGenderString.
            updateItems(
                listOf(
                    GenderItem(Gender.Male, context.getGenderString(Gender.Male)),
                    GenderItem(Gender.Female, context.getGenderString(Gender.Female)),
                    GenderItem(Gender.NotSpecified, context.getGenderString(Gender.NotSpecified))
                )
            )
            setItemsListener { genderItem ->
                uiEvents.accept(UiEvent.GenderSelected(genderItem.gender))
            }
            dialog.setAdapter(this)
        }

        dialog.addItemDecoration(TopBottomListPaddingDecoration)
        dialog.setTitle(context.getString(R.string.gender))

        // The flag is checked against the fragment's own visibility, so a repeated true does not
        // show a second copy with the same tag, and a false does not dismiss a dialog that is not
        // showing.
        states
            .map { it.genderSelectionVisible }
            .distinctUntilChanged()
            .subscribe { visible ->
                when {
                    visible && !dialog.isVisible -> dialog.show(fragmentManager, TAG_GENDER)

                    !visible && dialog.isVisible -> dialog.dismiss()
                }
            }
            .addTo(disposeBag)

        // Dismissing the dialog without choosing reports GenderCanceled, so the state can leave
        // genderSelectionVisible in step with the screen.
        dialog.setCancelListener { uiEvents.accept(UiEvent.GenderCanceled) }

        return item
    }

    /**
     * Works like the gender row, except that the options come from the DisabilitySearch enum and a
     * choice emits DisabilitySelected.
     */
    private fun configureDisabilityItem(item: ChooserItemDelegate2, context: Context): ChooserItemDelegate2 {

        item.clicks
            .map { UiEvent.DisabilityClicked }
            .subscribe(uiEvents)
            .addTo(disposeBag)

        // DisabilitySearch is non-null in the ViewModel, so the row always shows a label and never
        // falls back to an empty string.
        states
            .map { model -> context.getDisabilitySearchString(model.disabilitySearch) }
            .distinctUntilChanged()
            .subscribe(item.values)
            .addTo(disposeBag)

        val dialog = ListBottomDialogFragment()

        SimpleTextAdapter<DisabilitySearchItem>().apply {
            // One item per DisabilitySearch constant, in declaration order, so a new constant
            // appears in the dialog without changes here.
            val items = DisabilitySearch.values().map { DisabilitySearchItem(it, context.getDisabilitySearchString(it)) }
            updateItems(items)
            setItemsListener { searchItem ->
                uiEvents.accept(UiEvent.DisabilitySelected(searchItem.disabilitySearch))
            }
            dialog.setAdapter(this)
        }

        dialog.addItemDecoration(TopBottomListPaddingDecoration)
        dialog.setTitle(context.getString(R.string.limited_possibilities))

        states
            .map { it.disabilitySelectionVisible }
            .distinctUntilChanged()
            .subscribe { visible ->
                when {
                    visible && !dialog.isVisible -> dialog.show(fragmentManager, TAG_DISABILITY)

                    !visible && dialog.isVisible -> dialog.dismiss()
                }
            }
            .addTo(disposeBag)

        // Canceling emits DisabilityCanceled, the only event that reports this dialog being closed
        // without a choice.
        dialog.setCancelListener { uiEvents.accept(UiEvent.DisabilityCanceled) }

        return item
    }

    /**
     * Same unfiltered two-way text binding as years of experience, for matchesPlayed and
     * MatchesPlayedChanged.
     */
    private fun configureMatchesPlayedItem(item: EditableItemDelegate2): EditableItemDelegate2 {

        states
            .map { it.matchesPlayed}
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
     * Same unfiltered two-way text binding, for goals and GoalsChanged.
     */
    private fun configureGoalsItem(item: EditableItemDelegate2): EditableItemDelegate2 {

        states
            .map { it.goals}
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
     * Binds minutesOnField both ways, and its edits become MinutesOnFieldChanged events.
     */
    private fun configureTimeOnFieldItem(item: EditableItemDelegate2): EditableItemDelegate2 {

        states
            .map { it.minutesOnField}
            .distinctUntilChanged()
            .subscribe(item.values)
            .addTo(disposeBag)

        item.values
            .map { UiEvent.MinutesOnFieldChanged(it) }
            .subscribe(uiEvents)
            .addTo(disposeBag)

        return item
    }

    /**
     * Same unfiltered two-way text binding, for passes and PassesChanged.
     */
    private fun configurePassesItem(item: EditableItemDelegate2): EditableItemDelegate2 {

        states
            .map { it.passes}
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
     * Same unfiltered two-way binding for missedPucks, but the event subscription is made before
     * the state subscription, the reverse of the other text rows.
     */
    private fun configureMissedPucksItem(item: EditableItemDelegate2): EditableItemDelegate2 {

        item.values
            .map { UiEvent.MissedPucksChanged(it) }
            .subscribe(uiEvents)
            .addTo(disposeBag)

        states
            .map { it.missedPucks }
            .distinctUntilChanged()
            .subscribe(item.values)
            .addTo(disposeBag)

        return item
    }

    /**
     * Binds wage both ways, with the event subscription made before the state one, as in the
     * missed pucks row.
     */
    private fun configureWageItem(item: SignedEditableItemDelegate2): SignedEditableItemDelegate2 {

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
     * Echo-filtered like the range rows. If the state holds false and the checkbox emits false,
     * nothing is sent. A tap that emits true differs from the state and becomes
     * IncludeAmateursChanged(true).
     */
    private fun configureIncludeAmateursItem(item: CheckableItemDelegate): CheckableItemDelegate {

        item.values
            .distinctUntilChanged()
            .withLatestFrom(states)
            .filter { (new, old) ->
                new != old.includeAmateurs
            }
            .map { (new, _) ->
                UiEvent.IncludeAmateursChanged(new)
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
     * Assigning the button subscribes its RxBinding clicks, each becoming FindSportsmenClicked.
     * Each assignment adds one more subscription to disposeBag, and reading the property before
     * assignment throws IllegalStateException.
     */
    private var findSportsmenButton: Button by object : ReadWriteProperty<Any?, Button> {
        private var value: Button? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): Button =
            value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: Button) {
            this.value = value

            value.clicks()
                .map { UiEvent.FindSportsmenClicked }
                .subscribe(uiEvents)
                .addTo(disposeBag)
        }
    }

    /**
     * Multi-choice dialog for team roles, with an apply button. Its contents are rebuilt from
     * state.teamRoles, and it is opened and closed only through teamRolesVisible.
     */
    private fun configureRolesDialog(context: Context) {

        val dialog = ListBottomDialogFragment()

        CheckableTextAdapter<IceHockeyTeamRoleCheckableItem>().apply {

            states
                .map { it.teamRoles }
                .distinctUntilChanged()
                .subscribe { teamRoles ->

                    val items = teamRoles.map { (role, selected) ->
                        IceHockeyTeamRoleCheckableItem(
                            teamRole = role,
                            text = context.getTeamRoleString(role),
                            isChecked = selected
                        )
                    }
                    // Each new teamRoles list replaces the adapter items with fresh objects built
                    // from the state. Any checks in the dialog that were not yet reported are
                    // overwritten, and notifyDataSetChanged redraws the whole list.
                    this.items = items

                    notifyDataSetChanged()
                }
                .addTo(disposeBag)

            // The tapped item itself is ignored. The event is built from all of the adapter's
            // current items, so it carries the complete role selection in list order.
            setItemsListener { _ ->
                uiEvents.accept(UiEvent.TeamRolesChanged(items.map { it.teamRole to it.isChecked }))
            }

            dialog.setAdapter(this)

        }

        dialog.addItemDecoration(TopBottomListPaddingDecoration)
        dialog.setApplyButtonVisibility(View.VISIBLE)
        dialog.setTitle(context.resources.getString(R.string.team_role))

        states
            .map { it.teamRolesVisible }
            .distinctUntilChanged()
            .subscribe { visible ->
                when {
                    visible && !dialog.isVisible -> {
                        dialog.show(fragmentManager, TAG_ICE_HOCKEY_FILTERS_TEAM_ROLES)
                    }

                    !visible && dialog.isVisible -> {
                        dialog.dismiss()
                    }
                }
            }
            .addTo(disposeBag)

        // Canceling the dialog sends TeamRolesHidden rather than a selection.
        dialog.setCancelListener {
            uiEvents.accept(UiEvent.TeamRolesHidden)
        }

    }

    /**
     * Mirrors the team roles dialog for job statuses: items are rebuilt from state.jobStatuses,
     * every tap sends the full JobStatusesChanged list, and canceling sends JobStatusesHidden.
     */
    private fun configureJobStatusesDialog(context: Context) {

        val dialog = ListBottomDialogFragment()

        CheckableTextAdapter<JobStatusCheckableItem>().apply {

            states
                .map { it.jobStatuses }
                .distinctUntilChanged()
                .subscribe { jobStatuses ->

                    val items = jobStatuses.map { (status, selected) ->
                        JobStatusCheckableItem(
                            jobStatus = status,
                            text = context.getJobStatusString(status),
                            isChecked = selected
                        )
                    }
                    this.items = items

                    notifyDataSetChanged()
                }
                .addTo(disposeBag)

            setItemsListener { _ ->
                uiEvents.accept(UiEvent.JobStatusesChanged(items.map { it.jobStatus to it.isChecked }))
            }
            dialog.setAdapter(this)
        }

        dialog.addItemDecoration(TopBottomListPaddingDecoration)
        dialog.setApplyButtonVisibility(View.VISIBLE)
        dialog.setTitle(context.resources.getString(R.string.job_status))

        states
            .map { it.jobStatusesVisible }
            .distinctUntilChanged()
            .subscribe { visible ->
                when  {
                    visible && !dialog.isVisible -> {
                        dialog.show(fragmentManager, TAG_FILTERS_JOB_STATUSES)
                    }
                    !visible && dialog.isVisible -> {
                        dialog.dismiss()
                    }
                }
            }
            .addTo(disposeBag)

        dialog.setCancelListener {
            uiEvents.accept(UiEvent.JobStatusesHidden)
        }
    }

    /**
     * Mirrors the team roles dialog for strong arms: items are rebuilt from state.strongArms,
     * every tap sends the full StrongArmsChanged list, and canceling sends StrongArmsHidden.
     */
    private fun configureStrongArmsDialog(context: Context) {

        val dialog = ListBottomDialogFragment()

        CheckableTextAdapter<StrongArmCheckableItem>().apply {

            states
                .map { it.strongArms }
                .distinctUntilChanged()
                .subscribe { strongArms ->

                    val items = strongArms.map { (strongArm, selected) ->
                        StrongArmCheckableItem(
                            strongArm = strongArm,
                            text = context.getStrongArmString(strongArm),
                            isChecked = selected
                        )
                    }
                    this.items = items

                    notifyDataSetChanged()
                }
                .addTo(disposeBag)

            setItemsListener { _ ->
                uiEvents.accept(UiEvent.StrongArmsChanged(items.map { it.strongArm to it.isChecked }))
            }
            dialog.setAdapter(this)
        }

        dialog.addItemDecoration(TopBottomListPaddingDecoration)
        dialog.setApplyButtonVisibility(View.VISIBLE)
        dialog.setTitle(context.resources.getString(R.string.strong_arm))

        states
            .map { it.strongArmsVisible }
            .distinctUntilChanged()
            .subscribe { visible ->
                when  {
                    visible && !dialog.isVisible -> {
                        dialog.show(fragmentManager, TAG_FILTERS_STRONG_ARMS)
                    }
                    !visible && dialog.isVisible -> {
                        dialog.dismiss()
                    }
                }
            }
            .addTo(disposeBag)

        dialog.setCancelListener {
            uiEvents.accept(UiEvent.StrongArmsHidden)
        }
    }

    /**
     * A bottom sheet with a single clear filters entry, shown and hidden through
     * optionsMenuVisible.
     */
    private fun configureOptionsMenu(context: Context) {

        val dialog = ListBottomDialogFragment()

        IconedTextAdapter<OptionsMenuItem>().apply {

            val item = context.run {
                OptionsMenuItem(
                    ContextCompat.getDrawable(this, R.drawable.ic_cross),
                    resources.getString(R.string.clear_filters),
                    ID_MENU_ITEM_CLEAR
                )
            }
            updateItems(listOf(item))

            // Only ID_MENU_ITEM_CLEAR maps to an event. Any other menuId throws
            // IllegalArgumentException, so a new menu item needs its own branch here.
            setItemClickListener {
                uiEvents.accept(
                    when (it.menuId) {
                        ID_MENU_ITEM_CLEAR -> UiEvent.ClearFiltersClicked

                        else -> throw IllegalArgumentException()
                    }
                )
            }

            dialog.setAdapter(this)
        }

        dialog.addItemDecoration(OptionMenuItemDecoration)
        dialog.setTitle(context.resources.getString(R.string.options))

        states
            .map { it.optionsMenuVisible }
            .distinctUntilChanged()
            .subscribe { visible ->
                when  {
                    visible && !dialog.isVisible -> {
                        dialog.show(fragmentManager, TAG_FILTERS_OPTIONS_MENU)
                    }
                    !visible && dialog.isVisible -> {
                        dialog.dismiss()
                    }
                }
            }
            .addTo(disposeBag)

        // Closing the menu without choosing reports OptionsMenuCanceled.
        dialog.setCancelListener {
            uiEvents.accept(UiEvent.OptionsMenuCanceled)
        }

    }

    /**
     * Inflates the layout without attaching it to the container, stores it in binding and returns
     * its root.
     */
    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View? {
        binding = FragmentIcehockeyfiltersBinding.inflate(inflater, container, false)
        return binding?.root
    }

    /**
     * Order matters only in that the properties must be assigned before anything reads them. Their
     * setters build the toolbar wiring, the whole form with its row subscriptions, and the button
     * click stream. The four remaining dialogs take their context from the inflated root.
     */
    override fun bindViews(binding: FragmentIcehockeyfiltersBinding) {
        toolbar = binding.toolbarIcehockeyfilters
        formFiltersView = binding.recyclerviewIcehockeyfiltersForm
        findSportsmenButton = binding.buttonIcehockeyfiltersFindSportsmen

        configureRolesDialog(binding.root.context)
        configureJobStatusesDialog(binding.root.context)
        configureStrongArmsDialog(binding.root.context)
        configureOptionsMenu(binding.root.context)
    }

    /**
     * Every menu item is reported as handled, and no event is emitted from here.
     */
    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        return true
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.options, menu)
    }

    /**
     * Hides the soft keyboard when the lifecycle owner is a Fragment that still has a view, and
     * does nothing for other owners.
     */
    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        (owner as? Fragment)?.view?.hideSoftKeyboard()
    }

}
