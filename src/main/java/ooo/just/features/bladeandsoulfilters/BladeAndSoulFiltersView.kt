/*
 * Builds the filter screen for searching Blade and Soul players as a view in an MVI setup. It
 * turns each `ViewModel` emitted on `states` into form rows, bottom-sheet dialogs and a toolbar,
 * and turns user actions into `UiEvent`s pushed into `uiEvents`. `bindViews` creates every
 * subscription once, and each one is added to `disposeBag`. Each dialog opens and closes only from
 * a boolean in the state. Cancelling a dialog sends a matching event, so the owning feature can
 * clear that flag and the dialog can open again later.
 */
package ooo.just.features.bladeandsoulfilters

import android.content.Context
import android.content.getBladeAndSoulFactionString
import android.content.getBladeAndSoulSpecializationString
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
import com.jakewharton.rxbinding3.view.clicks
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.withLatestFrom
import kotlin.properties.Delegates
import ooo.just.common.R
import ooo.just.common.platform.form.FormAdapter2
import ooo.just.common.platform.form.delegates.ChooserItemDelegate2
import ooo.just.common.platform.form.delegates.EditableItemDelegate2
import ooo.just.common.platform.form.delegates.IconedTextItemDelegate
import ooo.just.common.platform.form.delegates.RangeBarItemDelegate
import ooo.just.common.platform.form.delegates.TransitionItemDelegate2
import ooo.just.common.platform.recyclerview.BladeAndSoulFactionCheckableItem
import ooo.just.common.platform.recyclerview.BladeAndSoulSpecializationCheckableItem
import ooo.just.common.platform.recyclerview.CheckableTextAdapter
import ooo.just.common.platform.recyclerview.DisabilitySearchItem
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
import ooo.just.domain.common.Gender
import ooo.just.domain.common.JobStatus
import ooo.just.domain.common.career.BladeAndSoulFaction
import ooo.just.domain.common.career.BladeAndSoulSpecialization
import ooo.just.features.bladeandsoulfilters.BladeAndSoulFiltersFeature.Companion.MAX_AGE
import ooo.just.features.bladeandsoulfilters.BladeAndSoulFiltersFeature.Companion.MIN_AGE
import ooo.just.features.justcareers.bladeandsoulfilters.databinding.FragmentBladeandsoulFiltersBinding

/**
 * Renders the filters form and its dialogs from `ViewModel` states and reports user actions as
 * `UiEvent`s. It also acts as a `MenuProvider` for the host's options menu. The `fragmentManager`
 * passed in is used to show every bottom dialog created here.
 */
class BladeAndSoulFiltersView(activity: AppCompatActivity, private val fragmentManager: FragmentManager) :
    MviCoreViewBinding<BladeAndSoulFiltersView.UiEvent, BladeAndSoulFiltersView.ViewModel, FragmentBladeandsoulFiltersBinding>(),
    MenuProvider {

    /**
     * Holds the full screen state. Multi-select fields are lists of option-to-checked pairs, so
     * the list order is the order shown in the dialogs. The `*Visible` flags decide whether each
     * dialog is open. `ageRange` defaults to the feature's `MIN_AGE`..`MAX_AGE`, and a null
     * `gender` shows as empty text.
     */
    data class ViewModel(
        val specializations: List<Pair<BladeAndSoulSpecialization, Boolean>>,
        val ageRange: Pair<Float, Float> = Pair(MIN_AGE, MAX_AGE),
        val country: String,
        val city: String,
        val yearsOfExperience: String,
        val jobStatuses: List<Pair<JobStatus, Boolean>>,
        val factions: List<Pair<BladeAndSoulFaction, Boolean>>,
        val specializationsVisible: Boolean = false,
        val jobStatusesVisible: Boolean = false,
        val factionsVisible: Boolean = false,
        val optionsMenuVisible: Boolean = false,
        val isSelectCountryFirstError: Boolean,
        val gender: Gender?,
        val genderSelectionVisible: Boolean,
        val disabilitySearch: DisabilitySearch,
        val disabilitySelectionVisible: Boolean
    )

    /**
     * Lists the user actions this view emits. Parameterless actions are singleton objects, and
     * changes that carry data are classes.
     */
    sealed class UiEvent {
        object FindSportsmenClicked : UiEvent()

        object BackClicked : UiEvent()

        /**
         * Carries the whole specialization list with each entry's checked flag, not just the entry
         * that was toggled.
         */
        class SpecializationsChanged(val specializations: List<Pair<BladeAndSoulSpecialization, Boolean>>) :
            UiEvent()

        /**
         * Ages arrive as floats made from the range bar's integer strings, so they always have no
         * fractional part.
         */
        class AgeRangesChanged(val ageRange: Pair<Float, Float>) : UiEvent()

        object CountryClicked : UiEvent()

        object CityClicked : UiEvent()

        class YearsOfExperienceChanged(val years: String) : UiEvent()

        class JobStatusesChanged(val jobStatuses: List<Pair<JobStatus, Boolean>>) : UiEvent()

        class FactionsChanged(val factions: List<Pair<BladeAndSoulFaction, Boolean>>) : UiEvent()

        /**
         * Sent when the specializations dialog is cancelled, so the feature can lower
         * `specializationsVisible`.
         */
        object SpecializationsHidden : UiEvent()

        object SpecializationsClicked : UiEvent()

        object JobStatusesHidden : UiEvent()

        object JobStatusesClicked : UiEvent()

        object FactionsHidden : UiEvent()

        object FactionsClicked : UiEvent()

        object GenderClicked : UiEvent()

        object GenderCanceled : UiEvent()

        class GenderSelected(val gender: Gender) : UiEvent()

        object OptionsMenuClicked : UiEvent()

        object ClearFiltersClicked : UiEvent()

        object OptionsMenuCanceled : UiEvent()

        object DisabilityClicked : UiEvent()

        object DisabilityCanceled : UiEvent()

        class DisabilitySelected(val disabilitySearch: DisabilitySearch) : UiEvent()
    }

    /**
     * Set in `bindViews`; the delegate class is given the activity and this view as its
     * `MenuProvider`.
     */
    private var toolbar by ToolbarObservableProperty(activity, this)

    /**
     * Not-null delegates throw if read before `bindViews` assigns them.
     */
    private var formFiltersView by Delegates.notNull<RecyclerView>()
    private var findSportsmenButton by Delegates.notNull<Button>()

    /**
     * Stores the inflated binding in the base class's `binding` field before returning the root,
     * so later binding code can reach the views.
     */
    override fun createView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ) = FragmentBladeandsoulFiltersBinding.inflate(inflater, container, false).apply { binding = this }.root

    /**
     * Wires every row, the search button and all dialogs. Each subscription goes to `disposeBag`,
     * so calling this twice without disposing would double every stream.
     */
    override fun bindViews(binding: FragmentBladeandsoulFiltersBinding) {
        toolbar = binding.toolbarBladeandsoulfilters
        formFiltersView = binding.recyclerviewBladeandsoulfiltersForm.apply {
            layoutManager = LinearLayoutManager(context)
            // Clears any existing decorations first, so a repeated bind does not stack a second
            // padding decoration on the list.
            removeItemDecorations()

            addItemDecoration(
                PaddingItemDecoration(
                    left = 16,
                    top = 16,
                    right = 16
                )
            )
            // The adapter is itself added to `disposeBag`, so its own subscriptions end together
            // with the view's.
            adapter = FormAdapter2().apply {
                // Ties the adapter's disposal to the view's bag.
                addTo(disposeBag)
                addDelegate(
                    IconedTextItemDelegate(
                        label = resources.getString(R.string.blade_and_soul),
                        leftIcon = ContextCompat.getDrawable(
                            context,
                            ooo.just.features.justcareers.bladeandsoulfilters.R.drawable.bladeandsoul_filters_drawable
                        )
                    )
                )
                // Each `configure*` helper subscribes its delegate to `states` and `uiEvents`
                // before the delegate is given to the adapter.
                addDelegate(configureSpecializationsItem(ChooserItemDelegate2(context.getString(R.string.specializations)), context))
                addDelegate(configureFactionsItem(ChooserItemDelegate2(context.getString(R.string.factions)), context))

                addDelegate(IconedTextItemDelegate(resources.getString(R.string.basic_info), ContextCompat.getDrawable(context, R.drawable.ic_basic_info)))
                addDelegate(
                    configureYearOfExperienceItem(
                        EditableItemDelegate2(
                            resources.getString(R.string.min_years_of_experience),
                            isDigit = true,
                            maxLength = YEARS_OF_EXPERIENCE_MAX_LENGTH
                        )
                    )
                )
                addDelegate(configureJobStatusItem(ChooserItemDelegate2(context.getString(R.string.job_status)), context))
                addDelegate(configureCountryItem(TransitionItemDelegate2(context.getString(R.string.country_region))))
                addDelegate(configureCityItem(TransitionItemDelegate2(context.getString(R.string.city)), context))
                // The range bar is bounded by the same `MIN_AGE` and `MAX_AGE` the feature uses as
                // its default range.
                addDelegate(configureAgeItem(RangeBarItemDelegate(context.getString(R.string.age), MIN_AGE, MAX_AGE)))
                addDelegate(configureGenderItem(ChooserItemDelegate2(context.getString(R.string.gender)), context))

                addDelegate(IconedTextItemDelegate(resources.getString(R.string.limited_possibilities), ContextCompat.getDrawable(context, R.drawable.ic_limited_opportunities)))
                addDelegate(configureDisabilityItem(ChooserItemDelegate2(context.getString(R.string.show_in_search_results)), context))
            }
        }
        // Each tap on the search button becomes a single `FindSportsmenClicked` event.
        findSportsmenButton = binding.buttonBladeandsoulfiltersFindSportsmen.apply {
            clicks()
                .map { UiEvent.FindSportsmenClicked }
                .subscribe(uiEvents)
                .addTo(disposeBag)
        }

        // The gender and disability dialogs are built inside their row helpers above. These four
        // calls build the dialogs that have no row-level setup.
        configureSpecializationsDialog(binding.root.context)
        jobStatusesDialog(binding.root.context)
        configureFactionsDialog(binding.root.context)
        configureOptionsMenu(binding.root.context)
    }

    /**
     * Reports every item as handled without emitting any event. The clear-filters action goes
     * through the bottom options dialog instead.
     */
    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        return true
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.options, menu)
    }

    /**
     * Row tap opens the specializations dialog by event. The row text is the checked
     * specializations' display strings joined by ", ". For example, [(A,true),(B,false),(C,true)]
     * shows "A, C", and with nothing checked it shows an empty string.
     */
    private fun configureSpecializationsItem(item: ChooserItemDelegate2, context: Context): ChooserItemDelegate2 {
        item.apply {
            clicks
                .map { UiEvent.SpecializationsClicked }
                .subscribe(uiEvents)
                .addTo(disposeBag)

            // `distinctUntilChanged` pushes text to the row only when the joined string changes,
            // not on every unrelated state update.
            states
                .map { vm -> vm.specializations.filter { it.second }.joinToString(", ") { context.getBladeAndSoulSpecializationString(it.first) } }
                .distinctUntilChanged()
                .subscribe(values)
                .addTo(disposeBag)
        }
        return item
    }

    /**
     * Same pattern as specializations: the row shows the checked factions joined by ", ", and a
     * tap emits `FactionsClicked`.
     */
    private fun configureFactionsItem(item: ChooserItemDelegate2, context: Context): ChooserItemDelegate2 {
        item.apply {
            clicks
                .map { UiEvent.FactionsClicked }
                .subscribe(uiEvents)
                .addTo(disposeBag)

            states
                .map { vm -> vm.factions.filter { it.second }.joinToString(", ") { context.getBladeAndSoulFactionString(it.first) } }
                .distinctUntilChanged()
                .subscribe(values)
                .addTo(disposeBag)
        }
        return item
    }

    /**
     * Binds the text field both ways: state text flows into `item.values`, and `item.values` is
     * also mapped into `YearsOfExperienceChanged` events. Both subscriptions use the same `values`
     * stream.
     */
    private fun configureYearOfExperienceItem(item: EditableItemDelegate2): EditableItemDelegate2 {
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
     * The row shows the checked job statuses joined by ", ", and a tap asks the feature to open
     * the job status dialog.
     */
    private fun configureJobStatusItem(item: ChooserItemDelegate2, context: Context): ChooserItemDelegate2 {
        item.apply {
            clicks
                .map { UiEvent.JobStatusesClicked }
                .subscribe(uiEvents)
                .addTo(disposeBag)

            states
                .map { vm -> vm.jobStatuses.filter { it.second }.joinToString(", ") { context.getJobStatusString(it.first) } }
                .distinctUntilChanged()
                .subscribe(values)
                .addTo(disposeBag)
        }
        return item
    }

    /**
     * Country is chosen elsewhere. This row only reports the tap and shows the `country` string
     * from state as-is.
     */
    private fun configureCountryItem(item: TransitionItemDelegate2): TransitionItemDelegate2 {
        item.apply {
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
        return item
    }

    /**
     * Besides mirroring `city`, the row shows an error while `isSelectCountryFirstError` is true.
     */
    private fun configureCityItem(item: TransitionItemDelegate2, context: Context): TransitionItemDelegate2 {
        item.apply {
            clicks
                .map { UiEvent.CityClicked }
                .subscribe(uiEvents)
                .addTo(disposeBag)

            states
                .map { it.city }
                .distinctUntilChanged()
                .subscribe(values)
                .addTo(disposeBag)

            // Runs only when the flag flips. `hasErrors` always gets the flag, but the error text
            // is pushed only when it turns true. Clearing the error relies on `hasErrors`
            // receiving false.
            states
                .map { it.isSelectCountryFirstError }
                .distinctUntilChanged()
                .subscribe {
                    hasErrors.accept(it)
                    if (it) {
                        errors.accept(context.getString(R.string.select_country_first))
                    }
                }
                .addTo(disposeBag)
        }
        return item
    }

    /**
     * Range values travel as pairs of integer strings. User changes are compared with the current
     * state before an event is sent. For example, with a state of 18f..35f the bar is set to
     * ("18","35"). If the bar echoes ("18","35"), the filter drops it. A drag to ("20","35")
     * becomes `AgeRangesChanged(20f to 35f)`. This prevents a state → bar → event loop.
     */
    private fun configureAgeItem(item: RangeBarItemDelegate): RangeBarItemDelegate {
        item
            .values
            .distinctUntilChanged()
            .withLatestFrom(states)
            .filter { it.first != it.second.ageRange.first.toInt().toString() to it.second.ageRange.second.toInt().toString() }
            .map { UiEvent.AgeRangesChanged(it.first.first.toFloat() to it.first.second.toFloat()) }
            .subscribe(uiEvents)
            .addTo(disposeBag)
        // Floats are truncated with `toInt`, so a state age of 18.9f would display as "18".
        states
            .map { it.ageRange }
            .distinctUntilChanged()
            .map { it.first.toInt().toString() to it.second.toInt().toString() }
            .subscribe(item.values)
            .addTo(disposeBag)
        return item
    }

    /**
     * The gender row shows the localized gender or an empty string when none is set. It owns a
     * single-choice bottom dialog listing `Male`, `Female` and `NotSpecified`, in that order.
     */
    private fun configureGenderItem(item: ChooserItemDelegate2, context: Context): ChooserItemDelegate2 {
        item.apply {
            clicks
                .map { UiEvent.GenderClicked }
                .subscribe(uiEvents)
                .addTo(disposeBag)

            states
                .map { it.gender?.let { gender -> context.getGenderString(gender) } ?: "" }
                .distinctUntilChanged()
                .subscribe(values)
                .addTo(disposeBag)
        }

        // This dialog is created once per bind and reused; only the state flag decides whether it
        // is shown.
        val dialogFragment = ListBottomDialogFragment()
        dialogFragment.setAdapter(SimpleTextAdapter<GenderItem>().apply {
            updateItems(
                listOf(
                    GenderItem(Gender.Male, context.getGenderString(Gender.Male)),
                    GenderItem(Gender.Female, context.getGenderString(Gender.Female)),
                    GenderItem(Gender.NotSpecified, context.getGenderString(Gender.NotSpecified))
                )
            )
            // A single tap sends the chosen gender. The feature is expected to lower
            // `genderSelectionVisible`, which then dismisses the dialog through the subscription
            // below.
            setItemsListener { items ->
                uiEvents.accept(UiEvent.GenderSelected(items.gender))
            }
        })
        dialogFragment.addItemDecoration(TopBottomListPaddingDecoration)
        dialogFragment.setTitle(context.getString(R.string.gender))
        // Shows the dialog only when the flag turns true and the dialog is not already visible,
        // and dismisses it only if it is showing. This avoids a double `show` or dismissing a
        // dialog that is not attached.
        states
            .map { it.genderSelectionVisible }
            .distinctUntilChanged()
            .subscribe {
                if (it && !dialogFragment.isVisible) {
                    dialogFragment.show(fragmentManager, TAG_GENDER)
                } else if (!it && dialogFragment.isVisible) {
                    dialogFragment.dismiss()
                }
            }
            .addTo(disposeBag)
        // Cancelling reports `GenderCanceled` so the flag can return to false. If the flag stayed
        // true, `distinctUntilChanged` would block the next true, and the dialog could not reopen.
        dialogFragment.cancelListener = {
            uiEvents.accept(UiEvent.GenderCanceled)
        }
        return item
    }

    /**
     * Same single-choice pattern as gender. The list is built from every `DisabilitySearch` value
     * in enum order, and the row shows the current choice's string.
     */
    private fun configureDisabilityItem(item: ChooserItemDelegate2, context: Context): ChooserItemDelegate2 {
        item.apply {
            clicks
                .map { UiEvent.DisabilityClicked }
                .subscribe(uiEvents)
                .addTo(disposeBag)

            states
                .map { context.getDisabilitySearchString(it.disabilitySearch) }
                .distinctUntilChanged()
                .subscribe(values)
                .addTo(disposeBag)
        }

        val dialogFragment = ListBottomDialogFragment()
        dialogFragment.setAdapter(SimpleTextAdapter<DisabilitySearchItem>().apply {
            updateItems(
                DisabilitySearch.values().map {
                    DisabilitySearchItem(
                        it, context.getDisabilitySearchString(it)
                    )
                }
            )
            // The tapped item's `disabilitySearch` is sent as the new selection.
            setItemsListener { items ->
                uiEvents.accept(UiEvent.DisabilitySelected(items.disabilitySearch))
            }
        })
        dialogFragment.addItemDecoration(TopBottomListPaddingDecoration)
        dialogFragment.setTitle(context.getString(R.string.limited_possibilities))
        states
            .map { it.disabilitySelectionVisible }
            .distinctUntilChanged()
            .subscribe {
                if (it && !dialogFragment.isVisible) {
                    dialogFragment.show(fragmentManager, TAG_DISABILITY)
                } else if (!it && dialogFragment.isVisible) {
                    dialogFragment.dismiss()
                }
            }
            .addTo(disposeBag)
        // Reports the cancel so `disabilitySelectionVisible` can be reset and the dialog reopened
        // later.
        dialogFragment.cancelListener = {
            uiEvents.accept(UiEvent.DisabilityCanceled)
        }
        return item
    }

    /**
     * Multi-select dialog with an apply button. Adapter items are rebuilt from state each time the
     * specialization list changes. Any item change sends the adapter's complete checked list, so
     * the feature always receives a full snapshot.
     */
    private fun configureSpecializationsDialog(context: Context) {
        val dialogFragment = ListBottomDialogFragment()
        val adapter = CheckableTextAdapter<BladeAndSoulSpecializationCheckableItem>()
        states
            .map { it.specializations }
            .distinctUntilChanged()
            .subscribe { specializations ->
                adapter.items = specializations.map { BladeAndSoulSpecializationCheckableItem(it.first, context.getBladeAndSoulSpecializationString(it.first), it.second) }
                // Rebuilding replaces every item, so the whole list is redrawn rather than a
                // single row.
                adapter.notifyDataSetChanged()
            }
            .addTo(disposeBag)
        // Reads `adapter.items` rather than the listener argument, so the event reflects every
        // item's current `isChecked`.
        adapter.setItemsListener {
            uiEvents.accept(
                UiEvent.SpecializationsChanged(
                    adapter.items.map { Pair(it.specialization, it.isChecked) }
                )
            )
        }
        dialogFragment.setAdapter(adapter)
        dialogFragment.addItemDecoration(TopBottomListPaddingDecoration)
        dialogFragment.setApplyButtonVisibility(View.VISIBLE)
        dialogFragment.setTitle(context.resources.getString(R.string.specializations))
        // Opening and closing follow `specializationsVisible` alone, with the same guards as the
        // other dialogs.
        states
            .map { it.specializationsVisible }
            .distinctUntilChanged()
            .subscribe {
                if (it && !dialogFragment.isVisible) {
                    dialogFragment.show(fragmentManager, TAG_SPECIALIZATIONS)
                } else if (!it && dialogFragment.isVisible) {
                    dialogFragment.dismiss()
                }
            }
            .addTo(disposeBag)
        // Cancelling reports `SpecializationsHidden` rather than sending a list, so the selection
        // comes only from item changes.
        dialogFragment.cancelListener = {
            uiEvents.accept(UiEvent.SpecializationsHidden)
        }
    }

    /**
     * Same structure as the specializations dialog, for job statuses, with its own fragment tag.
     */
    private fun jobStatusesDialog(context: Context) {
        val dialogFragment = ListBottomDialogFragment()
        val adapter = CheckableTextAdapter<JobStatusCheckableItem>()
        states
            .map { it.jobStatuses }
            .distinctUntilChanged()
            .subscribe { jobStatuses ->
                adapter.items = jobStatuses.map { JobStatusCheckableItem(it.first, context.getJobStatusString(it.first), it.second) }
                adapter.notifyDataSetChanged()
            }
            .addTo(disposeBag)
        // The listener ignores its argument and sends every job status with its checked flag.
        adapter.setItemsListener { _ ->
            uiEvents.accept(
                UiEvent.JobStatusesChanged(
                    adapter.items.map { Pair(it.jobStatus, it.isChecked) }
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
            .subscribe {
                if (it && !dialogFragment.isVisible) {
                    dialogFragment.show(fragmentManager, TAG_FILTERS_JOB_STATUSES)
                } else if (!it && dialogFragment.isVisible) {
                    dialogFragment.dismiss()
                }
            }
            .addTo(disposeBag)
        dialogFragment.cancelListener = {
            uiEvents.accept(UiEvent.JobStatusesHidden)
        }
    }

    /**
     * Same structure again, for factions. It reports `FactionsChanged` with the full list and
     * `FactionsHidden` on cancel.
     */
    private fun configureFactionsDialog(context: Context) {
        val dialogFragment = ListBottomDialogFragment()
        val adapter = CheckableTextAdapter<BladeAndSoulFactionCheckableItem>()
        states
            .map { it.factions }
            .distinctUntilChanged()
            .subscribe { factions ->
                adapter.items = factions.map { BladeAndSoulFactionCheckableItem(it.first, context.getBladeAndSoulFactionString(it.first), it.second) }
                adapter.notifyDataSetChanged()
            }
            .addTo(disposeBag)
        adapter.setItemsListener { _ ->
            uiEvents.accept(
                UiEvent.FactionsChanged(
                    adapter.items.map { Pair(it.faction, it.isChecked) }
                )
            )
        }
        dialogFragment.setAdapter(adapter)
        dialogFragment.addItemDecoration(TopBottomListPaddingDecoration)
        dialogFragment.setApplyButtonVisibility(View.VISIBLE)
        dialogFragment.setTitle(context.resources.getString(R.string.factions))
        states
            .map { it.factionsVisible }
            .distinctUntilChanged()
            .subscribe {
                if (it && !dialogFragment.isVisible) {
                    dialogFragment.show(fragmentManager, TAG_FILTERS_FACTIONS)
                } else if (!it && dialogFragment.isVisible) {
                    dialogFragment.dismiss()
                }
            }
            .addTo(disposeBag)
        dialogFragment.cancelListener = {
            uiEvents.accept(UiEvent.FactionsHidden)
        }
    }

    /**
     * Bottom options sheet with a single "clear filters" entry. Its visibility follows
     * `optionsMenuVisible`.
     */
    private fun configureOptionsMenu(context: Context) {
        val dialogFragment = ListBottomDialogFragment()
        dialogFragment.setAdapter(IconedTextAdapter<OptionsMenuItem>().apply {
            updateItems(
                listOf(OptionsMenuItem(ContextCompat.getDrawable(context, R.drawable.ic_cross), context.resources.getString(R.string.clear_filters), ID_MENU_ITEM_CLEAR))
            )
            // Dispatch is keyed on `menuId`. Only `ID_MENU_ITEM_CLEAR` is handled, and any other
            // id throws `IllegalArgumentException`, so a new entry needs a new branch here.
            setItemClickListener {
                when (it.menuId) {
                    ID_MENU_ITEM_CLEAR -> uiEvents.accept(UiEvent.ClearFiltersClicked)
                    else -> throw IllegalArgumentException()
                }
            }
        })

        dialogFragment.addItemDecoration(OptionMenuItemDecoration)
        dialogFragment.setTitle(context.resources.getString(R.string.options))
        states
            .map { it.optionsMenuVisible }
            .distinctUntilChanged()
            .subscribe {
                if (it && !dialogFragment.isVisible) {
                    dialogFragment.show(fragmentManager, TAG_FILTERS_OPTIONS_MENU)
                } else if (!it && dialogFragment.isVisible) {
                    dialogFragment.dismiss()
                }
            }
            .addTo(disposeBag)
        // Cancelling reports `OptionsMenuCanceled` so the visibility flag can return to false.
        dialogFragment.cancelListener = {
            uiEvents.accept(UiEvent.OptionsMenuCanceled)
        }
    }

    /**
     * When the owning fragment pauses, the keyboard is hidden through its root view. Owners that
     * are not fragments, or fragments without a view, are skipped by the safe calls.
     */
    override fun onPause(owner: LifecycleOwner) {
        (owner as? Fragment)?.view?.hideSoftKeyboard()
    }

    /**
     * Fragment tags identify each dialog in `fragmentManager`, one per dialog. The menu id links
     * the options item to its handler.
     */
    private companion object {
        const val TAG_SPECIALIZATIONS = "tag:bladeandsoul_filters_specializations"
        const val TAG_FILTERS_JOB_STATUSES = "tag:filters_job_statuses"
        const val TAG_FILTERS_FACTIONS = "tag:filters_factions"
        const val TAG_GENDER = "tag:gender"
        const val TAG_DISABILITY = "tag:disability"
        const val TAG_FILTERS_OPTIONS_MENU = "tag:filters_options_menu"
        const val ID_MENU_ITEM_CLEAR = "id:menu_item_clear"

        /**
         * Caps the minimum-years field at three digits, so the largest value it accepts is 999.
         */
        const val YEARS_OF_EXPERIENCE_MAX_LENGTH = 3
    }
}
