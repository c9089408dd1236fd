package ooo.just.common.constants

/**
 * All values are in milliseconds, as the trailing comments show.
 */
const val DEBOUNCE_TIMEOUT_1S = 1000L // 1s
const val DEBOUNCE_TIMEOUT_100MS = 100L // 100ms
const val DEBOUNCE_TIMEOUT_200MS = 200L // 200ms
const val DEBOUNCE_TIMEOUT_600MS = 600L // 600ms
const val DEBOUNCE_TIMEOUT_50MS = 50L // 50ms
