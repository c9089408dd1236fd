/*
 * Groups ads into titled sections for a mixed recycler list: published ads whose expiration check
 * gives TODAY or cannot be parsed, then published ads with any other result, then drafts. A
 * section's title item, taken from the fragment's string resources, is added only when the section
 * has entries. Each entity is wrapped as a VacancyItem or TournamentItem. Input order is kept
 * within each section.
 */
package ooo.just.common.utilits

import android.data.isoDateFormat
import androidx.fragment.app.Fragment
import ooo.just.common.R
import ooo.just.common.platform.recyclerview.HeterogeneousAdapter
import ooo.just.common.platform.recyclerview.items.TitleItem
import ooo.just.common.platform.recyclerview.items.TournamentItem
import ooo.just.common.platform.recyclerview.items.VacancyItem
import ooo.just.domain.entities.ads.AdsEntity
import ooo.just.domain.entities.ads.TournamentEntity
import ooo.just.domain.entities.ads.VacancyEntity

fun sortAds(
    fragment: Fragment,
    vacancyItems: List<AdsEntity>
): List<HeterogeneousAdapter.Item> {
    if (vacancyItems.isEmpty()) return listOf()
    val items = mutableListOf<HeterogeneousAdapter.Item>()
    // Booleans sort with true above false, so published ads come first; the sort is stable, so ads
    // in each group keep their input order.
    val sortPublished = vacancyItems.sortedByDescending { it.isPublished }

    // first() is valid because empty input returned earlier; if the first ad is a draft, no ad is
    // published and both published sections are skipped.
    if (sortPublished.first().isPublished) {
        val currentVacancy = mutableListOf<HeterogeneousAdapter.Item>()
        val expiredVacancy = mutableListOf<HeterogeneousAdapter.Item>()

        sortPublished
            .filter { it.isPublished }
            .forEach { item ->
                val removed =
                    isoDateFormat.parse(item.expirationDate)
                        ?.let { dateCompareToNow(it) }
                // An unparsable expiration date keeps the ad among the published ones
                when (removed) {
                    DateCompareResult.TODAY, null -> {
                        currentVacancy.add(
                            when (item) {
                                is VacancyEntity -> VacancyItem(item)
                                is TournamentEntity -> TournamentItem(item)
                            }
                        )
                    }
                    else -> {
                        // Any comparison result other than TODAY lands here, under the
                        // removed-from-publication title.
                        expiredVacancy.add(
                            when (item) {
                                is VacancyEntity -> VacancyItem(item)
                                is TournamentEntity -> TournamentItem(item)
                            }
                        )
                    }
                }
            }
        if (currentVacancy.isNotEmpty()) {
            items.add(TitleItem(fragment.getString(R.string.published)))
            items.addAll(currentVacancy)
        }
        if (expiredVacancy.isNotEmpty()) {
            items.add(TitleItem(fragment.getString(R.string.removed_from_publication)))
            items.addAll(expiredVacancy)
        }
    }

    // An index of -1 means there are no drafts, so the draft title is left out.
    if (sortPublished.indexOfFirst { !it.isPublished } != -1) {
        items.add(TitleItem(fragment.getString(R.string.draft)))
        items.addAll(
            sortPublished
                .filter { !it.isPublished }
                .map {
                    when (it) {
                        is VacancyEntity -> VacancyItem(it)
                        is TournamentEntity -> TournamentItem(it)
                    }
                }
        )
    }
    return items.toList()
}
