/*
 * Builds two view-binding adapter delegates for a HeterogeneousAdapter list. One draws LeagueItem
 * rows and reports taps with the row's league; the other draws an ErrorItem row whose retry button
 * calls back with no argument.
 */
package ooo.just.features.leagues

import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding

import ooo.just.common.platform.recyclerview.HeterogeneousAdapter
import ooo.just.common.platform.recyclerview.items.ErrorItem
import ooo.just.common.platform.recyclerview.items.LeagueItem
import ooo.just.domain.entities.LeagueEntity
import ooo.just.features.leagues.databinding.ItemErrorLoadingBinding
import ooo.just.features.leagues.databinding.ItemLeagueBinding

fun leaguesAdapterDelegate(
    onClickListener: (league: LeagueEntity) -> Unit
) =
    adapterDelegateViewBinding<LeagueItem, HeterogeneousAdapter.Item, ItemLeagueBinding>(
        { layoutInflater, root -> ItemLeagueBinding.inflate(layoutInflater, root, false) }
    ) {
        // The listener is set once per created holder but reads item at click time, so a reused
        // row reports the league currently bound to it, not the first one.
        binding.root.setOnClickListener { onClickListener(item.league) }

        bind {
            binding.textviewLeagueName.text = item.league.name
        }
    }

fun errorLeagueLoadDelegate(
    onClickListener: () -> Unit
) = adapterDelegateViewBinding<ErrorItem, HeterogeneousAdapter.Item, ItemErrorLoadingBinding>(
    { layoutInflater, root -> ItemErrorLoadingBinding.inflate(layoutInflater, root, false) }
) {
    binding.buttonItemerrorloadingRetry.setOnClickListener { onClickListener() }
}
