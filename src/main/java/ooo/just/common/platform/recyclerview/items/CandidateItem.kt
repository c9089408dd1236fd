/*
 * Wraps one SportClubSportsmanRequestEntity as a HeterogeneousAdapter.Item; the reference cannot
 * change after construction.
 */
package ooo.just.common.platform.recyclerview.items

import ooo.just.common.platform.recyclerview.HeterogeneousAdapter
import ooo.just.domain.entities.SportClubSportsmanRequestEntity

class CandidateItem(
    val candidate: SportClubSportsmanRequestEntity
) : HeterogeneousAdapter.Item
