/*
 * Drives a JustContactsFeature through wishes to show the filter, apply a filter, show and run a
 * search, apply another filter and hide the search. It collects every filter the feature announces
 * as news and checks their order and contents, then checks that both panels end closed. Each wish
 * goes through a helper that drains the main looper, so the news from one wish is recorded before
 * the next wish is sent.
 */
package ooo.just.features.justcontacts

import android.os.Looper
import androidx.test.ext.junit.runners.AndroidJUnit4
import io.reactivex.Observable
import ooo.just.common.entities.ContactFilter
import ooo.just.domain.common.Role
import ooo.just.domain.common.SortingType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

@RunWith(AndroidJUnit4::class)
class JustContactsFeatureTest {

    /**
     * Sends the wish, then runs every task queued on Robolectric's main looper, so work the
     * feature posts there is done before the test reads news or state.
     */
    private fun JustContactsFeature.send(wish: JustContactsFeature.Wish) {
        accept(wish)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * The contacts tabs get one filter: a search keeps the chosen sorting and role, a sorting
     * choice keeps the search, and closing the search drops only the query.
     */
    @Test
    fun searchAndSortingAreKeptApartInTheFilterHandedToTheTabs() {
        val feature = JustContactsFeature()
        val filters = mutableListOf<ContactFilter>()
        // Every news item is cast to FilterApplied, so news of any other type would make the cast,
        // and the test, fail.
        Observable.wrap(feature.news).subscribe { filters += (it as JustContactsFeature.News.FilterApplied).filter }

        feature.send(JustContactsFeature.Wish.ShowFilter)
        // The query "ignored" is expected to be dropped: the first recorded filter has an empty
        // query, so an applied filter supplies only its sorting and role.
        feature.send(JustContactsFeature.Wish.ApplyFilter(ContactFilter(SortingType.DateDesc, Role.Sportsman, "ignored")))
        feature.send(JustContactsFeature.Wish.ShowSearch)
        feature.send(JustContactsFeature.Wish.SearchContacts("ann"))
        // AlphabetAsc with no role replaces DateDesc and Sportsman, while the search query "ann"
        // stays, as the third expected filter shows.
        feature.send(JustContactsFeature.Wish.ApplyFilter(ContactFilter(SortingType.AlphabetAsc, null, "")))
        feature.send(JustContactsFeature.Wish.HideSearch)

        // Six wishes give four filters, so ShowFilter and ShowSearch are expected to announce no
        // filter.
        assertEquals(
            listOf(
                ContactFilter(SortingType.DateDesc, Role.Sportsman, ""),
                ContactFilter(SortingType.DateDesc, Role.Sportsman, "ann"),
                ContactFilter(SortingType.AlphabetAsc, null, "ann"),
                ContactFilter(SortingType.AlphabetAsc, null, ""),
            ),
            filters
        )
        // Both panels are expected to be closed at the end, even though ShowFilter and ShowSearch
        // were sent earlier.
        assertFalse(feature.state.isFilterVisible)
        assertFalse(feature.state.isSearchVisible)
    }
}
