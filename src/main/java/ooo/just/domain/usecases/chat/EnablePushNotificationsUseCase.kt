/*
 * Delegates enabling push notifications for one addressee to the messages repository, returning
 * its Completable unchanged.
 */
package ooo.just.domain.usecases.chat

import io.reactivex.Completable
import ooo.just.domain.repo.MessagesRepository
import ooo.just.domain.usecases.UseCase

class EnablePushNotificationsUseCase(private val repo: MessagesRepository) : UseCase {

    operator fun invoke(addressee: String): Completable {
        return repo.enablePushNotifications(addressee)
    }
}
