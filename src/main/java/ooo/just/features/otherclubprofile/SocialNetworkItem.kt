/*
 * Wraps a SocialNetwork value so it can sit in a HeterogeneousAdapter list.
 */
package ooo.just.features.otherclubprofile

import ooo.just.common.platform.recyclerview.HeterogeneousAdapter
import ooo.just.domain.common.SocialNetwork

class SocialNetworkItem(
    val socialNetwork: SocialNetwork
) : HeterogeneousAdapter.Item
