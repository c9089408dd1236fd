/*
 * Constrains a ConstraintLayout child so its bottom meets the parent's bottom.
 */
package ooo.just.features.miningactivity

import androidx.constraintlayout.compose.ConstrainScope

internal object ParentBottomLinkD : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.bottom.linkTo(scope.parent.bottom)
    }
}
