/*
 * Holds one SportClubManagerInvitationEntity, exposed under the property name requestToSportClub,
 * as a read-only adapter item.
 */
package ooo.just.common.platform.recyclerview.items

import ooo.just.common.platform.recyclerview.HeterogeneousAdapter
import ooo.just.domain.entities.SportClubManagerInvitationEntity

class ManagerRequestItem(
    val requestToSportClub: SportClubManagerInvitationEntity
) : HeterogeneousAdapter.Item
