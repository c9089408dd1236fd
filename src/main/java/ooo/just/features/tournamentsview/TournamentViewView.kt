/*
 * Shows one tournament's detail screen and turns user input into UiEvent values. Every widget
 * reacts to the states stream of ViewModel, and user actions go into uiEvents. bindViews assigns
 * each inflated widget to a reinitializable property, whose setter subscribes it to states or
 * wires its clicks at once. Dialogs, the options bottom sheet and Snackbars are shown or dismissed
 * when specific ViewModel fields change, with distinctUntilChanged so each change acts once. All
 * subscriptions go into disposeBag, and the single notification Snackbar is shared by the state
 * handlers and the lifecycle callbacks.
 */
package ooo.just.features.tournamentsview

import android.app.AlertDialog
import android.content.Context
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

import com.google.android.material.snackbar.Snackbar
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.jakewharton.rxbinding3.appcompat.itemClicks
import com.jakewharton.rxbinding3.appcompat.navigationClicks
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.view.visibility
import io.reactivex.rxkotlin.addTo

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

import ooo.just.common.R
import ooo.just.common.platform.form.FormAdapter2
import ooo.just.common.platform.form.delegates.PublisherFormItemDelegate
import ooo.just.common.platform.form.delegates.TournamentFormItemDelegate
import ooo.just.common.platform.form.delegates.TransitionItemDelegate2
import ooo.just.common.platform.recyclerview.HeterogeneousAdapter
import ooo.just.common.platform.recyclerview.IconedTextAdapter
import ooo.just.common.platform.recyclerview.OptionsMenuItem
import ooo.just.common.platform.recyclerview.decorators.OptionMenuItemDecoration
import ooo.just.common.platform.recyclerview.decorators.PaddingItemDecoration
import ooo.just.common.platform.recyclerview.items.TournamentItem
import ooo.just.common.platform.ui.ListBottomDialogFragment
import ooo.just.common.vendor.mvicore.MviCoreViewBinding
import ooo.just.domain.common.ExperienceLevel
import ooo.just.domain.common.ads.ConfirmationAds
import ooo.just.domain.entities.UserEntity
import ooo.just.domain.entities.ads.TournamentEntity
import ooo.just.domain.errors.BillingConnectionError
import ooo.just.domain.errors.BillingError
import ooo.just.domain.errors.BillingItemError
import ooo.just.domain.errors.BillingItemNotApprovedError
import ooo.just.domain.errors.BillingUserCancel
import ooo.just.features.tournamentsview.databinding.FragmentViewTournamentBinding
import ooo.just.features.tournamentsview.databinding.ItemViewTournamentBinding

/**
 * Binds a FragmentViewTournamentBinding to the state stream and is also a MenuProvider. activity
 * receives the toolbar as its support action bar, and fragmentManager hosts the options bottom
 * sheet.
 */
class TournamentViewView(
    private val activity: AppCompatActivity,
    private val fragmentManager: FragmentManager
) : MviCoreViewBinding<TournamentViewView.UiEvent, TournamentViewView.ViewModel, FragmentViewTournamentBinding>(),
    MenuProvider {

    /**
     * Assigning a toolbar makes it the activity's action bar, turns navigation clicks into
     * BackClicked and turns menu item clicks into OptionsMenuClicked.
     */
    private var toolbar: Toolbar by reinitializable {
        activity.setSupportActionBar(it)
        it.navigationClicks()
            .map<UiEvent> { UiEvent.BackClicked }
            .subscribe(uiEvents)
            .addTo(disposeBag)
        // Any item id other than menuitem_options throws; retry() resubscribes to the toolbar's
        // click source after that error, so later clicks still reach uiEvents.
        it.itemClicks()
            .map<UiEvent> { it ->
                when (it.itemId) {
                    R.id.menuitem_options -> UiEvent.OptionsMenuClicked
                    else -> throw IllegalArgumentException()
                }
            }.retry()
            .subscribe(uiEvents)
            .addTo(disposeBag)
    }

    /**
     * Assigning the list sets a vertical linear layout and 8-unit padding on every side. The
     * adapter renders the tournament as one TournamentItem.
     */
    private var tournamentView: RecyclerView by reinitializable {
        it.layoutManager = LinearLayoutManager(it.context)
        // Existing decorations are removed before the padding decoration is added, so reassigning
        // the property does not add padding a second time.
        it.removeItemDecorations()
        it.addItemDecoration(PaddingItemDecoration(8, 8, 8, 8))
        val heterogeneousAdapter = HeterogeneousAdapter().apply {

            addDelegate(
                adapterDelegateViewBinding<TournamentItem, HeterogeneousAdapter.Item, ItemViewTournamentBinding>(
                    { layoutInflater, root -> ItemViewTournamentBinding.inflate(layoutInflater, root, false) }
                ) {
                    // Runs each time the TournamentItem is bound and builds a fresh FormAdapter2.
                    // Its rows go in this fixed order: tournament header, optional organizer,
                    // description, sportsman level, minimum age, number of players,
                    // disabled-athlete flag.
                    bind {
                        val recyclerItems = binding.recyclerItems
                        recyclerItems.removeItemDecorations()
                        recyclerItems.addItemDecoration(PaddingItemDecoration(8, 8, 8, 8))
                        val tournamentFormItemDelegate = FormAdapter2()
                        // The form adapter is added to disposeBag, so it is disposed with the
                        // view's subscriptions; every rebind adds another one.
                        tournamentFormItemDelegate.addTo(disposeBag)
                        tournamentFormItemDelegate.addDelegate(
                            TournamentFormItemDelegate().apply {
                                // Each row delegate gets its value by pushing it into the
                                // delegate's values relay right after construction.
                                values.accept(item.tournamentEntity)
                            }
                        )
                        // The organizer row exists only when the tournament has a publisher;
                        // tapping it sends PublisherClick carrying that same publisher.
                        item.tournamentEntity.publisher?.let { publisher ->
                            tournamentFormItemDelegate.addDelegate(
                               PublisherFormItemDelegate(
                                   label = recyclerItems.context.getString(R.string.organizer),
                                   publisherDescription = item.tournamentEntity.publisherDescription
                               ).apply {
                                   this.values.accept(publisher)
                                   this.clicks
                                       .subscribe {
                                           uiEvents.accept(
                                               UiEvent.PublisherClick(
                                                   userEntity = publisher
                                               )
                                           )
                                       }
                                       .addTo(disposeBag)
                               }
                           )
                        }

                        tournamentFormItemDelegate.addDelegate(
                            TransitionItemDelegate2(
                                label = recyclerItems.context.getString(R.string.description),
                                isShowRightArrow = false,
                            ).apply {
                                values.accept(item.tournamentEntity.text)
                            }
                        )
                        tournamentFormItemDelegate.addDelegate(
                            TransitionItemDelegate2(
                                label = recyclerItems.context.getString(R.string.sportsman_level),
                                isShowRightArrow = false,
                            ).apply {
                                // A missing level falls back to ExperienceLevel.Any before being
                                // turned into display text.
                                values.accept(
                                    recyclerItems.context.getSportsmenLevelString(
                                        item.tournamentEntity.level ?: ExperienceLevel.Any
                                    )
                                )
                            }
                        )
                        tournamentFormItemDelegate.addDelegate(
                            TransitionItemDelegate2(
                                label = recyclerItems.context.getString(R.string.minimum_age),
                                isShowRightArrow = false,
                            ).apply {
                                // Numbers are shown as plain toString text, e.g. an ageMin of 18
                                // shows as "18".
                                values.accept(item.tournamentEntity.ageMin.toString())
                            }
                        )
                        tournamentFormItemDelegate.addDelegate(
                            TransitionItemDelegate2(
                                label = recyclerItems.context.getString(R.string.number_of_players),
                                isShowRightArrow = false,
                            ).apply {
                                values.accept(item.tournamentEntity.teamPlayersCount.toString())
                            }
                        )
                        tournamentFormItemDelegate.addDelegate(
                            TransitionItemDelegate2(
                                label = recyclerItems.context.getString(R.string.athlete_with_disabilities),
                                isShowRightArrow = false,
                            ).apply {
                                // The boolean flag becomes the localized yes or no string.
                                values.accept(
                                    recyclerItems.context.getString(
                                        if (item.tournamentEntity.isForDisabledPeople) R.string.yes
                                        else R.string.no
                                    )
                                )
                            }
                        )
                        // Each bind replaces the inner list's adapter with the newly built one.
                        recyclerItems.adapter = tournamentFormItemDelegate
                    }
                }
            )

            // Only a change in tournamentEntity (by equals) re-renders the list, so changes such
            // as isLoading or error leave the rows alone. Each time, the list is replaced with
            // exactly one item and fully refreshed.
            states
                .distinctUntilChanged { old, new ->
                    old.tournamentEntity == new.tournamentEntity
                }
                .subscribe {
                    accept(listOf(TournamentItem(it.tournamentEntity)))
                    notifyDataSetChanged()
                }
                .addTo(disposeBag)
        }
        it.adapter = heterogeneousAdapter
    }

    /**
     * Drives the respond area's visibility. With RxBinding's visibility consumer, false hides the
     * view. For example, isSelf=true with isPublished=true gives false and hides it, and
     * isSelf=true with isPublished=false shows it.
     */
    private var respondGroup: View by reinitializable { view ->
        states
            .map {
                // The respond area shows for others, or for the owner while the tournament is
                // unpublished.
                !it.isSelf or !it.tournamentEntity.isPublished
            }
            .subscribe(
                view.visibility()
            )
            .addTo(disposeBag)
    }

    /**
     * The local isSelf is shared by both subscriptions below. The state handler updates it, and
     * the click handler reads it, so a click follows the latest state received. Before any state
     * arrives it stays false, and a click sends ContactToPublisher.
     */
    private var buttonConnectToPublisher: Button by reinitializable { view ->
        var isSelf = false

        states
            .map {
                isSelf = it.isSelf
                // Background and text colour are set as side effects inside map, and the mapped
                // string becomes the button text.
                view.background = ContextCompat.getDrawable(view.context,
                    when (it.isSelf) {
                        true -> R.drawable.black_button_selector
                        else -> R.drawable.black_button_selector
                    }
                )
                view.setTextColor(
                    ContextCompat.getColor(view.context,
                        when (it.isSelf) {
                            true -> R.color.white
                            false -> R.color.white
                        }
                    )
                )
                // The owner sees the publish label and anyone else sees the contact-the-organizer
                // label.
                view.resources.getString(
                    when (it.isSelf) {
                        true -> R.string.publish
                        false -> R.string.contact_the_organizer
                    }
                )
            }
            .subscribe { it -> view.text = it }
            .addTo(disposeBag)

        // Clicks send PublishClicked for the owner and ContactToPublisher otherwise, using the
        // isSelf captured from the last state.
        view.clicks()
            .map {
                when (isSelf) {
                    true -> UiEvent.PublishClicked
                    false -> UiEvent.ContactToPublisher
                }
            }.subscribe(uiEvents)
            .addTo(disposeBag)
    }

    /**
     * Shows or hides the loading group only when isLoading changes. Entering the loading state
     * also hides the soft keyboard.
     */
    private var loadingView: View by reinitializable { view ->
        states
            .map { it.isLoading }
            .distinctUntilChanged()
            .subscribe {
                view.visibility().accept(it)
                if (it) {
                    view.hideSoftKeyboard()
                }
            }
            .addTo(disposeBag)
    }

    /**
     * Inflates the screen without attaching it to the container, keeps the binding in the base
     * class's binding field, and returns its root view.
     */
    override fun createView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): View = FragmentViewTournamentBinding.inflate(inflater, container, false).also { binding = it }.root

    /**
     * Each assignment below runs that property's setup at once. The three root-level setups then
     * attach the options sheet, error Snackbars and the offline Snackbar to the same states
     * stream.
     */
    override fun bindViews(binding: FragmentViewTournamentBinding) {

        toolbar = binding.toolbarAdsView

        tournamentView = binding.recyclerviewTournamentView

        respondGroup = binding.viewAdsBottom

        buttonConnectToPublisher = binding.viewAdsBottomButton

        loadingView = binding.groupLoading

        // The options sheet uses the root view's context for its strings and icons.
        binding.root.context.configureOptionsMenu()

        binding.root.setupNotifications()

        binding.root.configureInternetLoss()
    }

    /**
     * Inflates the options menu, which supplies the menuitem_options item that the toolbar's
     * itemClicks stream maps to OptionsMenuClicked.
     */
    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.options, menu)
    }

    /**
     * Reports every item as handled; options clicks become UiEvents through the toolbar's
     * itemClicks stream.
     */
    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        return true
    }

    /**
     * Only a Fragment owner gets the confirmation and response dialogs, and requireContext throws
     * if that fragment is not attached. Each onStart adds new subscriptions to disposeBag.
     */
    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        (owner as? Fragment)?.requireContext()?.setupConfirmations()
        (owner as? Fragment)?.requireContext()?.setupResponseAd()
    }

    /**
     * Hides the keyboard, then dismisses the current Snackbar and clears the reference, so
     * onResume sees no notification and can show the offline message again.
     */
    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        (owner as? Fragment)?.view?.hideSoftKeyboard()
        notification?.dismiss()
        notification = null
    }

    /**
     * Without a fragment view nothing is shown. take(1) checks a single state, and the offline
     * Snackbar appears only when offline and no Snackbar is currently held.
     */
    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        val view = (owner as? Fragment)?.view ?: return
        states.take(1)
            .filter { it.showInternetConnectionLoss && notification == null }
            .subscribe {
                notification = Snackbar.make(view, R.string.no_internet_connection, Snackbar.LENGTH_INDEFINITE)
                    .apply { show() }
            }
            .addTo(disposeBag)
    }

    /**
     * The confirmation dialog now on screen, kept so it can be dismissed once confirmationAds
     * becomes null.
     */
    private var alertDialog: AlertDialog? = null

    /**
     * The request-sent dialog now on screen, kept so it can be dismissed once isDialogRespondShow
     * turns false.
     */
    private var responseAdSentDialog: AlertDialog? = null

    /**
     * The one Snackbar reference written by setupNotifications, configureInternetLoss, onPause and
     * onResume; whichever writes last owns it.
     */
    private var notification: Snackbar? = null

    /**
     * Maps each confirmation kind to its dialog title. The when is exhaustive, so a new
     * ConfirmationAds value must be added here and in the three mappings below.
     */
    private fun Context.getDialogTitle(confirmationAds: ConfirmationAds): String =
        getString(
            when (confirmationAds) {
                ConfirmationAds.CancelRequest -> R.string.cancel_request
                ConfirmationAds.Delete -> R.string.delete_tournament
                ConfirmationAds.RemoveFromPublication -> R.string.remove_from_publication_question
            }
        )

    /**
     * Maps each confirmation kind to the dialog's body text.
     */
    private fun Context.getDialogText(confirmationAds: ConfirmationAds): String =
        getString(
            when (confirmationAds) {
                ConfirmationAds.CancelRequest -> R.string.cancel_request_text
                ConfirmationAds.Delete -> R.string.delete_tournament_text
                ConfirmationAds.RemoveFromPublication -> R.string.remove_from_publication_text
            }
        )

    /**
     * Maps a confirmed dialog to its action, e.g. Delete to DeleteClicked and
     * RemoveFromPublication to RemoveFromPublicationClicked.
     */
    private fun ConfirmationAds.getConfirmUiEvent(): UiEvent =
        when (this) {
            ConfirmationAds.CancelRequest -> UiEvent.CanceledClicked
            ConfirmationAds.Delete -> UiEvent.DeleteClicked
            ConfirmationAds.RemoveFromPublication -> UiEvent.RemoveFromPublicationClicked
        }

    /**
     * Every confirmation kind maps to CanceledClicked when declined.
     */
    private fun ConfirmationAds.getCancelUiEvent(): UiEvent =
        when (this) {
            ConfirmationAds.CancelRequest -> UiEvent.CanceledClicked
            ConfirmationAds.Delete -> UiEvent.CanceledClicked
            ConfirmationAds.RemoveFromPublication -> UiEvent.CanceledClicked
        }

    /**
     * Acts only when confirmationAds changes. A non-null value builds and shows a dialog; OK sends
     * the confirm event, and Cancel, back or an outside tap sends the cancel event. A null value
     * dismisses the stored dialog and clears it. For example, Delete shows the delete-tournament
     * title and text, and OK sends DeleteClicked.
     */
    private fun Context.setupConfirmations() {
        states
            .distinctUntilChanged { old, new ->
                old.confirmationAds == new.confirmationAds
            }
            .subscribe {
                // confirmationAds is a val of a data class, so it smart-casts to non-null inside
                // this branch and the button listeners.
                alertDialog = if (it.confirmationAds != null) {
                    AlertDialog.Builder(this)
                        .setTitle(getDialogTitle(it.confirmationAds))
                        .setMessage(getDialogText(it.confirmationAds))
                        .setPositiveButton(android.R.string.ok) { _, _ ->
                            uiEvents.accept(
                                it.confirmationAds.getConfirmUiEvent()
                            )
                        }
                        .setNegativeButton(android.R.string.cancel) { _, _ ->
                            uiEvents.accept(
                                it.confirmationAds.getCancelUiEvent()
                            )
                        }
                        .setOnCancelListener { _ ->
                            uiEvents.accept(
                                it.confirmationAds.getCancelUiEvent()
                            )
                        }
                        .show()
                } else {
                    alertDialog?.dismiss()
                    null
                }
            }
            .addTo(disposeBag)
    }

    /**
     * Acts only when isDialogRespondShow changes. True shows the request-sent dialog with an icon,
     * and false dismisses the stored one and clears it.
     */
    private fun Context.setupResponseAd() {
        states
            .distinctUntilChanged { old, new ->
                old.isDialogRespondShow == new.isDialogRespondShow
            }
            .subscribe {
                // The dialog has no buttons, so only cancelling it by back or an outside tap sends
                // DialogRespondCancel.
                responseAdSentDialog = if (it.isDialogRespondShow) {
                    AlertDialog.Builder(this)
                        .setIcon(R.drawable.ic_request_sent)
                        .setTitle(getString(R.string.request_sent))
                        .setMessage(getString(R.string.request_sent_message))
                        .setOnCancelListener {
                            uiEvents.accept(UiEvent.DialogRespondCancel)
                        }
                        .show()
                } else {
                    responseAdSentDialog?.dismiss()
                    null
                }
            }
            .addTo(disposeBag)
    }

    /**
     * Acts only when showInternetConnectionLoss changes. Going offline dismisses whatever Snackbar
     * is held, even an error one, and replaces it with an indefinite offline message. Coming back
     * online dismisses whatever Snackbar is held.
     */
    private fun View.configureInternetLoss() {
        states
            .map{
                it.showInternetConnectionLoss
            }
            .distinctUntilChanged()
            .subscribe {
                if (it) {
                    notification?.dismiss()
                    // The receiver root view is the Snackbar's anchor.
                    notification = Snackbar.make(this, R.string.no_internet_connection, Snackbar.LENGTH_INDEFINITE)
                    notification!!.show()
                } else {
                    notification?.dismiss()
                    notification = null
                }
            }
            .addTo(disposeBag)
    }

    /**
     * Acts only when error changes by equals and writes the result into notification. An error is
     * shown only while the root view is shown. Otherwise an offline state restores the offline
     * message, and with neither the held Snackbar is dismissed.
     */
    private fun View.setupNotifications() {
        states
            .distinctUntilChanged { old, new ->
                old.error == new.error
            }
            .subscribe {
                notification = when{
                    this.isShown && it.error != null -> {
                        // BillingError uses its own message and falls back to the generic billing
                        // string when that message is null. The named billing objects match by
                        // equality, and any other error shows its message.
                        val text = when(it.error) {
                            is BillingError -> it.error.message ?: this.context.getString(R.string.error_billing)
                            BillingConnectionError -> this.context.getString(R.string.error_billing_connection)
                            BillingItemError -> this.context.getString(R.string.error_billing_item)
                            BillingItemNotApprovedError -> this.context.getString(R.string.error_billing_payment_confirmation)
                            BillingUserCancel -> this.context.getString(R.string.error_billing_user_cancel)
                            else -> it.error.message
                        }
                        // A null text falls back to the literal "Error". The Snackbar is
                        // indefinite and stays until it is replaced or dismissed.
                        Snackbar.make(this, text ?: "Error", Snackbar.LENGTH_INDEFINITE).apply {
                            show()
                        }
                    }
                    // While offline, a cleared error brings the offline message back.
                    it.showInternetConnectionLoss -> {
                        // Dismisses the held Snackbar before showing the offline one, so only one
                        // is on screen.
                        notification?.dismiss()
                        Snackbar.make(this, R.string.no_internet_connection, Snackbar.LENGTH_INDEFINITE).apply {
                            show()
                        }
                    }
                    else -> {
                        // No error and online: the held Snackbar is dismissed and the reference
                        // cleared.
                        notification?.dismiss()
                        null
                    }
                }

            }
            .addTo(disposeBag)
    }

    /**
     * Builds the options bottom sheet once for this binding. Its items follow isPublished, and it
     * opens or closes as isOptionsMenuVisible changes.
     */
    private fun Context.configureOptionsMenu() {
        val optionsAdapter = IconedTextAdapter<OptionsMenuItem>().apply {
            // Each option's menuId becomes its UiEvent; an id not defined in the companion throws.
            itemClickListener = {
                when (it.menuId) {
                    ID_MENU_ITEM_EDIT -> {
                        uiEvents.accept(UiEvent.EditClicked)
                    }
                    ID_MENU_ITEM_REMOVE_FROM_PUBLISHED -> {
                        uiEvents.accept(UiEvent.MenuItemRemoveClicked)
                    }
                    ID_MENU_ITEM_DELETE -> {
                        uiEvents.accept(UiEvent.MenuItemDeleteClicked)
                    }
                    else -> throw IllegalArgumentException()
                }
            }
        }
        // The sheet's adapter, decoration and title are set before it is ever shown.
        val optionsMenu = ListBottomDialogFragment()
            .apply {
                setAdapter(optionsAdapter)
                addItemDecoration(OptionMenuItemDecoration)
                setTitle(this@configureOptionsMenu.resources.getString(R.string.options))
            }

        // Items are rebuilt only when isPublished changes. A published tournament lists Edit,
        // Remove from publication and Delete; an unpublished one lists Edit and Delete.
        states
            .map {
                it.tournamentEntity.isPublished
            }
            .distinctUntilChanged()
            .subscribe {
                optionsAdapter.updateItems(setupSelfProfileMenuItems(it))
                optionsAdapter.notifyDataSetChanged()
            }
            .addTo(disposeBag)

        // Shows the sheet when the flag turns true and it is not visible, and dismisses it when
        // the flag turns false and it is visible; other cases do nothing.
        states
            .map { it.isOptionsMenuVisible }
            .distinctUntilChanged()
            .subscribe {
                when {
                    it && !optionsMenu.isVisible -> {
                        optionsMenu.show(fragmentManager, TAG_OPTIONS_MENU)
                    }
                    !it && optionsMenu.isVisible -> {
                        optionsMenu.dismiss()
                    }
                    else -> Unit
                }
            }
            .addTo(disposeBag)

        // Reports the user cancelling the sheet as OptionsMenuCanceled.
        optionsMenu.cancelListener = {
            uiEvents.accept(UiEvent.OptionsMenuCanceled)
        }
    }

    /**
     * listOfNotNull drops the middle entry when it is null, so the list has three items when
     * published and two otherwise.
     */
    private fun Context.setupSelfProfileMenuItems(isPublished: Boolean) = listOfNotNull(
        OptionsMenuItem(
            icon = ContextCompat.getDrawable(this, R.drawable.ic_pen),
            text = resources.getString(R.string.edit),
            menuId = ID_MENU_ITEM_EDIT
        ),
        if (isPublished) {
            OptionsMenuItem(
                icon = ContextCompat.getDrawable(this, R.drawable.ic_eye_closed_black),
                text = resources.getString(R.string.remove_from_publication),
                menuId = ID_MENU_ITEM_REMOVE_FROM_PUBLISHED
            )
        } else {
            null
        },
        OptionsMenuItem(
            icon = ContextCompat.getDrawable(this, R.drawable.ic_delete_black),
            text = resources.getString(R.string.delete),
            menuId = ID_MENU_ITEM_DELETE
        )
    )

    // Property delegate that fails on read before the first assignment and runs onSet on every assignment.
    private inline fun <T : Any> reinitializable(crossinline onSet: (T) -> Unit): ReadWriteProperty<Any?, T> =
        object : ReadWriteProperty<Any?, T> {
            // Null means the property has not been set yet; T is non-null, so null can mean
            // nothing else.
            private var value: T? = null

            // Reading before the first assignment throws an IllegalStateException that names the
            // property.
            override fun getValue(thisRef: Any?, property: KProperty<*>): T =
                value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

            // Stores the value and then runs onSet each time, so a second assignment adds a second
            // set of subscriptions.
            override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
                this.value = value
                onSet(value)
            }
        }

    /**
     * One immutable screen state from the states stream. Handlers compare individual fields of
     * consecutive values to decide when to act.
     */
    data class ViewModel(
        val isSelf: Boolean,
        val tournamentEntity: TournamentEntity,
        val isRespond: Boolean,
        val isBottomSheetDialogShow: Boolean,
        val isDialogRespondShow: Boolean,
        val isOptionsMenuVisible: Boolean,
        val confirmationAds: ConfirmationAds?,
        val isLoading: Boolean,
        val error: Throwable?,
        val showInternetConnectionLoss: Boolean
    )

    /**
     * Actions the view sends into uiEvents. All are singletons except PublisherClick, which
     * carries the publisher that was tapped.
     */
    sealed class UiEvent {
        object BackClicked: UiEvent()
        object EditClicked: UiEvent()
        object DeleteClicked: UiEvent()
        object OptionsMenuClicked: UiEvent()
        object BottomSheetRespondCancel: UiEvent()
        object DialogRespondCancel: UiEvent()
        object RemoveFromPublicationClicked: UiEvent()
        object CanceledClicked: UiEvent()
        class PublisherClick(val userEntity: UserEntity) : UiEvent()
        object MenuItemCancelRespondClicked: UiEvent()
        object OptionsMenuCanceled: UiEvent()
        object MenuItemRemoveClicked: UiEvent()
        object MenuItemDeleteClicked: UiEvent()
        object PublishClicked: UiEvent()
        object ContactToPublisher: UiEvent()
    }

    /**
     * The menu ids must match between setupSelfProfileMenuItems and the options click handler. The
     * tag names the bottom sheet in the fragment manager.
     */
    private companion object {
        const val ID_MENU_ITEM_EDIT = "id:menu_item_edit"

        const val ID_MENU_ITEM_REMOVE_FROM_PUBLISHED = "id:menu_item_remove_from_published"

        const val ID_MENU_ITEM_DELETE = "id:menu_item_delete"

        const val TAG_OPTIONS_MENU = "tag:options_menu"
    }

}
