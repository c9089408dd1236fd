/*
 * Three kinds of suggestion, as plain constants with no JSON names.
 */
package ooo.just.domain.common

enum class Suggestion {
    Recent, Regular, Sportsman
}
