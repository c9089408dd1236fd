/*
 * Converts a character-sequence query to a String.
 */
package ooo.just.features.leagues

internal val SearchQueryToStringMapper = { query: CharSequence -> query.toString() }
