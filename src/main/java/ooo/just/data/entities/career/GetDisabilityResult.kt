/*
 * Translates the three-way DisabilitySearch choice into the value stored under the disability
 * filter key.
 */
package ooo.just.data.entities.career

import ooo.just.data.entities.EmptyValue
import ooo.just.domain.common.Disability
import ooo.just.domain.common.DisabilitySearch

// Null applies no disability filter
fun getDisabilitySearchResult(disabilitySearch: DisabilitySearch): List<Pair<Disability, *>>? {
    return when (disabilitySearch) {
        DisabilitySearch.All -> null
        // Every Disability except None, each paired with true.
        DisabilitySearch.WithDisability -> Disability.values()
            .filter { it != Disability.None }
            .map { it to true }
        // Only None, paired with EmptyValue.
        DisabilitySearch.WithoutDisability -> listOf(Disability.None to EmptyValue)
    }
}
