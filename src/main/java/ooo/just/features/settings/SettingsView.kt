/*
 * Renders the settings screen and turns its clicks, switch toggles and dialog choices into UiEvent
 * values pushed to uiEvents, while each ViewModel emitted on states drives what is shown. After
 * createView inflates the binding, bindViews assigns three delegated properties whose setters wire
 * the toolbar, the settings list and the loading group, then subscribes the snackbar, logout
 * dialog and four visibility bottom sheets to states. The configure extensions link individual
 * list rows to states and uiEvents, and the switch ones filter out values that already match the
 * model so a state pushed back into a switch is not sent on as a new event. Every subscription
 * goes into disposeBag. onPause drops the current snackbar and logout dialog, and onResume
 * rebuilds them from the first state it receives.
 */
package ooo.just.features.settings

import android.app.AlertDialog
import android.content.Context
import android.content.getUserSocialVisibilityString
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.dip
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.removeItemDecorations
import com.google.android.material.snackbar.Snackbar
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.jakewharton.rxbinding3.view.visibility
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.withLatestFrom
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import ooo.just.common.R
import ooo.just.common.platform.form.delegates.SimpleTextItemDelegate
import ooo.just.common.platform.form.delegates.SwitchableItemDelegate
import ooo.just.common.platform.recyclerview.HeterogeneousAdapter
import ooo.just.common.platform.recyclerview.SimpleTextAdapter
import ooo.just.common.platform.recyclerview.UserSocialVisibilityItem
import ooo.just.common.platform.recyclerview.adapterdelegates.IconedChooserItemDelegate
import ooo.just.common.platform.recyclerview.decorators.PaddingItemDecoration
import ooo.just.common.platform.recyclerview.decorators.TopBottomListPaddingDecoration
import ooo.just.common.platform.recyclerview.items.GeneralSettingsItem
import ooo.just.common.platform.recyclerview.items.MoreSettingsItem
import ooo.just.common.platform.recyclerview.items.PrivacySettingsItem
import ooo.just.common.platform.ui.ListBottomDialogFragment
import ooo.just.common.vendor.mvicore.MviCoreViewBinding
import ooo.just.domain.common.UserSocialVisibility
import ooo.just.features.settings.databinding.FragmentSettingsBinding
import ooo.just.features.settings.databinding.ItemGeneralSettingsBinding
import ooo.just.features.settings.databinding.ItemMoreSettingsBinding
import ooo.just.features.settings.databinding.ItemPrivacySettingsBinding

/**
 * activity is a plain constructor parameter, kept only by the toolbar delegate that calls
 * setSupportActionBar on it; fragmentManager hosts the four visibility bottom sheets.
 */
class SettingsView(
    activity: AppCompatActivity,
    private val fragmentManager: FragmentManager
) : MviCoreViewBinding<SettingsView.UiEvent, SettingsView.ViewModel, FragmentSettingsBinding>(){

    /**
     * Object events report clicks and dismissals with no payload; class events carry the value the
     * user just picked. Each visibility chooser has a Clicked event to open its sheet, a Changed
     * event for a pick and a Hidden event for a cancel.
     */
    sealed interface UiEvent {
        object BackClicked : UiEvent
        object BlackListClicked : UiEvent
        object DeleteAccountClicked : UiEvent
        object LogoutClicked : UiEvent
        object LogoutCanceled : UiEvent
        object LogoutConfirmed : UiEvent
        object PrivacyPolicyClicked : UiEvent
        object TermOfUseClicked : UiEvent
        object CanSeeMyPhoneNumberClicked : UiEvent
        object CanSeeMyPhoneNumberHidden : UiEvent
        object CanTrackMyOnlineStatusClicked : UiEvent
        object CanTrackMyOnlineStatusHidden : UiEvent
        object CanMessageMeClicked : UiEvent
        object CanMessageMeHidden : UiEvent
        object CanAddMeToContactsClicked : UiEvent
        object CanAddMeToContactsHidden : UiEvent
        object OfferClicked : UiEvent
        object SubscriptionClicked : UiEvent

        class ContactsSyncChanged(val contactSync: Boolean) : UiEvent
        class HideWageChanged(val isWageHidden: Boolean) : UiEvent
        class HideMeInSearchResultsChanged(val hideMe: Boolean) : UiEvent
        class HideCareerTabChanged(val isCareerTabHidden: Boolean) : UiEvent
        class HideClubTabChanged(val isClubTabHidden: Boolean) : UiEvent
        class CanSeeMyPhoneNumberChanged(val visibility: UserSocialVisibility) : UiEvent
        class CanAddMeToContactsChanged(val visibility: UserSocialVisibility) : UiEvent
        class CanMessageMeChanged(val visibility: UserSocialVisibility) : UiEvent
        class CanTrackMyOnlineStatusChanged(val visibility: UserSocialVisibility) : UiEvent
    }

    /**
     * items feeds the list adapter; the four visibility values label the chooser rows; the four
     * Visible flags open and close the matching bottom sheets; wantLogout opens and closes the
     * logout dialog; error and showInternetConnectionLoss choose which snackbar is shown.
     */
    data class ViewModel(
        val items: List<HeterogeneousAdapter.Item>,
        val canSeeMyPhoneNumber: UserSocialVisibility,
        val canAddMeToContacts: UserSocialVisibility,
        val canMessageMe: UserSocialVisibility,
        val canTrackMyOnlineStatus: UserSocialVisibility,
        val contactSync: Boolean,
        val hideMeInSearchResults: Boolean,
        val isWageHidden: Boolean,
        val canSeeMyPhoneNumberVisible: Boolean,
        val canAddMeToContactsVisible: Boolean,
        val canMessageMeVisible: Boolean,
        val canTrackMyOnlineStatusVisible: Boolean,
        val isCareerTabHidden: Boolean,
        val isClubTabHidden: Boolean,
        val wantLogout: Boolean,
        val isLoading: Boolean,
        val error: Throwable?,
        val showInternetConnectionLoss: Boolean
    )

    /**
     * Created in bindViews and in onResume, set to null in onPause. Every show and dismiss goes
     * through ?., so a wantLogout change that arrives while paused does nothing.
     */
    private var logoutDialog: AlertDialog? = null
    /**
     * The single snackbar on screen. configureNotifications, configureInternetLoss, onResume and
     * onPause all replace or clear this one reference.
     */
    private var notification: Snackbar? = null

    // Each delegate configures its view once it is assigned in bindViews
    private var toolbar: Toolbar by object : ReadWriteProperty<Any?, Toolbar> {
        // Stays null until bindViews assigns the toolbar; reading the property before that throws
        // IllegalStateException.
        private var value: Toolbar? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): Toolbar =
            value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: Toolbar) {
            this.value = value
            // Makes the toolbar the activity's action bar. Its navigation icon then emits
            // BackClicked, because the view handles no navigation itself.
            activity.setSupportActionBar(value)
            value.setNavigationOnClickListener { uiEvents.accept(UiEvent.BackClicked) }
        }
    }
    private var settingsFormView: RecyclerView by object : ReadWriteProperty<Any?, RecyclerView> {
        private var value: RecyclerView? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): RecyclerView =
            value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: RecyclerView) {
            this.value = value
            // Decorations are reset before SettingsItemDecoration is added, so each assignment
            // leaves exactly one instance of it in place.
            value.removeItemDecorations()
            value.addItemDecoration(SettingsItemDecoration)
            // A new adapter is built on each assignment. It gets its own states subscription, so a
            // rebound RecyclerView starts with the current item list.
            val adapter = HeterogeneousAdapter()

            // Each delegate pairs an item type with its view binding. Its binder receives this
            // SettingsView, whose internal configure extensions can only be called with a
            // SettingsView receiver.
            adapter.addDelegate(
                adapterDelegateViewBinding<GeneralSettingsItem, HeterogeneousAdapter.Item, ItemGeneralSettingsBinding>(
                    GeneralSettingsBindingFactory, GeneralSettingsMatcher(), GeneralSettingsInflater,
                    GeneralSettingsFormBinder(this@SettingsView)
                )
            )

            adapter.addDelegate(
                adapterDelegateViewBinding<PrivacySettingsItem, HeterogeneousAdapter.Item, ItemPrivacySettingsBinding>(
                    PrivacySettingsBindingFactory, PrivacySettingsMatcher(), PrivacySettingsInflater,
                    PrivacySettingsFormBinder(this@SettingsView)
                )
            )

            adapter.addDelegate(
                adapterDelegateViewBinding<MoreSettingsItem, HeterogeneousAdapter.Item, ItemMoreSettingsBinding>(
                    MoreSettingsBindingFactory, MoreSettingsMatcher(), MoreSettingsInflater,
                    MoreSettingsBinder(this@SettingsView)
                )
            )

            // The logout row only reports the click. The dialog itself opens later, when a state
            // with wantLogout set reaches configureLogout.
            adapter.addDelegate(
                settingsLogoutDelegate {
                    uiEvents.accept(UiEvent.LogoutClicked)
                }
            )

            // Lists are compared with ==, so states that change only other fields, such as
            // isLoading or error, do not reassign adapter.items.
            states
                .distinctUntilChanged { a, b -> a.items == b.items }
                .subscribe { adapter.items = it.items }
                .addTo(disposeBag)

            // The adapter is attached after its items subscription is set up.
            value.setAdapter(adapter)
        }
    }
    /**
     * The ConstraintLayout Group applies one visibility to all the views it references, so the
     * whole loading overlay is toggled as a unit.
     */
    private var groupLoading: Group by object : ReadWriteProperty<Any?, Group> {
        private var value: Group? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): Group =
            value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: Group) {
            this.value = value
            // rxbinding's visibility() consumer shows the group for true and hides it for false.
            // distinctUntilChanged skips repeated values, so states that keep the same isLoading
            // do not set visibility again.
            states
                .map { it.isLoading }
                .distinctUntilChanged()
                .subscribe(value.visibility())
                .addTo(disposeBag)
        }
    }

    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View? {
        // attachToParent is false because the fragment attaches the returned root itself. The
        // binding is kept in the inherited field so onResume can reach binding.root later.
        binding = FragmentSettingsBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun bindViews(binding: FragmentSettingsBinding) {
        // Each assignment runs its delegate's setValue, which subscribes to states at once; these
        // three must come first because the getters throw until assigned.
        toolbar = binding.toolbarSettings
        settingsFormView = binding.recyclerviewSettingsForm
        groupLoading = binding.groupSettingsLoading

        // Both snackbar subscriptions share the notification field, and each reacts to its own
        // part of the state.
        configureNotifications(binding.root)
        configureInternetLoss(binding.root)
        // The logout dialog needs an activity-backed context, taken here from the inflated root.
        createLogoutDialog(binding.root.context)
        configureWhoCanSeeMyPhoneNumberDialog(binding.root.context)
        configureWhoCanMessageMeDialog(binding.root.context)
        configureWhoCanTrackMyOnlineStatusDialog(binding.root.context)
        configureWhoCanAddMeToContactsDialog(binding.root.context)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)

        // The logout dialog subscriptions are attached on each start, after bindViews has created
        // the dialog.
        configureLogout()
    }

    /**
     * The snackbar and logout dialog are dismissed and released here. logoutDialog stays null
     * until createLogoutDialog runs again in onResume or bindViews.
     */
    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)

        notification?.dismiss()
        notification = null

        logoutDialog?.dismiss()
        logoutDialog = null
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)

        // logoutDialog is null only after an onPause, so on the first resume the dialog made in
        // bindViews is kept and nothing is re-shown.
        if (logoutDialog == null) {
            binding?.root?.context?.let { createLogoutDialog(it) }
            // A prompt that was open at pause is shown again, since wantLogout is still set.
            states.take(1).filter { it.wantLogout }.subscribe { logoutDialog?.show() }.addTo(disposeBag)
        }
        // The no-internet snackbar dropped at pause comes back while still offline.
        val view = binding?.root ?: return
        // take(1) handles just the first state received and then completes. The notification ==
        // null check stops a second no-internet snackbar from stacking on one that
        // configureInternetLoss has already put up.
        states.take(1)
            .filter { it.showInternetConnectionLoss && notification == null }
            .subscribe {
                notification = Snackbar.make(view, R.string.no_internet_connection, Snackbar.LENGTH_INDEFINITE)
                    .apply { show() }
            }
            .addTo(disposeBag)
    }

    private fun createLogoutDialog(context: Context) {
        // OK sends LogoutConfirmed. Cancel and a back press or outside tap both send
        // LogoutCanceled, so every way of closing the dialog reports an outcome the model can use
        // to clear wantLogout.
        logoutDialog = AlertDialog.Builder(context)
            .setTitle(R.string.log_out_title)
            .setMessage(R.string.log_out_message)
            .setPositiveButton(android.R.string.ok) { _, _ -> uiEvents.accept(UiEvent.LogoutConfirmed) }
            .setNegativeButton(android.R.string.cancel) { _, _ -> uiEvents.accept(UiEvent.LogoutCanceled) }
            .setOnCancelListener { uiEvents.accept(UiEvent.LogoutCanceled) }
            .create()
    }

    /**
     * Two-way link between the switch and state.contactSync. Example: the model holds false and
     * the user turns it on, so values gives true, which differs from the state and is sent as
     * ContactsSyncChanged(true). When the model then says true, that true is pushed into values,
     * where distinctUntilChanged or the filter drops it. withLatestFrom drops toggles made before
     * states has emitted once.
     */
    internal fun SwitchableItemDelegate.configureContactSyncItem(): SwitchableItemDelegate {
        values
            .distinctUntilChanged()
            .withLatestFrom(states)
            .filter { (isChecked, state) -> isChecked != state.contactSync }
            .map { (isChecked) -> UiEvent.ContactsSyncChanged(isChecked) }
            .subscribe(uiEvents)
            .addTo(disposeBag)
        // values is both observed above and fed here, so a state change moves the switch without
        // the user touching it.
        states
            .map { it.contactSync }
            .distinctUntilChanged()
            .subscribe(values)
            .addTo(disposeBag)

        return this
    }

    /**
     * Same loop-breaking pattern as configureContactSyncItem, keyed on hideMeInSearchResults.
     */
    internal fun SwitchableItemDelegate.configureHideInSearchResultsItem(): SwitchableItemDelegate {
        values
            .distinctUntilChanged()
            .withLatestFrom(states)
            .filter { (isChecked, state) -> isChecked != state.hideMeInSearchResults }
            .map { (isChecked) -> UiEvent.HideMeInSearchResultsChanged(isChecked) }
            .subscribe(uiEvents)
            .addTo(disposeBag)
        states
            .map { it.hideMeInSearchResults }
            .distinctUntilChanged()
            .subscribe(values)
            .addTo(disposeBag)

        return this
    }

    /**
     * Same pattern, keyed on isWageHidden and emitting HideWageChanged.
     */
    internal fun SwitchableItemDelegate.configureHideWageItem(): SwitchableItemDelegate {
        values
            .distinctUntilChanged()
            .withLatestFrom(states)
            .filter { (isChecked, state) -> isChecked != state.isWageHidden }
            .map { (isChecked) -> UiEvent.HideWageChanged(isChecked) }
            .subscribe(uiEvents)
            .addTo(disposeBag)
        states
            .map { it.isWageHidden }
            .distinctUntilChanged()
            .subscribe(values)
            .addTo(disposeBag)

        return this
    }

    /**
     * Only reports the click; any navigation is left to the event's consumer.
     */
    internal fun SimpleTextItemDelegate.configureBlackListItem(): SimpleTextItemDelegate {
        clicks
            .map { UiEvent.BlackListClicked }
            .subscribe(uiEvents)
            .addTo(disposeBag)

        return this
    }

    internal fun SimpleTextItemDelegate.configureDeleteAccountItem(): SimpleTextItemDelegate {
        clicks
            .map { UiEvent.DeleteAccountClicked }
            .subscribe(uiEvents)
            .addTo(disposeBag)

        return this
    }

    /**
     * A click only asks for the sheet to open. The row's label comes from state:
     * canSeeMyPhoneNumber is turned into a string through the context, and distinctUntilChanged
     * compares those strings, not the enum values.
     */
    internal fun IconedChooserItemDelegate.canSeePhoneNumberItem(context: Context): IconedChooserItemDelegate {
        clicks
            .map { UiEvent.CanSeeMyPhoneNumberClicked }
            .subscribe(uiEvents)
            .addTo(disposeBag)
        states
            .map { context.getUserSocialVisibilityString(it.canSeeMyPhoneNumber) }
            .distinctUntilChanged()
            .subscribe(values)
            .addTo(disposeBag)

        return this
    }

    private fun IconedChooserItemDelegate.canMessageItem(context: Context): IconedChooserItemDelegate {
        clicks
            .map { UiEvent.CanMessageMeClicked }
            .subscribe(uiEvents)
            .addTo(disposeBag)
        states
            .map { context.getUserSocialVisibilityString(it.canMessageMe) }
            .distinctUntilChanged()
            .subscribe(values)
            .addTo(disposeBag)

        return this
    }

    /**
     * Same row wiring as canSeePhoneNumberItem, for the online-status visibility.
     */
    internal fun IconedChooserItemDelegate.canTrackOnlineStatusItem(context: Context): IconedChooserItemDelegate {
        clicks
            .map { UiEvent.CanTrackMyOnlineStatusClicked }
            .subscribe(uiEvents)
            .addTo(disposeBag)
        states
            .map { context.getUserSocialVisibilityString(it.canTrackMyOnlineStatus) }
            .distinctUntilChanged()
            .subscribe(values)
            .addTo(disposeBag)

        return this
    }

    /**
     * Same row wiring, for the add-to-contacts visibility.
     */
    internal fun IconedChooserItemDelegate.canAddToContactsItem(context: Context): IconedChooserItemDelegate {
        clicks
            .map { UiEvent.CanAddMeToContactsClicked }
            .subscribe(uiEvents)
            .addTo(disposeBag)
        states
            .map { context.getUserSocialVisibilityString(it.canAddMeToContacts) }
            .distinctUntilChanged()
            .subscribe(values)
            .addTo(disposeBag)

        return this
    }

    private fun SwitchableItemDelegate.configureHideCareerTabItem(): SwitchableItemDelegate {
        values
            .distinctUntilChanged()
            .withLatestFrom(states)
            .filter { (isChecked, state) -> isChecked != state.isCareerTabHidden }
            .map { (isChecked) -> UiEvent.HideCareerTabChanged(isChecked) }
            .subscribe(uiEvents)
            .addTo(disposeBag)
        states
            .map { it.isCareerTabHidden }
            .distinctUntilChanged()
            .subscribe(values)
            .addTo(disposeBag)

        return this
    }

    /**
     * Same loop-breaking switch pattern, keyed on isClubTabHidden.
     */
    internal fun SwitchableItemDelegate.configureHideClubTabItem(): SwitchableItemDelegate {
        values
            .distinctUntilChanged()
            .withLatestFrom(states)
            .filter { (isChecked, state) -> isChecked != state.isClubTabHidden }
            .map { (isChecked) -> UiEvent.HideClubTabChanged(isChecked) }
            .subscribe(uiEvents)
            .addTo(disposeBag)
        states
            .map { it.isClubTabHidden }
            .distinctUntilChanged()
            .subscribe(values)
            .addTo(disposeBag)

        return this
    }

    /**
     * Click-only rows such as this one and the three below map each tap to a fixed event object.
     */
    internal fun SimpleTextItemDelegate.configureTermOfUse(): SimpleTextItemDelegate {
        clicks
            .map { UiEvent.TermOfUseClicked }
            .subscribe(uiEvents)
            .addTo(disposeBag)

        return this
    }

    internal fun SimpleTextItemDelegate.configurePrivacyPolicy(): SimpleTextItemDelegate {
        clicks
            .map { UiEvent.PrivacyPolicyClicked }
            .subscribe(uiEvents)
            .addTo(disposeBag)

        return this
    }

    internal fun SimpleTextItemDelegate.configureOffer(): SimpleTextItemDelegate {
        clicks
            .map { UiEvent.OfferClicked }
            .subscribe(uiEvents)
            .addTo(disposeBag)

        return this
    }

    /**
     * Maps a tap to SubscriptionClicked.
     */
    internal fun SimpleTextItemDelegate.configureSubscriprion(): SimpleTextItemDelegate {
        clicks
            .map { UiEvent.SubscriptionClicked }
            .subscribe(uiEvents)
            .addTo(disposeBag)

        return this
    }

    /**
     * Only changes of wantLogout get through; the first state always passes. For the sequence
     * false, false, true, true, false, dismiss runs on the first and fifth states and show runs
     * once, on the third.
     */
    private fun configureLogout() {
        states
            .distinctUntilChanged { oldState, newState -> oldState.wantLogout == newState.wantLogout }
            .filter { it.wantLogout }
            .subscribe { logoutDialog?.show() }
            .addTo(disposeBag)

        // A second stream with the same distinct key closes the dialog when the model clears the
        // flag, for example after LogoutConfirmed or LogoutCanceled is handled.
        states
            .distinctUntilChanged { oldState, newState -> oldState.wantLogout == newState.wantLogout }
            .filter { !it.wantLogout }
            .subscribe { logoutDialog?.dismiss() }
            .addTo(disposeBag)
    }

    /**
     * The error snackbar appears only while the view is shown. While a connection-loss state is
     * active, the no-internet snackbar takes the place of the current one. The distinct check compares
     * error objects, so a new error instance shows again even if it has the same message.
     */
    private fun configureNotifications(view: View) {
        // Branches are tried in order, so an error snackbar wins over the connection-loss one when
        // both apply to the same state.
        states
            .distinctUntilChanged { previousState, currentState -> previousState.error == currentState.error }
            .subscribe { model ->
                notification = when {
                    // model.error is a val of a data class, so it smart-casts to non-null here. A
                    // missing message falls back to the literal text.
                    view.isShown && model.error != null -> {
                        val message = model.error.message

                        val notification = Snackbar.make(view, message ?: "Error", Snackbar.LENGTH_INDEFINITE)
                        notification.show()
                        notification
                    }
                    // Also reached when an error exists but the view is not shown, so a hidden
                    // view with connection loss still gets the no-internet snackbar.
                    model.showInternetConnectionLoss -> {
                        notification?.dismiss()
                        Snackbar.make(view, R.string.no_internet_connection, Snackbar.LENGTH_INDEFINITE)
                            .apply { show() }
                    }
                    else -> {
                        // Reached with no error and no connection loss, or with an error while the
                        // view is hidden: the current snackbar is dismissed and the field cleared.
                        notification?.dismiss()
                        null
                    }
                }
            }
            .addTo(disposeBag)
    }

    /**
     * Reacts only when showInternetConnectionLoss flips, so a long offline stretch builds one
     * snackbar rather than one per state.
     */
    private fun configureInternetLoss(view: View) {
        states
            .map { it.showInternetConnectionLoss }
            .distinctUntilChanged()
            .subscribe {
                if (it) {
                    notification?.dismiss()
                    notification = null

                    // The local val shadows the field, so the field is set through
                    // this.notification once the snackbar is shown.
                    val notification = Snackbar.make(view, R.string.no_internet_connection, Snackbar.LENGTH_INDEFINITE)
                    notification.show()
                    this.notification = notification
                } else {
                    notification?.dismiss()
                    notification = null
                }
            }
            .addTo(disposeBag)
    }

    /**
     * Builds the sheet once per bindViews. Its open state then follows canSeeMyPhoneNumberVisible,
     * and its choices and cancel are reported through uiEvents.
     */
    private fun configureWhoCanSeeMyPhoneNumberDialog(context: Context) {
        val dialog = ListBottomDialogFragment()
        val adapter = SimpleTextAdapter<UserSocialVisibilityItem>()

        // The options list holds every UserSocialVisibility constant except Me, each labeled with
        // the same string helper used by the chooser rows.
        adapter.updateItems(
            UserSocialVisibility.values()
                .filter { it != UserSocialVisibility.Me }
                .map {
                    UserSocialVisibilityItem(it, context.getUserSocialVisibilityString(it))
                }
        )
        // A pick only sends CanSeeMyPhoneNumberChanged. The sheet closes when the model turns
        // canSeeMyPhoneNumberVisible off.
        adapter.setItemsListener {
            uiEvents.accept(UiEvent.CanSeeMyPhoneNumberChanged(it.visibility))
        }
        dialog.setAdapter(adapter)
        dialog.addItemDecoration(TopBottomListPaddingDecoration)

        val title = context.resources.getString(R.string.who_can_see_my_phone_number)
        dialog.setTitle(title)

        // Checking isVisible stops a second show call for the same fragment, and a dismiss call
        // for a sheet that is not showing.
        states
            .map { it.canSeeMyPhoneNumberVisible }
            .distinctUntilChanged()
            .subscribe { shouldShow ->
                when {
                    shouldShow && !dialog.isVisible -> dialog.show(fragmentManager, TAG_CAM_SEE_PHONE)
                    !shouldShow && dialog.isVisible -> dialog.dismiss()
                }
            }
            .addTo(disposeBag)

        // A cancel sends CanSeeMyPhoneNumberHidden so the flag can return to false. While it stays
        // true, distinctUntilChanged holds back every later true, and a new click could not reopen
        // the sheet.
        dialog.setCancelListener {
            uiEvents.accept(UiEvent.CanSeeMyPhoneNumberHidden)
        }
    }

    /**
     * Same sheet setup as the phone-number one, for canMessageMe and its Changed and Hidden
     * events.
     */
    private fun configureWhoCanMessageMeDialog(context: Context) {
        val dialog = ListBottomDialogFragment()
        val adapter = SimpleTextAdapter<UserSocialVisibilityItem>()

        adapter.updateItems(
            UserSocialVisibility.values()
                .filter { it != UserSocialVisibility.Me  }
                .map {
                    UserSocialVisibilityItem(it, context.getUserSocialVisibilityString(it))
                }
        )
        adapter.setItemsListener {
            uiEvents.accept(UiEvent.CanMessageMeChanged(it.visibility))
        }
        dialog.setAdapter(adapter)
        dialog.addItemDecoration(TopBottomListPaddingDecoration)

        val title = context.resources.getString(R.string.who_can_message_me)
        dialog.setTitle(title)

        states
            .map { it.canMessageMeVisible }
            .distinctUntilChanged()
            .subscribe { shouldShow ->
                when {
                    shouldShow && !dialog.isVisible -> dialog.show(fragmentManager, TAG_CAN_MASSAGE)
                    !shouldShow && dialog.isVisible -> dialog.dismiss()
                }
            }
            .addTo(disposeBag)

        dialog.setCancelListener {
            uiEvents.accept(UiEvent.CanMessageMeHidden)
        }
    }

    /**
     * Same sheet setup, for online-status tracking.
     */
    private fun configureWhoCanTrackMyOnlineStatusDialog(context: Context) {
        val dialog = ListBottomDialogFragment()
        val adapter = SimpleTextAdapter<UserSocialVisibilityItem>()

        adapter.updateItems(
            UserSocialVisibility.values()
                .filter { it != UserSocialVisibility.Me }
                .map {
                    UserSocialVisibilityItem(it, context.getUserSocialVisibilityString(it))
                }
        )
        adapter.setItemsListener {
            uiEvents.accept(UiEvent.CanTrackMyOnlineStatusChanged(it.visibility))
        }
        dialog.setAdapter(adapter)
        dialog.addItemDecoration(TopBottomListPaddingDecoration)

        val title = context.resources.getString(R.string.who_can_track_my_online_status)
        dialog.setTitle(title)

        states
            .map { it.canTrackMyOnlineStatusVisible }
            .distinctUntilChanged()
            .subscribe { shouldShow ->
                when {
                    shouldShow && !dialog.isVisible -> dialog.show(fragmentManager, TAG_CAN_TRACK_ONLINE_STATUS)
                    !shouldShow && dialog.isVisible -> dialog.dismiss()
                }
            }
            .addTo(disposeBag)

        dialog.setCancelListener {
            uiEvents.accept(UiEvent.CanTrackMyOnlineStatusHidden)
        }
    }

    private fun configureWhoCanAddMeToContactsDialog(context: Context) {
        val dialog = ListBottomDialogFragment()
        val adapter = SimpleTextAdapter<UserSocialVisibilityItem>()

        // Unlike the other sheets, Contacts is left out too, so this list has two fewer entries
        // than the enum.
        adapter.updateItems(
            UserSocialVisibility.values()
                .filter { it != UserSocialVisibility.Me && it != UserSocialVisibility.Contacts }
                .map {
                    UserSocialVisibilityItem(it, context.getUserSocialVisibilityString(it))
                }
        )
        adapter.setItemsListener {
            uiEvents.accept(UiEvent.CanAddMeToContactsChanged(it.visibility))
        }
        dialog.setAdapter(adapter)
        dialog.addItemDecoration(TopBottomListPaddingDecoration)

        val title = context.resources.getString(R.string.who_can_add_me_to_contacts)
        dialog.setTitle(title)

        states
            .map { it.canAddMeToContactsVisible }
            .distinctUntilChanged()
            .subscribe { shouldShow ->
                when {
                    shouldShow && !dialog.isVisible -> dialog.show(fragmentManager, TAG_CAN_ADD_TO_CONTACTS)
                    !shouldShow && dialog.isVisible -> dialog.dismiss()
                }
            }
            .addTo(disposeBag)

        dialog.setCancelListener {
            uiEvents.accept(UiEvent.CanAddMeToContactsHidden)
        }
    }

    object SettingsFormItemDecoration: PaddingItemDecoration(
        20, 15, 20, 15
    )

    /**
     * Only three paddings are passed, so the bottom padding is whatever PaddingItemDecoration
     * supplies for the fourth.
     */
    object SettingsItemDecoration: PaddingItemDecoration(
        8, 8, 8
    ) {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            // Example: with 5 items, the view at adapter position 4 is last. With no adapter,
            // itemsCount is null and no item counts as last. A detached view reports -1, which
            // matches only when itemCount is 0.
            val itemsCount = parent.adapter?.itemCount
            val isLastElement = itemsCount != null && parent.getChildAdapterPosition(view) == itemsCount - 1

            outRect.left = view.dip(leftPadding)
            outRect.top = view.dip(topPadding)
            outRect.right = view.dip(rightPadding)
            // The last item gets the top padding at its bottom as well
            outRect.bottom = if (isLastElement) {
                view.dip(topPadding)
            } else {
                view.dip(bottomPadding)
            }
        }
    }

    /**
     * Fragment tags under which each bottom sheet is added to fragmentManager.
     */
    private companion object {
        const val TAG_CAM_SEE_PHONE = "tag:can_see_phone_number"
        const val TAG_CAN_ADD_TO_CONTACTS = "tag:can_add_to_contacts"
        const val TAG_CAN_MASSAGE = "tag:can_message"
        const val TAG_CAN_TRACK_ONLINE_STATUS = "tag:can_track_online_status"
    }
}
