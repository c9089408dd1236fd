/*
 * Defines a contract for objects exposing a nullable container View.
 */
package ooo.just.common.platform.recyclerview

import android.view.View

interface LayoutContainer {
    val containerView: View?
}
