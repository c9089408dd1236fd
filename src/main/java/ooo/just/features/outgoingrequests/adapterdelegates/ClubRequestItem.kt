/*
 * Holds one outgoing sport-club request with its date as a list item that requestClubDelegate
 * matches and renders.
 */
package ooo.just.features.outgoingrequests.adapterdelegates

import java.util.Date
import ooo.just.common.platform.recyclerview.HeterogeneousAdapter
import ooo.just.domain.entities.SportClubSportsmanRequestEntity

class ClubRequestItem(
    val sportClubSportsmanRequestEntity: SportClubSportsmanRequestEntity,
    val data: Date,
) : HeterogeneousAdapter.Item
