/*
 * Links a ConstraintLayout child's bottom edge to its parent's bottom edge.
 */
package ooo.just.features.miningactivity

import androidx.constraintlayout.compose.ConstrainScope

internal object ParentBottomLinkB : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.bottom.linkTo(scope.parent.bottom)
    }
}
