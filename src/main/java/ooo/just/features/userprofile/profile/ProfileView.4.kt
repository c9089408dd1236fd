package ooo.just.features.userprofile.profile

import android.content.Context
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import com.google.android.material.snackbar.Snackbar
import io.reactivex.rxkotlin.addTo
import java.text.SimpleDateFormat
import java.util.Locale
import ooo.just.common.R
import ooo.just.common.platform.ui.EditTextBottomDialogFragment
import ooo.just.common.vendor.mvicore.MviCoreViewBinding
import ooo.just.domain.common.Disability
import ooo.just.features.userprofile.databinding.FragmentProfileBinding

/**
 * View for the user profile screen; it turns ViewModel states into widget updates and sends
 * UiEvents. The fragment manager is used to show the disability description dialog.
 */
class ProfileView(private val fragmentManager: FragmentManager) :
    MviCoreViewBinding<ProfileView.UiEvent, ProfileView.ViewModel, FragmentProfileBinding>() {

    /**
     * Kept so onPause can dismiss the dialog; null when none is open.
     */
    private var addEditVideoPresentationLinkDialog: EditTextBottomDialogFragment? = null
    private var editSocialNetworkDialog: EditTextBottomDialogFragment? = null

    private var notification: Snackbar? = null
    /**
     * Set only at the end of bindViews; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var dateOfBirthFormat: SimpleDateFormat

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        // Sent on every pause, before any open dialog or snackbar is dismissed.
        uiEvents.accept(UiEvent.Disappeared)
        
        // Dismiss the open dialogs
        editSocialNetworkDialog?.dismiss()
        // Dropping the reference keeps a later pause from dismissing the same dialog again.
        editSocialNetworkDialog = null

        addEditVideoPresentationLinkDialog?.dismiss()
        addEditVideoPresentationLinkDialog = null

        // Dismiss the snackbar
        notification?.dismiss()
        notification = null
        
    }

    /**
     * This when is an expression, so it must cover every ProfileConfirmation; a new case has to be
     * added here and in the three mappings below.
     */
    private fun Context.getDialogTitle(confirmation: ProfileConfirmation): String =
        when (confirmation) {
            ProfileConfirmation.RemoveFromContacts -> getString(R.string.remove_from_contacts)
        }

    private fun Context.getDialogText(confirmation: ProfileConfirmation): String =
        when (confirmation) {
            ProfileConfirmation.RemoveFromContacts ->
                getString(R.string.remove_user_from_contacts_warning_message)
        }

    /**
     * Event sent when the user confirms the dialog for this confirmation.
     */
    private val ProfileConfirmation.confirmUiEvent: UiEvent
        get() = run {
            when (this) {
                ProfileConfirmation.RemoveFromContacts -> UiEvent.RemovingFromContactsConfirmed
            }
        }

    /**
     * Event sent when the user cancels the dialog for this confirmation.
     */
    private val ProfileConfirmation.cancelUiEvent: UiEvent
        get() = run {
            when (this) {
                ProfileConfirmation.RemoveFromContacts -> UiEvent.RemovingFromContactsCanceled
            }
        }

    // Shows or hides the disability description dialog following the state
    private fun configureDisabilityDescriptionDialog() {
        // One dialog instance serves every state emission for the life of this binding.
        val dialog = DisabilityDescriptionDialog()
        states
            .map { it.disabilities?.firstOrNull() to it.showDisability }
            .distinctUntilChanged()
            .subscribe { (disability, show) ->
            dialog.setDisability(disability ?: Disability.None)
            // The visibility check keeps a repeated "show" state from showing the dialog twice.
            if (show && !dialog.isVisible) {
                dialog.show(
                    fragmentManager,
                    "tag:profile_disability_options_menu"
                )
            } else if (!show && dialog.isVisible) {
                dialog.dismiss()
            }
        }.addTo(disposeBag)

        // Closing the dialog by cancel is reported so the state can stop asking to show it.
        dialog.setCancelListener { uiEvents.accept(UiEvent.CancelDisability) }
    }

    override fun bindViews(binding: FragmentProfileBinding) {
        setContentView(binding.scrollviewProfile)
        setImageCover(binding.imageviewProfileCover)
        setImageAvatar(binding.imageviewProfileAvatar)
        setIconCover(binding.imageviewProfileCoverIcon)
        setIconAvatar(binding.imageviewProfileAvatarIcon)
        setTextName(binding.textviewProfileName)
        setIconVerification(binding.imageviewProfileVerificationIcon)
        setTextShortDescription(binding.textviewProfileShortDescription)
        setGroupContacts(binding.containerContact)
        setGroupTournaments(binding.containerUserProfileTournaments)
        setTextTournaments(binding.textviewUserProfileTournaments)
        setTextSeeAllTournaments(binding.textviewUserProfileSeeAllTournaments)
        setDividerIntoTournaments(binding.viewTournamentsDividerRecycler)
        setListTournaments(binding.recyclerviewUserProfileTournaments)
        setGroupVideoPresentation(binding.containerProfileVideoPresentation)
        setTextAddEditVideoPresentationLink(binding.textviewProfileAddEditVideoPresentationLink)
        setTextVideoPresentationCount(binding.textviewVideoPresentationCount)
        setRecyclerVideoPresentation(binding.recyclerviewVideoPresentation)
        setButtonContact(binding.buttonProfileContact)
        setIconVK(binding.imagebuttonProfileVk)
        setIconFacebook(binding.imagebuttonProfileFacebook)
        setIconTwitter(binding.imagebuttonProfileTwitter)
        setIconBattlenet(binding.imagebuttonProfileBattlenet)
        setIconYoutube(binding.imagebuttonProfileYoutube)
        setIconTwitch(binding.imagebuttonProfileTwitch)
        setIconInstagram(binding.imagebuttonProfileInstagram)
        setIconTiktok(binding.imagebuttonProfileTiktok)
        setIconSkype(binding.imagebuttonProfileSkype)
        setIconDiscord(binding.imagebuttonProfileDiscord)
        setTextAddSocialNetwork(binding.textviewProfileAdd)
        setTextAdditionalSocialNetworks(binding.textviewProfileAdditionalSocialNetworks)
        setGroupSocial(binding.constraintlayoutProfileSocialNetworks)
        setGroupSportClubs(binding.containerProfileClubs)
        setShowMoreSportClub(binding.textviewProfileClubsSeeAll)
        setRecyclerViewSportClubs(binding.recyclerviewProfileClubs)
        setTextDisability(binding.fieldviewProfileDisability)
        setTextAlias(binding.fieldviewProfileAlias)
        setTextPhone(binding.fieldviewProfilePhone)
        setTextAddress(binding.fieldviewProfileAddress)
        setTextEmail(binding.fieldviewProfileEmail)
        setTextGender(binding.fieldviewProfileGender)
        setTextBirthDate(binding.fieldviewProfileBirthdate)
        setTextBio(binding.fieldviewProfileBio)
        setGroupBio(binding.groupProfileBioField)
        setupNotifications(binding.root)
        setupErrorNotifications(binding.root)
        setupConfirmations(binding.root.context)
        configureContactOptionsMenu(binding.root.context)
        configureSocialNetworks(binding.root.context)
        configureAddEditSocialNetworks(binding.root.context)
        configureCoverOptionsMenu(binding.root.context)
        configureAvatarOptionsMenu(binding.root.context)
        configureVideoPresentationOptionsMenu(binding.root.context)
        configureAddEditVideoPresentationLink(binding.root.context)
        configureVideoPresentationPlayer(binding.root.context)
        configureInternetLoss(binding.root)
        configurePictureChooser()
        configureDisabilityDescriptionDialog()
        // The pattern comes from resources and the device locale, so the output follows the device
        // language.
        dateOfBirthFormat =
            SimpleDateFormat(binding.root.resources.getString(R.string.full_date_pattern),
                Locale.getDefault())
    }
}
