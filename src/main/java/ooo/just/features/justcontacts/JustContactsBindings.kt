/*
 * Links the contacts feature to its view and to a shared feature. In init, every FilterApplied
 * news is fanned out into three shared events, one each for my contacts, requests and favorites.
 * Each event is tagged with its own event id from the constructor, so all three receive the same
 * filter. These bindings need no view. setup then maps the view's UI events to feature wishes and
 * maps each feature state back to the view model.
 */
package ooo.just.features.justcontacts

import androidx.lifecycle.LifecycleOwner

import com.badoo.binder.using

import ooo.just.common.sharedfeature.SharedFeature
import ooo.just.common.sharedfeature.events.JustContactsSharedEvent
import ooo.just.common.vendor.mvicore.FeatureDisposeAndroidBindings

class JustContactsBindings(
    lifecycleOwner: LifecycleOwner,
    private val feature: JustContactsFeature,
    sharedFeature: SharedFeature,
    toMyContactsEventId: String,
    toRequestsEventId: String,
    toFavoritesEventId: String
) : FeatureDisposeAndroidBindings<JustContactsView, JustContactsFeature>(
    lifecycleOwner = lifecycleOwner,
    feature = feature
) {

  init {

    // The when is the mapper's result, so it must cover every News type; a new News type needs a
    // branch in all three bindings.
    binder.bind(feature.news to sharedFeature using { news ->
      when (news) {
        is JustContactsFeature.News.FilterApplied -> {
          JustContactsSharedEvent.MyContactsFiltersApplied(
              eventId = toMyContactsEventId,
              filter = news.filter
          )
        }
      }
    })

    binder.bind(feature.news to sharedFeature using { news ->
      when (news) {
        is JustContactsFeature.News.FilterApplied -> {
          JustContactsSharedEvent.RequestsFiltersApplied(
              eventId = toRequestsEventId,
              filter = news.filter
          )
        }
      }
    })

    binder.bind(feature.news to sharedFeature using { news ->
      when (news) {
        is JustContactsFeature.News.FilterApplied -> {
          JustContactsSharedEvent.FavoritesFiltersApplied(
              eventId = toFavoritesEventId,
              filter = news.filter
          )
        }
      }
    })
  }

  override fun setup(view: JustContactsView) {


    // Events without data map one to one to wishes; the query and filter pass through unchanged.
    binder.bind(view to feature using { uiEvents ->
      when (uiEvents) {
        JustContactsView.UiEvent.ShowSearchClicked -> JustContactsFeature.Wish.ShowSearch
        JustContactsView.UiEvent.HideSearchClicked -> JustContactsFeature.Wish.HideSearch

        JustContactsView.UiEvent.ShowFilterClicked -> JustContactsFeature.Wish.ShowFilter
        JustContactsView.UiEvent.HideFilterClicked -> JustContactsFeature.Wish.HideFilter

        is JustContactsView.UiEvent.SearchContactsClicked -> {
          JustContactsFeature.Wish.SearchContacts(query = uiEvents.query)
        }

        is JustContactsView.UiEvent.ApplyFilterClicked -> {
          JustContactsFeature.Wish.ApplyFilter(filter = uiEvents.filter)
        }
      }
    })

    // Each state emission builds a fresh view model from these three state fields.
    binder.bind(feature to view using { state ->
      JustContactsView.ViewModel(
          isSearchVisible = state.isSearchVisible,
          isFilterVisible = state.isFilterVisible,
          filter = state.filter
      )
    })
  }
}
