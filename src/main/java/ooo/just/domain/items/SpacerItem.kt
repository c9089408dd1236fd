/*
 * Stateless singleton list item; all uses share the one instance.
 */
package ooo.just.domain.items

object SpacerItem : ComposeItem
