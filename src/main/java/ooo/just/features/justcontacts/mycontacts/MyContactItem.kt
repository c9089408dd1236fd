/*
 * Wraps one of the user's own contacts as a list item.
 */
package ooo.just.features.justcontacts.mycontacts

import ooo.just.common.platform.recyclerview.HeterogeneousAdapter
import ooo.just.domain.entities.UserEntity

class MyContactItem(
    val contact: UserEntity
) : HeterogeneousAdapter.Item
