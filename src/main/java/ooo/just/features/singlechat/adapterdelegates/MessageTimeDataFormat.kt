/*
 * Holds one 24-hour time formatter, giving for example 09:05, used by both text message delegates.
 */
package ooo.just.features.singlechat.adapterdelegates

import java.text.SimpleDateFormat
import java.util.Locale

val messageTimeFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
