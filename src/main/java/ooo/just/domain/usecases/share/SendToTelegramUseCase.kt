/*
 * Hands the calling Fragment to FileRepository.sendToTelegram and returns its Completable
 * unchanged, which ties this domain class to AndroidX through the Fragment import.
 */
package ooo.just.domain.usecases.share

import androidx.fragment.app.Fragment
import io.reactivex.Completable
import ooo.just.domain.repo.FileRepository
import ooo.just.domain.usecases.UseCase

class SendToTelegramUseCase(private val repo: FileRepository): UseCase {
    operator fun invoke(fragment: Fragment): Completable = repo.sendToTelegram(fragment)
}
