/*
 * Anchors a ConstraintLayout child's bottom edge to the bottom of its parent.
 */
package ooo.just.features.miningactivity

import androidx.constraintlayout.compose.ConstrainScope

internal object ParentBottomLinkC : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.bottom.linkTo(scope.parent.bottom)
    }
}
