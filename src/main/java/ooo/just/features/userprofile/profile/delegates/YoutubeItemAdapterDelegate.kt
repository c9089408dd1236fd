/*
 * Builds a view-binding adapter delegate that draws YouTubeItem entries of a mixed list and
 * reports taps on the preview image. The item's address picks one of two looks: a rounded video
 * thumbnail with a play overlay, or a gray placeholder with an add icon and text. A tap hands the
 * item's int field to the caller's listener.
 */
package ooo.just.features.userprofile.profile.delegates

import android.view.LayoutInflater

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.jakewharton.rxbinding3.view.visibility

import ooo.just.common.R
import ooo.just.common.platform.recyclerview.HeterogeneousAdapter
import ooo.just.common.vendor.youtube.Resolution
import ooo.just.common.vendor.youtube.getThumbnailYouTube
import ooo.just.features.userprofile.databinding.ItemYoutubePresentationBinding

/**
 * The predicate accepts only YouTubeItem instances, so the adapter sends every other item type to
 * other delegates.
 */
internal fun youtubeItemAdapterDelegate(
    itemClickListener: (Int) -> Unit
): AdapterDelegate<List<HeterogeneousAdapter.Item>> =
    adapterDelegateViewBinding<YouTubeItem, HeterogeneousAdapter.Item, ItemYoutubePresentationBinding>(
    viewBinding = { inflater, parent ->
        ItemYoutubePresentationBinding.inflate(
            inflater,
            parent,
            false
        )
    },
    on = { item, _, _ ->
        item is YouTubeItem
    },
    block = {

        binding.itemYoutubePreview.setOnClickListener {
            // The listener is attached once per view holder but reads item at click time, so it
            // reports the value of whichever item is bound at that moment.
            itemClickListener(item.item)
        }

        bind {
            // Both branches set all three overlay views because a recycled holder keeps the
            // visibility left by its previous item; accept(false) hides a view with GONE, the
            // rxbinding default.
            if (item.address.isNotEmpty()) {
                binding.itemYoutubePlay.visibility().accept(true)
                binding.itemYoutubeIcon.visibility().accept(false)
                binding.itemYoutubeTextAdd.visibility().accept(false)
                Glide.with(context)
                    .load(getThumbnailYouTube(item.address, Resolution.MIDDLE))
                    .transform(RoundedCorners(20))
                    .into(binding.itemYoutubePreview)
            } else {
                binding.itemYoutubePlay.visibility().accept(false)
                binding.itemYoutubeIcon.visibility().accept(true)
                binding.itemYoutubeTextAdd.visibility().accept(true)
                // With an empty address the placeholder is forced to 810 by 450 pixels and gets a
                // corner radius of 40 instead of 20.
                Glide.with(context)
                    .load(R.drawable.background_gray_youtube)
                    .override(
                        810,
                        450
                    )
                    .transform(RoundedCorners(40))
                    .into(binding.itemYoutubePreview)
            }
        }
    },
    layoutInflater = { parent ->
        LayoutInflater.from(parent.context)
    })
