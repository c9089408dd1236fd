package ooo.just.features.userprofile.profile

import android.app.AlertDialog
import android.content.Context
import android.view.View
import androidx.fragment.app.FragmentManager
import com.google.android.material.snackbar.Snackbar
import io.reactivex.rxkotlin.addTo
import ooo.just.common.R
import ooo.just.common.platform.recyclerview.HeterogeneousAdapter
import ooo.just.common.platform.recyclerview.adapterdelegates.socialNetworkAdapterDelegate
import ooo.just.common.platform.recyclerview.items.SocialNetworkItem
import ooo.just.common.platform.ui.EditTextBottomDialogFragment
import ooo.just.common.platform.ui.ListBottomDialogFragment
import ooo.just.common.vendor.mvicore.MviCoreViewBinding
import ooo.just.domain.common.SocialNetwork
import ooo.just.domain.common.SocialNetworkMode
import ooo.just.features.userprofile.databinding.FragmentProfileBinding

class ProfileView(binding: FragmentProfileBinding,
                  private val fragmentManager: FragmentManager) :
    MviCoreViewBinding<ProfileView.UiEvent, ProfileView.ViewModel, FragmentProfileBinding>(binding) {

    companion object

    private var editSocialNetworkDialog: EditTextBottomDialogFragment? = null
    private var notification: Snackbar? = null

    private fun configureAddEditSocialNetworks(context: Context) {
        // show / hide
        states.distinctUntilChanged { state, newState ->
            state.isAddEditSocialNetworkVisible ==
                newState.isAddEditSocialNetworkVisible
        }.subscribe { model ->
            if (model.isAddEditSocialNetworkVisible) {
                // The outer check fires only when the visibility flag flips, so the title, URL,
                // hint and action are read once, when the dialog opens. This guard stops a second
                // dialog from stacking on one that is still showing.
                if (editSocialNetworkDialog?.isVisible != true) {
                    // With no network selected, the description and hint fall back to empty
                    // strings.
                    val description = model.socialNetwork?.let { socialNetwork ->
                        context.getString(
                            when (socialNetwork) {
                                SocialNetwork.VK -> R.string.vkontakte
                                SocialNetwork.Facebook -> R.string.facebook
                                SocialNetwork.Twitter -> R.string.twitter
                                SocialNetwork.Battlenet -> R.string.battlenet
                                SocialNetwork.Youtube -> R.string.youtube
                                SocialNetwork.Twitch -> R.string.twitch
                                SocialNetwork.Instagram -> R.string.instagram
                                SocialNetwork.TikTok -> R.string.tiktok
                                SocialNetwork.Skype -> R.string.skype
                                SocialNetwork.Discord -> R.string.discord
                                SocialNetwork.Web -> R.string.web
                            }
                        )
                    } ?: ""
                    val descriptionUrl = model.socialNetworkUrl

                    val hint = model.socialNetwork?.let { socialNetwork ->
                        context.getString(
                            when (socialNetwork) {
                                SocialNetwork.VK -> R.string.vk_hit
                                SocialNetwork.Facebook -> R.string.facebook_hit
                                SocialNetwork.Twitter -> R.string.twitter_hit
                                SocialNetwork.Battlenet -> R.string.battlenet_hit
                                SocialNetwork.Youtube -> R.string.youtube_hint
                                SocialNetwork.Twitch -> R.string.twitch_hint
                                SocialNetwork.Instagram -> R.string.instagram_hint
                                SocialNetwork.TikTok -> R.string.tiktok_hint
                                SocialNetwork.Skype -> R.string.skype_hint
                                SocialNetwork.Discord -> R.string.discord_hint
                                SocialNetwork.Web -> R.string.web_link
                            }
                        )
                    } ?: ""
                    // An empty URL means the network has no link yet, so the action reads "add".
                    // Otherwise it reads "edit".
                    val actionResId = if (model.socialNetworkUrl.isEmpty()) R.string.add
                    else R.string.edit
                    val actionName = context.getString(actionResId)

                    editSocialNetworkDialog = EditTextBottomDialogFragment.newInstance(
                        description,
                        descriptionUrl,
                        hint,
                        actionName
                    ).apply {
                        // The listener receives this view so dialog results can be turned into UI
                        // events.
                        setListener(EditSocialNetworkListener(this@ProfileView))
                        show(fragmentManager, "tag:edit_social_network")
                    }
                }
            } else if (editSocialNetworkDialog?.isVisible == true) {
                editSocialNetworkDialog?.dismiss()
            }
        }.addTo(disposeBag)
        // update error
        states.map { it.isUpdatingSocialNetworkErrorVisible }
            .distinctUntilChanged()
            .subscribe { isUpdatingSocialNetworkErrorVisible ->
                editSocialNetworkDialog?.setErrorVisibility(isUpdatingSocialNetworkErrorVisible)
            }.addTo(disposeBag)
    }

    private fun configureSocialNetworks(context: Context) {
        // A single list dialog and adapter are kept for the life of this view. Later states only
        // change the items and visibility.
        val dialog = ListBottomDialogFragment().apply {
            setTitle(context.getString(R.string.social_networks))
        }
        val adapter = HeterogeneousAdapter().apply {
            // The first callback depends on the item's mode. In View mode it opens the network;
            // any other mode starts add or edit. The second callback always starts add or edit.
            addDelegate(socialNetworkAdapterDelegate ({
                uiEvents.accept(
                    if (it.mode == SocialNetworkMode.View) UiEvent.SocialNetworkClicked(it.socialNetwork)
                    else UiEvent.AddEditSocialNetworkClicked(it.socialNetwork)
                )
            }, {
                uiEvents.accept(UiEvent.AddEditSocialNetworkClicked(it.socialNetwork))
            }))
        }

        // items
        states.map { it.addEditSocialNetworks }
            .distinctUntilChanged { addEditSocialNetworks, newAddEditSocialNetworks ->
                addEditSocialNetworks.size == newAddEditSocialNetworks.size &&
                    addEditSocialNetworks.containsAll(newAddEditSocialNetworks)
            }.map {
                // This runs only when the list's size or contents differ. The check before it
                // ignores order, so a pure reorder of the same pairs never reaches the adapter.
                it.map { socialNetworkPair ->
                    SocialNetworkItem(socialNetworkPair.first, socialNetworkPair.second)
                }
            }.subscribe { socialNetworkItems ->
                adapter.setItems(socialNetworkItems)
            }.addTo(disposeBag)

        dialog.setAdapter(adapter)
        dialog.addItemDecoration(SocialNetworksMenuItemDecoration)

        // show / hide
        states.map { it.isAddEditSocialNetworksListVisible }
            .distinctUntilChanged()
            .subscribe { isAddEditSocialNetworksListVisible ->
                if (isAddEditSocialNetworksListVisible && !dialog.isVisible)
                    dialog.show(fragmentManager, "tag:profile_options_menu")
                else if (!isAddEditSocialNetworksListVisible && dialog.isVisible)
                    dialog.dismiss()
            }.addTo(disposeBag)

        // A user cancel is reported so the state can clear the list's visibility flag. Otherwise
        // the next true value would not count as a change.
        dialog.setCancelListener {
            uiEvents.accept(UiEvent.SocialNetworksCanceled)
        }
    }

    private var alertDialog: AlertDialog? = null

    private fun setupConfirmations(context: Context) {
        // A new dialog is built each time the confirmation changes to a non-null value. Null
        // closes the last one shown.
        states.distinctUntilChanged { viewModel, newViewModel -> viewModel.confirmation == newViewModel.confirmation }
                .subscribe { model ->
                    if (model.confirmation != null) {
                        AlertDialog.Builder(context)
                                .setTitle(getDialogTitle(context, model.confirmation))
                                .setMessage(getDialogText(context, model.confirmation))
                                .setPositiveButton(android.R.string.ok) { _, _ ->
                                    uiEvents.accept(getConfirmUiEvent(model.confirmation))
                                }
                                .setNegativeButton(android.R.string.cancel) { _, _ ->
                                    uiEvents.accept(getCancelUiEvent(model.confirmation))
                                }
                                .setOnCancelListener {
                                    // Back or an outside tap counts as a cancel, so the state can
                                    // clear the confirmation the same way as the negative button.
                                    uiEvents.accept(getCancelUiEvent(model.confirmation))
                                }
                                .show()
                                .also { alertDialog = it }
                    } else {
                        // The reference is dropped so a later null state does not dismiss a stale
                        // dialog.
                        alertDialog?.dismiss()
                        alertDialog = null
                    }
                }.addTo(disposeBag)
    }

    private fun setupErrorNotifications(view: View) {
        states.distinctUntilChanged { viewModel, newViewModel -> viewModel.error == newViewModel.error }
            .subscribe {
                // A new error snackbar is made only while the view is on screen. Otherwise this
                // branch dismisses whatever snackbar `notification` holds, even one created by the
                // other notification streams.
                if (view.isShown && it.error != null) {
                    // A null error message falls back to the text "Error".
                    notification = Snackbar.make(view, it.error.message ?: "Error", Snackbar.LENGTH_INDEFINITE)
                        .apply { show() }
                } else {
                    notification?.dismiss()
                    notification = null
                }
            }.addTo(disposeBag)
    }

    private fun configureInternetLoss(view: View) {
        states.map { it.showInternetConnectionLoss }
            .distinctUntilChanged()
            .subscribe { showInternetConnectionLoss ->
                if (showInternetConnectionLoss) {
                    // `notification` is shared with the error and notification streams. The
                    // current snackbar is dismissed before it is replaced, so no indefinite
                    // snackbar is left without a reference.
                    notification?.dismiss()
                    notification = null
                    notification = Snackbar.make(
                        view,
                        R.string.no_internet_connection,
                        Snackbar.LENGTH_INDEFINITE
                    ).apply { show() }
                } else {
                    notification?.dismiss()
                    notification = null
                }
            }.addTo(disposeBag)
    }

    private fun setupNotifications(container: View) {
        states.distinctUntilChanged { viewModel, newViewModel ->
            viewModel.notification == newViewModel.notification
        }.subscribe {
            if (it.notification != null) {
                val textResId = when (it.notification) {
                    ProfileNotification.AddToContactsRequestSent -> R.string.request_sent
                    ProfileNotification.ContactsRequestAccepted -> R.string.request_accepted
                    ProfileNotification.RemovedFromContacts ->
                        R.string.user_successfully_removed_from_contacts
                    ProfileNotification.AliasCopiedToClipboard -> R.string.alias_copied_to_clipboard
                    ProfileNotification.PhoneCopiedToClipboard -> R.string.phone_copied_to_clipboard
                    ProfileNotification.TextCopiedToClipboard -> R.string.copied_to_clipboard
                    ProfileNotification.SocialNetworkUpdated -> R.string.successfully_updated
                }

                // The snackbar is indefinite, so it stays until a later state clears
                // `notification` or another snackbar replaces it.
                notification = Snackbar.make(container, textResId, Snackbar.LENGTH_INDEFINITE)
                    .apply {
                        // Only notifications with `hasAction` get a Share button. Of those, only
                        // alias and phone copies send an event; any other one sends nothing.
                        if (it.notification.hasAction) {
                            setAction(R.string.share) { view ->
                                when (it.notification) {
                                    ProfileNotification.AliasCopiedToClipboard -> {
                                        uiEvents.accept(UiEvent.ShareAliasClicked)
                                    }
                                    ProfileNotification.PhoneCopiedToClipboard -> {
                                        uiEvents.accept(UiEvent.SharePhoneNumberClicked)
                                    }
                                    else -> Unit
                                }
                            }
                        }
                        show()
                    }
            } else if (it.showInternetConnectionLoss) {
                // the internet connection loss snackbar stays shown
            } else {
                // This is reached when the notification is cleared and no connection-loss snackbar
                // must stay.
                notification?.dismiss()
                notification = null
            }
        }.addTo(disposeBag)
    }

}
