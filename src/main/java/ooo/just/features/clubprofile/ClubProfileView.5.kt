package ooo.just.features.clubprofile

import android.content.Context
import android.view.View
import androidx.fragment.app.FragmentManager
import com.google.android.material.snackbar.Snackbar
import io.reactivex.rxkotlin.addTo
import ooo.just.common.R
import ooo.just.common.platform.recyclerview.HeterogeneousAdapter
import ooo.just.common.platform.recyclerview.adapterdelegates.socialNetworkAdapterDelegate
import ooo.just.common.platform.recyclerview.decorators.OptionMenuItemDecoration
import ooo.just.common.platform.recyclerview.items.SocialNetworkItem
import ooo.just.common.platform.ui.EditTextBottomDialogFragment
import ooo.just.common.platform.ui.ListBottomDialogFragment
import ooo.just.common.vendor.mvicore.MviCoreViewBinding
import ooo.just.domain.common.SocialNetwork
import ooo.just.domain.common.SocialNetworkMode
import ooo.just.features.clubprofile.databinding.FragmentClubProfileBinding

class ClubProfileView(
    private val fragmentManager: FragmentManager
) : MviCoreViewBinding<ClubProfileView.UiEvent,
        ClubProfileView.ViewModel,
        FragmentClubProfileBinding>(FragmentClubProfileBinding::inflate) {


    private var notification: Snackbar? = null
    private var editSocialNetworkDialog: EditTextBottomDialogFragment? = null

    private fun setupNotifications(view: View) {
        // Reacts only to changes of the copied flag, so other state updates neither re-show nor
        // dismiss the snackbar.
        states
            .distinctUntilChanged { state, newState ->
                state.isTextCopiedNotificationVisible == newState.isTextCopiedNotificationVisible
            }
            .subscribe { model ->
                if (view.isShown && notification?.isShown != true && model.isTextCopiedNotificationVisible) {
                    // Only reached while the flag is true. LENGTH_INDEFINITE keeps the snackbar up
                    // until the flag turns false and the else branch dismisses it.
                    notification = Snackbar
                        .make(
                            view,
                            if (model.isTextCopiedNotificationVisible) R.string.copied_to_clipboard else R.string.unknown_error,
                            Snackbar.LENGTH_INDEFINITE
                        )
                        .also(Snackbar::show)
                } else {
                    // Clearing the reference makes the next true value build a new snackbar
                    // instead of checking a dismissed one.
                    notification?.dismiss()
                    notification = null
                }
            }
            .addTo(disposeBag)
    }

    private fun configureAddEditSocialNetworks(context: Context) {
        states
            .distinctUntilChanged { state, newState ->
                state.isAddEditSocialNetworkVisible == newState.isAddEditSocialNetworkVisible
            }
            .subscribe { model ->
                val isAddEditSocialNetworkVisible = model.isAddEditSocialNetworkVisible
                // Network and URL are read only when visibility changes, so the title, hint, text
                // and action are fixed when the dialog opens.
                val socialNetwork = model.socialNetwork
                val socialNetworkUrl = model.socialNetworkUrl
                if (isAddEditSocialNetworkVisible &&
                    editSocialNetworkDialog?.isVisible != true
                ) {
                    // The action reads "add" for an empty URL and "edit" otherwise. A null network
                    // gives an empty title and hint.
                    editSocialNetworkDialog = EditTextBottomDialogFragment
                        .newInstance(
                            title = when (socialNetwork) {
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
                                null -> null
                            }?.let(context::getString) ?: "",
                            text = socialNetworkUrl,
                            hint = when (socialNetwork) {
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
                                null -> null
                            }?.let(context::getString) ?: "",
                            action = (if (socialNetworkUrl.isEmpty())
                                R.string.add
                            else R.string.edit)
                                .let(context::getString)
                        )
                        .apply {
                            // Each new instance gets its own listener. The field keeps the last
                            // instance, even after dismissal.
                            listener = EditSocialNetworkListener(this@ClubProfileView)
                            show(fragmentManager, FRAGMENT_TAG_EDIT_SOCIAL_NETWORK)
                        }
                } else if (!isAddEditSocialNetworkVisible &&
                    editSocialNetworkDialog?.isVisible == true
                ) {
                    editSocialNetworkDialog?.dismiss()
                }
            }
            .addTo(disposeBag)

        // A separate stream, so toggling the error only updates the open dialog and never
        // recreates it.
        states
            .map { it.isUpdatingSocialNetworkErrorVisible }
            .distinctUntilChanged()
            .subscribe { visible -> editSocialNetworkDialog?.errorVisibility = visible }
            .addTo(disposeBag)
    }

    private fun configureAdsDescriptionDialog() {
        // One dialog instance is reused for every show and dismiss while this view is bound.
        val dialog = ClubAdsDescriptionDialog()

        states
            .map { it.adsDescriptionShow }
            .distinctUntilChanged()
            .subscribe { show ->
                if (show && !dialog.isVisible)
                    // Uses the same fragment tag as the social networks list dialog.
                    dialog.show(fragmentManager, FRAGMENT_TAG_OPTIONS_MENU)
                else if (!show && dialog.isVisible)
                    dialog.dismiss()
            }
            .addTo(disposeBag)

        // Cancelling sends the same event as tapping the ads description.
        dialog
            .cancelListener = { uiEvents.accept(UiEvent.AdsShowDescriptionClicked) }
    }


    private fun configureSocialNetworks(context: Context) {
        val dialog = ListBottomDialogFragment()
            .apply { title = context.getString(R.string.social_networks) }

        val adapter = HeterogeneousAdapter()
            .apply {
                // A click in View mode opens the network. In any other mode it opens the editor,
                // which the edit button always does.
                addDelegate(
                    block = socialNetworkAdapterDelegate(
                        clicked = {
                            uiEvents.accept(
                                if (it.mode == SocialNetworkMode.View)
                                    UiEvent.SocialNetworkClicked(it.socialNetwork)
                                else
                                    UiEvent.AddEditSocialNetworkClicked(it.socialNetwork)
                            )
                        },
                        editClicked = { uiEvents.accept(UiEvent.AddEditSocialNetworkClicked(it.socialNetwork)) }
                    )
                )
            }

        // Lists count as equal when they have the same size and one contains all items of the
        // other, so [VK, Web] then [Web, VK] leaves the adapter unchanged. With duplicates, [VK,
        // VK, Web] and [VK, Web, Web] also count as equal.
        states
            .map { it.addEditSocialNetworks }
            .distinctUntilChanged { addEditSocialNetworks, newAddEditSocialNetworks ->
                addEditSocialNetworks.size == newAddEditSocialNetworks.size &&
                        addEditSocialNetworks.containsAll(newAddEditSocialNetworks)
            }
            .subscribe { list ->
                adapter.items = list.map { (socialNetwork, mode) ->
                    SocialNetworkItem(socialNetwork, mode)
                }
            }
            .addTo(disposeBag)

        // The adapter and decoration are attached once, before the dialog is first shown.
        dialog
            .adapter = adapter

        dialog
            .addItemDecoration(OptionMenuItemDecoration)

        states
            .map { it.isAddEditSocialNetworksListVisible }
            .distinctUntilChanged()
            .subscribe { show ->
                if (show && !dialog.isVisible)
                    dialog.show(fragmentManager, FRAGMENT_TAG_OPTIONS_MENU)
                else if (!show && dialog.isVisible)
                    dialog.dismiss()
            }
            .addTo(disposeBag)

        // Cancelling sends SocialNetworksCanceled so the state can clear the list visibility flag.
        dialog
            .cancelListener = { uiEvents.accept(UiEvent.SocialNetworksCanceled) }
    }

    companion object {
        private const val FRAGMENT_TAG_EDIT_SOCIAL_NETWORK = "tag:edit_social_network"
        private const val FRAGMENT_TAG_OPTIONS_MENU = "tag:club_profile_options_menu"
    }
}
