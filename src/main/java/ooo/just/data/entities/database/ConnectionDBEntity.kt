/*
 * Stores one connection's status in the connections table under the key connectionId, and converts
 * to and from the domain ConnectionEntity, which calls that same key connectionName.
 */
package ooo.just.data.entities.database

import androidx.room.Entity
import androidx.room.PrimaryKey
import ooo.just.data.entities.MappingData
import ooo.just.domain.common.ConnectionStatus
import ooo.just.domain.entities.ConnectionEntity

@Entity(tableName = "connections")
data class ConnectionDBEntity(
    @PrimaryKey
    var connectionId: String,
    var status: ConnectionStatus,
) : MappingData<ConnectionEntity>{
    /**
     * Copies the domain name into the primary key, so two entities with one name map to the same
     * row.
     */
    constructor(
        connectionStatus: ConnectionEntity
    ) : this(
        connectionId = connectionStatus.connectionName,
        status = connectionStatus.status
    )

    override fun getEntity(): ConnectionEntity {
        return ConnectionEntity(
            connectionName = connectionId,
            status = status,
        )
    }
}
