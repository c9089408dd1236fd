/*
 * Tests whether a typed query differs from the view model's filter query; typing "ann" over a
 * stored "ann" yields false.
 */
package ooo.just.features.suggestedcontacts

import kotlin.Pair
import ooo.just.features.suggestedcontacts.SuggestedContactsView.ViewModel

internal object SearchQueryChanged : (Pair<String, ViewModel>) -> Boolean {

    override fun invoke(pair: Pair<String, ViewModel>) = pair.first != pair.second.filter.query

}
