package ooo.just.common.entities;

import ooo.just.domain.entities.Entity;

/**
 * Turns a common model back into its domain entity; implementers also accept that entity in a
 * constructor. Declared in Java so that Kotlin reads it both as getEntity() and as .entity.
 */
public interface Mapping<E extends Entity> {
    E getEntity();
}
