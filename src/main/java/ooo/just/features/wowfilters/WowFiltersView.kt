/*
 * Builds a filter form screen as an MVI view: user actions become UiEvent objects pushed into
 * uiEvents, and each ViewModel emitted on states drives the form items and several bottom-sheet
 * dialogs. bindViews assigns the binding's views to delegated properties whose setters build the
 * RecyclerView form and wire the button, then creates the dialogs. Each form item is two-way: its
 * clicks or edits become events, and a derived, distinctUntilChanged slice of the state feeds its
 * displayed value. Dialog visibility belongs to the state: a dialog is shown or dismissed only
 * when its visibility flag changes, and cancel listeners report back so the flag can be cleared.
 * Subscriptions, and the form adapter, are added to disposeBag.
 */
package ooo.just.features.wowfilters

import android.content.Context
import android.content.getDisabilitySearchString
import android.content.getGenderString
import android.content.getJobStatusString
import android.content.getWowFactionString
import android.content.getWowSpecializationString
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
import ooo.just.common.platform.recyclerview.SimpleTextAdapter
import ooo.just.common.platform.recyclerview.WowFactionCheckableItem
import ooo.just.common.platform.recyclerview.WowSpecializationCheckableItem
import ooo.just.common.platform.recyclerview.decorators.OptionMenuItemDecoration
import ooo.just.common.platform.recyclerview.decorators.PaddingItemDecoration
import ooo.just.common.platform.recyclerview.decorators.TopBottomListPaddingDecoration
import ooo.just.common.platform.ui.ListBottomDialogFragment
import ooo.just.common.vendor.mvicore.MviCoreViewBinding
import ooo.just.domain.common.DisabilitySearch
import ooo.just.domain.common.Gender
import ooo.just.domain.common.JobStatus
import ooo.just.domain.common.career.WowFaction
import ooo.just.domain.common.career.WowSpecialization
import ooo.just.features.justcareers.wowfilters.databinding.FragmentWowFiltersBinding
import ooo.just.features.wowfilters.WowFiltersFeature.Companion.MAX_AGE
import ooo.just.features.wowfilters.WowFiltersFeature.Companion.MIN_AGE
import ooo.just.features.wowfilters.WowFiltersView.UiEvent.*
import kotlin.properties.ReadWriteProperty

/**
 * Uses the activity only to install the toolbar as the support action bar, and uses
 * fragmentManager to show every bottom-sheet dialog, each under its own tag.
 */
class WowFiltersView(
  activity: AppCompatActivity,
  private val fragmentManager: FragmentManager,
) : MviCoreViewBinding<WowFiltersView.UiEvent, WowFiltersView.ViewModel, FragmentWowFiltersBinding>(),
  MenuProvider {

  // Assigning the toolbar makes it the support action bar; the fragment registers this view as its
  // MenuProvider, so onCreateMenu inflates into it.
  private var toolbar: Toolbar by didSet {
    activity.setSupportActionBar(it)
    // The navigation icon only emits BackClicked; any navigation that follows is decided by
    // whatever consumes uiEvents.
    it.setNavigationOnClickListener { uiEvents.accept(BackClicked) }
  }

  /**
   * The notNull delegate runs this block on each assignment, so assigning again builds a new
   * adapter and adds a new set of subscriptions. Decorations are removed before the padding
   * decoration is added.
   */
  private var formFiltersView: RecyclerView by notNull {
    with(it) {
      layoutManager = LinearLayoutManager(context)
      removeItemDecorations()
      addItemDecoration(PaddingItemDecoration(16, 16, 16))
      // Delegates are added in the order they appear on screen. Each configure helper wires its
      // streams and returns the same item through also, so its result can be passed straight to
      // addDelegate.
      FormAdapter2().also { adapter ->
        adapter.addTo(disposeBag)
        // region <FORM>
        adapter.addDelegate(
          IconedTextItemDelegate(
            label = resources.getString(R.string.world_of_warcraft),
            leftIcon = ContextCompat.getDrawable(
              context,
              ooo.just.features.justcareers.wowfilters.R.drawable.wow_filters_drawable
            )
          )
        )
        // Shows the selected specializations as a comma-separated summary; tapping it raises the
        // flag that opens the specializations sheet.
        adapter.addDelegate(
          configureSpecializationsItem(
            ChooserItemDelegate2(context.getString(R.string.specializations)),
            context
          )
        )
        adapter.addDelegate(
          configureFactionsItem(
            ChooserItemDelegate2(context.getString(R.string.factions)),
            context
          )
        )
        adapter.addDelegate(
          IconedTextItemDelegate(
            label = resources.getString(R.string.basic_info),
            leftIcon = ContextCompat.getDrawable(context, R.drawable.ic_basic_info)
          )
        )
        // Accepts digits only, at most YEARS_OF_EXPERIENCE_MAX_LENGTH (3) characters, so the text
        // holds at most 999.
        adapter.addDelegate(
          configureYearOfExperienceItem(
            EditableItemDelegate2(
              resources.getString(R.string.min_years_of_experience),
              isDigit = true,
              maxLength = YEARS_OF_EXPERIENCE_MAX_LENGTH
            )
          )
        )
        adapter.addDelegate(
          configureJobStatusItem(
            ChooserItemDelegate2(context.getString(R.string.job_status)),
            context
          )
        )
        // The country and city rows only report clicks and show state text; choosing a value
        // happens elsewhere.
        adapter.addDelegate(
          configureCountryItem(
            TransitionItemDelegate2(context.getString(R.string.country_region))
          )
        )
        adapter.addDelegate(
          configureCityItem(
            TransitionItemDelegate2(context.getString(R.string.city)),
            context
          )
        )
        // The range bar is bounded by the same MIN_AGE and MAX_AGE that ViewModel.ageRange uses as
        // its default.
        adapter.addDelegate(
          configureAgeItem(
            RangeBarItemDelegate(
              context.getString(R.string.age),
              minValue = MIN_AGE,
              maxValue = MAX_AGE
            )
          )
        )
        adapter.addDelegate(
          configureGenderItem(
            ChooserItemDelegate2(context.getString(R.string.gender)),
            context
          )
        )
        adapter.addDelegate(
          IconedTextItemDelegate(
            label = resources.getString(R.string.limited_possibilities),
            leftIcon = ContextCompat.getDrawable(
              context,
              R.drawable.ic_limited_opportunities
            )
          )
        )
        adapter.addDelegate(
          configureDisabilityItem(
            ChooserItemDelegate2(
              context.getString(R.string.show_in_search_results)
            ),
            context
          )
        )
        // endregion </FORM>
        this.adapter = adapter
      }
    }
  }

  /**
   * Each button click becomes FindSportsmenClicked; the subscription lives in disposeBag like the
   * others.
   */
  private var findSportsmenButton: Button by notNull {
    it.clicks().map { FindSportsmenClicked }
      .subscribe(uiEvents)
      .addTo(disposeBag)
  }

  override fun createView(
    inflater: LayoutInflater,
    container: ViewGroup?
  ): View? {
    // attachToRoot is false because the fragment attaches the returned root view itself; the
    // binding is kept so its views can be bound later.
    binding = FragmentWowFiltersBinding.inflate(inflater, container, false)
    return binding?.root
  }

  /**
   * The three assignments trigger the delegated setters, which build the form and start its state
   * subscriptions before the dialogs below are set up.
   */
  override fun bindViews(binding: FragmentWowFiltersBinding) {
    with(binding) {
      toolbar = toolbarWowfilters
      formFiltersView = recyclerviewWowfiltersForm
      findSportsmenButton = buttonWowfiltersFindSportsmen
    }
    // These dialogs get their own setup here, while the gender and disability sheets are created
    // inside their form-item helpers.
    configureSpecializationsDialog(binding.root.context)
    jobStatusesDialog(binding.root.context)
    configureFactionsDialog(binding.root.context)
    configureOptionsMenu(binding.root.context)
  }

  // region <ANDROID NAVIGATION/LIFECYCLE>
  override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
    // The inflated menu is expected to contain menuitem_options, the only id onMenuItemSelected
    // reacts to.
    menuInflater.inflate(R.menu.options, menu)
  }

  // Returns true for every item, so each menu selection counts as handled. The options item opens
  // the options sheet.
  override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
    if (menuItem.itemId == R.id.menuitem_options) uiEvents.accept(OptionsMenuClicked)
    return true
  }

  /**
   * The safe cast skips keyboard hiding when the owner is not a Fragment or has no view yet.
   */
  override fun onPause(owner: LifecycleOwner) {
    super.onPause(owner)
    (owner as? Fragment)?.view?.hideSoftKeyboard()
  }
  // endregion

  // region <CONFIGURATION>
  private fun configureSpecializationsItem(
    item: ChooserItemDelegate2,
    context: Context
  ) = item.also {
    // A click only emits SpecializationsClicked; the sheet opens once the state sets
    // specializationsVisible.
    item.clicks
      .map { SpecializationsClicked }
      .subscribe(uiEvents)
      .addTo(disposeBag)
    // Keeps only pairs whose Boolean is true and joins their localized names. Example:
    // [(A,true),(B,false),(C,true)] becomes "A, C"; with nothing selected the text is empty.
    states.map { model ->
      model.specializations.filter { it.second }.joinToString(", ") { context.getWowSpecializationString(it.first) }
    }
      .distinctUntilChanged()
      .subscribe(item.values)
      .addTo(disposeBag)
  }

  private fun configureFactionsItem(
    item: ChooserItemDelegate2,
    context: Context
  ) = item.also {
    item.clicks
      .map { FactionsClicked }
      .subscribe(uiEvents)
      .addTo(disposeBag)
    // Same summary rule as for specializations, applied to factions.
    states.map { model ->
      model.factions.filter { it.second }.joinToString(", ") { context.getWowFactionString(it.first) }
    }
      .distinctUntilChanged()
      .subscribe(item.values)
      .addTo(disposeBag)
  }

  private fun configureYearOfExperienceItem(
    item: EditableItemDelegate2,
  ) = item.also {
    // item.values is both fed and observed, so a value pushed from the state is echoed back as
    // YearsOfExperienceChanged; once the state holds that value, distinctUntilChanged drops it and
    // the loop stops.
    states.map { it.yearsOfExperience }
      .distinctUntilChanged()
      .subscribe(item.values)
      .addTo(disposeBag)
    item.values
      .map { YearsOfExperienceChanged(it) }
      .subscribe(uiEvents)
      .addTo(disposeBag)
  }

  private fun configureJobStatusItem(
    item: ChooserItemDelegate2,
    context: Context
  ) = item.also {
    item.clicks
      .map { JobStatusesClicked }
      .subscribe(uiEvents)
      .addTo(disposeBag)
    states.map { model ->
      model.jobStatuses.filter { it.second }.joinToString(", ") { context.getJobStatusString(it.first) }
    }
      .distinctUntilChanged()
      .subscribe(item.values)
      .addTo(disposeBag)
  }

  private fun configureCountryItem(
    item: TransitionItemDelegate2,
  ) = item.also {
    item.clicks
      .map { CountryClicked }
      .subscribe(uiEvents)
      .addTo(disposeBag)
    // Shows the country text from the state; it is never sent back as an event.
    states.map { it.country }
      .distinctUntilChanged()
      .subscribe(item.values)
      .addTo(disposeBag)
  }

  private fun configureCityItem(
    item: TransitionItemDelegate2,
    context: Context
  ) = item.also {
    item.clicks
      .map { CityClicked }
      .subscribe(uiEvents)
      .addTo(disposeBag)
    states.map { it.city }
      .distinctUntilChanged()
      .subscribe(item.values)
      .addTo(disposeBag)
    // The flag is always forwarded, but the message is pushed only when it turns true; on false
    // only hasErrors changes.
    states.map { it.isSelectCountryFirstError }
      .distinctUntilChanged()
      .subscribe { hasErrors ->
        item.hasErrors.accept(hasErrors)
        if (hasErrors) {
          item.errors.accept(context.getString(R.string.select_country_first))
        }
      }
      .addTo(disposeBag)
  }

  private fun configureAgeItem(
    item: RangeBarItemDelegate
  ) = item.also {
    // The bar emits string pairs. Pairs equal to the current state, rendered as whole-number
    // strings, are dropped so state echoes do not come back as events. Example: state (18.0, 65.0)
    // gives ("18","65"); an emitted ("18","65") is dropped, while ("20","65") sends
    // AgeRangesChanged(20.0 to 65.0).
    item.values
      .distinctUntilChanged()
      .withLatestFrom(states)
      .filter {
        it.first != (
          it.second.ageRange.first.toInt().toString() to it.second.ageRange.second.toInt().toString()
          )
      }
      .map {
        // Both strings must be numeric: toFloat throws NumberFormatException otherwise.
        AgeRangesChanged(
          it.first.first.toFloat() to it.first.second.toFloat()
        )
      }
      .subscribe(uiEvents)
      .addTo(disposeBag)
    // toInt truncates, so a state of 18.7 shows as "18".
    states.map { it.ageRange }
      .distinctUntilChanged()
      .map { it.first.toInt().toString() to it.second.toInt().toString() }
      .subscribe(item.values)
      .addTo(disposeBag)
  }

  private fun configureGenderItem(
    item: ChooserItemDelegate2,
    context: Context,
  ) = item.also {
    item.clicks
      .map { GenderClicked }
      .subscribe(uiEvents)
      .addTo(disposeBag)
    // A null gender shows as an empty string.
    states.map { model ->
      model.gender?.let { context.getGenderString(it) } ?: ""
    }
      .distinctUntilChanged()
      .subscribe(item.values)
      .addTo(disposeBag)
    // The sheet offers exactly three fixed choices, including NotSpecified, whose labels are
    // resolved once when this item is configured.
    val dialog = ListBottomDialogFragment()
    dialog.setAdapter(
      SimpleTextAdapter<GenderItem>().also { adapter ->
        adapter.updateItems(
          listOf(
            GenderItem(Gender.Male, context.getGenderString((Gender.Male))),
            GenderItem(Gender.Female, context.getGenderString(Gender.Female)),
            GenderItem(Gender.NotSpecified, context.getGenderString(Gender.NotSpecified))
          )
        )
        // Selection only emits GenderSelected; dismissing the sheet is left to the
        // genderSelectionVisible subscription below.
        adapter.setItemsListener {
          uiEvents.accept(GenderSelected(it.gender))
        }
      }
    )
    dialog.addItemDecoration(TopBottomListPaddingDecoration)
    dialog.setTitle(context.getString(R.string.gender))
    states.map { it.genderSelectionVisible }
      .distinctUntilChanged()
      .subscribe {
        // Shows only when the flag is true and the sheet is hidden, and dismisses only when the
        // flag is false and the sheet is visible; any other combination does nothing, so repeated
        // states never show it twice.
        when {
          it && !dialog.isVisible -> dialog.show(fragmentManager, TAG_GENDER)
          !it && dialog.isVisible -> dialog.dismiss()
        }
      }
      .addTo(disposeBag)
    // Without this event the flag would stay true; because of distinctUntilChanged, a later
    // request to open the sheet would then emit nothing and the sheet would not reappear.
    dialog.setCancelListener {
      uiEvents.accept(GenderCanceled)
    }
  }

  private fun configureDisabilityItem(
    item: ChooserItemDelegate2,
    context: Context
  ) = item.also {
    item.clicks
      .map { DisabilityClicked }
      .subscribe(uiEvents)
      .addTo(disposeBag)
    // The row always shows a label, since disabilitySearch is non-null.
    states.map {
      context.getDisabilitySearchString(it.disabilitySearch)
    }
      .distinctUntilChanged()
      .subscribe(item.values)
      .addTo(disposeBag)
    val dialog = ListBottomDialogFragment()
    dialog.setAdapter(
      SimpleTextAdapter<DisabilitySearchItem>().also { adapter ->
        adapter.updateItems(
          DisabilitySearch.values().map {
            DisabilitySearchItem(it, context.getDisabilitySearchString(it))
          }
        )
        // As with gender, choosing only reports the value; visibility follows
        // disabilitySelectionVisible.
        adapter.setItemsListener {
          uiEvents.accept(DisabilitySelected(it.disabilitySearch))
        }
      }
    )
    dialog.addItemDecoration(TopBottomListPaddingDecoration)
    dialog.setTitle(context.getString(R.string.limited_possibilities))
    states.map { it.disabilitySelectionVisible }
      .distinctUntilChanged()
      .subscribe {
        when {
          it && !dialog.isVisible -> dialog.show(fragmentManager, TAG_DISABILITY)
          !it && dialog.isVisible -> dialog.dismiss()
        }
      }
      .addTo(disposeBag)
    dialog.setCancelListener {
      uiEvents.accept(DisabilityCanceled)
    }
  }

  /**
   * A checkable list that mirrors specializations from the state, shown with an apply button and
   * opened or closed by specializationsVisible.
   */
  private fun configureSpecializationsDialog(
    context: Context
  ) {
    val dialog = ListBottomDialogFragment()
    val adapter = CheckableTextAdapter<WowSpecializationCheckableItem>().also { adapter ->
      states.map { it.specializations }.distinctUntilChanged().subscribe {
        // The whole item list is rebuilt from the state on each change, and notifyDataSetChanged
        // rebinds every row.
        adapter.items =
          it.map { specializationsFilter ->
            WowSpecializationCheckableItem(
              specialization = specializationsFilter.first,
              text = context.getWowSpecializationString(specializationsFilter.first),
              isChecked = specializationsFilter.second
            )
          }
        adapter.notifyDataSetChanged()
      }.addTo(disposeBag)
      adapter.setItemsListener {
        // Sends the full list read from adapter.items when the listener fires, e.g.
        // [(A,true),(B,false)], not just the toggled entry.
        uiEvents.accept(SpecializationsChanged(adapter.items.map { it.specialization to it.isChecked }))
      }
    }
    dialog.setAdapter(adapter)
    dialog.addItemDecoration(TopBottomListPaddingDecoration)
    dialog.setApplyButtonVisibility(View.VISIBLE)
    dialog.setTitle(context.resources.getString(R.string.specializations))
    states.map { it.specializationsVisible }
      .distinctUntilChanged()
      .subscribe {
        when {
          it && !dialog.isVisible -> dialog.show(fragmentManager, TAG_WOW_FILTERS_SPECIALIZATIONS)
          !it && dialog.isVisible -> dialog.dismiss()
        }
      }
      .addTo(disposeBag)
    // SpecializationsHidden lets the state clear specializationsVisible so the next open passes
    // distinctUntilChanged.
    dialog.setCancelListener {
      uiEvents.accept(SpecializationsHidden)
    }
  }

  /**
   * Same pattern as the specializations sheet, driven by jobStatuses and jobStatusesVisible.
   */
  private fun jobStatusesDialog(
    context: Context
  ) {
    val dialog = ListBottomDialogFragment()
    val adapter = CheckableTextAdapter<JobStatusCheckableItem>().also { adapter ->
      states.map { it.jobStatuses }.distinctUntilChanged().subscribe {
        adapter.items =
          it.map { jobStatus ->
            JobStatusCheckableItem(
              jobStatus = jobStatus.first,
              text = context.getJobStatusString(jobStatus.first),
              isChecked = jobStatus.second
            )
          }
        adapter.notifyDataSetChanged()
      }.addTo(disposeBag)
      adapter.setItemsListener {
        // Reports every job status with its checked flag, read from adapter.items.
        uiEvents.accept(JobStatusesChanged(adapter.items.map { it.jobStatus to it.isChecked }))
      }
    }
    dialog.setAdapter(adapter)
    dialog.addItemDecoration(TopBottomListPaddingDecoration)
    dialog.setApplyButtonVisibility(View.VISIBLE)
    dialog.setTitle(context.resources.getString(R.string.job_status))
    states.map { it.jobStatusesVisible }
      .distinctUntilChanged()
      .subscribe {
        when {
          it && !dialog.isVisible -> dialog.show(fragmentManager, TAG_FILTERS_JOB_STATUSES)
          !it && dialog.isVisible -> dialog.dismiss()
        }
      }
      .addTo(disposeBag)
    dialog.setCancelListener {
      uiEvents.accept(JobStatusesHidden)
    }
  }

  /**
   * Same pattern again for factions and factionsVisible.
   */
  private fun configureFactionsDialog(
    context: Context
  ) {
    val dialog = ListBottomDialogFragment()
    val adapter = CheckableTextAdapter<WowFactionCheckableItem>().also { adapter ->
      states.map { it.factions }.distinctUntilChanged().subscribe {
        adapter.items =
          it.map { factions ->
            WowFactionCheckableItem(
              faction = factions.first,
              text = context.getWowFactionString(factions.first),
              isChecked = factions.second
            )
          }
        adapter.notifyDataSetChanged()
      }.addTo(disposeBag)
      adapter.setItemsListener {
        // Reports every faction with its checked flag, read from adapter.items.
        uiEvents.accept(FactionsChanged(adapter.items.map { it.faction to it.isChecked }))
      }
    }
    dialog.setAdapter(adapter)
    dialog.addItemDecoration(TopBottomListPaddingDecoration)
    dialog.setApplyButtonVisibility(View.VISIBLE)
    dialog.setTitle(context.resources.getString(R.string.faction))
    states.map { it.factionsVisible }
      .distinctUntilChanged()
      .subscribe {
        when {
          it && !dialog.isVisible -> dialog.show(fragmentManager, TAG_FILTERS_FACTIONS)
          !it && dialog.isVisible -> dialog.dismiss()
        }
      }
      .addTo(disposeBag)
    dialog.setCancelListener {
      uiEvents.accept(FactionsHidden)
    }
  }

  /**
   * An options sheet with a single entry that clears the filters; it is opened and closed through
   * optionsMenuVisible.
   */
  private fun configureOptionsMenu(
    context: Context
  ) {
    val dialog = ListBottomDialogFragment()
    val adapter = IconedTextAdapter<OptionsMenuItem>().also {
      it.updateItems(
        listOf(
          OptionsMenuItem(
            ContextCompat.getDrawable(context, R.drawable.ic_cross),
            context.resources.getString(R.string.clear_filters),
            menuId = ID_MENU_ITEM_CLEAR
          )
        )
      )
      it.setItemClickListener {
        when (it.menuId) {
          // Any menuId other than ID_MENU_ITEM_CLEAR throws, so each new entry added to the list
          // needs its own branch here.
          ID_MENU_ITEM_CLEAR -> uiEvents.accept(ClearFiltersClicked)
          else -> throw IllegalArgumentException()
        }
      }
    }
    dialog.setAdapter(adapter)
    dialog.addItemDecoration(OptionMenuItemDecoration)
    dialog.setTitle(context.resources.getString(R.string.options))
    states.map { it.optionsMenuVisible }
      .distinctUntilChanged()
      .subscribe {
        when {
          it && !dialog.isVisible -> dialog.show(fragmentManager, TAG_FILTERS_OPTIONS_MENU)
          !it && dialog.isVisible -> dialog.dismiss()
        }
      }
      .addTo(disposeBag)
    // Cancelling emits OptionsMenuCanceled so the state can reset optionsMenuVisible.
    dialog.setCancelListener {
      uiEvents.accept(OptionsMenuCanceled)
    }
  }
  // endregion

  private companion object {
    /**
     * Matched in the options listener to recognise the clear entry.
     */
    const val ID_MENU_ITEM_CLEAR = "id:menu_item_clear"
    /**
     * Fragment tags passed to show; each sheet has its own.
     */
    const val TAG_WOW_FILTERS_SPECIALIZATIONS = "tag:wow_filters_specializations"
    const val TAG_FILTERS_JOB_STATUSES = "tag:filters_job_statuses"
    const val TAG_FILTERS_FACTIONS = "tag:filters_factions"
    const val TAG_FILTERS_OPTIONS_MENU = "tag:filters_options_menu"
    const val TAG_GENDER = "tag:gender"
    const val TAG_DISABILITY = "tag:disability"
    /**
     * Maximum number of characters in the years-of-experience field.
     */
    const val YEARS_OF_EXPERIENCE_MAX_LENGTH = 3
  }

  // region <MVI>
  data class ViewModel(
    val specializations: List<Pair<WowSpecialization, Boolean>>,
    val ageRange: Pair<Float, Float> = MIN_AGE to MAX_AGE,
    val country: String,
    val city: String,
    val yearsOfExperience: String,
    val jobStatuses: List<Pair<JobStatus, Boolean>>,
    val factions: List<Pair<WowFaction, Boolean>>,
    val specializationsVisible: Boolean,
    val jobStatusesVisible: Boolean,
    val factionsVisible: Boolean,
    val optionsMenuVisible: Boolean,
    val isSelectCountryFirstError: Boolean,
    val gender: Gender?,
    val genderSelectionVisible: Boolean,
    val disabilitySearch: DisabilitySearch,
    val disabilitySelectionVisible: Boolean
  )

  /**
   * Events this view sends into uiEvents; object cases mark a plain action, while class cases
   * carry the new value.
   */
  sealed class UiEvent {
    object BackClicked : UiEvent()
    object FindSportsmenClicked : UiEvent()
    object SpecializationsClicked : UiEvent()
    object JobStatusesClicked : UiEvent()
    object FactionsClicked : UiEvent()
    object CountryClicked : UiEvent()
    object CityClicked : UiEvent()
    object GenderClicked : UiEvent()
    object GenderCanceled : UiEvent()
    object DisabilityClicked : UiEvent()
    object DisabilityCanceled : UiEvent()
    object OptionsMenuClicked : UiEvent()
    object SpecializationsHidden : UiEvent()
    object JobStatusesHidden : UiEvent()
    object FactionsHidden : UiEvent()
    object OptionsMenuCanceled : UiEvent()
    object ClearFiltersClicked : UiEvent()
    /**
     * Floats parsed from the range bar's strings, so they are whole numbers.
     */
    class AgeRangesChanged(
      val ageRange: Pair<Float, Float>
    ) : UiEvent()

    /**
     * The full list with each entry's checked flag, taken from the sheet's adapter.
     */
    class SpecializationsChanged(
      val specializations: List<Pair<WowSpecialization, Boolean>>
    ) : UiEvent()

    class JobStatusesChanged(
      val jobStatuses: List<Pair<JobStatus, Boolean>>
    ) : UiEvent()

    class FactionsChanged(
      val factions: List<Pair<WowFaction, Boolean>>
    ) : UiEvent()

    /**
     * Raw field text, not parsed; it can be empty.
     */
    class YearsOfExperienceChanged(
      val years: String
    ) : UiEvent()

    /**
     * Non-null, unlike ViewModel.gender, which can be null before any choice.
     */
    class GenderSelected(
      val gender: Gender
    ) : UiEvent()

    class DisabilitySelected(
      val disabilitySearch: DisabilitySearch
    ) : UiEvent()
  }
  // endregion
}

/**
 * Restricts the property type to non-null values and runs onSet with the new value each time the
 * property is assigned.
 */
private fun <T : Any> notNull(onSet: (T) -> Unit): ReadWriteProperty<Any?, T> = didSet(onSet)
