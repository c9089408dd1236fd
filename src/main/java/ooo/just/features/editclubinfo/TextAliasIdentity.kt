/*
 * Passes an alias string through unchanged, as a function value.
 */
package ooo.just.features.editclubinfo

internal val TextAliasIdentity: (String) -> String = { it }
