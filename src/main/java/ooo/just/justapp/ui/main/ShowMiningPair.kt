package ooo.just.justapp.ui.main

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Two-argument Pair constructor reference; argument order is kept, so (true, false) gives
 * Pair(true, false).
 */
internal object ShowMiningPair :
    FunctionReferenceImpl(2, Pair::class.java, "<init>", "<init>(Ljava/lang/Object;Ljava/lang/Object;)V", 0),
    Function2<Boolean, Boolean, Pair<Boolean, Boolean>> {
    override fun invoke(p1: Boolean, p2: Boolean) = Pair(p1, p2)
}
