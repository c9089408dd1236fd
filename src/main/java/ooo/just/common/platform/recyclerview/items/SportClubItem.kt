/*
 * Wraps a single SportClubEntity, exposed as sportClubEntity, as a read-only
 * HeterogeneousAdapter.Item.
 */
package ooo.just.common.platform.recyclerview.items

import ooo.just.common.platform.recyclerview.HeterogeneousAdapter
import ooo.just.domain.entities.SportClubEntity

class SportClubItem(
    val sportClubEntity: SportClubEntity
) : HeterogeneousAdapter.Item
