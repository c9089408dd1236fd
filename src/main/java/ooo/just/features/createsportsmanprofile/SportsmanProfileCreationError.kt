/*
 * Wraps a failure from creating a sportsman profile, keeping it as the cause.
 */
package ooo.just.features.createsportsmanprofile

class SportsmanProfileCreationError(cause: Throwable) : Throwable(cause)
