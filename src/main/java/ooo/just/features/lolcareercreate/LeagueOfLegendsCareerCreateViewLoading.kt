/*
 * Reads the isLoading flag from the view model as a reusable function object.
 */
package ooo.just.features.lolcareercreate

internal object LeagueOfLegendsCareerCreateViewLoading :
    (LeagueOfLegendsCareerCreateView.ViewModel) -> Boolean {
    override fun invoke(it: LeagueOfLegendsCareerCreateView.ViewModel): Boolean = it.isLoading
}
