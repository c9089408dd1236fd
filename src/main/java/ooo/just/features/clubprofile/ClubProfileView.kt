package ooo.just.features.clubprofile

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.appcompat.widget.AppCompatCheckedTextView
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import kotlin.properties.Delegates
import ooo.just.common.platform.ui.EditTextBottomDialogFragment
import ooo.just.common.platform.ui.FieldView
import ooo.just.common.vendor.mvicore.MviCoreViewBinding
import ooo.just.features.clubprofile.databinding.FragmentClubProfileBinding

/**
 * Screen view for a club profile, driven by UiEvent and ViewModel. The media picker launcher comes
 * in from the host, because the Activity Result API needs a launcher registered before its host is
 * started.
 */
class ClubProfileView(
    private val fragmentManager: FragmentManager,
    private val pickMedia: ActivityResultLauncher<PickVisualMediaRequest>
) : MviCoreViewBinding<ClubProfileView.UiEvent, ClubProfileView.ViewModel, FragmentClubProfileBinding>() {

    // Fragment tags and menu item identifiers used by the dialogs and menus of this screen.
    companion object {
        /**
         * Each tag must stay unique, or two dialogs on this screen could not be told apart in the
         * FragmentManager.
         */
        const val TAG_OPTIONS_MENU = "tag:club_profile_options_menu"
        const val TAG_AVATAR_OPTIONS_MENU = "tag:avatar_options_menu"
        const val TAG_COVER_OPTIONS_MENU = "tag:cover_options_menu"
        const val TAG_EDIT_SOCIAL_NETWORK = "tag:edit_social_network"
        const val TAG_IMAGE_PICKER = "tag:image_picker"
        const val TAG_CLUB_MEMBER_OPTIONS_MENU = "tag:club_member_options_menu"

        /**
         * Menu item IDs must also stay unique, or two menu actions could not be told apart.
         */
        const val ID_MENU_ITEM_UPLOAD_AVATAR = "id:menu_item_upload_avatar"
        const val ID_MENU_ITEM_DELETE_AVATAR = "id:menu_item_delete_avatar"
        const val ID_MENU_ITEM_UPLOAD_COVER = "id:menu_item_upload_cover"
        const val ID_MENU_ITEM_DELETE_COVER = "id:menu_item_delete_cover"
        const val ID_MENU_ITEM_CANCEL_REQUEST = "id:menu_item_cancel_request"
        const val ID_MENU_ITEM_LEAVE_TEAM = "id:menu_item_leave_team"
    }

    /**
     * Every Delegates.notNull() view below throws IllegalStateException if read before it is
     * assigned. All of them must be set from the binding before any state is rendered.
     */
    private var imageViewCover: ImageView by Delegates.notNull()

    private var iconVerification: ImageView by Delegates.notNull()

    private var iconCover: ImageView by Delegates.notNull()

    private var imageViewAvatar: ImageView by Delegates.notNull()

    private var iconAvatar: ImageView by Delegates.notNull()

    private var descriptionText: FieldView by Delegates.notNull()

    private var groupDescription: Group by Delegates.notNull()

    private var textViewClubName: TextView by Delegates.notNull()

    private var textViewClubType: TextView by Delegates.notNull()

    private var textAddress: FieldView by Delegates.notNull()

    private var disabilitySupportText: FieldView by Delegates.notNull()

    private var aliasText: FieldView by Delegates.notNull()

    private var webText: FieldView by Delegates.notNull()

    private var buttonRequestToJoin: AppCompatCheckedTextView by Delegates.notNull()

    private var clubView: View by Delegates.notNull()

    private var groupBecomeManager: Group by Delegates.notNull()

    private var buttonBecomeManager: View by Delegates.notNull()

    private var groupSocial: View by Delegates.notNull()

    private var iconVK: View by Delegates.notNull()

    private var iconYoutube: View by Delegates.notNull()

    private var iconTwitch: View by Delegates.notNull()

    private var iconInstagram: View by Delegates.notNull()

    private var iconDiscord: View by Delegates.notNull()

    private var iconFacebook: View by Delegates.notNull()

    private var iconTwitter: View by Delegates.notNull()

    private var textAddSocialNetwork: View by Delegates.notNull()

    private var textAdditionalSocialNetworks: TextView by Delegates.notNull()

    private var groupLeague: View by Delegates.notNull()

    private var leagueName: TextView by Delegates.notNull()

    private var groupCandidates: View by Delegates.notNull()

    private var textCandidateCount: TextView by Delegates.notNull()

    private var groupAds: View by Delegates.notNull()

    private var textAds: TextView by Delegates.notNull()

    private var textSeeAllAds: View by Delegates.notNull()

    private var textDescriptionAds: TextView by Delegates.notNull()

    private var buttonAddAds: View by Delegates.notNull()

    private var listAds: RecyclerView by Delegates.notNull()

    private var groupSportsmen: View by Delegates.notNull()

    private var listSportsmen: RecyclerView by Delegates.notNull()

    private var groupManagers: View by Delegates.notNull()

    private var textManagers: TextView by Delegates.notNull()

    private var listManagers: RecyclerView by Delegates.notNull()

    /**
     * Nullable rather than notNull, so it may stay unset without throwing; every read has to
     * handle null.
     */
    private var editSocialNetworkDialog: EditTextBottomDialogFragment? = null

    /**
     * Null until a Snackbar is stored here, so any use must check for null first.
     */
    private var notification: Snackbar? = null

}
