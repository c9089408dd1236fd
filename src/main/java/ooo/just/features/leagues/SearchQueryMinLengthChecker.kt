/*
 * Passes a query only when it has at least the minimum search length.
 */
package ooo.just.features.leagues

import ooo.just.common.constants.SEARCH_QUERY_MIN_LENGTH

internal val SearchQueryMinLengthChecker = { query: CharSequence -> query.length >= SEARCH_QUERY_MIN_LENGTH }
