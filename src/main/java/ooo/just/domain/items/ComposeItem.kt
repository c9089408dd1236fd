/*
 * Empty marker interface; ChooserItem and SpacerItem implement it as list items.
 */
package ooo.just.domain.items

interface ComposeItem
