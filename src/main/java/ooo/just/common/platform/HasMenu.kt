/*
 * Contract for screens that fill an options menu using the given inflater.
 */
package ooo.just.common.platform

import android.view.Menu
import android.view.MenuInflater

interface HasMenu {
    fun onCreateOptionsMenu(menu: Menu, menuInflater: MenuInflater)
}
