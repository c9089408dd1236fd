/*
 * Builds a list delegate that shows a SocialNetworkItem as a label with a leading icon and an
 * action button. Both click listeners are attached once, when the view holder is created, and read
 * the bound item when tapped. Each bind picks the label text and icon from the item's network, and
 * the button image and visibility from its mode. In View mode no button image is loaded and the
 * button is hidden.
 */
package ooo.just.common.platform.recyclerview.adapterdelegates

import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import ooo.just.common.R
import ooo.just.common.databinding.ItemSocialNetworkBinding
import ooo.just.common.platform.recyclerview.HeterogeneousAdapter
import ooo.just.common.platform.recyclerview.items.SocialNetworkItem
import ooo.just.domain.common.SocialNetwork
import ooo.just.domain.common.SocialNetworkMode

fun socialNetworkAdapterDelegate(
    itemClickListener: (SocialNetworkItem) -> Unit,
    buttonClickListener: (SocialNetworkItem) -> Unit,
) = adapterDelegateViewBinding<SocialNetworkItem, HeterogeneousAdapter.Item, ItemSocialNetworkBinding>(
    { layoutInflater, root -> ItemSocialNetworkBinding.inflate(layoutInflater, root, false) }
) {

    //region Layout

    binding.textviewSocialnetworkitem.setOnClickListener { itemClickListener.invoke(item) }

    // Button taps go to a separate callback from label taps, so callers can tell an add or edit
    // action apart from a plain selection.
    binding.buttonSocialnetworkitem.setOnClickListener { buttonClickListener.invoke(item) }

    //endregion Layout

    bind {

        // This when is used as a value, so it must cover every SocialNetwork; a new network will
        // not compile until it gets a string here.
        binding.textviewSocialnetworkitem.text =
            binding.root.context.getString(
                when (item.socialNetwork) {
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

        // Only the start-side drawable is set; the three zeros leave the top, end and bottom slots
        // empty.
        binding.textviewSocialnetworkitem.setCompoundDrawablesWithIntrinsicBounds(
            when (item.socialNetwork) {
                SocialNetwork.VK -> R.drawable.ic_vk
                SocialNetwork.Facebook -> R.drawable.ic_facebook
                SocialNetwork.Twitter -> R.drawable.ic_twitter
                SocialNetwork.Battlenet -> R.drawable.ic_battlenet
                SocialNetwork.Youtube -> R.drawable.ic_youtube
                SocialNetwork.Twitch -> R.drawable.ic_twitch
                SocialNetwork.Instagram -> R.drawable.ic_instagram
                SocialNetwork.TikTok -> R.drawable.ic_tik_tok
                SocialNetwork.Skype -> R.drawable.ic_skype
                SocialNetwork.Discord -> R.drawable.ic_discord
                SocialNetwork.Web -> R.drawable.ic_web_link
            }, 0, 0, 0
        )

        // View maps to null, so the let block is skipped and Glide loads nothing; a recycled
        // button keeps its old image, but the line below hides it.
        when (item.mode) {
            SocialNetworkMode.Add -> R.drawable.ic_plus_black
            SocialNetworkMode.Edit -> R.drawable.ic_pen_grey
            SocialNetworkMode.View -> null
        }?.let {
            Glide
                .with(binding.buttonSocialnetworkitem)
                .load(it)
                .into(binding.buttonSocialnetworkitem)
        }

        // Visibility is set on every bind because holders are reused: a row bound in Edit and then
        // rebound in View must switch from shown to hidden.
        binding.buttonSocialnetworkitem.isVisible = item.mode != SocialNetworkMode.View

    }

}
