/*
 * Builds the adapter's YouTube items from the view model's URLs, tagging each with its index in
 * the list.
 */
package ooo.just.features.userprofile.profile

import ooo.just.common.platform.recyclerview.HeterogeneousAdapter
import ooo.just.features.userprofile.profile.delegates.YouTubeItem

internal class VideoPresentationListUpdater(
    private val adapter: HeterogeneousAdapter
) : (ProfileView.ViewModel) -> Unit {
    override fun invoke(vm: ProfileView.ViewModel) {
        // Item for the first empty address, if any; indexOf returns the first match, so URLs ["a",
        // "", "a"] get indexes 0, 1, 0.
        val addYouTubeVideoItem =
            vm.videoPresentationUrls.map { address ->
                YouTubeItem(address = address, item = vm.videoPresentationUrls.indexOf(address))
            }.firstOrNull { it.address.isEmpty() }
        val youtubeVideos = vm.videoPresentationUrls.map { address ->
            YouTubeItem(address = address, item = vm.videoPresentationUrls.indexOf(address))
        }
            .filter { it.address.isNotEmpty() }
            .toMutableList()

        // The empty-address item goes last, and only on one's own profile when at least one
        // non-empty video exists.
        if (vm.isSelf && addYouTubeVideoItem != null && youtubeVideos.isNotEmpty()) {
            youtubeVideos.add(addYouTubeVideoItem)
        }

        adapter.accept(youtubeVideos)
        adapter.notifyDataSetChanged()
    }
}
