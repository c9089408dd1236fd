/*
 * Holds module-internal defaults and limits; each MIN is below its MAX, and both defaults lie
 * within them.
 */
package ooo.just.domain.constants

internal const val USER_WEIGHT = 70

internal const val USER_HEIGHT = 175

internal const val TIME_TO_COLLECT_DATA = 7000

internal const val MAX_WEIGHT = 200

internal const val MIN_WEIGHT = 30

internal const val MAX_HEIGHT = 220

internal const val MIN_HEIGHT = 90

internal const val TWO_STEPS_DISTANCE = 1.4f
