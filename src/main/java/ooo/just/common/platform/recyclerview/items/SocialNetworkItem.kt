/*
 * Pairs a SocialNetwork with a SocialNetworkMode as one HeterogeneousAdapter.Item; both values are
 * fixed at construction.
 */
package ooo.just.common.platform.recyclerview.items

import ooo.just.common.platform.recyclerview.HeterogeneousAdapter
import ooo.just.domain.common.SocialNetwork
import ooo.just.domain.common.SocialNetworkMode

class SocialNetworkItem(
    val socialNetwork: SocialNetwork,
    val mode: SocialNetworkMode,
) : HeterogeneousAdapter.Item
