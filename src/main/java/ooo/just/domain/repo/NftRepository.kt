/*
 * Reports in a Single whether this is the first opening of the NFT hub screen.
 */
package ooo.just.domain.repo

import io.reactivex.Single

interface NftRepository {

    fun isFirstOpenNftHubScreen(): Single<Boolean>
}
