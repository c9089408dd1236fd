/*
 * Stateless marker item; one shared instance stands for every placeholder row.
 */
package ooo.just.features.blockedusers.delegates

import ooo.just.common.platform.recyclerview.HeterogeneousAdapter

object BlockedUserShimmerItem : HeterogeneousAdapter.Item
