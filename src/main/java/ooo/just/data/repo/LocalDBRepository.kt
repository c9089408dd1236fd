/*
 * Wipes every local table by merging one deletion `Completable` per DAO into a single
 * `Completable`. It completes only when all deletions have completed.
 */
package ooo.just.data.repo

import io.reactivex.Completable

import ooo.just.data.datasources.JustDatabase
import ooo.just.domain.repo.DataBaseRepository

class LocalDBRepository(
	private val database: JustDatabase
) : DataBaseRepository {
	
	override fun clearAllDB(): Completable {
		// `mergeArray` subscribes to the sources in array order, and `fromCallable` runs on the
		// subscribing thread, so without `subscribeOn` the deletions run one after another. If one
		// throws, the merge signals that error and the later deletions are not run. The last five
		// DAOs already return `Completable`s, so `blockingAwait()` makes the callable wait until
		// each of those deletions has finished.
		return Completable.mergeArray(
				Completable.fromCallable { database.messageDao().deleteAllInMessagesDB() },
				Completable.fromCallable { database.chatDao().deleteAllInChatsDB() },
				Completable.fromCallable { database.userSettingsDao().deleteAllInUserSettingsDB() },
				Completable.fromCallable { database.contactDao().deleteAllInContactsDB() },
				Completable.fromCallable { database.favoriteUserDao().deleteAllInFavoritesDB() },
				Completable.fromCallable { database.contactRequestDao().deleteAllInRequestsDB() },
				Completable.fromCallable { database.clubManagerDao().deleteAllManagers() },
				Completable.fromCallable { database.clubDao().deleteAllInClubDB() },
				Completable.fromCallable { database.userDao().deleteAllInUserDB() },
				Completable.fromCallable { database.stepsDao().deleteAllInStepsDB().blockingAwait() },
				Completable.fromCallable { database.activitiesDao().deleteAllActivities().blockingAwait() },
				Completable.fromCallable { database.distanceSpeedDao().deleteAllDistanceData().blockingAwait() },
				Completable.fromCallable { database.stepsAvgSpeedDao().deleteAllAvgSpeedData().blockingAwait() },
				Completable.fromCallable { database.heartRateDao().deleteAllHeartRateData().blockingAwait() },
		)
	}
}
