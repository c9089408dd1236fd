/*
 * JvmName fixes the name of the Java facade class that holds the eventId constant below.
 */
@file:JvmName("MainXMPPSharedEventKt")

package ooo.just.common.sharedfeature.events

const val mainActivityInEventId = "event_id:main_activity_module_to_xmpp"
