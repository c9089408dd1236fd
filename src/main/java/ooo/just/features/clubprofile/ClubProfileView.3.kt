package ooo.just.features.clubprofile

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckedTextView
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import kotlin.properties.Delegates
import ooo.just.common.platform.ui.FieldView
import ooo.just.common.vendor.mvicore.MviCoreViewBinding
import ooo.just.features.clubprofile.databinding.FragmentClubProfileBinding

/**
 * Screen view for a club profile. It emits UiEvent, renders ViewModel and holds views from
 * FragmentClubProfileBinding, which is inflated in createView.
 */
class ClubProfileView : MviCoreViewBinding<ClubProfileView.UiEvent, ClubProfileView.ViewModel, FragmentClubProfileBinding>() {

    /**
     * Delegates.notNull fields cannot be read until they are assigned. Reading one earlier throws
     * IllegalStateException, so every view below must be assigned before any code uses it.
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
     * Inflates the layout and returns its root. The caller decides where the root is attached.
     */
    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View? {
        // Passing false keeps the root detached. The container only supplies layout params, and
        // attaching it here would clash with the caller adding the returned view itself.
        binding = FragmentClubProfileBinding.inflate(inflater, container, false)
        return binding?.root
    }
}
