package ooo.just.data.entities;

import ooo.just.domain.entities.Entity;

/**
 * Each resource converts itself to its domain entity through this. Declared in Java so that
 * Kotlin reads getEntity() as the property entity as well.
 */
public interface MappingData<E extends Entity> {
    E getEntity();
}
