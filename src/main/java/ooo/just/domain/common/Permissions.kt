/*
 * Four permission kinds, declared with no wire names, strings or extra data.
 */
package ooo.just.domain.common

enum class Permissions {
    BatteryEconomy, Location, BodySensor, PhysicalActivity
}
