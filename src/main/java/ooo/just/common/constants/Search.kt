/*
 * Minimum search query lengths of two and three characters.
 */
package ooo.just.common.constants

const val SEARCH_QUERY_MIN_LENGTH = 2

const val SEARCH_QUERY_MIN_LENGTH_3 = 3
