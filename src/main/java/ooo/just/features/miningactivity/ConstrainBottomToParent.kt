/*
 * A reusable constraint block that pins a composable's bottom edge to the bottom edge of its
 * parent.
 */
package ooo.just.features.miningactivity

import androidx.constraintlayout.compose.ConstrainScope

internal object ConstrainBottomToParent : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope): Unit = with(constrainAs){
        bottom.linkTo(parent.bottom)
    }
}
