/*
 * True when a query has at least SEARCH_QUERY_MIN_LENGTH characters; a query exactly that long
 * passes, since the comparison is >=.
 */
package ooo.just.features.chooseclub

import ooo.just.common.constants.SEARCH_QUERY_MIN_LENGTH

internal object EditSearchLongEnough : (CharSequence) -> Boolean {
    override fun invoke(queryString: CharSequence): Boolean = queryString.length >= SEARCH_QUERY_MIN_LENGTH
}
