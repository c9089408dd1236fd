/*
 * Turns any (Int, ViewModel) pair into the single LoadMoreClubsRequested event, ignoring both
 * values.
 */
package ooo.just.features.chooseclub

import ooo.just.features.chooseclub.ChooseClubView.UiEvent.LoadMoreClubsRequested
import ooo.just.features.chooseclub.ChooseClubView.ViewModel

object LoadMoreClubsMapper : (Pair<Int, ViewModel>) -> LoadMoreClubsRequested {
    override operator fun invoke(it: Pair<Int, ViewModel>) = LoadMoreClubsRequested
}
