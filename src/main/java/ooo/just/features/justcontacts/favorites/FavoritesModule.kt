/*
 * Declares the favorites screen objects in a Koin scope named after FavoritesFragment, so the
 * fragment and its bindings share one FavoritesView per scope.
 */
package ooo.just.features.justcontacts.favorites

import androidx.lifecycle.LifecycleOwner
import com.badoo.mvicore.android.AndroidBindings
import ooo.just.common.navigation.Coordinator
import ooo.just.common.sharedfeature.SharedFeature
import org.koin.core.qualifier.named
import org.koin.dsl.module

val favoritesModule =
        module {

            scope(named<FavoritesFragment>()) {

                scoped<FavoritesView> {
                    FavoritesView()
                }

                // The lifecycle owner and event id arrive as runtime parameters, in the order the
                // fragment passes them to parametersOf; the feature, shared feature and
                // coordinator come from the graph.
                scoped<AndroidBindings<FavoritesView>> {
                    (lifecycleOwner: LifecycleOwner, inEventId: String) ->
                        FavoritesBindings(
                                lifecycleOwner = lifecycleOwner,
                                feature = get(),
                                sharedFeature = get<SharedFeature>(),
                                inEventId = inEventId,
                                coordinator = get<Coordinator>()
                        )
                }
            }
        }
