/*
 * Wraps one UserEntity, fixed at construction, as an adapter item.
 */
package ooo.just.common.platform.recyclerview.items

import ooo.just.common.platform.recyclerview.HeterogeneousAdapter
import ooo.just.domain.entities.UserEntity

class UserItem(val user: UserEntity) : HeterogeneousAdapter.Item
