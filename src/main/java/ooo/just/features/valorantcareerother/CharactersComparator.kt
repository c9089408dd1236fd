/*
 * Treats two view models as equal when their character lists compare equal.
 */
package ooo.just.features.valorantcareerother

object CharactersComparator :
    (ValorantCareerOtherView.ViewModel, ValorantCareerOtherView.ViewModel) -> Boolean by { c, n ->
        c.characters == n.characters
    }
