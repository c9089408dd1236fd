/*
 * Renders a ButtonChooseItem as a button labelled by its search type and hands that type to the
 * caller on tap. The listener is attached once per view holder, while the label is resolved again
 * on every bind.
 */
package ooo.just.common.platform.recyclerview.adapterdelegates

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import ooo.just.common.R
import ooo.just.common.databinding.ItemChooseButtonWhiteBinding
import ooo.just.common.platform.recyclerview.HeterogeneousAdapter
import ooo.just.common.platform.recyclerview.items.ButtonChooseItem
import ooo.just.domain.common.TypeOfSearch

fun buttonChooseDelegate(onClickListener: (TypeOfSearch) -> Unit):
        AdapterDelegate<List<HeterogeneousAdapter.Item>> {

    return adapterDelegateViewBinding<ButtonChooseItem, HeterogeneousAdapter.Item, ItemChooseButtonWhiteBinding>(
            { layoutInflater, root ->
                ItemChooseButtonWhiteBinding.inflate(layoutInflater, root, false)
            },
            block = {
                binding.root.setOnClickListener {
                    // Reads item at click time, so a recycled holder reports the type of the item
                    // currently bound to it, not the first one.
                    onClickListener(item.typeOfSearch)
                }

                bind {
                    binding.root.text = binding.root.resources.getString(
                            when (item.typeOfSearch) {
                                TypeOfSearch.Tournaments -> R.string.tournaments
                                TypeOfSearch.Vacancy -> R.string.vacancies
                                TypeOfSearch.Sportsman -> R.string.sportsmen
                                TypeOfSearch.Agency -> R.string.agencies
                                // The same search type gets a different label by discipline:
                                // esports shows the teams string, any other discipline the clubs
                                // string.
                                TypeOfSearch.ClubOrTeam -> if (item.discipline.isEsports) R.string.teams else R.string.clubs
                            }
                    )
                }
            }
    )
}
