/*
 * Accepts a query once its length reaches SEARCH_QUERY_MIN_LENGTH; the check is inclusive, so a
 * query exactly that long passes.
 */
package ooo.just.features.suggestedcontacts

import ooo.just.common.constants.SEARCH_QUERY_MIN_LENGTH

internal object SearchQueryMinLength : (CharSequence) -> Boolean {

    override fun invoke(query: CharSequence) = query.length >= SEARCH_QUERY_MIN_LENGTH

}
