/*
 * List item holding a YouTube address string and an int value.
 */
package ooo.just.features.userprofile.profile.delegates

import ooo.just.common.platform.recyclerview.HeterogeneousAdapter

class YouTubeItem(
    val address: String,
    val item: Int
) : HeterogeneousAdapter.Item
