package ooo.just.features.miningactivity

import androidx.constraintlayout.compose.ConstrainScope

// Stateless constraint lambdas for ConstraintLayout helpers, kept as singletons.
internal object ParentBottomLinkA : (ConstrainScope) -> Unit {
    /**
     * Pins only the bottom edge, so the other edges stay unconstrained.
     */
    override fun invoke(scope: ConstrainScope) {
        scope.bottom.linkTo(scope.parent.bottom)
    }
}
