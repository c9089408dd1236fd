/*
 * Immutable entity tying a sport collection to two floats, upgrade text and an image id.
 */
package ooo.just.domain.entities.nft

import ooo.just.domain.entities.Entity

data class CollectionEntity(
    val sportCollection: SportCollection,
    val sapForItem: Float,
    val sap: Float,
    val infoUpgrade: String,
    val idImage: String
) : Entity
