/*
 * Renders a ButtonSelectedItem as the selected counterpart of the choose button, using the black
 * item layout and no click handling, so tapping it reports nothing to the caller.
 */
package ooo.just.common.platform.recyclerview.adapterdelegates

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import ooo.just.common.R
import ooo.just.common.databinding.ItemChooseButtonBlackBinding
import ooo.just.common.platform.recyclerview.HeterogeneousAdapter
import ooo.just.common.platform.recyclerview.items.ButtonSelectedItem
import ooo.just.domain.common.TypeOfSearch

fun buttonChooseSelectedDelegate():
        AdapterDelegate<List<HeterogeneousAdapter.Item>> {

    return adapterDelegateViewBinding<ButtonSelectedItem, HeterogeneousAdapter.Item, ItemChooseButtonBlackBinding>(
            { layoutInflater, root ->
                ItemChooseButtonBlackBinding.inflate(layoutInflater, root, false)
            },
            block = {

                bind {
                    // Lists the same labels as buttonChooseDelegate; keep the two mappings in step
                    // so a button reads the same whether chosen or not.
                    binding.root.text = binding.root.resources.getString(
                            when (item.typeOfSearch) {
                                TypeOfSearch.Tournaments -> R.string.tournaments
                                TypeOfSearch.Vacancy -> R.string.vacancies
                                TypeOfSearch.Sportsman -> R.string.sportsmen
                                TypeOfSearch.Agency -> R.string.agencies
                                // For ClubOrTeam the discipline decides: esports gives the teams
                                // string, others the clubs string.
                                TypeOfSearch.ClubOrTeam -> if (item.discipline.isEsports) R.string.teams else R.string.clubs
                            }
                    )
                }
            }
    )
}
