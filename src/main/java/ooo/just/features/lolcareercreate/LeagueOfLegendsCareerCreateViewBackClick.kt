/*
 * Maps a Unit click signal to the single BackClicked event, for use where a function object is
 * expected.
 */
package ooo.just.features.lolcareercreate

import kotlin.Unit

internal object LeagueOfLegendsCareerCreateViewBackClick :
    (Unit) -> LeagueOfLegendsCareerCreateView.UiEvent.BackClicked {
    override fun invoke(it: Unit): LeagueOfLegendsCareerCreateView.UiEvent.BackClicked =
        LeagueOfLegendsCareerCreateView.UiEvent.BackClicked
}
