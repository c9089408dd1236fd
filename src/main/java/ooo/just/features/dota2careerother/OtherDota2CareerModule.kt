/*
 * Gives each OtherDota2CareerFragment scope one view and one bindings instance. The bindings take
 * the lifecycle owner and event id as parameters, and get the feature from the container.
 */
package ooo.just.features.dota2careerother

import androidx.lifecycle.LifecycleOwner

import com.badoo.mvicore.android.AndroidBindings

import org.koin.dsl.module

val otherDota2CareerModule = module {
    scope<OtherDota2CareerFragment> {
        scoped { OtherDota2CareerView() }
        scoped<AndroidBindings<OtherDota2CareerView>> { (owner: LifecycleOwner, inEventId: String) ->
            OtherDota2CareerBindings(owner, get(), get(), inEventId)
        }
    }
}
