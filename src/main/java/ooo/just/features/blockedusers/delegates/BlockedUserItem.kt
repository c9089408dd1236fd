/*
 * Adapter item wrapping one blocked user for the row delegate.
 */
package ooo.just.features.blockedusers.delegates

import ooo.just.common.platform.recyclerview.HeterogeneousAdapter
import ooo.just.domain.entities.UserEntity

class BlockedUserItem(
    val user: UserEntity
) : HeterogeneousAdapter.Item
