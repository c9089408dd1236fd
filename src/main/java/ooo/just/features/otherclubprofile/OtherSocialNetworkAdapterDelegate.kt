/*
 * Shows one social-network entry of another club's profile as a text view, and sends taps to a
 * callback the caller supplies. The item's SocialNetwork value picks both the label and the
 * leading icon. The click listener is attached once for each view holder. The bind block sets the
 * text and icon again each time the holder shows an item.
 */
package ooo.just.features.otherclubprofile

import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import ooo.just.common.R
import ooo.just.common.platform.recyclerview.HeterogeneousAdapter
import ooo.just.domain.common.SocialNetwork
import ooo.just.features.otherclubprofile.databinding.ItemSocialNetworkBinding

fun otherSocialNetworkAdapterDelegate(itemClickListener: (SocialNetworkItem) -> Unit) =
    adapterDelegateViewBinding<SocialNetworkItem, HeterogeneousAdapter.Item, ItemSocialNetworkBinding>({ layoutInflater, root ->
        ItemSocialNetworkBinding.inflate(layoutInflater, root, false)
    }) {
        // The lambda reads `item` when the tap happens, so it reports the item bound at that
        // moment, not the first one the holder showed.
        binding.textviewSocialnetworkitem.setOnClickListener { itemClickListener(item) }

        bind {
            // This when has no else branch and must cover the whole enum, so a new SocialNetwork
            // value will not compile until it gets a label here and an icon below.
            binding.textviewSocialnetworkitem.text = when(item.socialNetwork) {
                SocialNetwork.VK -> getString(R.string.vkontakte)
                SocialNetwork.Facebook -> getString(R.string.facebook)
                SocialNetwork.Twitter -> getString(R.string.twitter)
                SocialNetwork.Battlenet -> getString(R.string.battlenet)
                SocialNetwork.Youtube -> getString(R.string.youtube)
                SocialNetwork.Twitch -> getString(R.string.twitch)
                SocialNetwork.Instagram -> getString(R.string.instagram)
                SocialNetwork.TikTok -> getString(R.string.tiktok)
                SocialNetwork.Skype -> getString(R.string.skype)
                SocialNetwork.Discord -> getString(R.string.discord)
                SocialNetwork.Web -> getString(R.string.web)
            }
            // Only the left drawable is set; the three zeros leave top, right and bottom empty.
            // Intrinsic bounds size the icon from the drawable itself.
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
                }, 0, 0, 0)
        }
    }
