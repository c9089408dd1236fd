package ooo.just.features.clubprofile

import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import com.google.android.material.snackbar.Snackbar
import io.reactivex.rxkotlin.addTo
import ooo.just.common.vendor.mvicore.MviCoreViewBinding
import ooo.just.features.clubprofile.databinding.FragmentClubProfileBinding

class ClubProfileView :
    MviCoreViewBinding<ClubProfileView.UiEvent, ClubProfileView.ViewModel, FragmentClubProfileBinding>() {

    /**
     * One slot shared by the error and connection-loss streams, so whichever emits last replaces
     * or dismisses the other's Snackbar.
     */
    private var notification: Snackbar? = null
    private val pickMedia: ActivityResultLauncher<PickVisualMediaRequest>

    private fun setupErrorNotifications(view: View) {
        // Only a change in error gets through, so an unchanged error is not shown again on every
        // new state.
        states
            .distinctUntilChanged { old, new -> old.error == new.error }
            .subscribe {
                // An error that arrives while the view is not shown is dropped rather than queued,
                // and a null message falls back to the literal "Error".
                notification = if (view.isShown && it.error != null) {
                    Snackbar.make(
                        view,
                        it.error?.message ?: "Error",
                        Snackbar.LENGTH_INDEFINITE
                    ).apply { show() }
                } else {
                    // This also dismisses a connection-loss Snackbar held in the shared slot,
                    // whenever the error changes to null.
                    notification?.dismiss()
                    null
                }
            }
            .addTo(disposeBag)
    }

    private fun configureInternetLoss(view: View) {
        states.map { it.showInternetConnectionLoss }
            .distinctUntilChanged()
            .subscribe {
                if (it) {
                    // The previous Snackbar is dismissed first; once the slot is overwritten there
                    // would be no reference left to dismiss it.
                    notification?.dismiss()
                    notification = null
                    notification = Snackbar.make(
                        view,
                        ooo.just.common.R.string.no_internet_connection,
                        Snackbar.LENGTH_INDEFINITE
                    ).apply { show() }
                } else {
                    notification?.dismiss()
                    notification = null
                }
            }
            .addTo(disposeBag)
    }

    private fun configurePictureChooser() {
        // The picker launches only when the flag turns true, so the state has to return to false
        // before it can open again.
        states.map { it.imageSelectionVisible }
            .distinctUntilChanged()
            .subscribe {
                if (it) {
                    pickMedia.launch(
                        PickVisualMediaRequest(
                            ActivityResultContracts.PickVisualMedia.ImageOnly
                        )
                    )
                }
            }
            .addTo(disposeBag)
    }

    override fun bindViews(binding: FragmentClubProfileBinding) = with(binding) {
        setClubView(scrollviewClubprofile)
        setImageViewCover(imageviewClubprofileCover)
        setImageViewAvatar(imageviewClubprofileAvatar)
        setIconCover(imageviewClubprofileCoverIcon)
        setIconVerification(imageviewClubprofileVerificationIcon)
        setIconAvatar(imageviewClubprofileAvatarIcon)
        setTextViewClubName(textviewClubprofileName)
        setTextViewClubType(textviewClubprofileType)
        setButtonRequestToJoin(buttonClubprofileRequestToJoin)
        setTextAddress(fieldviewClubprofileAddress)
        setDisabilitySupportText(fieldviewClubprofileDisabilitySupport)
        setAliasText(fieldviewClubprofileAlias)
        setWebText(fieldviewClubprofileWeb)
        setDescriptionText(fieldviewClubprofileDescription)
        setGroupSocial(constraintlayoutClubprofileSocialNetworks)
        setIconVK(imagebuttonClubprofileVk)
        setIconYoutube(imagebuttonClubprofileYoutube)
        setIconTwitch(imagebuttonClubprofileTwitch)
        setIconInstagram(imagebuttonClubprofileInstagram)
        setIconDiscord(imagebuttonClubprofileDiscord)
        setIconFacebook(imagebuttonClubprofileFacebook)
        setIconTwitter(imagebuttonClubprofileTwitter)
        setTextAddSocialNetwork(textviewClubprofileAdd)
        setTextAdditionalSocialNetworks(textviewClubprofileAdditionalSocialNetworks)
        setGroupLeague(containerClubprofileLeague)
        setLeagueName(textviewClubprofileLeague)
        setGroupCandidates(containerClubprofileCandidates)
        setTextCandidateCount(textviewClubprofileCandidateCount)
        setGroupAds(containerClubprofileAds)
        setTextAds(textviewClubprofileAds)
        setTextSeeAllAds(textviewClubprofileSeeAllAds)
        setTextDescriptionAds(textviewClubprofileAdsDescription)
        setListAds(recyclerviewClubprofileAds)
        setButtonAddAds(buttonClubprofileAdsCreate)
        setGroupSportsmen(containerClubprofileSportsmen)
        setListSportsmen(recyclerviewClubprofileSportsmen)
        setGroupManagers(containerClubprofileManagers)
        setTextManagers(textviewClubprofileManagers)
        setListManagers(recyclerviewClubprofileManagers)
        setGroupDescription(groupClubprofileDescriptionField)
        setGroupBecomeManager(groupClubprofileBecomeManager)
        setButtonBecomeManager(buttonClubprofileBecomeManager)

        // root anchors the Snackbars and supplies the context for the menus and dialogs.
        setupNotifications(root)
        setupErrorNotifications(root)
        configureSocialNetworks(context = root.context)
        configureAddEditSocialNetworks(context = root.context)
        configureAdsDescriptionDialog()
        configureCoverOptionsMenu(root.context)
        configureAvatarOptionsMenu(root.context)
        configureClubMemberOptionsMenu(root.context)
        configureInternetLoss(root)
        configurePictureChooser()
    }

}
