/*
 * Maps a Unit click signal to the single CompleteClicked event, for use wherever such a function
 * object is expected.
 */
package ooo.just.features.lolcareercreate

import kotlin.Unit

internal object LeagueOfLegendsCareerCreateViewCompleteClick :
    (Unit) -> LeagueOfLegendsCareerCreateView.UiEvent.CompleteClicked {
    override fun invoke(it: Unit): LeagueOfLegendsCareerCreateView.UiEvent.CompleteClicked =
        LeagueOfLegendsCareerCreateView.UiEvent.CompleteClicked
}
