/*
 * Builds the vacancy filter screen: a toolbar, a form list of filter rows, a find button and three
 * bottom-sheet dialogs, all wired to an MVI view binding. Each row takes part in two flows: new
 * ViewModel states from `states` are mapped into the row's `values`, and the row's clicks or edits
 * are turned into UiEvent objects pushed to `uiEvents`. The dialogs are shown or dismissed only
 * from the ViewModel's visibility flags, and a cancel sends an event back so the model can clear
 * that flag. The host must call createView and then bindViews; assigning the `didSet` properties
 * in bindViews is what sets up the subscriptions, which are all added to `disposeBag`.
 */
package ooo.just.features.vacancyfilters

import android.content.Context
import android.content.getGenderString
import android.content.getSportsmenLevelString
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
import ooo.just.common.platform.form.delegates.CheckableItemDelegate
import ooo.just.common.platform.form.delegates.ChooserItemDelegate2
import ooo.just.common.platform.form.delegates.EditableItemDelegate2
import ooo.just.common.platform.form.delegates.RangeBarItemDelegate
import ooo.just.common.platform.form.delegates.TransitionItemDelegate2
import ooo.just.common.platform.recyclerview.GenderItem
import ooo.just.common.platform.recyclerview.IconedTextAdapter
import ooo.just.common.platform.recyclerview.OptionsMenuItem
import ooo.just.common.platform.recyclerview.SimpleTextAdapter
import ooo.just.common.platform.recyclerview.SportsmenLevelItem
import ooo.just.common.platform.recyclerview.decorators.OptionMenuItemDecoration
import ooo.just.common.platform.recyclerview.decorators.TopBottomListPaddingDecoration
import ooo.just.common.platform.recyclerview.decorators.PaddingItemDecoration
import ooo.just.common.platform.ui.ListBottomDialogFragment
import ooo.just.common.vendor.mvicore.MviCoreViewBinding
import ooo.just.domain.common.ExperienceLevel
import ooo.just.domain.common.Gender
import ooo.just.features.search.vacancyfilters.databinding.FragmentVacancyFiltersBinding

/**
 * `isProfessional` is read once, when the form adapter is built, to decide whether the
 * include-amateurs row is added.
 */
internal class VacancyFiltersView(
    activity: AppCompatActivity,
    private val fragmentManager: FragmentManager,
    private val isProfessional: Boolean
) : MviCoreViewBinding<VacancyFiltersView.UiEvent, VacancyFiltersView.ViewModel, FragmentVacancyFiltersBinding>(),
    MenuProvider {

    /**
     * The tags name each dialog when it is shown through `fragmentManager`, and the menu id
     * matches the single options entry to its click.
     */
    private companion object {
        /**
         * Passed as `maxLength` to the wage-from editor row.
         */
        const val WAGE_MAX_LENGTH = 20
        const val ID_MENU_ITEM_CLEAR = "id:menu_item_clear"
        const val TAG_GENDER = "tag:gender"
        const val TAG_SPORTSMAN_LEVEL = "tag:job_status"
        const val TAG_FILTERS_OPTIONS_MENU = "tag:filters_options_menu"
    }

    /**
     * Single-object events carry no data; the Selected and Changed classes carry the value the
     * user picked or typed.
     */
    sealed class UiEvent {
        object BackClicked : UiEvent()
        object CountryClicked : UiEvent()
        object CityClicked : UiEvent()
        object FindVacancyClicked : UiEvent()

        object GenderClicked : UiEvent()
        class GenderSelected(val gender: Gender) : UiEvent()
        object GenderCanceled : UiEvent()

        object SportsmenLevelClicked : UiEvent()
        class SportsmenLevelSelected(val experienceLevel: ExperienceLevel) : UiEvent()
        object SportsmenLevelCanceled : UiEvent()

        object OptionsMenuClicked : UiEvent()
        object ClearFiltersClicked : UiEvent()
        object OptionsMenuCanceled : UiEvent()

        class WageFromChanged(val wageFrom: String) : UiEvent()
        class AgeRangeChanged(val ageRange: Pair<Float, Float>) : UiEvent()
        class IncludeAmateursChanged(val onlyForAmateurs: Boolean) : UiEvent()
        class DisabilityChanged(val isDisability: Boolean) : UiEvent()
    }

    /**
     * Full screen state as the view receives it; the three `...Visible` flags are what open and
     * close the bottom-sheet dialogs.
     */
    data class ViewModel(
        val country: String,
        val city: String,
        val gender: Gender,
        val ageRange: Pair<Float, Float>,
        val experienceLevel: ExperienceLevel,
        val wageFrom: String,
        val onlyForAmateurs: Boolean,
        val onlyForDisabilities: Boolean,
        val optionsMenuVisible: Boolean,
        val isSelectCountryFirstError: Boolean,
        val genderSelectionVisible: Boolean,
        val sportsmenLevelSelectionVisible: Boolean
    )

    /**
     * Assigning the toolbar makes it the activity's support action bar, then routes its navigation
     * and menu clicks into `uiEvents`.
     */
    private var toolbar: Toolbar by didSet { toolbar ->
        with(activity) {
            setSupportActionBar(toolbar)
        }

        toolbar.navigationClicks()
            .map { UiEvent.BackClicked }
            .subscribe(uiEvents)
            .addTo(disposeBag)

        /**
         * Any menu id other than the options item throws inside `map`, which would end the stream;
         * `retry()` subscribes again so later clicks still arrive.
         */
        toolbar.itemClicks()
            .map { menuItem ->
                when (menuItem.itemId) {
                    R.id.menuitem_options -> UiEvent.OptionsMenuClicked
                    else -> throw IllegalArgumentException()
                }
            }
            .retry()
            .subscribe(uiEvents)
            .addTo(disposeBag)
    }

    /**
     * Assigning the list rebuilds its layout manager, decorations and adapter; decorations are
     * cleared first so that a second assignment does not stack padding.
     */
    private var formFiltersView: RecyclerView by didSet { recyclerView ->
        recyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            removeItemDecorations()
            addItemDecoration(PaddingItemDecoration(16, 16, 16))
            // The adapter goes into `disposeBag` together with the row subscriptions, and rows are
            // added in the order below.
            adapter = FormAdapter2().apply {
                addTo(disposeBag)

                addDelegate(
                    configureCountryItem(
                        TransitionItemDelegate2(
                            label = context.getString(R.string.country_region)
                        )
                    )
                )

                addDelegate(
                    configureCityItem(
                        TransitionItemDelegate2(
                            label = context.getString(R.string.city)
                        ),
                        context
                    )
                )

                addDelegate(
                    configureGenderItem(
                        ChooserItemDelegate2(
                            label = context.getString(R.string.gender)
                        ),
                        context
                    )
                )

                // The age row works on string pairs; `configureAgeItem` converts between these and
                // the ViewModel's float range.
                addDelegate(
                    configureAgeItem(
                        RangeBarItemDelegate(
                            label = context.getString(R.string.age),
                            minValue = MIN_AGE,
                            maxValue = MAX_AGE
                        )
                    )
                )

                addDelegate(
                    configureSportsmenLevelItem(
                        ChooserItemDelegate2(
                            label = context.getString(R.string.sportsman_level)
                        ),
                        context
                    )
                )

                addDelegate(
                    configureDisabilityItem(
                        CheckableItemDelegate(
                            label = context.getString(R.string.vacancies_for_sportsmen_with_disabilities),
                        )
                    )
                )

                addDelegate(
                    configureWageItem(
                        EditableItemDelegate2(
                            label = resources.getString(R.string.wage_from),
                            maxLength = WAGE_MAX_LENGTH
                        )
                    )
                )

                // The include-amateurs row is only offered to professional searches.
                if (isProfessional) {
                    addDelegate(
                        configureIncludeAmateursItem(
                            CheckableItemDelegate(
                                label = context.getString(R.string.include_amateur_sportsmen)
                            )
                        )
                    )
                }
            }
        }
    }

    /**
     * Sets the label and turns every button click into FindVacancyClicked.
     */
    private var findVacancyButton: Button by didSet { button ->
        button.text = button.context.getString(R.string.find_vacancies)

        button.clicks()
            .map { UiEvent.FindVacancyClicked }
            .subscribe(uiEvents)
            .addTo(disposeBag)
    }

    /**
     * The inflated binding is stored in `binding`, and its root is returned as the fragment's
     * view.
     */
    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View? {
        binding = FragmentVacancyFiltersBinding.inflate(inflater, container, false)
        return binding?.root
    }

    /**
     * The order of assignments matters only because each one runs its `didSet` block; the options
     * dialog is set up last and needs only a context.
     */
    override fun bindViews(binding: FragmentVacancyFiltersBinding) {
        with(binding) {
            toolbar = toolbarFilters
            formFiltersView = recyclerviewForm
            findVacancyButton = buttonFind
            configureOptionsMenu(root.context)
        }
    }

    /**
     * The menu is inflated here, but its clicks reach the screen through the toolbar's itemClicks
     * stream in the toolbar setup.
     */
    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.options, menu)
    }

    /**
     * Every item is reported as handled without any work here; the event for the options item
     * comes from the toolbar stream.
     */
    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        return true
    }

    /**
     * The keyboard is hidden only when the lifecycle owner is a Fragment that still has a view;
     * for other owners nothing happens.
     */
    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        (owner as? Fragment)?.view?.hideSoftKeyboard()
    }

    /**
     * Clicks become CountryClicked; the country text is pushed to the row only when it differs
     * from the last state.
     */
    private fun configureCountryItem(item: TransitionItemDelegate2) = item.apply {
        clicks.map { UiEvent.CountryClicked }.subscribe(uiEvents).addTo(disposeBag)
        states.map { it.country }.distinctUntilChanged().subscribe(values).addTo(disposeBag)
    }

    /**
     * Clicks become CityClicked, and the row shows the city and the select-country-first error
     * from state.
     */
    private fun configureCityItem(item: TransitionItemDelegate2, context: Context) = item.apply {
        clicks.map { UiEvent.CityClicked }.subscribe(uiEvents).addTo(disposeBag)
        // The error flag always sets `hasErrors`, but the message text is only pushed when the
        // flag is true; when it turns false, only `hasErrors` is cleared.
        states.map { it.isSelectCountryFirstError }
            .distinctUntilChanged()
            .subscribe {
                hasErrors.accept(it)
                if (it) errors.accept(context.getString(R.string.select_country_first))
            }
            .addTo(disposeBag)
        states.map { it.city }.distinctUntilChanged().subscribe(values).addTo(disposeBag)
    }

    /**
     * The row shows the localized gender, and clicking it sends GenderClicked; the model then
     * decides whether to open the picker.
     */
    private fun configureGenderItem(item: ChooserItemDelegate2, context: Context) = item.apply {
        clicks.map { UiEvent.GenderClicked }.subscribe(uiEvents).addTo(disposeBag)

        states
            .map { context.getGenderString(it.gender) }
            .distinctUntilChanged()
            .subscribe(values)
            .addTo(disposeBag)

        // One dialog is created for the row and reused; choosing an entry sends GenderSelected
        // with that entry's Gender.
        val dialog = ListBottomDialogFragment().apply {
            setAdapter(SimpleTextAdapter<GenderItem>().apply {
                updateItems(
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

                itemsListener = { uiEvents.accept(UiEvent.GenderSelected(it.gender)) }
            })

            addItemDecoration(TopBottomListPaddingDecoration)

            setTitle(context.getString(R.string.gender))
        }

        // Because of `distinctUntilChanged`, a flag that stays true does not show the dialog
        // again; the `isVisible` checks skip show or dismiss when the dialog is already in that
        // state.
        states
            .map { it.genderSelectionVisible }
            .distinctUntilChanged()
            .subscribe { flag ->
                if (flag && !dialog.isVisible) {
                    dialog.show(fragmentManager, TAG_GENDER)
                } else if (!flag && dialog.isVisible) {
                    dialog.dismiss()
                }
            }
            .addTo(disposeBag)

        // A dismissal by the user sends GenderCanceled so the model can set
        // `genderSelectionVisible` back to false.
        dialog.cancelListener = { uiEvents.accept(UiEvent.GenderCanceled) }
    }

    /**
     * Two-way binding for the age range: edits from the row are compared with the current state so
     * that values which only echo the state send no event.
     */
    private fun configureAgeItem(item: RangeBarItemDelegate) = item.apply {
        values
            .distinctUntilChanged()
            .withLatestFrom(states)
            .filter {
                // State floats are turned into whole-number strings for the comparison. For
                // example, with state (18.0, 30.0) and row values ("18", "30"), the filter drops
                // them; ("20", "30") passes and becomes AgeRangeChanged(20.0, 30.0).
                it.first != Pair(
                    it.second.ageRange.first.toInt().toString(),
                    it.second.ageRange.second.toInt().toString()
                )
            }
            .map { UiEvent.AgeRangeChanged(Pair(it.first.first.toFloat(), it.first.second.toFloat())) }
            .subscribe(uiEvents)
            .addTo(disposeBag)

        // `toInt()` truncates, so a state range of (18.7, 30.2) is shown as "18" and "30".
        states
            .map { it.ageRange }
            .distinctUntilChanged()
            .map { Pair(it.first.toInt().toString(), it.second.toInt().toString()) }
            .subscribe(values)
            .addTo(disposeBag)
    }

    /**
     * Same pattern as the gender row, with the three experience levels and the sportsmen-level
     * flag.
     */
    private fun configureSportsmenLevelItem(item: ChooserItemDelegate2, context: Context) = item.apply {
        clicks.map { UiEvent.SportsmenLevelClicked }.subscribe(uiEvents).addTo(disposeBag)

        states
            .map { context.getSportsmenLevelString(it.experienceLevel) }
            .distinctUntilChanged()
            .subscribe(values)
            .addTo(disposeBag)

        // Choosing an entry sends SportsmenLevelSelected with that entry's ExperienceLevel.
        val dialog = ListBottomDialogFragment().apply {
            setAdapter(SimpleTextAdapter<SportsmenLevelItem>().apply {
                updateItems(
                    listOf(
                        SportsmenLevelItem(
                            ExperienceLevel.Professional,
                            context.getSportsmenLevelString(ExperienceLevel.Professional)
                        ),
                        SportsmenLevelItem(
                            ExperienceLevel.Amateur,
                            context.getSportsmenLevelString(ExperienceLevel.Amateur)
                        ),
                        SportsmenLevelItem(
                            ExperienceLevel.Any,
                            context.getSportsmenLevelString(ExperienceLevel.Any)
                        )
                    )
                )

                itemsListener = { uiEvents.accept(UiEvent.SportsmenLevelSelected(it.experienceLevel)) }
            })

            addItemDecoration(TopBottomListPaddingDecoration)

            setTitle(context.getString(R.string.sportsman_level))
        }

        // Shows or dismisses the level picker when `sportsmenLevelSelectionVisible` changes, with
        // the same visibility guards as the gender dialog.
        states
            .map { it.sportsmenLevelSelectionVisible }
            .distinctUntilChanged()
            .subscribe { flag ->
                if (flag && !dialog.isVisible) {
                    dialog.show(fragmentManager, TAG_SPORTSMAN_LEVEL)
                } else if (!flag && dialog.isVisible) {
                    dialog.dismiss()
                }
            }
            .addTo(disposeBag)

        // A user dismissal sends SportsmenLevelCanceled so the model can clear the flag.
        dialog.cancelListener = { uiEvents.accept(UiEvent.SportsmenLevelCanceled) }
    }

    /**
     * Every string emitted by the editor becomes a WageFromChanged, with no comparison against the
     * current state; the state side pushes `wageFrom` back only when it changes.
     */
    private fun configureWageItem(item: EditableItemDelegate2) = item.apply {
        values.map { UiEvent.WageFromChanged(it) }.subscribe(uiEvents).addTo(disposeBag)
        states.map { it.wageFrom }.distinctUntilChanged().subscribe(values).addTo(disposeBag)
    }

    /**
     * A checkbox value is sent as DisabilityChanged only when it differs from
     * `onlyForDisabilities` in the latest state, so pushing state into the row does not produce an
     * event.
     */
    private fun configureDisabilityItem(item: CheckableItemDelegate) = item.apply {
        values
            .distinctUntilChanged()
            .withLatestFrom(states)
            .filter { it.first != it.second.onlyForDisabilities }
            .map { UiEvent.DisabilityChanged(it.first) }
            .subscribe(uiEvents)
            .addTo(disposeBag)

        states.map { it.onlyForDisabilities }.distinctUntilChanged().subscribe(values).addTo(disposeBag)
    }

    /**
     * Same echo filter as the disability row: the checkbox value becomes IncludeAmateursChanged
     * only when it differs from `onlyForAmateurs` in the latest state.
     */
    private fun configureIncludeAmateursItem(item: CheckableItemDelegate) = item.apply {
        values
            .distinctUntilChanged()
            .withLatestFrom(states)
            .filter { it.first != it.second.onlyForAmateurs }
            .map { UiEvent.IncludeAmateursChanged(it.first) }
            .subscribe(uiEvents)
            .addTo(disposeBag)

        states.map { it.onlyForAmateurs }.distinctUntilChanged().subscribe(values).addTo(disposeBag)
    }

    /**
     * Builds the options sheet, which has a single clear-filters entry; its visibility follows
     * `optionsMenuVisible` in the same way as the picker dialogs.
     */
    private fun configureOptionsMenu(context: Context) {
        val dialog = ListBottomDialogFragment().apply {
            setAdapter(IconedTextAdapter<OptionsMenuItem>().apply {
                updateItems(
                    listOf(
                        OptionsMenuItem(
                            ContextCompat.getDrawable(context, R.drawable.ic_cross),
                            context.resources.getString(R.string.clear_filters),
                            ID_MENU_ITEM_CLEAR
                        )
                    )
                )

                // The entry is matched by `menuId`; a click on the clear entry sends
                // ClearFiltersClicked, and any other id throws.
                itemClickListener = {
                    when (it.menuId) {
                        ID_MENU_ITEM_CLEAR -> uiEvents.accept(UiEvent.ClearFiltersClicked)
                        else -> throw IllegalArgumentException()
                    }
                }
            })

            addItemDecoration(OptionMenuItemDecoration)

            setTitle(context.resources.getString(R.string.options))
        }

        // Opened after OptionsMenuClicked only once the model sets the flag; dismissed when the
        // flag turns false, for example after ClearFiltersClicked if the model clears it.
        states
            .map { it.optionsMenuVisible }
            .distinctUntilChanged()
            .subscribe { flag ->
                if (flag && !dialog.isVisible) {
                    dialog.show(fragmentManager, TAG_FILTERS_OPTIONS_MENU)
                } else if (!flag && dialog.isVisible) {
                    dialog.dismiss()
                }
            }
            .addTo(disposeBag)

        // A user dismissal sends OptionsMenuCanceled so the flag can be reset.
        dialog.cancelListener = { uiEvents.accept(UiEvent.OptionsMenuCanceled) }
    }
}

// Non-null delegate that must be set before it is read and runs [onSet] on every assignment.
private inline fun <T : Any> didSet(crossinline onSet: (T) -> Unit): ReadWriteProperty<Any?, T> =
    object : ReadWriteProperty<Any?, T> {
        // Stays null until the first assignment, which is how a read before any assignment is
        // caught.
        private var value: T? = null

        // Returns the stored value, or throws an IllegalStateException naming the property when it
        // was never assigned.
        override fun getValue(thisRef: Any?, property: KProperty<*>): T =
            value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

        // The value is stored before `onSet` runs, so the callback can read the property back.
        // Every assignment runs `onSet` again, so assigning twice sets up a second set of
        // subscriptions.
        override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
            this.value = value
            onSet(value)
        }
    }
