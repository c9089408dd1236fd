package ooo.just.data.entities

import ooo.just.domain.entities.Entity

/**
 * Each resource converts itself to its domain entity through this.
 */
interface MappingData<E : Entity> {
    fun getEntity(): E
}
