/*
 * Regex matching any single character other than ASCII letters, digits, underscore or hyphen.
 */
package ooo.just.common.constants

import kotlin.text.Regex

val justIDChecker = Regex("[^a-zA-Z0-9_-]")
