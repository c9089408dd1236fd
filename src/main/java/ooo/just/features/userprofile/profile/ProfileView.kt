package ooo.just.features.userprofile.profile

import android.app.AlertDialog
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.appcompat.widget.AppCompatCheckedTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.properties.Delegates
import ooo.just.common.platform.ui.EditTextBottomDialogFragment
import ooo.just.common.platform.ui.FieldView
import ooo.just.common.vendor.mvicore.MviCoreViewBinding
import ooo.just.features.userprofile.databinding.FragmentProfileBinding

/**
 * Renders ViewModel into FragmentProfileBinding and emits UiEvent. It holds the FragmentManager
 * and the media picker launcher passed in, so one instance belongs to a single host.
 */
class ProfileView(
    private val fragmentManager: FragmentManager,
    private val pickMedia: ActivityResultLauncher<PickVisualMediaRequest>
) : MviCoreViewBinding<ProfileView.UiEvent, ProfileView.ViewModel, FragmentProfileBinding>() {
    /**
     * Each view reference below starts unset, and reading one before it is assigned throws
     * IllegalStateException, so none of them can be touched before the binding is set up.
     */
    private var imageCover: ImageView by Delegates.notNull()
    private var iconCover: ImageView by Delegates.notNull()
    private var imageAvatar: ImageView by Delegates.notNull()
    private var iconAvatar: ImageView by Delegates.notNull()
    private var textName: TextView by Delegates.notNull()
    private var iconVerification: View by Delegates.notNull()
    private var textShortDescription: TextView by Delegates.notNull()
    private var groupContacts: View by Delegates.notNull()
    private var groupTournaments: View by Delegates.notNull()
    private var textTournaments: TextView by Delegates.notNull()
    private var textSeeAllTournaments: TextView by Delegates.notNull()
    private var dividerIntoTournaments: View by Delegates.notNull()
    private var listTournaments: RecyclerView by Delegates.notNull()
    private var groupVideoPresentation: View by Delegates.notNull()
    private var textVideoPresentationCount: TextView by Delegates.notNull()
    private var textAddEditVideoPresentationLink: TextView by Delegates.notNull()
    private var recyclerVideoPresentation: RecyclerView by Delegates.notNull()
    private var buttonContact: AppCompatCheckedTextView by Delegates.notNull()
    private var textDisability: FieldView by Delegates.notNull()
    private var textAlias: FieldView by Delegates.notNull()
    private var textPhone: FieldView by Delegates.notNull()
    private var textAddress: FieldView by Delegates.notNull()
    private var textEmail: FieldView by Delegates.notNull()
    private var textGender: FieldView by Delegates.notNull()
    private var textBirthDate: FieldView by Delegates.notNull()
    private var textBio: FieldView by Delegates.notNull()
    private var groupBio: Group by Delegates.notNull()
    private var contentView: View by Delegates.notNull()
    private var groupSocial: View by Delegates.notNull()
    private var iconVK: View by Delegates.notNull()
    private var iconFacebook: View by Delegates.notNull()
    private var iconTwitter: View by Delegates.notNull()
    private var iconBattlenet: View by Delegates.notNull()
    private var iconYoutube: View by Delegates.notNull()
    private var iconTwitch: View by Delegates.notNull()
    private var iconInstagram: View by Delegates.notNull()
    private var iconTiktok: View by Delegates.notNull()
    private var iconSkype: View by Delegates.notNull()
    private var iconDiscord: View by Delegates.notNull()
    private var textAddSocialNetwork: View by Delegates.notNull()
    private var textAdditionalSocialNetworks: TextView by Delegates.notNull()
    private var groupSportClubs: ConstraintLayout by Delegates.notNull()
    private var showMoreSportClub: TextView by Delegates.notNull()
    private var recyclerViewSportClubs: RecyclerView by Delegates.notNull()
    private var reviewButton: Button by Delegates.notNull()

    /**
     * Exposed as a plain field with no getter or setter. It stays null until something assigns it,
     * so readers must handle null.
     */
    @JvmField
    var dateOfBirthFormat: SimpleDateFormat? = null
    /**
     * Open dialogs and the snackbar are held here, and each stays null while nothing of that kind
     * is shown.
     */
    private var editSocialNetworkDialog: EditTextBottomDialogFragment? = null
    private var addEditVideoPresentationLinkDialog: EditTextBottomDialogFragment? = null
    private var notification: Snackbar? = null
    private var alertDialog: AlertDialog? = null

    companion object {
        /**
         * Public menu item ids that other classes can match against, so their values must stay
         * unique and unchanged.
         */
        const val ID_MENU_ITEM_UPLOAD_COVER = "id:menu_item_upload_cover"
        const val ID_MENU_ITEM_DELETE_COVER = "id:menu_item_delete_cover"
        const val ID_MENU_ITEM_UPLOAD_AVATAR = "id:menu_item_upload_avatar"
        const val ID_MENU_ITEM_DELETE_AVATAR = "id:menu_item_delete_avatar"
        const val ID_MENU_ITEM_VIEW_VIDEO = "id:view_video"
        const val ID_MENU_ITEM_EDIT_VIDEO_LINK = "id:edit_video_link"
        const val ID_MENU_ITEM_REMOVE_VIDEO_LINK = "id:remove_video_link"
        const val ID_MENU_ITEM_CANCEL_ADDING_TO_CONTACTS =
            "id:menu_item_cancel_adding_to_contacts"
        /**
         * Private tags, each value distinct so one entry cannot be mistaken for another.
         */
        private const val TAG_EDIT_SOCIAL_NETWORK = "tag:edit_social_network"
        private const val TAG_EDIT_VIDEO_PRESENTATION_LINK = "tag:edit_video_presentation_link"
        private const val TAG_IMAGE_PICKER = "tag:image_picker"
        private const val TAG_OPTIONS_MENU = "tag:profile_options_menu"
        private const val TAG_COVER_OPTIONS_MENU = "tag:cover_options_menu"
        private const val TAG_VIDEO_PRESENTATION_PLAYER = "tag:video_presentation_player"
        private const val TAG_VIDEO_PRESENTATION_OPTIONS_MENU =
            "tag:video_presentation_options_menu"
        private const val TAG_AVATAR_OPTIONS_MENU = "tag:avatar_options_menu"
        private const val TAG_DISABILITY_OPTIONS_MENU = "tag:profile_disability_options_menu"
        private const val TAG_CONTACT_OPTIONS_MENU = "tag:contact_options_menu"
        const val ROUNDING_RADIUS = 20
        /**
         * Shared by every instance, and SimpleDateFormat keeps mutable parse state, so it must
         * only be used from one thread at a time. Locale.US keeps the digits and the yyyy-MM-dd
         * layout fixed whatever the device locale is.
         */
        private val isoDateFormat = SimpleDateFormat(
            "yyyy-MM-dd", Locale.US
        )
    }
}
