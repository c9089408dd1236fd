/*
 * Hosts the club list screen. newInstance stores an event id and alias as fragment arguments, and
 * onCreate wires an injected view to injected bindings built from those arguments. The view
 * observes the fragment lifecycle from onCreate until onDestroy and supplies the layout in
 * onCreateView.
 */
package com.just.features.clublist

import android.os.Build
import android.os.Bundle
import android.os.put
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.badoo.mvicore.android.AndroidBindings
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import org.koin.android.ext.android.inject
import org.koin.androidx.scope.ScopeFragment
import org.koin.core.parameter.parametersOf

class ClubsListFragment : ScopeFragment() {

    companion object {
        fun newInstance(outEventId: String, alias: String): ClubsListFragment {
            return ClubsListFragment().also {
                it.alias = alias
                it.outEventId = outEventId
            }
        }
    }

    /**
     * Resolved lazily on first access in onCreate, when requireActivity has an attached activity.
     */
    private val mviView: ClubsListView by inject { parametersOf(requireActivity() as AppCompatActivity) }

    /**
     * Also lazy, and its parameters read the argument delegates, so the arguments must be set
     * before onCreate, as newInstance does.
     */
    private val bindings: AndroidBindings<ClubsListView> by inject {
        parametersOf(
            this,
            alias,
            outEventId
        )
    }

    private var outEventId: String by argumentNotNull()
    private var alias: String by argumentNotNull()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        bindings.setup(mviView)
        lifecycle.addObserver(mviView)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return mviView.createView(inflater, container)
    }

    override fun onDestroy() {
        super.onDestroy()
        lifecycle.removeObserver(mviView)
    }
}

/** Fragment argument stored under the property's name; reading it throws when it is missing. */
private inline fun <reified T : Any> argumentNotNull(): ReadWriteProperty<Fragment, T> =
    object : ReadWriteProperty<Fragment, T> {
        // API 33 and above reads through typed getParcelable, older versions through get with a
        // safe cast, so a wrong type reads as null; requireNotNull then throws
        // IllegalArgumentException.
        override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
            if (Build.VERSION.SDK_INT >= 33) {
                return requireNotNull(thisRef.arguments?.getParcelable(property.name, T::class.java))
            }
            return requireNotNull(thisRef.arguments?.get(property.name) as? T)
        }

        override fun setValue(thisRef: Fragment, property: KProperty<*>, value: T) {
            // Creates and attaches the arguments Bundle on first write.
            val arguments = thisRef.arguments ?: Bundle().also { thisRef.arguments = it }
            arguments.put(property.name, value)
        }
    }
