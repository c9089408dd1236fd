/*
 * Converts any character sequence, such as edit text content, into a String.
 */
package ooo.just.features.editclubinfo

internal val TextAliasToString: (CharSequence) -> String = { it.toString() }
