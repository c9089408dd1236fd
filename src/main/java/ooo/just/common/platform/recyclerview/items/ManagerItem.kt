/*
 * Wraps one SportClubManagerEntity; a plain class, so no equals or copy is generated.
 */
package ooo.just.common.platform.recyclerview.items

import ooo.just.common.platform.recyclerview.HeterogeneousAdapter
import ooo.just.domain.entities.SportClubManagerEntity

class ManagerItem(
    val manager: SportClubManagerEntity
) : HeterogeneousAdapter.Item
