package ooo.just.justapp.ui.main

/**
 * Two-argument Pair constructor reference; argument order is kept, so (true, false) gives
 * Pair(true, false).
 */
internal object ShowMiningPair : Function2<Boolean, Boolean, Pair<Boolean, Boolean>> {
    override fun invoke(p1: Boolean, p2: Boolean) = Pair(p1, p2)
}
