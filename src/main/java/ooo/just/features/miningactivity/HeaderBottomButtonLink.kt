/*
 * Vertically pins a ConstraintLayout child between a header and a bottom button, filling the space
 * between them.
 */
package ooo.just.features.miningactivity

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class HeaderBottomButtonLink(
    private val header: ConstrainedLayoutReference,
    private val bottomButton: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(header.bottom)
        scope.bottom.linkTo(bottomButton.top)
        // Without fillToConstraints the child would keep its content height and sit centred
        // between the two links.
        scope.height = Dimension.fillToConstraints
    }
}
