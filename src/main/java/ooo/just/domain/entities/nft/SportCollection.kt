/*
 * Fixed set of three collection kinds that a CollectionEntity refers to.
 */
package ooo.just.domain.entities.nft

enum class SportCollection {
    BASEBALL_CAP,
    JACKET,
    SNEAKERS
}
