/*
 * Constraint lambda that links a composable's top edge to its parent's top edge, shared as one
 * object instance.
 */
package ooo.just.features.miningactivity

import androidx.constraintlayout.compose.ConstrainScope

internal object ConstrainTopToParent : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.apply {
            top.linkTo(parent.top)
        }
    }
}
