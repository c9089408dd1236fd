package ooo.just.domain.entities.mining

import ooo.just.domain.entities.Entity

/**
 * Nullable, unlike UserActivitiesEntity.dayTimeBefore, so callers must handle null.
 */
class MiningActivityWrapper(
    val dayTimeBefore: Long?    // время покоя от последней тренировки
) : Entity
