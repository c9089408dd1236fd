/*
 * Converts event params into a Bundle, storing every non-null value as a string.
 */
@file:JvmName("FirebaseTrackerKt")

package ooo.just.analytics

import android.os.Bundle

fun Map<String, Any?>.toBundle(): Bundle = Bundle().apply {
  filter { it.value != null }.forEach { param -> putString(param.key, param.value.toString()) }
}
