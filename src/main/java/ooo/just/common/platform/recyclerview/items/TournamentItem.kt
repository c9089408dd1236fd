/*
 * Holds one TournamentEntity from the ads entities, read-only, as a HeterogeneousAdapter.Item.
 */
package ooo.just.common.platform.recyclerview.items

import ooo.just.common.platform.recyclerview.HeterogeneousAdapter
import ooo.just.domain.entities.ads.TournamentEntity

class TournamentItem(
    val tournamentEntity: TournamentEntity
) : HeterogeneousAdapter.Item
