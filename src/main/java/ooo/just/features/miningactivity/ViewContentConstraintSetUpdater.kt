/*
 * Each call captures the ConstraintLayout container as a RawConstraintSet, then stores it in the
 * two MutableStates or sends it through the channel.
 */
package ooo.just.features.miningactivity

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

public class ViewContentConstraintSetUpdater(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>
) : () -> Unit{

    override fun invoke() {
        val rawConstraintSet = RawConstraintSet(scope.containerObject.clone())
        // The first constraint set seeds both states; later ones are sent through the channel.
        if(start.value == null || end.value == null){
            start.value = rawConstraintSet
            // end gets the same instance as start, so both states begin equal.
            end.value = start.value
        }
        else{
            // trySend never suspends, so this works in a non-suspending callback; if the channel
            // cannot take the set, it fails without throwing.
            channel.trySend(rawConstraintSet)
        }
    }
}
