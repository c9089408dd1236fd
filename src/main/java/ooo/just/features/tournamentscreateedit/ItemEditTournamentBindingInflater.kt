/*
 * Inflates the ItemEditTournamentBinding layout against the given parent with attachToRoot set to
 * false. The parent is used only for layout parameters, and the RecyclerView attaches item views
 * itself.
 */
package ooo.just.features.tournamentscreateedit

import android.view.LayoutInflater
import android.view.ViewGroup

import ooo.just.features.tournamentscreateedit.databinding.ItemEditTournamentBinding

internal object ItemEditTournamentBindingInflater :
    (LayoutInflater, ViewGroup) -> ItemEditTournamentBinding {

    override fun invoke(inflater: LayoutInflater, root: ViewGroup): ItemEditTournamentBinding {

        return ItemEditTournamentBinding.inflate(inflater, root, false)
    }
}
