package ooo.just.features.userprofile.profile

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckedTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import ooo.just.common.platform.ui.FieldView
import ooo.just.common.vendor.mvicore.MviCoreViewBinding
import ooo.just.features.userprofile.R
import ooo.just.features.userprofile.databinding.FragmentProfileBinding

/**
 * Profile screen view that raises UiEvent and renders ViewModel through the generated
 * FragmentProfileBinding. Each bindView delegate names the widget type its id is expected to have,
 * so an id whose view has a different type in the layout will not match the declared type.
 */
class ProfileView : MviCoreViewBinding<ProfileView.UiEvent, ProfileView.ViewModel, FragmentProfileBinding>() {

    private var imageCover by bindView<ImageView>(R.id.image_cover)
    private var iconCover by bindView<ImageView>(R.id.icon_cover)
    private var imageAvatar by bindView<ImageView>(R.id.image_avatar)
    private var iconAvatar by bindView<ImageView>(R.id.icon_avatar)
    private var textName by bindView<TextView>(R.id.text_name)
    private var iconVerification by bindView<View>(R.id.icon_verification)
    private var textShortDescription by bindView<TextView>(R.id.text_short_description)
    private var groupContacts by bindView<View>(R.id.group_contacts)
    private var groupTournaments by bindView<View>(R.id.group_tournaments)
    private var textTournaments by bindView<TextView>(R.id.text_tournaments)
    private var textSeeAllTournaments by bindView<TextView>(R.id.text_see_all_tournaments)
    private var dividerIntoTournaments by bindView<View>(R.id.divider_into_tournaments)
    private var listTournaments by bindView<RecyclerView>(R.id.list_tournaments)
    private var groupVideoPresentation by bindView<View>(R.id.group_video_presentation)
    private var textVideoPresentationCount by bindView<TextView>(R.id.text_video_presentation_count)
    private var textAddEditVideoPresentationLink by bindView<TextView>(R.id.text_add_edit_video_presentation_link)
    private var recyclerVideoPresentation by bindView<RecyclerView>(R.id.recycler_presentation_videos)
    private var buttonContact by bindView<AppCompatCheckedTextView>(R.id.button_contact)
    private var textDisability by bindView<FieldView>(R.id.text_disability)
    private var textAlias by bindView<FieldView>(R.id.text_alias)
    private var textPhone by bindView<FieldView>(R.id.text_phone)
    private var textAddress by bindView<FieldView>(R.id.text_address)
    private var textEmail by bindView<FieldView>(R.id.text_email)
    private var textGender by bindView<FieldView>(R.id.text_gender)
    private var textBirthDate by bindView<FieldView>(R.id.text_birth_date)
    private var textBio by bindView<FieldView>(R.id.text_bio)
    private var groupBio by bindView<Group>(R.id.group_bio)
    private var contentView by bindView<View>(R.id.group_content_view)
    private var groupSocial by bindView<View>(R.id.group_social)
    private var iconVK by bindView<View>(R.id.icon_vk)
    private var iconFacebook by bindView<View>(R.id.icon_facebook)
    private var iconTwitter by bindView<View>(R.id.icon_twitter)
    private var iconBattlenet by bindView<View>(R.id.icon_battlenet)
    private var iconYoutube by bindView<View>(R.id.icon_youtube)
    private var iconTwitch by bindView<View>(R.id.icon_twitch)
    private var iconInstagram by bindView<View>(R.id.icon_instagram)
    private var iconTiktok by bindView<View>(R.id.icon_tiktok)
    private var iconSkype by bindView<View>(R.id.icon_skype)
    private var iconDiscord by bindView<View>(R.id.icon_discord)
    private var textAddSocialNetwork by bindView<View>(R.id.add_social_network)
    private var textAdditionalSocialNetworks by bindView<TextView>(R.id.text_other_social_networks)
    private var groupSportClubs by bindView<ConstraintLayout>(R.id.group_sports_clubs)
    private var showMoreSportClub by bindView<TextView>(R.id.text_show_more_clubs)
    private var recyclerViewSportClubs by bindView<RecyclerView>(R.id.recycler_view_sports_clubs)
    private var reviewButton by bindView<Button>(R.id.draft_mode_manage_profile_button)

    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View? {
        // attachToRoot is false so the container only supplies layout params; the caller attaches
        // the returned root itself. Passing true would add the root to the container here, and a
        // second attach by the host would then fail because the view already has a parent.
        setBinding(FragmentProfileBinding.inflate(inflater, container, false))
        // binding is nullable, so this returns null rather than throwing when no binding is set.
        return binding?.root
    }
}
