/*
 * Tab kinds that each carry their displayed title, and the subclass chooses which page fragment is
 * built.
 */
package ooo.just.features.candidates

sealed class CandidatesTabItem(val title: String) {

    class FromClub(title: String) : CandidatesTabItem(title)

    class FromVacancies(title: String) : CandidatesTabItem(title)

}
