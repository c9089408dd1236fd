/*
 * Reports whether two states hold equal teamRole values, so true means that part is unchanged
 * between them.
 */
package ooo.just.features.dota2careerother

@Suppress("UNCHECKED_CAST")
internal object TeamRoleComparator : Function2<OtherDota2CareerFeature.State, OtherDota2CareerFeature.State, Boolean> {
    override fun invoke(old: OtherDota2CareerFeature.State,
                        new: OtherDota2CareerFeature.State) =
            old.teamRole == new.teamRole
}
