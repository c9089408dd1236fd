package ooo.just.common.entities

import ooo.just.domain.entities.Entity

/**
 * Turns a common model back into its domain entity; implementers also accept that entity in a
 * constructor.
 */
interface Mapping<E : Entity> {
    fun getEntity(): E
}
