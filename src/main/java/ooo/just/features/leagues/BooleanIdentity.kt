/*
 * Returns its Boolean argument unchanged, so each value selects itself.
 */
package ooo.just.features.leagues

internal val BooleanIdentity = { it: Boolean -> it }
