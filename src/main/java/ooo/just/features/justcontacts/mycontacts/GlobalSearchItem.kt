/*
 * Wraps one user found by global search as a list item.
 */
package ooo.just.features.justcontacts.mycontacts

import ooo.just.common.platform.recyclerview.HeterogeneousAdapter
import ooo.just.domain.entities.UserEntity

class GlobalSearchItem(
    val user: UserEntity
) : HeterogeneousAdapter.Item
