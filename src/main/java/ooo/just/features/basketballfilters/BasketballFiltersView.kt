/*
 * Renders a basketball player-search filter form, turns the user's edits into UiEvent values, and
 * redraws the form from each ViewModel that arrives on states. bindViews assigns the toolbar, the
 * form list and the search button to delegated properties whose setters do the wiring, then builds
 * four bottom-sheet dialogs. The form setter creates one adapter whose row delegates each pass
 * through a configure function. Each configure function links a row both ways: a slice of states
 * is pushed into the row, and the row's clicks or values are mapped to events accepted by
 * uiEvents. Every sheet, including the gender and disability ones, opens and closes only from a
 * boolean flag in the state, and its cancel listener reports the closing back; all subscriptions
 * are collected in disposeBag.
 */
package ooo.just.features.basketballfilters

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
import ooo.just.common.platform.recyclerview.BasketballTeamRoleCheckableItem
import ooo.just.common.platform.recyclerview.CheckableTextAdapter
import ooo.just.common.platform.recyclerview.DisabilitySearchItem
import ooo.just.common.platform.recyclerview.GenderItem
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
import ooo.just.domain.common.BasketballTeamRole
import ooo.just.domain.common.DisabilitySearch
import ooo.just.domain.common.Gender
import ooo.just.domain.common.JobStatus
import ooo.just.domain.common.StrongArm
import ooo.just.features.basketballfilters.BasketballFiltersView.UiEvent
import ooo.just.features.basketballfilters.BasketballFiltersView.UiEvent.AgeRangeChanged
import ooo.just.features.basketballfilters.BasketballFiltersView.UiEvent.CityClicked
import ooo.just.features.basketballfilters.BasketballFiltersView.UiEvent.ClearFiltersClicked
import ooo.just.features.basketballfilters.BasketballFiltersView.UiEvent.CountryClicked
import ooo.just.features.basketballfilters.BasketballFiltersView.UiEvent.DisabilityCanceled
import ooo.just.features.basketballfilters.BasketballFiltersView.UiEvent.DisabilityClicked
import ooo.just.features.basketballfilters.BasketballFiltersView.UiEvent.DisabilitySelected
import ooo.just.features.basketballfilters.BasketballFiltersView.UiEvent.FindSportsmenClicked
import ooo.just.features.basketballfilters.BasketballFiltersView.UiEvent.GenderCanceled
import ooo.just.features.basketballfilters.BasketballFiltersView.UiEvent.GenderClicked
import ooo.just.features.basketballfilters.BasketballFiltersView.UiEvent.GenderSelected
import ooo.just.features.basketballfilters.BasketballFiltersView.UiEvent.HeightRangeChanged
import ooo.just.features.basketballfilters.BasketballFiltersView.UiEvent.IncludeAmateursChanged
import ooo.just.features.basketballfilters.BasketballFiltersView.UiEvent.JobStatusesChanged
import ooo.just.features.basketballfilters.BasketballFiltersView.UiEvent.JobStatusesClicked
import ooo.just.features.basketballfilters.BasketballFiltersView.UiEvent.JobStatusesHidden
import ooo.just.features.basketballfilters.BasketballFiltersView.UiEvent.LeagueClicked
import ooo.just.features.basketballfilters.BasketballFiltersView.UiEvent.MatchesPlayedChanged
import ooo.just.features.basketballfilters.BasketballFiltersView.UiEvent.MinutesOnFieldChanged
import ooo.just.features.basketballfilters.BasketballFiltersView.UiEvent.OptionsMenuCanceled
import ooo.just.features.basketballfilters.BasketballFiltersView.UiEvent.PassesChanged
import ooo.just.features.basketballfilters.BasketballFiltersView.UiEvent.PointsChanged
import ooo.just.features.basketballfilters.BasketballFiltersView.UiEvent.ReboundsChanged
import ooo.just.features.basketballfilters.BasketballFiltersView.UiEvent.StealsChanged
import ooo.just.features.basketballfilters.BasketballFiltersView.UiEvent.StrongArmsChanged
import ooo.just.features.basketballfilters.BasketballFiltersView.UiEvent.StrongArmsClicked
import ooo.just.features.basketballfilters.BasketballFiltersView.UiEvent.StrongArmsHidden
import ooo.just.features.basketballfilters.BasketballFiltersView.UiEvent.TeamRolesChanged
import ooo.just.features.basketballfilters.BasketballFiltersView.UiEvent.TeamRolesClicked
import ooo.just.features.basketballfilters.BasketballFiltersView.UiEvent.TeamRolesHidden
import ooo.just.features.basketballfilters.BasketballFiltersView.UiEvent.WageChanged
import ooo.just.features.basketballfilters.BasketballFiltersView.UiEvent.WeightRangeChanged
import ooo.just.features.basketballfilters.BasketballFiltersView.UiEvent.YearsOfExperienceChanged
import ooo.just.features.basketballfilters.BasketballFiltersView.ViewModel
import ooo.just.features.justcareers.basketballfilters.databinding.FragmentBasketballfiltersBinding

/**
 * The activity is handed to the toolbar delegate, fragmentManager hosts every bottom sheet, and
 * isProfessional decides whether the search-options rows are added and is carried in every
 * LeagueClicked event. As a MenuProvider the class also supplies the toolbar's options menu.
 */
class BasketballFiltersView(
    activity: AppCompatActivity,
    private val fragmentManager: FragmentManager,
    private val isProfessional: Boolean,
) : MviCoreViewBinding<UiEvent, ViewModel, FragmentBasketballfiltersBinding>(),
    MenuProvider {

    // Each delegate keeps the bound view and configures it as soon as it is set. The toolbar
    // becomes the action bar, and its back and options clicks become BackClicked and
    // OptionsMenuClicked.
    private var toolbar: Toolbar by ToolbarDelegate(activity, this)

    /**
     * Holds the form list. Assigning it builds a new FormAdapter2 and subscribes every row to
     * states, so it must be set only once states can be subscribed, as bindViews does. Reading it
     * before the first assignment throws IllegalStateException naming the property.
     */
    private var formFiltersView: RecyclerView by object : ReadWriteProperty<Any?, RecyclerView> {
        private var value: RecyclerView? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): RecyclerView =
            value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

        override fun setValue(thisRef: Any?, property: KProperty<*>, view: RecyclerView) {
            value = view
            view.layoutManager = LinearLayoutManager(view.context)
            // Existing decorations are cleared before the padding is added. Each addItemDecoration
            // call adds one more decoration, so without this step a second assignment of the same
            // RecyclerView would apply the padding twice.
            view.removeItemDecorations()
            view.addItemDecoration(PaddingItemDecoration(16, 16, 16))
            view.adapter = FormAdapter2().apply {
                // The adapter is added to disposeBag, so disposing the bag disposes it together
                // with the row subscriptions created in the configure functions below.
                addTo(disposeBag)
                // Header row with the basketball drawable from this feature's own resources and a
                // text size of 20; the later section headers leave textSize unset.
                addDelegate(
                    IconedTextItemDelegate(
                        label = view.resources.getString(R.string.basketball),
                        leftIcon = ContextCompat.getDrawable(
                            view.context,
                            ooo.just.features.justcareers.basketballfilters.R.drawable.basketball_filters_drawable,
                        ),
                        textSize = 20,
                    ),
                )
                // The team role and job status choosers show a summary of the checked entries.
                // Tapping them only emits TeamRolesClicked or JobStatusesClicked; the matching
                // multi-select sheet opens once the state's visibility flag turns true.
                addDelegate(configureTeamRoleItem(ChooserItemDelegate2(view.context.getString(R.string.team_role)), view.context))
                addDelegate(configureJobStatusItem(ChooserItemDelegate2(view.context.getString(R.string.job_status)), view.context))
                addDelegate(
                    IconedTextItemDelegate(
                        label = view.resources.getString(R.string.basic_info),
                        leftIcon = ContextCompat.getDrawable(view.context, R.drawable.ic_basic_info),
                    ),
                )
                // Free-text field whose length limit is YEARS_OF_EXPERIENCE_MAX_LENGTH, passed as
                // maxLength. Its text travels as a String both in the state and in
                // YearsOfExperienceChanged.
                addDelegate(
                    configureYearOfExperienceItem(EditableItemDelegate2(
                        label = view.resources.getString(R.string.min_years_of_experience),
                        maxLength = YEARS_OF_EXPERIENCE_MAX_LENGTH,
                    )),
                )
                // Country, city and league are transition rows. A tap emits an event and nothing
                // else, and the text they display always comes from the state.
                addDelegate(
                    configureCountryItem(TransitionItemDelegate2(
                        label = view.context.getString(R.string.country_region),
                    )),
                )
                addDelegate(
                    configureCityItem(
                        TransitionItemDelegate2(label = view.context.getString(R.string.city)),
                        view.context,
                    ),
                )
                addDelegate(
                    configureLeagueItem(
                        TransitionItemDelegate2(label = view.context.getString(R.string.league)),
                    ),
                )
                // The age, height and weight bars are bounded by their MIN and MAX constants.
                // Inside the row a range is a pair of strings, while the state and the events hold
                // it as a pair of floats.
                addDelegate(
                    configureAgeItem(RangeBarItemDelegate(label = view.context.getString(R.string.age), minValue = MIN_AGE, maxValue = MAX_AGE)),
                )
                addDelegate(
                    configureHeightItem(RangeBarItemDelegate(label = view.context.getString(R.string.height_cm), minValue = MIN_HEIGHT, maxValue = MAX_HEIGHT)),
                )
                addDelegate(
                    configureWeightItem(RangeBarItemDelegate(label = view.context.getString(R.string.weight_kg), minValue = MIN_WEIGHT, maxValue = MAX_WEIGHT)),
                )
                addDelegate(
                    configureStrongArmItem(ChooserItemDelegate2(view.context.getString(R.string.strong_arm)), view.context),
                )
                addDelegate(
                    configureGenderItem(ChooserItemDelegate2(view.context.getString(R.string.gender)), view.context),
                )
                addDelegate(
                    IconedTextItemDelegate(
                        label = view.resources.getString(R.string.limited_possibilities),
                        leftIcon = ContextCompat.getDrawable(view.context, R.drawable.ic_limited_opportunities),
                    ),
                )
                // Chooser whose summary is the state's disabilitySearch value as text. It opens
                // the single-choice sheet built in configureDisabilityItem.
                addDelegate(
                    configureDisabilityItem(
                        ChooserItemDelegate2(view.context.getString(R.string.show_in_search_results)),
                        view.context,
                    ),
                )
                addDelegate(
                    IconedTextItemDelegate(
                        label = view.resources.getString(R.string.stats),
                        leftIcon = ContextCompat.getDrawable(view.context, R.drawable.ic_stats),
                    ),
                )
                // The stats fields keep their values as raw strings. Each field has its own
                // Changed event, and the state converts nothing here.
                addDelegate(
                    configureMatchesPlayedItem(EditableItemDelegate2(
                        label = view.resources.getString(R.string.matches_played),
                        isDigit = true,
                    )),
                )
                addDelegate(
                    configurePointsItem(EditableItemDelegate2(
                        label = view.resources.getString(R.string.points),
                        isDigit = true,
                    )),
                )
                addDelegate(
                    configureTimeOnFieldItem(EditableItemDelegate2(
                        label = view.resources.getString(R.string.minutes_on_field),
                        isDigit = true,
                    )),
                )
                addDelegate(
                    configurePassesItem(EditableItemDelegate2(
                        label = view.resources.getString(R.string.passes),
                        isDigit = true,
                    )),
                )
                addDelegate(
                    configureReboundsItem(EditableItemDelegate2(
                        label = view.resources.getString(R.string.rebounds),
                        isDigit = true,
                    )),
                )
                addDelegate(
                    configureStealsItem(EditableItemDelegate2(
                        label = view.resources.getString(R.string.steals),
                    )),
                )
                addDelegate(
                    IconedTextItemDelegate(
                        label = view.resources.getString(R.string.payment),
                        leftIcon = ContextCompat.getDrawable(view.context, R.drawable.ic_payment),
                    ),
                )
                // Arguments are passed by position: label, dollar sign text, true and
                // WAGE_MAX_LENGTH. Their order must match SignedEditableItemDelegate2's parameter
                // list.
                addDelegate(
                    configureWageItem(
                        SignedEditableItemDelegate2(
                            view.resources.getString(R.string.salary_from),
                            view.resources.getString(R.string.dollar_sign),
                            true,
                            WAGE_MAX_LENGTH,
                        ),
                    ),
                )
                // For a professional search a search-options header and the include-amateurs
                // checkbox are appended. Otherwise the form ends with the wage field.
                if (isProfessional) {
                    addDelegate(
                        IconedTextItemDelegate(
                            label = view.resources.getString(R.string.search_options),
                            leftIcon = ContextCompat.getDrawable(view.context, R.drawable.ic_search_options),
                        ),
                    )
                }
                if (isProfessional) {
                    addDelegate(
                        configureIncludeAmateursItem(CheckableItemDelegate(
                            label = view.context.getString(R.string.include_amateur_sportsmen),
                        )),
                    )
                }
            }
        }
    }
    /**
     * Assigning the button subscribes its clicks to uiEvents as FindSportsmenClicked. Reading it
     * before assignment throws, and each further assignment adds one more click subscription to
     * disposeBag.
     */
    private var findSportsmenButton: Button by object : ReadWriteProperty<Any?, Button> {
        private var value: Button? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): Button =
            value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

        override fun setValue(thisRef: Any?, property: KProperty<*>, view: Button) {
            value = view
            view.clicks().map { FindSportsmenClicked }.subscribe(uiEvents).addTo(disposeBag)
        }
    }

    /**
     * Inflates with attachToRoot false, so the caller attaches the view. The binding is kept in
     * the inherited field, and null is returned if it was not set.
     */
    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View? {
        binding = FragmentBasketballfiltersBinding.inflate(inflater, container, false)
        return binding?.root
    }

    /**
     * Each assignment fires its delegate's setter, which does the wiring described on those
     * properties. The four dialogs are created fresh on every call, each with its own state
     * subscriptions, and take strings and drawables from the root view's context.
     */
    override fun bindViews(binding: FragmentBasketballfiltersBinding) {
        toolbar = binding.toolbarBasketballfilters
        formFiltersView = binding.recyclerviewBasketballfiltersForm
        findSportsmenButton = binding.buttonBasketballfiltersFindSportsmen
        configureRolesDialog(binding.root.context)
        configureJobStatusesDialog(binding.root.context)
        configureStrongArmsDialog(binding.root.context)
        configureOptionsMenu(binding.root.context)
    }

    /**
     * Inflates the shared options menu resource into the toolbar menu.
     */
    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.options, menu)
    }

    /**
     * Returns true for every item, marking it as handled. The item's action is not taken here.
     */
    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        return true
    }

    /**
     * Hides the soft keyboard when the owner is a Fragment with a view. For any other owner, or a
     * Fragment without a view, nothing happens.
     */
    override fun onPause(owner: LifecycleOwner) {
        (owner as? Fragment)?.view?.hideSoftKeyboard()
    }

    /**
     * The event carries the constructor's isProfessional flag. The shown league text is the
     * state's league string, and it is pushed again only when it changes.
     */
    private fun configureLeagueItem(item: TransitionItemDelegate2): TransitionItemDelegate2 {
        item.clicks
            .map { LeagueClicked(isProfessional) }
            .subscribe(uiEvents)
            .addTo(disposeBag)
        states.map { it.league }
            .distinctUntilChanged()
            .subscribe(item.values)
            .addTo(disposeBag)
        return item
    }

    /**
     * Tapping the row emits TeamRolesClicked. The summary text is rebuilt from every state but
     * reaches the row only when the joined string changes.
     */
    private fun configureTeamRoleItem(
        item: ChooserItemDelegate2,
        context: Context,
    ): ChooserItemDelegate2 {
        item.clicks
            .map { TeamRolesClicked }
            .subscribe(uiEvents)
            .addTo(disposeBag)
        // Only pairs whose second value is true are kept, and their display names are joined in
        // list order. For example, three roles flagged true, false, true give "first, third", and
        // none checked gives an empty string.
        states.map {
            it.teamRoles.filter { it.second }
                .joinToString(separator = ", ") {
                    context.getTeamRoleString(it.first)
                }
        }
            .distinctUntilChanged()
            .subscribe(item.values)
            .addTo(disposeBag)
        return item
    }

    /**
     * Works like configureTeamRoleItem, with job status names and JobStatusesClicked. Entries keep
     * the order they have in the state's jobStatuses list.
     */
    private fun configureJobStatusItem(
        item: ChooserItemDelegate2,
        context: Context,
    ): ChooserItemDelegate2 {
        item.clicks
            .map { JobStatusesClicked }
            .subscribe(uiEvents)
            .addTo(disposeBag)
        states.map {
            it.jobStatuses.filter { it.second }
                .joinToString(separator = ", ") {
                    context.getJobStatusString(it.first)
                }
        }
            .distinctUntilChanged()
            .subscribe(item.values)
            .addTo(disposeBag)
        return item
    }

    /**
     * The state value is pushed in first. After that, every value that comes out of item.values is
     * sent as YearsOfExperienceChanged with the raw string, and no check against the state is made
     * here, unlike the range bars and the checkbox.
     */
    private fun configureYearOfExperienceItem(item: EditableItemDelegate2): EditableItemDelegate2 {
        states.map { it.yearsOfExperience }
            .distinctUntilChanged()
            .subscribe(item.values)
            .addTo(disposeBag)
        item.values
            .map { YearsOfExperienceChanged(it) }
            .subscribe(uiEvents)
            .addTo(disposeBag)
        return item
    }

    /**
     * A tap emits CountryClicked. The displayed country is the state's country string.
     */
    private fun configureCountryItem(item: TransitionItemDelegate2): TransitionItemDelegate2 {
        item.clicks
            .map { CountryClicked }
            .subscribe(uiEvents)
            .addTo(disposeBag)
        states.map { it.country }
            .distinctUntilChanged()
            .subscribe(item.values)
            .addTo(disposeBag)
        return item
    }

    /**
     * Besides the tap event and the city text, the row also shows the state's
     * isSelectCountryFirstError flag as an error.
     */
    private fun configureCityItem(item: TransitionItemDelegate2, context: Context): TransitionItemDelegate2 {
        item.clicks
            .map { CityClicked }
            .subscribe(uiEvents)
            .addTo(disposeBag)

        // hasErrors receives the flag on every change, so it turns false as soon as the state
        // clears the error.
        states.map { it.isSelectCountryFirstError }
            .distinctUntilChanged()
            .subscribe { hasError ->
                item.hasErrors.accept(hasError)
                // Error text is pushed only when the flag is true. When the flag turns false,
                // errors keeps its last text and only hasErrors changes.
                if (hasError) {
                    item.errors.accept(context.getString(R.string.select_country_first))
                }
            }
            .addTo(disposeBag)
        states.map { it.city }
            .distinctUntilChanged()
            .subscribe(item.values)
            .addTo(disposeBag)
        return item
    }

    /**
     * Links the age bar to ageRange both ways. An echo filter stops a value that the state itself
     * pushed into the bar from being sent back as a change.
     */
    private fun configureAgeItem(
        item: RangeBarItemDelegate,
    ): RangeBarItemDelegate {
        // Each new bar pair is compared with the latest state range in the same string form. With
        // state (18.0f, 35.0f) the bar gets ("18", "35"), and an echo of ("18", "35") is dropped,
        // while a move to ("20", "35") becomes AgeRangeChanged(20f to 35f).
        item.values
            .distinctUntilChanged()
            .withLatestFrom(states)
            .filter { (newRange, state) ->
                newRange != (
                    state.ageRange.first.toInt().toString() to state.ageRange.second.toInt().toString()
                    )
            }
            .map { (newRange, _) ->
                AgeRangeChanged(newRange.first.toFloat() to newRange.second.toFloat())
            }
            .subscribe(uiEvents)
            .addTo(disposeBag)
        // toInt truncates, so a state range of (18.7f, 35.2f) is shown as ("18", "35"). Because
        // the filter above compares the same truncated form, the bar echoing that pair emits no
        // event.
        states.map { it.ageRange }
            .distinctUntilChanged()
            .map { it.first.toInt().toString() to it.second.toInt().toString() }
            .subscribe(item.values)
            .addTo(disposeBag)
        return item
    }

    /**
     * The same two-way link as configureAgeItem, applied to heightRange and HeightRangeChanged,
     * including the echo filter on truncated strings.
     */
    private fun configureHeightItem(
        item: RangeBarItemDelegate,
    ): RangeBarItemDelegate {
        item.values
            .distinctUntilChanged()
            .withLatestFrom(states)
            .filter { (newRange, state) ->
                newRange != (
                    state.heightRange.first.toInt().toString() to state.heightRange.second.toInt().toString()
                    )
            }
            .map { (newRange, _) ->
                HeightRangeChanged(newRange.first.toFloat() to newRange.second.toFloat())
            }
            .subscribe(uiEvents)
            .addTo(disposeBag)
        states.map { it.heightRange }
            .distinctUntilChanged()
            .map { it.first.toInt().toString() to it.second.toInt().toString() }
            .subscribe(item.values)
            .addTo(disposeBag)
        return item
    }

    /**
     * The same two-way link as configureAgeItem, applied to weightRange and WeightRangeChanged.
     */
    private fun configureWeightItem(
        item: RangeBarItemDelegate,
    ): RangeBarItemDelegate {
        item.values
            .distinctUntilChanged()
            .withLatestFrom(states)
            .filter { (newRange, state) ->
                newRange != (
                    state.weightRange.first.toInt().toString() to state.weightRange.second.toInt().toString()
                    )
            }
            .map { (newRange, _) ->
                WeightRangeChanged(newRange.first.toFloat() to newRange.second.toFloat())
            }
            .subscribe(uiEvents)
            .addTo(disposeBag)
        states.map { it.weightRange }
            .distinctUntilChanged()
            .map { it.first.toInt().toString() to it.second.toInt().toString() }
            .subscribe(item.values)
            .addTo(disposeBag)
        return item
    }

    /**
     * Works like configureTeamRoleItem with strong arm names: checked entries are joined with ", "
     * and tapping emits StrongArmsClicked.
     */
    private fun configureStrongArmItem(
        item: ChooserItemDelegate2,
        context: Context,
    ): ChooserItemDelegate2 {
        item.clicks
            .map { StrongArmsClicked }
            .subscribe(uiEvents)
            .addTo(disposeBag)
        states.map {
            it.strongArms.filter { it.second }
                .joinToString(", ") {
                    context.getStrongArmString(it.first)
                }
        }
            .distinctUntilChanged()
            .subscribe(item.values)
            .addTo(disposeBag)
        return item
    }

    /**
     * Besides the row, this builds the single-choice gender sheet and ties its visibility to
     * genderSelectionVisible.
     */
    private fun configureGenderItem(item: ChooserItemDelegate2, context: Context): ChooserItemDelegate2 {
        item.clicks
            .map { GenderClicked }
            .subscribe(uiEvents)
            .addTo(disposeBag)
        // A null gender is shown as an empty string, so the row stays blank until a gender is
        // chosen.
        states.map { it.gender?.let { gender -> context.getGenderString(gender) } ?: "" }
            .distinctUntilChanged()
            .subscribe(item.values)
            .addTo(disposeBag)

        // A new sheet is created on each call, so every rebinding of the form creates another
        // sheet and another set of subscriptions.
        val dialog = ListBottomDialogFragment()
        val simpleTextAdapter = SimpleTextAdapter<GenderItem>().also { adapter ->
            adapter.updateItems(
                listOf(
                    GenderItem(gender = Gender.Male, text = context.getGenderString(Gender.Male)),
                    GenderItem(gender = Gender.Female, text = context.getGenderString(Gender.Female)),
                    GenderItem(gender = Gender.NotSpecified, text = context.getGenderString(Gender.NotSpecified)),
                ),
            )
            // Picking an option only emits GenderSelected. The sheet closes when the state drops
            // genderSelectionVisible.
            adapter.setItemsListener { uiEvents.accept(GenderSelected(it.gender)) }
        }

        dialog.setAdapter(simpleTextAdapter)
        dialog.addItemDecoration(TopBottomListPaddingDecoration)
        dialog.setTitle(context.getString(R.string.gender))
        // The dialog's own isVisible is checked as well, so it is not shown twice or dismissed
        // when already hidden. Since the flag passes through distinctUntilChanged, reopening needs
        // the flag to go false and then true again.
        states.map { it.genderSelectionVisible }
            .distinctUntilChanged()
            .subscribe { isVisible ->
                if (isVisible && !dialog.isVisible) {
                    dialog.show(fragmentManager, TAG_GENDER)
                } else if (!isVisible && dialog.isVisible) {
                    dialog.dismiss()
                }
            }
            .addTo(disposeBag)
        // Reports a user cancel as GenderCanceled. If the state kept genderSelectionVisible true
        // afterwards, distinctUntilChanged would block every later show.
        dialog.setCancelListener { uiEvents.accept(GenderCanceled) }
        return item
    }

    /**
     * Works like configureGenderItem, but for disabilitySearch, which is never null, and
     * disabilitySelectionVisible.
     */
    private fun configureDisabilityItem(item: ChooserItemDelegate2, context: Context): ChooserItemDelegate2 {
        item.clicks
            .map { DisabilityClicked }
            .subscribe(uiEvents)
            .addTo(disposeBag)
        states.map { context.getDisabilitySearchString(it.disabilitySearch) }
            .distinctUntilChanged()
            .subscribe(item.values)
            .addTo(disposeBag)

        val dialog = ListBottomDialogFragment()
        // The options are every DisabilitySearch value in the enum's declaration order, each
        // labelled by getDisabilitySearchString.
        val simpleTextAdapter = SimpleTextAdapter<DisabilitySearchItem>().also { adapter ->
            adapter.updateItems(DisabilitySearch.values().map { DisabilitySearchItem(
                disabilitySearch = it,
                text = context.getDisabilitySearchString(it),
            ) })
            adapter.setItemsListener { uiEvents.accept(DisabilitySelected(it.disabilitySearch)) }
        }

        dialog.setAdapter(simpleTextAdapter)
        dialog.addItemDecoration(TopBottomListPaddingDecoration)
        dialog.setTitle(context.getString(R.string.limited_possibilities))
        // Show and dismiss follow disabilitySelectionVisible, with the same double-show guard as
        // the gender sheet.
        states.map { it.disabilitySelectionVisible }
            .distinctUntilChanged()
            .subscribe { isVisible ->
                if (isVisible && !dialog.isVisible) {
                    dialog.show(fragmentManager, TAG_DISABILITY)
                } else if (!isVisible && dialog.isVisible) {
                    dialog.dismiss()
                }
            }
            .addTo(disposeBag)
        // Reports a user cancel as DisabilityCanceled, which lets the state clear its flag.
        dialog.setCancelListener { uiEvents.accept(DisabilityCanceled) }
        return item
    }

    /**
     * Each stats field gets the same pattern: state value in, then every emitted value out as its
     * Changed event with the raw string.
     */
    private fun configureMatchesPlayedItem(item: EditableItemDelegate2): EditableItemDelegate2 {
        states.map { it.matchesPlayed }
            .distinctUntilChanged()
            .subscribe(item.values)
            .addTo(disposeBag)
        item.values
            .map { MatchesPlayedChanged(it) }
            .subscribe(uiEvents)
            .addTo(disposeBag)
        return item
    }

    /**
     * The same pattern as configureMatchesPlayedItem, on points and PointsChanged.
     */
    private fun configurePointsItem(item: EditableItemDelegate2): EditableItemDelegate2 {
        states.map { it.points }
            .distinctUntilChanged()
            .subscribe(item.values)
            .addTo(disposeBag)
        item.values
            .map { PointsChanged(it) }
            .subscribe(uiEvents)
            .addTo(disposeBag)
        return item
    }

    /**
     * The same pattern as configureMatchesPlayedItem, on minutesOnField and MinutesOnFieldChanged.
     */
    private fun configureTimeOnFieldItem(item: EditableItemDelegate2): EditableItemDelegate2 {
        states.map { it.minutesOnField }
            .distinctUntilChanged()
            .subscribe(item.values)
            .addTo(disposeBag)
        item.values
            .map { MinutesOnFieldChanged(it) }
            .subscribe(uiEvents)
            .addTo(disposeBag)
        return item
    }

    /**
     * The same pattern as configureMatchesPlayedItem, on passes and PassesChanged.
     */
    private fun configurePassesItem(item: EditableItemDelegate2): EditableItemDelegate2 {
        states.map { it.passes }
            .distinctUntilChanged()
            .subscribe(item.values)
            .addTo(disposeBag)
        item.values
            .map { PassesChanged(it) }
            .subscribe(uiEvents)
            .addTo(disposeBag)
        return item
    }

    /**
     * The same pattern as configureMatchesPlayedItem, on rebounds and ReboundsChanged.
     */
    private fun configureReboundsItem(item: EditableItemDelegate2): EditableItemDelegate2 {
        states.map { it.rebounds }
            .distinctUntilChanged()
            .subscribe(item.values)
            .addTo(disposeBag)
        item.values
            .map { ReboundsChanged(it) }
            .subscribe(uiEvents)
            .addTo(disposeBag)
        return item
    }

    /**
     * The same pattern as configureMatchesPlayedItem, on steals and StealsChanged.
     */
    private fun configureStealsItem(item: EditableItemDelegate2): EditableItemDelegate2 {
        states.map { it.steals }
            .distinctUntilChanged()
            .subscribe(item.values)
            .addTo(disposeBag)
        item.values
            .map { StealsChanged(it) }
            .subscribe(uiEvents)
            .addTo(disposeBag)
        return item
    }

    /**
     * Here the event subscription is made before the state one. A wage pushed from the state into
     * item.values therefore also reaches the WageChanged mapping whenever item.values passes on
     * what it receives.
     */
    private fun configureWageItem(item: SignedEditableItemDelegate2): SignedEditableItemDelegate2 {
        item.values
            .map { WageChanged(it) }
            .subscribe(uiEvents)
            .addTo(disposeBag)
        states.map { it.wage }
            .distinctUntilChanged()
            .subscribe(item.values)
            .addTo(disposeBag)
        return item
    }

    /**
     * The echo filter compares each checkbox value with the current state. With includeAmateurs
     * true, a re-emitted true is dropped, while false becomes IncludeAmateursChanged(false).
     */
    private fun configureIncludeAmateursItem(item: CheckableItemDelegate): CheckableItemDelegate {
        item.values
            .distinctUntilChanged()
            .withLatestFrom(states)
            .filter { (includeAmateurs, state) -> includeAmateurs != state.includeAmateurs }
            .map { (includeAmateurs, _) -> IncludeAmateursChanged(includeAmateurs) }
            .subscribe(uiEvents)
            .addTo(disposeBag)
        states.map { it.includeAmateurs }
            .distinctUntilChanged()
            .subscribe(item.values)
            .addTo(disposeBag)
        return item
    }

    /**
     * Builds the team role multi-select sheet. The checked flags live in the state, so the adapter
     * is rebuilt from teamRoles on every change.
     */
    private fun configureRolesDialog(context: Context) {
        val dialog = ListBottomDialogFragment()
        val checkableTextAdapter = CheckableTextAdapter<BasketballTeamRoleCheckableItem>()
        // The list is replaced as a whole with new items carrying the state's checked flags, in
        // state order.
        states.map { it.teamRoles }
            .distinctUntilChanged()
            .subscribe { teamRoles ->
                checkableTextAdapter.items = teamRoles.map { BasketballTeamRoleCheckableItem(
                    teamRole = it.first,
                    text = context.getTeamRoleString(it.first),
                    isChecked = it.second,
                ) }
                // A full refresh is needed because the items are replaced rather than edited in
                // place.
                checkableTextAdapter.notifyDataSetChanged()
            }
            .addTo(disposeBag)
        // The event is built from the adapter's current items, so it carries the whole list of
        // role and checked pairs in adapter order, not only the entry the user touched.
        checkableTextAdapter.setItemsListener {
            uiEvents.accept(
                TeamRolesChanged(
                    checkableTextAdapter.items.map {
                        it.teamRole to it.isChecked
                    },
                ),
            )
        }

        dialog.setAdapter(checkableTextAdapter)
        dialog.addItemDecoration(TopBottomListPaddingDecoration)
        // The apply button is shown on this multi-select sheet, and on the job status and strong
        // arm sheets, but not on the gender, disability or options sheets.
        dialog.setApplyButtonVisibility(View.VISIBLE)
        dialog.setTitle(context.resources.getString(R.string.team_role))
        // Show and dismiss follow teamRolesVisible, with the dialog's isVisible preventing a
        // double show or a needless dismiss.
        states.map { it.teamRolesVisible }
            .distinctUntilChanged()
            .subscribe { isVisible ->
                if (isVisible && !dialog.isVisible) {
                    dialog.show(fragmentManager, TAG_BASKETBALL_FILTERS_TEAM_ROLES)
                } else if (!isVisible && dialog.isVisible) {
                    dialog.dismiss()
                }
            }
            .addTo(disposeBag)
        // Reports a user cancel as TeamRolesHidden, letting the state clear teamRolesVisible so
        // the next tap can reopen the sheet.
        dialog.setCancelListener { uiEvents.accept(TeamRolesHidden) }
    }

    /**
     * The same structure as configureRolesDialog for job statuses: rebuilt from jobStatuses,
     * full-list JobStatusesChanged events, and visibility from jobStatusesVisible.
     */
    private fun configureJobStatusesDialog(context: Context) {
        val dialog = ListBottomDialogFragment()
        val checkableTextAdapter = CheckableTextAdapter<JobStatusCheckableItem>()
        states.map { it.jobStatuses }
            .distinctUntilChanged()
            .subscribe { jobStatuses ->
                checkableTextAdapter.items = jobStatuses.map { JobStatusCheckableItem(
                    jobStatus = it.first,
                    text = context.getJobStatusString(it.first),
                    isChecked = it.second,
                ) }
                checkableTextAdapter.notifyDataSetChanged()
            }
            .addTo(disposeBag)
        checkableTextAdapter.setItemsListener {
            uiEvents.accept(
                JobStatusesChanged(
                    checkableTextAdapter.items.map {
                        it.jobStatus to it.isChecked
                    },
                ),
            )
        }

        dialog.setAdapter(checkableTextAdapter)
        dialog.addItemDecoration(TopBottomListPaddingDecoration)
        dialog.setApplyButtonVisibility(View.VISIBLE)
        dialog.setTitle(context.resources.getString(R.string.job_status))
        states.map { it.jobStatusesVisible }
            .distinctUntilChanged()
            .subscribe { isVisible ->
                if (isVisible && !dialog.isVisible) {
                    dialog.show(fragmentManager, TAG_FILTERS_JOB_STATUSES)
                } else if (!isVisible && dialog.isVisible) {
                    dialog.dismiss()
                }
            }
            .addTo(disposeBag)
        dialog.setCancelListener { uiEvents.accept(JobStatusesHidden) }
    }

    /**
     * The same structure as configureRolesDialog for strong arms: rebuilt from strongArms,
     * full-list StrongArmsChanged events, and visibility from strongArmsVisible.
     */
    private fun configureStrongArmsDialog(context: Context) {
        val dialog = ListBottomDialogFragment()
        val checkableTextAdapter = CheckableTextAdapter<StrongArmCheckableItem>()
        states.map { it.strongArms }
            .distinctUntilChanged()
            .subscribe { strongArms ->
                checkableTextAdapter.items = strongArms.map { StrongArmCheckableItem(
                    strongArm = it.first,
                    text = context.getStrongArmString(it.first),
                    isChecked = it.second,
                ) }
                checkableTextAdapter.notifyDataSetChanged()
            }
            .addTo(disposeBag)
        checkableTextAdapter.setItemsListener {
            uiEvents.accept(
                StrongArmsChanged(
                    checkableTextAdapter.items.map {
                        it.strongArm to it.isChecked
                    },
                ),
            )
        }

        dialog.setAdapter(checkableTextAdapter)
        dialog.addItemDecoration(TopBottomListPaddingDecoration)
        dialog.setApplyButtonVisibility(View.VISIBLE)
        dialog.setTitle(context.resources.getString(R.string.strong_arm))
        states.map { it.strongArmsVisible }
            .distinctUntilChanged()
            .subscribe { isVisible ->
                if (isVisible && !dialog.isVisible) {
                    dialog.show(fragmentManager, TAG_FILTERS_STRONG_ARMS)
                } else if (!isVisible && dialog.isVisible) {
                    dialog.dismiss()
                }
            }
            .addTo(disposeBag)
        dialog.setCancelListener { uiEvents.accept(StrongArmsHidden) }
    }

    /**
     * Builds the options sheet with a single fixed item. It is shown while optionsMenuVisible is
     * true.
     */
    private fun configureOptionsMenu(context: Context) {
        val dialog = ListBottomDialogFragment()
        val iconedTextAdapter = IconedTextAdapter<OptionsMenuItem>()

        iconedTextAdapter.updateItems(
            listOf(
                OptionsMenuItem(
                    icon = ContextCompat.getDrawable(context, R.drawable.ic_cross),
                    text = context.resources.getString(R.string.clear_filters),
                    menuId = ID_MENU_ITEM_CLEAR,
                ),
            ),
        )
        // Items are matched by menuId. Any id other than ID_MENU_ITEM_CLEAR throws
        // IllegalArgumentException, so a new item needs its own branch here.
        iconedTextAdapter.setItemClickListener {
            when (it.menuId) {
                ID_MENU_ITEM_CLEAR -> uiEvents.accept(ClearFiltersClicked)
                else -> throw IllegalArgumentException()
            }
        }

        dialog.setAdapter(iconedTextAdapter)
        dialog.addItemDecoration(OptionMenuItemDecoration)
        dialog.setTitle(context.resources.getString(R.string.options))
        states.map { it.optionsMenuVisible }
            .distinctUntilChanged()
            .subscribe { isVisible ->
                if (isVisible && !dialog.isVisible) {
                    dialog.show(fragmentManager, TAG_FILTERS_OPTIONS_MENU)
                } else if (!isVisible && dialog.isVisible) {
                    dialog.dismiss()
                }
            }
            .addTo(disposeBag)
        dialog.setCancelListener { uiEvents.accept(OptionsMenuCanceled) }
    }

    /**
     * Sealed, so the event set is closed. Only the nested types below extend UiEvent.
     */
    sealed class UiEvent {
        object FindSportsmenClicked : UiEvent()
        object TeamRolesClicked : UiEvent()
        object JobStatusesClicked : UiEvent()
        object TeamRolesHidden : UiEvent()
        object JobStatusesHidden : UiEvent()
        /**
         * Ranges are built from the bar's string pair with toFloat, so whole numbers such as 20f
         * to 35f are sent.
         */
        class AgeRangeChanged(val ageRange: Pair<Float, Float>) : UiEvent()
        class HeightRangeChanged(val heightRange: Pair<Float, Float>) : UiEvent()
        class WeightRangeChanged(val weightRange: Pair<Float, Float>) : UiEvent()
        /**
         * The full list from the sheet's adapter, each role paired with its checked flag.
         */
        class TeamRolesChanged(val teamRoles: List<Pair<BasketballTeamRole, Boolean>>) : UiEvent()
        class JobStatusesChanged(val jobStatuses: List<Pair<JobStatus, Boolean>>) : UiEvent()
        class WageChanged(val wage: String) : UiEvent()
        class YearsOfExperienceChanged(val years: String) : UiEvent()
        class MatchesPlayedChanged(val matchesPlayed: String) : UiEvent()
        class PointsChanged(val points: String) : UiEvent()
        class MinutesOnFieldChanged(val minutesOnField: String) : UiEvent()
        class PassesChanged(val passes: String) : UiEvent()
        class ReboundsChanged(val rebounds: String) : UiEvent()
        class StealsChanged(val steals: String) : UiEvent()
        class StrongArmsChanged(val strongArms: List<Pair<StrongArm, Boolean>>) : UiEvent()
        /**
         * Carries the view's isProfessional flag, so the handler knows which kind of search opened
         * the league choice.
         */
        class LeagueClicked(val isProfessional: Boolean) : UiEvent()
        object CountryClicked : UiEvent()
        object CityClicked : UiEvent()
        object StrongArmsClicked : UiEvent()
        object StrongArmsHidden : UiEvent()
        object BackClicked : UiEvent()
        class IncludeAmateursChanged(val includeAmateurs: Boolean) : UiEvent()
        object GenderClicked : UiEvent()
        class GenderSelected(val gender: Gender) : UiEvent()
        object GenderCanceled : UiEvent()
        object DisabilityClicked : UiEvent()
        class DisabilitySelected(val disabilitySearch: DisabilitySearch) : UiEvent()
        object DisabilityCanceled : UiEvent()
        object ClearFiltersClicked : UiEvent()
        object OptionsMenuClicked : UiEvent()
        object OptionsMenuCanceled : UiEvent()
    }

    /**
     * Snapshot of the whole form that the view renders. In the role, job status and strong arm
     * lists the Boolean marks the entry as checked, ranges are floats that are shown truncated to
     * whole numbers, and each Visible flag opens or closes one bottom sheet.
     */
    data class ViewModel(
        val league: String,
        val teamRoles: List<Pair<BasketballTeamRole, Boolean>>,
        val ageRange: Pair<Float, Float>,
        val heightRange: Pair<Float, Float>,
        val weightRange: Pair<Float, Float>,
        val jobStatuses: List<Pair<JobStatus, Boolean>>,
        val wage: String,
        val yearsOfExperience: String,
        val matchesPlayed: String,
        val points: String,
        val minutesOnField: String,
        val passes: String,
        val rebounds: String,
        val steals: String,
        val strongArms: List<Pair<StrongArm, Boolean>>,
        val includeAmateurs: Boolean,
        val teamRolesVisible: Boolean,
        val jobStatusesVisible: Boolean,
        val strongArmsVisible: Boolean,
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
     * The sheet tags are passed to fragmentManager.show, and the menu id links the options item to
     * its click branch.
     */
    private companion object {

        /**
         * Each sheet has its own tag, so several sheets can be added to the same FragmentManager.
         */
        const val TAG_BASKETBALL_FILTERS_TEAM_ROLES = "tag:basketball_filters_team_roles"
        const val TAG_FILTERS_JOB_STATUSES = "tag:filters_job_statuses"
        const val TAG_FILTERS_STRONG_ARMS = "tag:filters_strong_arms"
        const val TAG_FILTERS_OPTIONS_MENU = "tag:filters_options_menu"
        const val TAG_GENDER = "tag:gender"
        const val TAG_DISABILITY = "tag:disability"

        /**
         * Set on the clear-filters item and matched in the options click listener. Both places
         * must use this same constant.
         */
        const val ID_MENU_ITEM_CLEAR = "id:menu_item_clear"
    }
}
