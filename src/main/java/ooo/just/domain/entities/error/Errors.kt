/*
 * Wraps a list of error records so the whole set passes as one Entity.
 */
package ooo.just.domain.entities.error

import ooo.just.domain.entities.Entity

class Errors(val errors: List<ErrorFromBackend>) : Entity
