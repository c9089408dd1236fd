/*
 * Pairs a connection name with its ConnectionStatus as an immutable value.
 */
package ooo.just.domain.entities

import ooo.just.domain.common.ConnectionStatus

data class ConnectionEntity(
    val connectionName: String,
    val status: ConnectionStatus,
) : Entity
