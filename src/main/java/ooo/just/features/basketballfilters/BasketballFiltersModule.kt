/*
 * Registers Koin definitions scoped to BasketballFiltersFragment: one builds BasketballFiltersView
 * from an activity, a fragment manager and a flag, and the other builds the AndroidBindings that
 * connect that view to the feature. The bindings definition first resolves
 * BasketballFiltersFeature with the incoming event id and filter entity, then takes SharedFeature
 * and Coordinator from the container. Both definitions are scoped, so the parameters given on the
 * first lookup in a scope decide the instance. Parameters are matched by position and must be
 * passed in the declared order.
 */
package ooo.just.features.basketballfilters

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import com.badoo.mvicore.android.AndroidBindings
import ooo.just.common.navigation.Coordinator
import ooo.just.common.sharedfeature.SharedFeature
import ooo.just.domain.entities.search.BasketballFilterEntity
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module

/**
 * Fixed event id handed to the bindings, while the feature receives the caller's inEventId
 * parameter instead.
 */
private fun inEventId() =
        "event_id:to_basketball_filters"

val basketballFiltersModule =
        module {

            scope<BasketballFiltersFragment> {

                // View
                scoped { (activity: AppCompatActivity,
                                 fragManager: FragmentManager,
                                 needFilterObservable: Boolean) ->
                    BasketballFiltersView(
                            activity,
                            fragManager,
                            needFilterObservable)
                }

                scoped<AndroidBindings<BasketballFiltersView>> { (lifecycle: LifecycleOwner,
                                 inEventId: String,
                                 filterEntity: BasketballFilterEntity,
                                 outEventId: String) ->

                    val feature =
                            get<BasketballFiltersFeature> {
                                parametersOf(
                                        inEventId,
                                        filterEntity)
                            }
                    val sharedFeature =
                            get<SharedFeature>()

                    BasketballFiltersBindings(
                            lifecycle,
                            feature,
                            sharedFeature,
                            outEventId,
                            inEventId(),
                            get<Coordinator>())
                }
            }
        }
