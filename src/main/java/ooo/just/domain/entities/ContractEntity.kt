/*
 * Describes a contract linking a user and a manager, with a status, an optional club and nullable
 * dates held as strings rather than Date.
 */
package ooo.just.domain.entities

import ooo.just.domain.common.ContractStatus

data class ContractEntity(
    val id: String,
    val status: ContractStatus,
    val initiatedDate: String? = null,
    val signedDate: String? = null,
    val expiredDate: String? = null,
    val user: UserEntity,
    val manager: UserEntity,
    val club: SportClubEntity? = null,
)
