/*
 * Helpers that quote a search term or append *, the FTS prefix-match marker.
 */
@file:JvmName("MessageDBEntityKt")

package ooo.just.data.entities.database

internal fun prepareText(value: String) = "\"$value\""

internal fun matchFormat(value: String) = "$value*"
