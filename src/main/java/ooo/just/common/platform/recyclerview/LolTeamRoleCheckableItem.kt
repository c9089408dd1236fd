/*
 * Pairs a LeagueOfLegendsTeamRole with label text and a mutable checked flag for
 * CheckableTextAdapter.
 */
package ooo.just.common.platform.recyclerview

import ooo.just.domain.common.LeagueOfLegendsTeamRole

data class LolTeamRoleCheckableItem(
    val teamRole: LeagueOfLegendsTeamRole,
    override val text: String,
    override var isChecked: Boolean
) : CheckableTextAdapter.Item
