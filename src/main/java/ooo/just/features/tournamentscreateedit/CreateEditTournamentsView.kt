/*
 * Renders a tournament create-or-edit form as a RecyclerView, turns user input into UiEvent
 * objects and redraws each widget from the ViewModel stream. bindViews assigns the views to
 * delegated properties, and each setter wires that view's own subscriptions. The configure methods
 * each wire one form item: input goes out through uiEvents, and states comes back into the item's
 * value, error flags and chooser dialog. Each subscription made here goes into disposeBag.
 * Bottom-sheet dialogs open and close only when their visibility flag in the state changes, and
 * their cancel callbacks go out as events. One Snackbar slot is shared by the error and
 * connection-loss notices and is cleared on pause.
 */
package ooo.just.features.tournamentscreateedit

import android.content.Context
import android.content.getSportsmenLevelString
import android.content.getTournamentStatusString
import android.data.dateFormat
import android.data.zoneDateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.hideSoftKeyboard
import android.widget.Button
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.removeItemDecorations
import com.google.android.material.snackbar.Snackbar
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.jakewharton.rxbinding3.appcompat.navigationClicks
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.view.visibility
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.withLatestFrom
import java.util.Date
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import ooo.just.common.R
import ooo.just.common.platform.form.delegates.CheckableItemDelegate
import ooo.just.common.platform.form.delegates.ChooserItemDelegate2
import ooo.just.common.platform.form.delegates.MultiLineEditableItemDelegate2
import ooo.just.common.platform.form.delegates.SignedEditableItemDelegate2
import ooo.just.common.platform.form.delegates.TransitionItemDelegate2
import ooo.just.common.platform.recyclerview.HeterogeneousAdapter
import ooo.just.common.platform.recyclerview.SimpleTextAdapter
import ooo.just.common.platform.recyclerview.SportsmenLevelItem
import ooo.just.common.platform.recyclerview.TournamentStatusItem
import ooo.just.common.platform.recyclerview.adapterdelegates.buttonBlackDelegate
import ooo.just.common.platform.recyclerview.adapterdelegates.buttonWhiteDelegate
import ooo.just.common.platform.recyclerview.decorators.PaddingItemDecoration
import ooo.just.common.platform.recyclerview.decorators.TopBottomListPaddingDecoration
import ooo.just.common.platform.recyclerview.items.AdsEditItem
import ooo.just.common.platform.ui.ListBottomDialogFragment
import ooo.just.common.platform.ui.SelectionRangeDateDialogFragment
import ooo.just.common.platform.ui.SelectionTimeDialogFragment
import ooo.just.common.vendor.mvicore.MviCoreViewBinding
import ooo.just.domain.common.ExperienceLevel
import ooo.just.domain.common.RangeDate
import ooo.just.domain.common.TournamentStatus
import ooo.just.domain.entities.JustDisciplineEntity
import ooo.just.domain.errors.BillingConnectionError
import ooo.just.domain.errors.BillingError
import ooo.just.domain.errors.BillingItemError
import ooo.just.domain.errors.BillingItemNotApprovedError
import ooo.just.domain.errors.BillingUserCancel
import ooo.just.features.tournamentscreateedit.databinding.FragmentCreateEditTournamentBinding
import ooo.just.features.tournamentscreateedit.databinding.ItemEditTournamentBinding

/**
 * fragmentManager hosts every bottom-sheet dialog opened by the configure methods;
 * disciplineEntity is passed in by the creator and kept internal.
 */
internal class CreateEditTournamentsView(
    private val fragmentManager: FragmentManager,
    internal val disciplineEntity: JustDisciplineEntity?,
) : MviCoreViewBinding<CreateEditTournamentsView.UiEvent, CreateEditTournamentsView.ViewModel, FragmentCreateEditTournamentBinding>() {

    /**
     * Works like a lateinit with a side effect: reading before assignment throws
     * IllegalStateException, and each assignment subscribes that toolbar's navigation clicks as
     * BackClicked.
     */
    private var toolbar: Toolbar by object : ReadWriteProperty<Any?, Toolbar> {
        private var value: Toolbar? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): Toolbar =
            value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

        override fun setValue(thisRef: Any?, property: KProperty<*>, toolbar: Toolbar) {
            this.value = toolbar
            toolbar.navigationClicks()
                .map { UiEvent.BackClicked }
                .subscribe(uiEvents)
                .addTo(disposeBag)
        }
    }

    /**
     * Assigning the RecyclerView builds the whole list: a linear layout, padding decoration, an
     * adapter with three delegates and the subscription that feeds it items. The adapter is
     * attached last, after its delegates and renderer are in place.
     */
    private var formView: RecyclerView by object : ReadWriteProperty<Any?, RecyclerView> {
        private var value: RecyclerView? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): RecyclerView =
            value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

        override fun setValue(thisRef: Any?, property: KProperty<*>, view: RecyclerView) {
            this.value = view
            view.layoutManager = LinearLayoutManager(view.context)
            view.removeItemDecorations()
            view.addItemDecoration(
                PaddingItemDecoration(
                    left = 8,
                    right = 8,
                    bottom = 8
                )
            )

            // Rows of type AdsEditItem, chosen by AdsEditItemMatcher, are inflated with
            // ItemEditTournamentBindingInflater and bound by a FormBinder that is given this view.
            val adapter = HeterogeneousAdapter()
            adapter.addDelegate(
                adapterDelegateViewBinding<AdsEditItem, HeterogeneousAdapter.Item, ItemEditTournamentBinding>(
                    ItemEditTournamentBindingInflater,
                    AdsEditItemMatcher,
                    block = FormBinder(this@CreateEditTournamentsView)
                )
            )

            // The white save button and the black publish button below push their events straight
            // into uiEvents from a click listener rather than through a stream.
            adapter.addDelegate(
                buttonWhiteDelegate(
                    text = view.resources.getString(R.string.save),
                    textColor = ContextCompat.getColor(view.context, R.color.blue),
                    onClickListener = {
                        uiEvents.accept(UiEvent.SaveClicked)
                    }
                )
            )

            adapter.addDelegate(
                buttonBlackDelegate(
                    text = view.resources.getString(R.string.publish),
                    onClickListener = {
                        uiEvents.accept(UiEvent.PublishClicked)
                    }
                )
            )

            // Re-renders only when the item list itself changes. A state that differs only in
            // field values, error flags or dialog flags leaves the adapter alone, because the
            // configure methods push those into the item delegates.
            states.distinctUntilChanged { old, new ->
                old.items == new.items
            }.subscribe(ItemsRenderer(adapter)).addTo(disposeBag)

            view.adapter = adapter
        }
    }

    /**
     * Assigning this view makes the bottom group follow isShowBottomButton; RxBinding's visibility
     * consumer sets VISIBLE for true and GONE for false. It has no distinctUntilChanged, so every
     * state emission re-applies the visibility.
     */
    private var respondGroup: View by object : ReadWriteProperty<Any?, View> {
        private var value: View? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): View =
            value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

        override fun setValue(thisRef: Any?, property: KProperty<*>, view: View) {
            this.value = view
            states.map { viewModel ->
                viewModel.isShowBottomButton
            }.subscribe(
                view.visibility()
            ).addTo(disposeBag)
        }
    }

    /**
     * The bottom button sends the same PublishClicked as the publish button inside the list, so
     * both lead to the same handling.
     */
    private var buttonRespond: Button by object : ReadWriteProperty<Any?, Button> {
        private var value: Button? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): Button =
            value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

        override fun setValue(thisRef: Any?, property: KProperty<*>, view: Button) {
            this.value = view
            view.clicks().map { UiEvent.PublishClicked }
                .subscribe(uiEvents)
                .addTo(disposeBag)
        }
    }

    /**
     * Single notification slot shared by configureInternetLoss, configureNotifications and
     * onPause. The error branch shows a new Snackbar only while this is null or not shown, so it
     * must be cleared whenever a notice goes away.
     */
    private var notification: Snackbar? = null

    /**
     * Inflates without attaching to the container, leaving that to the fragment host, and keeps
     * the binding. The return is null if no binding was stored.
     */
    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View? {
        binding = FragmentCreateEditTournamentBinding.inflate(inflater, container, false)
        return binding?.root
    }

    /**
     * Each assignment runs its delegate setter, so the stream wiring for toolbar, list and bottom
     * bar happens here. Both Snackbar subscriptions anchor to the root view.
     */
    override fun bindViews(binding: FragmentCreateEditTournamentBinding) {
        toolbar = binding.toolbarCreateAds
        formView = binding.recyclerviewCreateAdsForm
        respondGroup = binding.viewAdsBottom
        buttonRespond = binding.viewAdsBottomButton

        configureNotifications(binding.root)
        configureInternetLoss(binding.root)
    }

    /**
     * Dismissing and nulling the Snackbar on pause lets a later error pass the "null or not shown"
     * check in configureNotifications.
     */
    override fun onPause(owner: LifecycleOwner) {
        ((owner as? Fragment)?.view)?.hideSoftKeyboard()
        notification?.dismiss()
        notification = null
    }

    /**
     * Two-way binding for a text field. Typed text goes out as TournamentNameChange, and the
     * state's tournamentName comes back into item.values. Example: typing "ab" sends
     * TournamentNameChange("ab"); the state then holds "ab" and pushes it back, and the
     * distinctUntilChanged on item.values drops it because it equals the last typed value, so no
     * second event is sent. The method returns the same item it was given.
     */
    internal fun configureTournamentNameItem(
        item: SignedEditableItemDelegate2,
        context: Context,
    ): SignedEditableItemDelegate2 {
        item.values
            .distinctUntilChanged()
            .map { UiEvent.TournamentNameChange(it) }
            .subscribe(uiEvents)
            .addTo(disposeBag)
        // hasErrors receives every change of the flag, but the message is only sent when it
        // becomes true. Clearing the flag switches the error state off without touching the stored
        // text.
        states.map { it.isTournamentNameError }
            .distinctUntilChanged()
            .subscribe { isError ->
                item.hasErrors.accept(isError)
                if (isError) {
                    item.errors.accept(context.getString(R.string.missing_tournament_name))
                }
            }
            .addTo(disposeBag)
        states.map { it.tournamentName }
            .distinctUntilChanged()
            .subscribe(item.values)
            .addTo(disposeBag)
        return item
    }

    /**
     * Creates its own bottom-sheet chooser with exactly two options, Online and Offline, labelled
     * by getTournamentStatusString. The field label follows the state's tournamentStatus, not the
     * click.
     */
    internal fun configureOnlineStatusItem(
        item: ChooserItemDelegate2,
        context: Context,
    ): ChooserItemDelegate2 {
        item.clicks.map { UiEvent.TournamentStatusClicked }
            .subscribe(uiEvents)
            .addTo(disposeBag)
        states.map { context.getTournamentStatusString(it.tournamentStatus) }
            .distinctUntilChanged()
            .subscribe(item.values)
            .addTo(disposeBag)

        val chooserBottomDialog = ListBottomDialogFragment()
        val adapter = SimpleTextAdapter<TournamentStatusItem>()
        adapter.updateItems(
            listOf(
                TournamentStatusItem(
                    TournamentStatus.Online,
                    context.getTournamentStatusString(TournamentStatus.Online)
                ),
                TournamentStatusItem(
                    TournamentStatus.Offline,
                    context.getTournamentStatusString(TournamentStatus.Offline)
                )
            )
        )
        // A picked option only sends TournamentStatusSelected. The label changes once the state's
        // tournamentStatus changes and is mapped back at the subscription above.
        adapter.itemsListener = { uiEvents.accept(UiEvent.TournamentStatusSelected(it.tournamentStatus)) }
        chooserBottomDialog.setAdapter(adapter)
        chooserBottomDialog.addItemDecoration(TopBottomListPaddingDecoration)
        chooserBottomDialog.setTitle(context.getString(R.string.tournament_is_being_held))

        // Opens or closes the dialog only on a change of the flag, and only when it is not already
        // in the target state. Example: false→true while hidden shows it under TAG_ONLINE_STATUS;
        // true→false while visible dismisses it; if the user already closed it, isVisible is false
        // and no second dismiss happens.
        states.map { it.tournamentStatusSelectionVisible }
            .distinctUntilChanged()
            .subscribe { isOpen ->
                if (isOpen && !chooserBottomDialog.isVisible) {
                    chooserBottomDialog.show(fragmentManager, TAG_ONLINE_STATUS)
                } else if (!isOpen && chooserBottomDialog.isVisible) {
                    chooserBottomDialog.dismiss()
                }
            }.addTo(disposeBag)
        // A cancel by the user goes out as TournamentStatusCanceled rather than changing the flag
        // here.
        chooserBottomDialog.cancelListener = { uiEvents.accept(UiEvent.TournamentStatusCanceled) }
        return item
    }

    /**
     * Same two-way pattern as the tournament name field, using the multi-line delegate, the
     * TournamentDescriptionChange event and the missing-description message.
     */
    internal fun configureTournamentDescriptionItem(
        item: MultiLineEditableItemDelegate2,
        context: Context,
    ): MultiLineEditableItemDelegate2 {
        item.values
            .distinctUntilChanged()
            .map { UiEvent.TournamentDescriptionChange(it) }
            .subscribe(uiEvents)
            .addTo(disposeBag)
        states.map { it.isTournamentDescriptionError }
            .distinctUntilChanged()
            .subscribe { isError ->
                item.hasErrors.accept(isError)
                if (isError) {
                    item.errors.accept(context.getString(R.string.missing_description))
                }
            }
            .addTo(disposeBag)
        states.map { it.tournamentDescription }
            .distinctUntilChanged()
            .subscribe(item.values)
            .addTo(disposeBag)
        return item
    }

    /**
     * Country row: a click sends CountryClicked, and the value, error and blocked state all come
     * from the state.
     */
    internal fun configureCountryItem(
        item: TransitionItemDelegate2,
        context: Context,
    ): TransitionItemDelegate2 {
        item.clicks.map { UiEvent.CountryClicked }
            .subscribe(uiEvents)
            .addTo(disposeBag)
        // Blocks the row while the tournament is Online and unblocks it otherwise; for example,
        // Offline maps to false. There is no distinctUntilChanged, so each state emission sends
        // the flag again.
        states.map {
            if (it.tournamentStatus == TournamentStatus.Online) {
                true
            } else {
                false
            }
        }.subscribe(item.isBlocked)
            .addTo(disposeBag)
        states.map { it.country }
            .distinctUntilChanged()
            .subscribe(item.values)
            .addTo(disposeBag)
        states.map { it.isCountryError }
            .distinctUntilChanged()
            .subscribe { isError ->
                item.hasErrors.accept(isError)
                if (isError) {
                    item.errors.accept(context.getString(R.string.missing_country))
                }
            }
            .addTo(disposeBag)
        return item
    }

    /**
     * City row: same wiring as country, with a second error source for picking a city before a
     * country.
     */
    internal fun configureCityItem(
        item: TransitionItemDelegate2,
        context: Context,
    ): TransitionItemDelegate2 {
        item.clicks.map { UiEvent.CityClicked }
            .subscribe(uiEvents)
            .addTo(disposeBag)
        states.map {
            if (it.tournamentStatus == TournamentStatus.Online) {
                true
            } else {
                false
            }
        }.subscribe(item.isBlocked)
            .addTo(disposeBag)
        // This flag and isCityError below write into the same hasErrors and errors relays. Each
        // writes only when its own flag changes, so whichever flag changed last decides what the
        // row shows.
        states.map { it.isSelectCountryFirstError }
            .distinctUntilChanged()
            .subscribe { isError ->
                item.hasErrors.accept(isError)
                if (isError) {
                    item.errors.accept(context.getString(R.string.select_country_first))
                }
            }
            .addTo(disposeBag)
        states.map { it.isCityError }
            .distinctUntilChanged()
            .subscribe { isError ->
                item.hasErrors.accept(isError)
                if (isError) {
                    item.errors.accept(context.getString(R.string.missing_city))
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
     * The age stays a String in both directions. Any numeric parsing happens outside this class;
     * this method only reflects isMinAgeError.
     */
    internal fun configureMinAgeItem(
        item: SignedEditableItemDelegate2,
        context: Context,
    ): SignedEditableItemDelegate2 {
        item.values
            .distinctUntilChanged()
            .map { UiEvent.MinAgeChanged(it) }
            .subscribe(uiEvents)
            .addTo(disposeBag)

        states.map { it.isMinAgeError }
            .distinctUntilChanged()
            .subscribe { isError ->
                item.hasErrors.accept(isError)
                if (isError) {
                    item.errors.accept(context.getString(R.string.minimum_age_error))
                }
            }
            .addTo(disposeBag)

        states.map { it.minAge }
            .distinctUntilChanged()
            .subscribe(item.values)
            .addTo(disposeBag)
        return item
    }

    /**
     * Same text-field pattern for the minimum team size, sending MinCountInTeamChanged and showing
     * the number-of-players message on error.
     */
    internal fun configureMinCountInTeamItem(
        item: SignedEditableItemDelegate2,
        context: Context,
    ): SignedEditableItemDelegate2 {
        item.values
            .distinctUntilChanged()
            .map { UiEvent.MinCountInTeamChanged(it) }
            .subscribe(uiEvents)
            .addTo(disposeBag)

        states.map { it.isMinCountInTeamError }
            .distinctUntilChanged()
            .subscribe { isError ->
                item.hasErrors.accept(isError)
                if (isError) {
                    item.errors.accept(context.getString(R.string.number_of_players_error))
                }
            }
            .addTo(disposeBag)

        states.map { it.minCountInTeam }
            .distinctUntilChanged()
            .subscribe(item.values)
            .addTo(disposeBag)
        return item
    }

    /**
     * Builds a chooser with exactly three options, Professional, Amateur and Any, in that order.
     * Each is labelled by getSportsmenLevelString, the same function used for the field label.
     */
    internal fun configureSportsmenLevelItem(
        item: ChooserItemDelegate2,
        context: Context,
    ): ChooserItemDelegate2 {
        item.clicks.map { UiEvent.SportsmenLevelClicked }
            .subscribe(uiEvents)
            .addTo(disposeBag)

        states.map { context.getSportsmenLevelString(it.experienceLevel) }
            .distinctUntilChanged()
            .subscribe(item.values)
            .addTo(disposeBag)

        val chooserBottomDialog = ListBottomDialogFragment()
        val adapter = SimpleTextAdapter<SportsmenLevelItem>()
        adapter.updateItems(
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
        adapter.itemsListener = { uiEvents.accept(UiEvent.SportsmenLevelSelected(it.experienceLevel)) }

        chooserBottomDialog.setAdapter(adapter)
        chooserBottomDialog.addItemDecoration(TopBottomListPaddingDecoration)
        chooserBottomDialog.setTitle(context.getString(R.string.sportsman_level))

        // Same show/dismiss guard as the tournament status chooser, using TAG_SPORTSMAN_LEVEL.
        states.map { it.sportsmenLevelSelectionVisible }
            .distinctUntilChanged()
            .subscribe { isOpen ->
                if (isOpen && !chooserBottomDialog.isVisible) {
                    chooserBottomDialog.show(fragmentManager, TAG_SPORTSMAN_LEVEL)
                } else if (!isOpen && chooserBottomDialog.isVisible) {
                    chooserBottomDialog.dismiss()
                }
            }.addTo(disposeBag)
        chooserBottomDialog.cancelListener = { uiEvents.accept(UiEvent.SportsmenLevelCanceled) }
        return item
    }

    /**
     * Start-date row: a click sends DatesClicked with RangeDate.Start, so the state knows which
     * end of the range the dialog was opened for.
     */
    internal fun configureStartDateItem(
        item: ChooserItemDelegate2,
        context: Context,
    ): ChooserItemDelegate2 {
        item.clicks.map { UiEvent.DatesClicked(RangeDate.Start) }
            .subscribe(uiEvents)
            .addTo(disposeBag)
        states.map { it.isStartDateError }
            .distinctUntilChanged()
            .subscribe { isError ->
                item.hasErrors.accept(isError)
                if (isError) {
                    item.errors.accept(context.getString(R.string.date_error))
                }
            }
            .addTo(disposeBag)
        // Stored dates are zone-formatted; shown in the display format, empty when unset
        states.map { state ->
            val start = if (state.dates.first.length > 0) {
                state.dates.first
            } else {
                null
            }
            // An empty stored value or a null result from parse or format falls through to an
            // empty label. Example: dates = ("", x) makes start null, and the row shows "".
            if (start != null) {
                val date = zoneDateFormat.parse(start)
                if (date != null) {
                    val format = dateFormat.format(date)
                    if (format != null) {
                        return@map format
                    }
                }
            }
            ""
        }
            .distinctUntilChanged()
            .subscribe(item.values)
            .addTo(disposeBag)

        // The dialog gets the whole dates pair stream, so it sees both ends of the range even when
        // it is opened from the start row.
        val chooserBottomDialog =
            SelectionRangeDateDialogFragment(states.map { it.dates })

        // The dialog reports the picked range as a Pair of Date, while the ViewModel stores
        // strings; this view only forwards the pair as DatesChanged.
        chooserBottomDialog.datesListener = { uiEvents.accept(UiEvent.DatesChanged(it)) }
        states.map { it.dateStartSelectionVisible }
            .distinctUntilChanged()
            .subscribe { isOpen ->
                if (isOpen && !chooserBottomDialog.isVisible) {
                    // The tag TAG_DATE is also used by the end-date dialog, which is a separate
                    // instance.
                    chooserBottomDialog.show(fragmentManager, TAG_DATE)
                } else if (!isOpen && chooserBottomDialog.isVisible) {
                    chooserBottomDialog.dismiss()
                }
            }.addTo(disposeBag)
        chooserBottomDialog.cancelListener = { uiEvents.accept(UiEvent.DatesCanceled) }
        return item
    }

    /**
     * Mirror of the start-date row: it reads dates.second, sends RangeDate.End and creates its own
     * range dialog driven by dateEndSelectionVisible.
     */
    internal fun configureEndDateItem(
        item: ChooserItemDelegate2,
        context: Context,
    ): ChooserItemDelegate2 {
        item.clicks.map { UiEvent.DatesClicked(RangeDate.End) }
            .subscribe(uiEvents)
            .addTo(disposeBag)
        states.map { it.isEndDateError }
            .distinctUntilChanged()
            .subscribe { isError ->
                item.hasErrors.accept(isError)
                if (isError) {
                    item.errors.accept(context.getString(R.string.date_error))
                }
            }
            .addTo(disposeBag)
        // Stored dates are zone-formatted; shown in the display format, empty when unset
        states.map { state ->
            val end = if (state.dates.second.length > 0) {
                state.dates.second
            } else {
                null
            }
            if (end != null) {
                val date = zoneDateFormat.parse(end)
                if (date != null) {
                    val format = dateFormat.format(date)
                    if (format != null) {
                        return@map format
                    }
                }
            }
            ""
        }
            .distinctUntilChanged()
            .subscribe(item.values)
            .addTo(disposeBag)

        val chooserBottomDialog =
            SelectionRangeDateDialogFragment(states.map { it.dates })

        chooserBottomDialog.datesListener = { uiEvents.accept(UiEvent.DatesChanged(it)) }
        states.map { it.dateEndSelectionVisible }
            .distinctUntilChanged()
            .subscribe { isOpen ->
                if (isOpen && !chooserBottomDialog.isVisible) {
                    chooserBottomDialog.show(fragmentManager, TAG_DATE)
                } else if (!isOpen && chooserBottomDialog.isVisible) {
                    chooserBottomDialog.dismiss()
                }
            }.addTo(disposeBag)
        chooserBottomDialog.cancelListener = { uiEvents.accept(UiEvent.DatesCanceled) }
        return item
    }

    /**
     * Time row: there is no error flag and no Context parameter, and timeStart is shown exactly as
     * stored, without reformatting. The dialog gets the timeStart stream and returns its pick as
     * TimeStartChanged.
     */
    internal fun configureTimeStartItem(item: ChooserItemDelegate2): ChooserItemDelegate2 {
        item.clicks.map { UiEvent.TimeStartClicked }
            .subscribe(uiEvents)
            .addTo(disposeBag)
        states.map { it.timeStart }
            .distinctUntilChanged()
            .subscribe(item.values)
            .addTo(disposeBag)

        val chooserBottomDialog =
            SelectionTimeDialogFragment(states.map { it.timeStart })

        chooserBottomDialog.timeListener = { uiEvents.accept(UiEvent.TimeStartChanged(it)) }
        states.map { it.timeStartSelectionVisible }
            .distinctUntilChanged()
            .subscribe { isOpen ->
                if (isOpen && !chooserBottomDialog.isVisible) {
                    chooserBottomDialog.show(fragmentManager, TAG_TIME_START)
                } else if (!isOpen && chooserBottomDialog.isVisible) {
                    chooserBottomDialog.dismiss()
                }
            }.addTo(disposeBag)
        chooserBottomDialog.cancelListener = { uiEvents.accept(UiEvent.TimeStartCanceled) }
        return item
    }

    /**
     * Sends a change only when the checkbox differs from the latest state, so the state pushed
     * back below is not echoed. Example: the state holds false and the user checks the box, so
     * true≠false sends DisabilityChanged(true); the state becomes true and is pushed to the box,
     * and true==true is filtered out. withLatestFrom drops clicks made before states has emitted
     * anything.
     */
    internal fun configureDisabilityItem(item: CheckableItemDelegate): CheckableItemDelegate {
        item.values.distinctUntilChanged()
            .withLatestFrom(states)
            .filter { (changedDisability, mainModel) ->
                changedDisability != mainModel.isDisability
            }
            .map { (changedDisability, _) ->
                UiEvent.DisabilityChanged(changedDisability)
            }
            .subscribe(uiEvents)
            .addTo(disposeBag)
        states.map { it.isDisability }
            .distinctUntilChanged()
            .subscribe(item.values)
            .addTo(disposeBag)
        return item
    }

    /**
     * The prize row's input goes out as WageFromChanged, while the state side reads prize and
     * isPrizeError.
     */
    internal fun configureWageItem(
        item: SignedEditableItemDelegate2,
        context: Context,
    ): SignedEditableItemDelegate2 {
        item.values
            .distinctUntilChanged()
            .map { UiEvent.WageFromChanged(it) }
            .subscribe(uiEvents)
            .addTo(disposeBag)
        states.map { it.isPrizeError }
            .distinctUntilChanged()
            .subscribe { isError ->
                item.hasErrors.accept(isError)
                if (isError) {
                    item.errors.accept(context.getString(R.string.prize_fund_error))
                }
            }
            .addTo(disposeBag)
        states.map { it.prize }
            .distinctUntilChanged()
            .subscribe(item.values)
            .addTo(disposeBag)
        return item
    }

    /**
     * Drives the connection-loss Snackbar from the state flag. distinctUntilChanged limits this to
     * changes of the flag.
     */
    private fun configureInternetLoss(view: View) {
        states
            .map(ViewModel::showInternetConnectionLoss)
            .distinctUntilChanged()
            .subscribe { isShow ->
                if (isShow) {
                    notification?.dismiss()
                    notification = null
                    // Any current notice, error or otherwise, is replaced. LENGTH_INDEFINITE keeps
                    // this one on screen until the flag turns false or onPause dismisses it.
                    val connectionLossNotification = Snackbar.make(
                        view,
                        ooo.just.common.R.string.no_internet_connection,
                        Snackbar.LENGTH_INDEFINITE
                    )
                    connectionLossNotification.show()
                    notification = connectionLossNotification
                } else {
                    notification?.dismiss()
                    notification = null
                }
            }
            .addTo(disposeBag)
    }

    private fun configureNotifications(view: View) {
        // Reacts only when error or isError changes, so a state that differs only in field values
        // does not re-show or dismiss a notice.
        states
            .distinctUntilChanged { t1, t2 -> t1.error == t2.error && t1.isError == t2.isError }
            .subscribe { model ->
                when {
                    // An error is shown only if the root is on screen and no notice is visible. A
                    // visible connection-loss Snackbar therefore blocks the error message.
                    model.isError && view.isShown && (notification == null || notification!!.isShown.not()) -> {
                        val errorNotification = Snackbar.make(
                            view,
                            when (val error = model.error) {
                                // Picks the text in branch order. Billing subtypes get their own
                                // strings, and BillingError uses its message or a generic billing
                                // string. Anything else uses its message, and a null error or null
                                // message ends at the literal "Error". Example: BillingUserCancel
                                // shows the user-cancel string; an exception with no message shows
                                // "Error".
                                null -> model.error?.message
                                is BillingError -> model.error?.message
                                    ?: view.context.getString(ooo.just.common.R.string.error_billing)
                                is BillingConnectionError -> view.context.getString(ooo.just.common.R.string.error_billing_connection)
                                is BillingItemError -> view.context.getString(ooo.just.common.R.string.error_billing_item)
                                is BillingItemNotApprovedError -> view.context.getString(
                                    ooo.just.common.R.string.error_billing_payment_confirmation
                                )
                                is BillingUserCancel -> view.context.getString(ooo.just.common.R.string.error_billing_user_cancel)
                                else -> model.error?.message
                            }
                                ?: "Error", Snackbar.LENGTH_INDEFINITE
                        )
                        errorNotification.show()
                        notification = errorNotification
                    }
                    // When isError is off, or no new error notice can be shown, and the connection
                    // is lost, this branch keeps the else below from dismissing the
                    // connection-loss notice.
                    model.showInternetConnectionLoss -> {
                        // the connection loss notification stays on screen
                    }
                    else -> {
                        // The default case, such as isError turning false, clears the slot so the
                        // next error can pass the check above.
                        notification?.dismiss()
                        notification = null
                    }
                }
            }
            .addTo(disposeBag)
    }

    /**
     * Events are data objects when they carry nothing. Events with a payload are plain classes, so
     * two events with equal payloads are still not equal to each other.
     */
    sealed class UiEvent {
        //Click
        data object PublishClicked : UiEvent()
        data object SaveClicked : UiEvent()
        data object BackClicked : UiEvent()
        data object TournamentStatusClicked : UiEvent()
        data object CountryClicked : UiEvent()
        data object CityClicked : UiEvent()
        data object TimeStartClicked : UiEvent()
        data object SportsmenLevelClicked : UiEvent()
        /**
         * Carries which end of the range was clicked. Both date rows open a range dialog, but each
         * sends its own RangeDate.
         */
        class DatesClicked(val rangeDate: RangeDate) : UiEvent()

        //Dialog
        class TournamentStatusSelected(val tournamentStatus: TournamentStatus) : UiEvent()
        data object TournamentStatusCanceled : UiEvent()
        data object SportsmenLevelCanceled : UiEvent()
        class SportsmenLevelSelected(val experienceLevel: ExperienceLevel) : UiEvent()
        data object DatesCanceled : UiEvent()

        //Changes
        class WageFromChanged(val wageFrom: String) : UiEvent()
        class TournamentDescriptionChange(val description: String) : UiEvent()
        class DisabilityChanged(val isDisability: Boolean) : UiEvent()
        class TournamentNameChange(val name: String) : UiEvent()
        class MinCountInTeamChanged(val minCountInTeam: String) : UiEvent()
        class MinAgeChanged(val minAge: String) : UiEvent()
        /**
         * Carries the picked range as Dates. Turning them into the strings held in ViewModel.dates
         * happens outside this class.
         */
        class DatesChanged(val dates: Pair<Date, Date>) : UiEvent()
        class TimeStartChanged(val timeStart: String) : UiEvent()
        data object TimeStartCanceled : UiEvent()
    }

    /**
     * An immutable snapshot of the form. items is compared by list equality in formView, and the
     * other fields are read by the configure subscriptions through distinctUntilChanged. In dates,
     * first is the start and second is the end. isError and error are read together by
     * configureNotifications, and a null error with isError true shows "Error".
     */
    data class ViewModel(
        val items: List<HeterogeneousAdapter.Item>,
        val tournamentName: String,
        val tournamentStatus: TournamentStatus,
        val country: String,
        val city: String,
        val minAge: String,
        val minCountInTeam: String,
        val isSelectCountryFirstError: Boolean,
        val experienceLevel: ExperienceLevel,
        val isDisability: Boolean,
        val dates: Pair<String, String>,
        val timeStart: String,
        val tournamentDescription: String,
        val prize: String,
        val isShowBottomButton: Boolean,
        val isLoading: Boolean,
        val tournamentStatusSelectionVisible: Boolean,
        val sportsmenLevelSelectionVisible: Boolean,
        val dateStartSelectionVisible: Boolean,
        val dateEndSelectionVisible: Boolean,
        val timeStartSelectionVisible: Boolean,
        val showInternetConnectionLoss: Boolean,
        val isTournamentNameError: Boolean,
        val isCountryError: Boolean,
        val isCityError: Boolean,
        val isMinAgeError: Boolean,
        val isMinCountInTeamError: Boolean,
        val isPrizeError: Boolean,
        val isTournamentDescriptionError: Boolean,
        val isStartDateError: Boolean,
        val isEndDateError: Boolean,
        val isError: Boolean,
        val error: Throwable?,
    )

    /**
     * Fragment-manager tags for the shown dialogs. TAG_DATE is shared by the start- and end-date
     * dialogs.
     */
    private companion object {
        const val TAG_ONLINE_STATUS = "tag:online_status"
        const val TAG_DATE = "tag:date"
        const val TAG_TIME_START = "tag:time_start"
        const val TAG_SPORTSMAN_LEVEL = "tag:job_status"
    }
}
