/*
 * Declares an Entity type with no properties or methods.
 */
package ooo.just.domain.common.billing

import ooo.just.domain.entities.Entity

class SubscriptionLevelEntity() : Entity {
}
