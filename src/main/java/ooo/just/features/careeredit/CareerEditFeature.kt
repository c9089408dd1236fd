package ooo.just.features.careeredit

import com.badoo.mvicore.feature.BaseFeature
import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit
import ooo.just.common.constants.TIME_TO_SHOW_ERROR
import ooo.just.common.error.ErrorParser
import ooo.just.common.vendor.firebase.FirebaseCrashlyticsManager
import ooo.just.domain.common.Achievement
import ooo.just.domain.common.ConnectionStatus
import ooo.just.domain.common.Experience
import ooo.just.domain.common.JobStatus
import ooo.just.domain.common.TournamentExperience
import ooo.just.domain.entities.JustDisciplineEntity
import ooo.just.domain.entities.SportsmanProfileEntity
import ooo.just.domain.entities.career.UnsupportedDisciplineCareerEntity
import ooo.just.domain.usecases.SaveSportsmanInfoUseCase
import ooo.just.domain.usecases.career.SaveUnsupportedDisciplineCareerUseCase
import ooo.just.domain.usecases.internet.GetInternetConnectionStatusUseCase
import ooo.just.features.careeredit.CareerEditFeature.Effect
import ooo.just.features.careeredit.CareerEditFeature.News
import ooo.just.features.careeredit.CareerEditFeature.State
import ooo.just.features.careeredit.CareerEditFeature.Wish

/**
 * Производит редактирование информации о карьере пользователя
 */
class CareerEditFeature(
    initialState: State,
    saveSportsmanInfo: SaveSportsmanInfoUseCase,
    saveCareerUseCase: SaveUnsupportedDisciplineCareerUseCase,
    getInternetConnectionStatusUseCase: GetInternetConnectionStatusUseCase
) : BaseFeature<Wish, Wish, Effect, State, News>(
    initialState = initialState,
    reducer = CareerEditReducer,
    bootstrapper = CareerEditBootstrapper,
    wishToAction = { it },
    actor = CareerEditActor(saveSportsmanInfo, saveCareerUseCase, getInternetConnectionStatusUseCase),
    postProcessor = CareerEditPostProcessor,
    newsPublisher = CareerEditNewsPublisher
) {
    /**
     * Входной интерфейс с намерениями на обновление информации о карьере пользователя
     */
    sealed class Wish {
        /**
         * Желание обновить карьеру пользователя
         */
        object UpdateCareer : Wish()

        /**
         * Желание изменить имя
         */
        class ChangeNickname(val nickname: String) : Wish()
        /**
         * Желание изменить сервер
         */
        class ChangeServer(val server: String) : Wish()

        /**
         * Желание изменить рост
         */
        class ChangeHeight(val height: String) : Wish()

        /**
         * Желание изменить вес
         */
        class ChangeWeight(val weight: String) : Wish()

        /**
         * Желание изменить начало карьеры
         */
        class ChangeCareerStartedAt(val date: String) : Wish()

        /**
         * Желание скрыть выбор даты начала карьеры
         */
        object HideCareerStartedAt : Wish()

        /**
         * Желание изменить уровень загруженности
         */
        class ChangeJobStatus(val jobStatus: JobStatus) : Wish()

        /**
         * Желание отменить выбор уровня загруженности
         */
        object CancelJobStatusChoosing : Wish()

        /**
         * Желание изменить ожидаемую сумму
         */
        class ChangeWageFrom(val wage: String) : Wish()

        /**
         * Желание сохранить информацию спортсмена
         */
        object SaveSportsmanInfo : Wish()

        /**
         * Желание выбрать дату начала карьеры
         */
        object ChooseCareerStartedAt : Wish()

        /**
         * Желание выбрать уровень загруженности
         */
        object ChooseJobStatus : Wish()

        /**
         * Желание изменить количество сыгранных матчей
         */
        class ChangeMatchesPlayed(val matchesPlayed: String) : Wish()

        /**
         * Желание изменить количество проведённого на поле времени
         */
        class ChangeTimeOnField(val timeOnField: String) : Wish()

        /**
         * Желание изменить количество успешных передач
         */
        class ChangePasses(val passes: String) : Wish()

        /**
         * Желание изменить количество голов
         */
        class ChangeGoals(val goals: String) : Wish()

        /**
         * Желание показать достижения
         */
        object ChooseAchievement : Wish()

        /**
         * Желание скрыть выбор достижения
         */
        object HideAchievement : Wish()

        /**
         * Желание изменить достижения
         */
        class ChangeAchievement(val achievement: List<Pair<Achievement, Boolean>>) : Wish()

        /**
         * Желание показать турнирный опыт
         */
        object ChooseTournamentExperience: Wish()

        /**
         * Желание скрыть турнирный опыт
         */
        object HideTournamentExperiences: Wish()

        /**
         * Желание изменить турнирный опыт
         */
        class ChangeTournamentExperience(val tournamentExperience: List<Pair<TournamentExperience, Boolean>>): Wish()

        /**
         * Желание изменить опыт выезжных турниров
         */
        class ChangeAwayTournamentExperience(val awayTournamentExperience: Boolean) : Wish()

        /**
         * Желание изменить опыт дворового капитана
         */
        class ChangeCaptainExperience(val captainExperience: Boolean) : Wish()

        /**
         * Желание изменить опыт тренера
         */
        class ChangeCoachExperience(val coachExperience: Boolean) : Wish()

        /**
         * Желание изменить опыт в интенсиве
         */
        class ChangeBootcampExperience(val bootcampExperience: Boolean) : Wish()

        /**
         * Желание изменить готовность ездить на выезжние турниры
         */
        class ChangeAwayTournaments(val awayTournaments: Boolean) : Wish()

        /**
         * Желание изменить готовность пройти Бутик в интенсиве
         */
        class ChangeTrainingInBootcamp(val trainingInBootcamp: Boolean) : Wish()

        /**
         * Желание изменить готовность переехать
         */
        class ChangeRelocation(val relocation: Boolean) : Wish()

        /**
         * Желание сохранить карьеру
         */
        object SaveCareer : Wish()

        /**
         * Желание показать подсказку для вопроса "Have you"
         */
        object ShowHaveYouExplanation : Wish()

        /**
         * Желание скрыть подсказку для вопроса "Have you"
         */
        object HideHaveYouExplanation : Wish()

        /**
         * Желание показать подсказку для вопроса "Готов к"
         */
        object ShowReadyToExplanation : Wish()

        /**
         * Желание скрыть подсказку для вопроса "Готов к"
         */
        object HideReadyToExplanation : Wish()

        /**
         * Желание перейти назад
         */
        object NavigateBack : Wish()

        /**
         * Желание получить статус интернет подключения
         */
        object GetInternetConnectionStatus : Wish()
    }

    /**
     * Набор результатов редактирования информации о карьере пользователя
     */
    sealed class Effect {

        /**
         * Обновление прошло без изменений
         */
        object NoEffect : Effect()

        /**
         * Карьера пользователя подгружена
         */
        class CareerLoaded(val sportsmanInfo: SportsmanProfileEntity, val career: UnsupportedDisciplineCareerEntity?) : Effect()

        /**
         * Ошибка при редактирования карьеры
         */
        class ErrorEditingCareer(val error: Throwable?) : Effect()

        /**
         * Имя изменено
         */
        class NicknameChanged(val nickname: String?) : Effect()

        /**
         * Серевер изменен
         */
        class ServerChanged(val server: String?) : Effect()

        /**
         * Рост изменен
         */
        class HeightChanged(val height: Int?) : Effect()

        /**
         * Вес изменен
         */
        class WeightChanged(val weight: Int?) : Effect()

        /**
         * Начало карьеры изменено
         */
        class CareerStartedAtChanged(val date: String) : Effect()

        /**
         * Выбор даты начала карьеры показан
         */
        object CareerStartedAtShown: Effect()

        /**
         * Выбор даты начала карьеры скрыт
         */
        object CareerStartedAtHided: Effect()

        /**
         * Уровень загруженности изменен
         */
        class JobStatusChanged(val jobStatus: JobStatus) : Effect()

        /**
         * Ожидаемая сумма изменена
         */
        class WageChanged(val wage: Int?) : Effect()

        /**
         * Информация спортсмена изменена
         */
        object SportsmanInfoUpdated : Effect()

        /**
         * Выбор уровня загруженности показан
         */
        object JobStatusClicked : Effect()

        /**
         * Выбор уровня загруженности отменен
         */
        object JobStatusCanceled : Effect()

        /**
         * Количество сыгранных матчей изменено
         */
        class MatchesPlayedChanged(val matchesPlayed: Int?) : Effect()

        /**
         * Количество проведённого на поле времени изменено
         */
        class MinutesOnFieldChanged(val minutesOnField: Int?) : Effect()

        /**
         * Количество успешных передач изменено
         */
        class PassesChanged(val passes: Int?) : Effect()

        /**
         * Количество голов изменено
         */
        class GoalsChanged(val goals: Int?) : Effect()

        /**
         * Видимость выбора турнирного опыта изменена
         */
        object TournamentExperiencesBecameVisible: Effect()

        /**
         * Видимость выбора турнирного опыта изменена
         */
        object TournamentExperiencesHidden: Effect()

        /**
         * Турнирный опыт изменен
         */
        class TournamentExperienceChanged(val tournamentExperience: List<Pair<TournamentExperience, Boolean>>): Effect()

        /**
         * Опыт выезжных турниров изменен
         */
        class AwayTournamentExperienceChanged(val awayTournamentExperience: Boolean): Effect()

        /**
         * Видимость выбора достижений изменена
         */
        object AchievementsBecameVisible: Effect()

        /**
         * Видимость выбора достижений изменена
         */
        object AchievementsHidden: Effect()

        /**
         * Достижения изменены
         */
        class AchievementChanged(val achievement: List<Pair<Achievement, Boolean>>): Effect()


        /**
         * Опыт дворового капитана изменен
         */
        class CaptainExperienceChanged(val captainExperience: Boolean): Effect()

        /**
         * Опыт тренера изменен
         */
        class CoachExperienceChanged(val coachExperience: Boolean): Effect()

        /**
         * Опыт в интенсиве изменен
         */
        class BootcampExperienceChanged(val bootcampExperience: Boolean): Effect()

        /**
         * Желание ездить на выезжные турниры изменено
         */
        class AwayTournamentsChanged(val awayTournaments: Boolean): Effect()

        /**
         * Желание посетить интенсив изменено
         */
        class TrainingInBootcampChanged(val trainingInBootcamp: Boolean): Effect()

        /**
         * Желание переехать изменено
         */
        class RelocationChanged(val relocation: Boolean): Effect()

        /**
         * Подсказка "Have you" показана
         */
        object HaveYouExplanationShown: Effect()

        /**
         * Подсказка "Have you" скрыта
         */
        object HaveYouExplanationHidden: Effect()

        /**
         * Подсказка "Готов к" показана
         */
        object ReadyToExplanationShown: Effect()

        /**
         * Подсказка "Готов к" скрыта
         */
        object ReadyToExplanationHidden: Effect()

        /**
         * Форма не валидна. With no errors it marks a passed career check and hides the message.
         */
        class InvalidForm(val errors: List<ValidationError>): Effect()

        /**
         * Форма не валидна
         */
        class InvalidFormWithMessage(val errors: List<ValidationError>): Effect()

        /**
         * Статус интернет подключения
         */
        class InternetConnectionStatus(val isConnectToInternet: Boolean) : Effect()

        /**
         * Ошибки очищены
         */
        object ClearErrors : Effect()
    }

    /**
     * Внутреннее состояние экрана редактирования информации об игровом опыте пользователя
     */
    data class State(
        /**
         * Основной игровой опыт
         */
        val sportsmanProfile: SportsmanProfileEntity,
        /**
         * Информация о карьере
         */
        val career: UnsupportedDisciplineCareerEntity? = null,
        /**
         * Дата начала карьеры
         */
        val careerStartedAt: String? = null,
        /**
         * Уровень загруженности
         */
        val jobStatus: JobStatus? = null,
        /**
         * Ожидаемая сумма заработка
         */
        val wageFrom: Int? = null,
        /**
         * Опыт спортсмена
         */
        val experience: Experience? = null,
        /**
         * Вид спорта спортсмена
         */
        val discipline: JustDisciplineEntity? = null,
        /**
         * Имя спортсмена
         */
        val nickname: String? = null,
        /**
         * Сервер, на котором играет спортсмен (для mmo-игр)
         */
        val server: String? = null,
        /**
         * Рост спортсмена
         */
        val height: Int? = null,
        /**
         * Вес спортсмена
         */
        val weight: Int? = null,
        /**
         * Количество сыгранных матчей
         */
        val matchesPlayed: Int? = null,
        /**
         * Количество проведённого на поле времени
         */
        val minutesOnField: Int? = null,
        /**
         * Количество успешных передач
         */
        val passes: Int? = null,
        /**
         * Количество забитых голов
         */
        val goals: Int? = null,
        /**
         * Турнирный опыт спортсмена
         */
        val tournamentExperience: List<Pair<TournamentExperience, Boolean>> = TournamentExperience.values().map { Pair(it, false) },
        /**
         * Достижения спортсмена
         */
        val achievement: List<Pair<Achievement, Boolean>> = Achievement.values().map { Pair(it, false) },
        /**
         * Опыт выезжных турниров
         */
        val awayTournamentExperience: Boolean? = null,
        /**
         * Дворовый капитан
         */
        val captainExperience: Boolean? = null,
        /**
         * Тренер
         */
        val coachExperience: Boolean? = null,
        /**
         * Опыт в интенсиве
         */
        val bootcampExperience: Boolean? = null,
        /**
         * Желание ездить на выезжние турниры
         */
        val awayTournaments: Boolean? = null,
        /**
         * Желание пройти бутик в интенсиве
         */
        val trainingInBootcamp: Boolean? = null,
        /**
         * Желание переехать
         */
        val relocation: Boolean? = null,
        /**
         * Видимость выбора достижений
         */
        val achievementsVisible: Boolean = false,
        /**
         * Видимость выбора турнирного опыта
         */
        val tournamentExperienceVisible: Boolean = false,
        /**
         * Видимость подсказки "Have you"
         */
        val haveYouExplanationVisible: Boolean = false,
        /**
         * Видимость подсказки "Готов к"
         */
        val readyToExplanationVisible: Boolean = false,
        /**
         * Видимость сообщения с требованием заполнить все формы
         */
        val allFieldsRequiredVisible: Boolean = false,
        /**
         * Видимость окна выбора даты начала карьеры
         */
        val careerStartedAtSelectionVisible: Boolean = false,
        /**
         * Видимость окна выбора уровня загруженности
         */
        val jobStatusSelectionVisible: Boolean = false,
        /**
         * Карьера спортсмена создана
         */
        val isCareerCreated: Boolean = false,
        /**
         * Ошибки на форме
         */
        val errors: List<ValidationError> = emptyList(),
        /**
         * Ошибка редактирования карьеры
         */
        val error: Throwable? = null,
        /**
         * Есть ли подключение к интернету
         */
        val isConnectToInternet: Boolean = true
    )

    /**
     * Входной интерфейс с исходящими события редактирования информации об игровом опыте пользователя
     */
    sealed class News {
        /**
         * Сигнал на переход назад
         */
        object BackClicked: News()
    }

    // Holds every field error found in one check. The handler in invoke does not record it and
    // turns it into InvalidFormWithMessage.
    class FormError(val errors: List<ValidationError>) : Exception()

    // Items reported inside FormError. Each is an Exception subtype, but it is handled as user
    // input only when wrapped in FormError.
    sealed class ValidationError : Exception() {
        /**
         * Имя не указано
         */
        object MissingNickname : ValidationError()
        /**
         * Имя слишком короткое
         */
        object NicknameTooShort : ValidationError()
        /**
         * Сервер слишком короткий
         */
        object ServerTooShort : ValidationError()
        /**
         * Рост не указан
         */
        object MissingHeight : ValidationError()
        /**
         * Рост некорректный
         */
        object InvalidHeight : ValidationError()
        /**
         * Вес не указан
         */
        object MissingWeight : ValidationError()
        /**
         * Вес некорректный
         */
        object InvalidWeight : ValidationError()
        /**
         * Начало карьеры не указано
         */
        object MissingCareerStartedAt : ValidationError()
        /**
         * Ожидаемая сумма не указана
         */
        object MissingWageFrom : ValidationError()
        /**
         * Некорректная ожидаемая сумма
         */
        object InvalidWage : ValidationError()
        /**
         * Уровень загруженности не указан
         */
        object MissingJobStatus : ValidationError()
        /**
         * Количество сыгранных матчей не указано
         */
        object MissingMatchesPlayed: ValidationError()
        /**
         * Некорректное количество сыгранных матчей
         */
        object InvalidMatchesPlayed : ValidationError()
        /**
         * Количество проведённого на поле времени не указано
         */
        object MissingTimeOnField: ValidationError()
        /**
         * Некорректное количество проведённого на поле времени
         */
        object InvalidTimeOnField : ValidationError()
        /**
         * Количество успешных передач не указано
         */
        object MissingPasses: ValidationError()
        /**
         * Некорректное количество успешных передач
         */
        object InvalidPasses : ValidationError()
        /**
         * Количество голов не указано
         */
        object MissingGoals: ValidationError()
        /**
         * Некорректное количество голов
         */
        object InvalidGoals : ValidationError()
    }

    private companion object {
        /**
         * The checks use `<`, so a nickname of exactly 3 characters passes and 2 fails.
         */
        const val NICKNAME_MIN_LENGTH = 3
        /**
         * The checks use `<`, and an empty server skips the check entirely; "abc" passes, "eu"
         * fails.
         */
        const val SERVER_MIN_LENGTH = 3
    }

    /**
     * Выполняет бизнес логику редактирования информации об игровом опыте пользователя
     */
    class CareerEditActor(
        private val saveSportsmanInfo: SaveSportsmanInfoUseCase,
        private val saveCareerUseCase: SaveUnsupportedDisciplineCareerUseCase,
        private val getInternetConnectionStatusUseCase: GetInternetConnectionStatusUseCase
    ) : (State, Wish) -> Observable<out Effect> {

        /**
         * Прерывает незавершённые сохранения при запуске нового
         */
        private val interrupter: PublishRelay<Unit> = PublishRelay.create()
        private val sportsmanInterrupter: PublishRelay<Unit> = PublishRelay.create()

        /**
         * Every wish maps to its own stream. An error ends only that stream and is turned into
         * effects below, so the feature keeps handling later wishes. All results, including the
         * delayed follow-up from the timer, are delivered on the main thread; the timer otherwise
         * emits on RxJava's computation scheduler.
         */
        override operator fun invoke(state: State, wish: Wish): Observable<out Effect> =
            when (wish) {
                is Wish.NavigateBack -> noEffect()
                is Wish.UpdateCareer -> updateCareer(state.sportsmanProfile, state.career)
                is Wish.ChangeNickname -> changeNickname(wish.nickname)
                is Wish.ChangeServer -> changeServer(wish.server)
                is Wish.ChangeHeight -> changeHeight(wish.height)
                is Wish.ChangeWeight -> changeWeight(wish.weight)
                is Wish.ChangeMatchesPlayed -> changeMatchesPlayed(wish.matchesPlayed)
                is Wish.ChangeTimeOnField -> changeTimeOnField(wish.timeOnField)
                is Wish.ChangePasses -> changePasses(wish.passes)
                is Wish.ChangeGoals -> changeGoals(wish.goals)
                is Wish.ChooseTournamentExperience -> makeTournamentExperiencesVisible()
                is Wish.HideTournamentExperiences -> hideTournamentExperiences()
                is Wish.ChooseAchievement -> makeAchievementsVisible()
                is Wish.HideAchievement -> hideAchievements()
                is Wish.ChangeAchievement -> changeAchievement(wish.achievement)
                is Wish.ChangeTournamentExperience -> changeTournamentExperience(wish.tournamentExperience)
                is Wish.ChangeAwayTournamentExperience -> changeAwayTournamentExperience(wish.awayTournamentExperience)
                is Wish.ChangeCaptainExperience -> changeCaptainExperience(wish.captainExperience)
                is Wish.ChangeCoachExperience -> changeCoachExperience(wish.coachExperience)
                is Wish.ChangeBootcampExperience -> changeBootcampExperience(wish.bootcampExperience)
                is Wish.ChangeAwayTournaments -> changeAwayTournaments(wish.awayTournaments)
                is Wish.ChangeTrainingInBootcamp -> changeTrainingInBootcamp(wish.trainingInBootcamp)
                is Wish.ChangeRelocation -> changeRelocation(wish.relocation)
                is Wish.ShowHaveYouExplanation -> showHaveYouExplanation()
                is Wish.HideHaveYouExplanation -> hideHaveYouExplanation()
                is Wish.ShowReadyToExplanation -> showReadyToExplanation()
                is Wish.HideReadyToExplanation -> hideReadyToExplanation()
                is Wish.SaveCareer -> saveCareer(state)
                is Wish.ChooseJobStatus -> jobStatusClicked()
                is Wish.ChangeJobStatus -> jobStatusChanged(wish.jobStatus)
                is Wish.CancelJobStatusChoosing -> jobStatusCanceled()
                is Wish.SaveSportsmanInfo -> saveSportsman(state)
                is Wish.ChangeWageFrom -> changeWage(wish.wage)
                is Wish.ChangeCareerStartedAt -> changeCareerStartedAt(wish.date)
                is Wish.HideCareerStartedAt -> hideCareerStartedAt()
                is Wish.ChooseCareerStartedAt -> careerStartedAtClicked()
                is Wish.GetInternetConnectionStatus -> getInternetConnectionStatus()
            }.onErrorResumeNext { error: Throwable ->

                val isFormError = error is FormError

                // Only FormError counts as bad user input and is kept out of Crashlytics. Every
                // other throwable is parsed and recorded, including the IllegalArgumentException
                // from checkForm and a ValidationError that is not wrapped in FormError.
                if (!isFormError) {
                    FirebaseCrashlyticsManager.recordException(ErrorParser.parseError(throwable = error))
                }

                // Each error yields two effects: the error effect at once, then one more after 3
                // seconds. For a FormError the follow-up is NoEffect, so the field errors stay in
                // state until a field-change effect clears them. For any other error it is
                // ClearErrors, which resets only state.error.
                Observable
                    .timer(TIME_TO_SHOW_ERROR, TimeUnit.SECONDS)
                    .map { if (error is FormError) Effect.NoEffect else Effect.ClearErrors }
                    .startWith(
                        if (isFormError) Effect.InvalidFormWithMessage(errors = error.errors)
                        else Effect.ErrorEditingCareer(error = error)
                    )
            }.observeOn(AndroidSchedulers.mainThread())

        private fun careerStartedAtClicked(): Observable<Effect> =
            Observable.just(Effect.CareerStartedAtShown)

        private fun hideCareerStartedAt(): Observable<Effect> =
            Observable.just(Effect.CareerStartedAtHided)

        private fun changeCareerStartedAt(date: String): Observable<Effect> =
            Observable.just(Effect.CareerStartedAtChanged(date = date))

        /**
         * Saves career start, job status and wage. takeUntil sits inside flatMap here, so a later
         * save cuts only the save itself.
         */
        private fun saveSportsman(state: State): Observable<Effect> {
            // The signal is sent before the new stream is built, so a save already in flight is
            // cut by its takeUntil. Career saves use their own relay, so the two kinds do not
            // cancel each other. The new stream subscribes to the relay only afterwards, and
            // PublishRelay does not replay, so it never receives its own signal.
            sportsmanInterrupter.accept(Unit)

            // The destructuring is positional and follows the property order of
            // CheckedSportsmanInfoForm. The entity is built from the edited fields in state, not
            // from state.sportsmanProfile. A null experience is sent as Amateur.
            return checkSportsmanInfoForm(state = state).flatMapObservable { (careerStartedAt, jobStatus, wageFrom) ->
                saveSportsmanInfo(
                    sportsmanProfile = SportsmanProfileEntity(
                        experience = state.experience ?: Experience.Amateur,
                        discipline = state.discipline,
                        careerStartedAt = careerStartedAt,
                        jobStatus = jobStatus,
                        wage = wageFrom
                    )
                ).andThen(Observable.just(Effect.SportsmanInfoUpdated))
                    .takeUntil(sportsmanInterrupter)
            }
        }

        private fun jobStatusChanged(jobStatus: JobStatus): Observable<Effect> =
            Observable.just(Effect.JobStatusChanged(jobStatus = jobStatus))

        private fun jobStatusClicked(): Observable<Effect> =
            Observable.just(Effect.JobStatusClicked)

        private fun jobStatusCanceled(): Observable<Effect> =
            Observable.just(Effect.JobStatusCanceled)

        /**
         * Empty input clears the wage to null. Non-numeric text fails with InvalidWage, as do
         * values beyond Int range such as "3000000000" and negatives such as "-5". "0" yields
         * NoEffect, so the stored wage stays as it was and no save starts. "1500" sets the wage to
         * 1500.
         */
        private fun changeWage(wage: String): Observable<Effect> = when {
            wage.isEmpty() -> Observable.just(Effect.WageChanged(wage = null))
            wage.toIntOrNull() == null -> Observable.error { FormError(listOf(ValidationError.InvalidWage)) }
            wage.toInt() < 0 -> Observable.error { FormError(listOf(ValidationError.InvalidWage)) }
            wage.toInt() == 0 -> noEffect()
            wage.toIntOrNull() != null -> Observable.just(Effect.WageChanged(wage = wage.toInt()))
            else -> Observable.error { FormError(listOf(ValidationError.InvalidWage)) }
        }

        /**
         * No checks are made here: it always succeeds with the three values as they are in state,
         * nulls included, so nothing blocks the sportsman-info save.
         */
        private fun checkSportsmanInfoForm(state: State): Single<CheckedSportsmanInfoForm> =
            Single.create { emitter ->
                if (!emitter.isDisposed) {
                    emitter.onSuccess(
                        CheckedSportsmanInfoForm(
                            careerStartedAt = state.careerStartedAt,
                            jobStatus = state.jobStatus,
                            wageFrom = state.wageFrom
                        )
                    )
                }
            }

        /**
         * No validation here; nickname length is checked only when a save runs, in
         * checkEsportsForm and checkMmoForm.
         */
        private fun changeNickname(nickname: String): Observable<Effect> =
            Observable.just(Effect.NicknameChanged(nickname = nickname))

        /**
         * No validation here; server length is checked only when a save runs, in checkMmoForm.
         */
        private fun changeServer(server: String): Observable<Effect> =
            Observable.just(Effect.ServerChanged(server = server))

        /**
         * Empty input clears the height. A number is accepted only in 1..220 via checkValue, so
         * "0" and "221" fail with InvalidHeight, as does non-numeric text.
         */
        private fun changeHeight(height: String): Observable<Effect> = when {
            height.isEmpty() -> Observable.just(Effect.HeightChanged(height = null))
            height.toIntOrNull() != null -> checkValue(
                value = height.toInt(),
                endRange = 220,
                effect = Effect.HeightChanged(height = height.toInt()),
                error = ValidationError.InvalidHeight
            )
            else -> Observable.error { FormError(listOf(ValidationError.InvalidHeight)) }
        }

        /**
         * Empty input clears the weight. A number is accepted only in 1..200 via checkValue, so
         * "0" and "201" fail with InvalidWeight, as does non-numeric text.
         */
        private fun changeWeight(weight: String): Observable<Effect> = when {
            weight.isEmpty() -> Observable.just(Effect.WeightChanged(weight = null))
            weight.toIntOrNull() != null -> checkValue(
                value = weight.toInt(),
                endRange = 200,
                effect = Effect.WeightChanged(weight = weight.toInt()),
                error = ValidationError.InvalidWeight
            )
            else -> Observable.error { FormError(listOf(ValidationError.InvalidWeight)) }
        }

        /**
         * Both bounds are inclusive: 1 and endRange pass, while 0 and endRange + 1 fail. The
         * result is a single-error FormError.
         */
        private fun checkValue(
            value: Int,
            endRange: Int,
            effect: Effect,
            error: ValidationError
        ): Observable<Effect> = when {
            value in 1..endRange -> Observable.just(effect)
            else -> Observable.error { FormError(listOf(error)) }
        }

        /**
         * Unlike height and weight there is no range check, so "0" and "-3" are stored as they
         * are. Only text that does not parse as Int fails with InvalidMatchesPlayed. The same
         * holds for time on field, passes and goals.
         */
        private fun changeMatchesPlayed(matchesPlayed: String): Observable<Effect> = when {
            matchesPlayed.isEmpty() -> Observable.just(Effect.MatchesPlayedChanged(matchesPlayed = null))
            matchesPlayed.toIntOrNull() != null -> Observable.just(Effect.MatchesPlayedChanged(matchesPlayed = matchesPlayed.toInt()))
            else -> Observable.error { FormError(listOf(ValidationError.InvalidMatchesPlayed)) }
        }

        /**
         * Any integer is accepted, negatives included. Only non-numeric or out-of-range text fails
         * with InvalidTimeOnField.
         */
        private fun changeTimeOnField(timeOnField: String): Observable<Effect> = when {
            timeOnField.isEmpty() -> Observable.just(Effect.MinutesOnFieldChanged(minutesOnField = null))
            timeOnField.toIntOrNull() != null -> Observable.just(Effect.MinutesOnFieldChanged(minutesOnField = timeOnField.toInt()))
            else -> Observable.error { FormError(listOf(ValidationError.InvalidTimeOnField)) }
        }

        /**
         * Any integer is accepted, negatives included. Only non-numeric or out-of-range text fails
         * with InvalidPasses.
         */
        private fun changePasses(passes: String): Observable<Effect> = when {
            passes.isEmpty() -> Observable.just(Effect.PassesChanged(passes = null))
            passes.toIntOrNull() != null -> Observable.just(Effect.PassesChanged(passes = passes.toInt()))
            else -> Observable.error { FormError(listOf(ValidationError.InvalidPasses)) }
        }

        /**
         * Any integer is accepted, negatives included. Only non-numeric or out-of-range text fails
         * with InvalidGoals.
         */
        private fun changeGoals(goals: String): Observable<Effect> = when {
            goals.isEmpty() -> Observable.just(Effect.GoalsChanged(goals = null))
            goals.toIntOrNull() != null -> Observable.just(Effect.GoalsChanged(goals = goals.toInt()))
            else -> Observable.error { FormError(listOf(ValidationError.InvalidGoals)) }
        }

        private fun makeTournamentExperiencesVisible(): Observable<Effect> =
            Observable.just(Effect.TournamentExperiencesBecameVisible)

        private fun hideTournamentExperiences(): Observable<Effect> =
            Observable.just(Effect.TournamentExperiencesHidden)

        private fun changeTournamentExperience(tournamentExperience: List<Pair<TournamentExperience, Boolean>>): Observable<Effect> =
            Observable.just(Effect.TournamentExperienceChanged(tournamentExperience = tournamentExperience))

        private fun makeAchievementsVisible(): Observable<Effect> =
            Observable.just(Effect.AchievementsBecameVisible)

        private fun hideAchievements(): Observable<Effect> =
            Observable.just(Effect.AchievementsHidden)

        private fun changeAchievement(achievement: List<Pair<Achievement, Boolean>>): Observable<Effect> =
            Observable.just(Effect.AchievementChanged(achievement = achievement))

        private fun changeAwayTournaments(awayTournaments: Boolean): Observable<Effect> =
            Observable.just(Effect.AwayTournamentsChanged(awayTournaments = awayTournaments))

        private fun changeAwayTournamentExperience(awayTournamentExperience: Boolean): Observable<Effect> =
            Observable.just(Effect.AwayTournamentExperienceChanged(awayTournamentExperience = awayTournamentExperience))

        private fun changeCaptainExperience(captainExperience: Boolean): Observable<Effect> =
            Observable.just(Effect.CaptainExperienceChanged(captainExperience = captainExperience))

        private fun changeCoachExperience(coachExperience: Boolean): Observable<Effect> =
            Observable.just(Effect.CoachExperienceChanged(coachExperience = coachExperience))

        private fun changeBootcampExperience(bootcampExperience: Boolean): Observable<Effect> =
            Observable.just(Effect.BootcampExperienceChanged(bootcampExperience = bootcampExperience))

        private fun changeTrainingInBootcamp(trainingInBootcamp: Boolean): Observable<Effect> =
            Observable.just(Effect.TrainingInBootcampChanged(trainingInBootcamp = trainingInBootcamp))

        private fun changeRelocation(relocation: Boolean): Observable<Effect> =
            Observable.just(Effect.RelocationChanged(relocation = relocation))

        private fun showHaveYouExplanation(): Observable<Effect> = Observable.just(
            Effect.HaveYouExplanationShown
        )

        private fun hideHaveYouExplanation(): Observable<Effect> = Observable.just(
            Effect.HaveYouExplanationHidden
        )

        private fun showReadyToExplanation(): Observable<Effect> = Observable.just(
            Effect.ReadyToExplanationShown
        )

        private fun hideReadyToExplanation(): Observable<Effect> = Observable.just(
            Effect.ReadyToExplanationHidden
        )

        /**
         * Used where a wish must still produce an effect without changing state. NavigateBack
         * needs it for news, and wage "0" is accepted without a change.
         */
        private fun noEffect(): Observable<Effect> = Observable.just(
            Effect.NoEffect
        )

        /**
         * Reads the current state, so on bootstrap it republishes the profile and career the
         * feature was created with. The reducer then spreads them into separate fields.
         */
        private fun updateCareer(
            sportsmanInfo: SportsmanProfileEntity,
            career: UnsupportedDisciplineCareerEntity?
        ): Observable<Effect> = Observable.just(
            Effect.CareerLoaded(sportsmanInfo = sportsmanInfo, career = career)
        )

        private fun saveCareer(state: State): Observable<Effect> {
            // Same interruption as in saveSportsman, on the career relay. The post-processor
            // dispatches SaveCareer after most field changes, so quick edits cancel each other and
            // only the last save can deliver its result. Here takeUntil wraps the validation as well as the save.
            interrupter.accept(Unit)

            // Validation runs first; on failure the use case is never called and the FormError
            // reaches the handler in invoke. The entity is built from the state at the moment the
            // wish is handled. Once it passes, InvalidForm with no errors hides the message and
            // field errors of an earlier failed check before the save starts, whatever its outcome.
            return checkForm(state = state).andThen(Observable.just<Effect>(Effect.InvalidForm(errors = emptyList()))).concatWith(saveCareerUseCase(
                career = UnsupportedDisciplineCareerEntity(
                    nickname = state.nickname,
                    server = state.server,
                    height = state.height,
                    weight = state.weight,
                    matchesPlayed = state.matchesPlayed,
                    minutesOnTheField = state.minutesOnField,
                    passes = state.passes,
                    goals = state.goals,
                    tournamentExperience = state.tournamentExperience,
                    achievement = state.achievement,
                    awayTournamentExperience = state.awayTournamentExperience,
                    captainExperience = state.captainExperience,
                    coachExperience = state.coachExperience,
                    bootcampExperience = state.bootcampExperience,
                    awayTournaments = state.awayTournaments,
                    trainingInBootcamp = state.trainingInBootcamp,
                    relocation = state.relocation
                )
            )).takeUntil(interrupter)
        }

        /**
         * Discipline kinds are tried in this order, and the first match wins. A missing or
         * unrecognised discipline fails with IllegalArgumentException rather than FormError. It is
         * therefore recorded in Crashlytics and shown as ErrorEditingCareer.
         */
        private fun checkForm(state: State): Completable = if (state.discipline != null) {
            when {
                state.discipline.isClassic -> checkClassicForm(state = state)
                state.discipline.isEsports -> checkEsportsForm(state = state)
                state.discipline.isMmo -> checkMmoForm(state = state)
                else -> Completable.error(IllegalArgumentException("Unknown discipline type"))
            }
        } else {
            Completable.error(IllegalArgumentException("Missing discipline"))
        }

        private fun checkClassicForm(state: State): Completable = Completable.create { emitter ->
            if (state.height in 90..220 && state.weight in 30..200) {
                // Signalling is skipped once the subscriber has disposed, e.g. after takeUntil cut
                // the save.
                if (!emitter.isDisposed) {
                    emitter.onComplete()
                }
            } else {
                val errors = mutableListOf<ValidationError>()

                // A null height fails both checks and adds MissingHeight and InvalidHeight. A
                // non-null height outside 90..220, e.g. 50, adds only MissingHeight. Weight
                // follows the same pattern with 30..200.
                if (state.height !in 90..220) {
                    errors.add(ValidationError.MissingHeight)
                }

                if (state.height == null) {
                    errors.add(ValidationError.InvalidHeight)
                }

                if (state.weight !in 30..200) {
                    errors.add(ValidationError.MissingWeight)
                }

                if (state.weight == null) {
                    errors.add(ValidationError.InvalidWeight)
                }

                if (!emitter.isDisposed) {
                    // All height and weight errors found in one pass are reported together in a
                    // single FormError.
                    emitter.onError(FormError(errors = errors))
                }
            }
        }

        /**
         * Nickname is required and must have at least NICKNAME_MIN_LENGTH characters; server is
         * not checked. A null or empty nickname adds both MissingNickname and NicknameTooShort.
         * "ab" adds only NicknameTooShort, and "abc" passes.
         */
        private fun checkEsportsForm(state: State): Completable = Completable.create { emitter ->
            if (state.nickname.isNullOrEmpty()
                || (state.nickname ?: "").length < NICKNAME_MIN_LENGTH
            ) {
                val errors = mutableListOf<ValidationError>()

                if (state.nickname.isNullOrEmpty()) {
                    errors.add(ValidationError.MissingNickname)
                }

                if ((state.nickname ?: "").length < NICKNAME_MIN_LENGTH) {
                    errors.add(ValidationError.NicknameTooShort)
                }

                if (!emitter.isDisposed) {
                    emitter.onError(FormError(errors = errors))
                }
            } else {
                if (!emitter.isDisposed) {
                    emitter.onComplete()
                }
            }
        }

        /**
         * Nickname rules are the same as for esports. Server is optional: null or "" passes, while
         * one or two characters, e.g. "eu", add ServerTooShort.
         */
        private fun checkMmoForm(state: State): Completable = Completable.create { emitter ->
            if (state.nickname.isNullOrEmpty()
                || (state.nickname ?: "").length < NICKNAME_MIN_LENGTH
                || (state.server ?: "").isNotEmpty() && (state.server ?: "").length < SERVER_MIN_LENGTH
            ) {
                val errors = mutableListOf<ValidationError>()

                if (state.nickname.isNullOrEmpty()) {
                    errors.add(ValidationError.MissingNickname)
                }

                if ((state.nickname ?: "").length < NICKNAME_MIN_LENGTH) {
                    errors.add(ValidationError.NicknameTooShort)
                }

                if ((state.server ?: "").isNotEmpty() && (state.server ?: "").length < SERVER_MIN_LENGTH) {
                    errors.add(ValidationError.ServerTooShort)
                }

                if (!emitter.isDisposed) {
                    emitter.onError(FormError(errors = errors))
                }
            } else {
                if (!emitter.isDisposed) {
                    emitter.onComplete()
                }
            }
        }

        /**
         * Any status other than ConnectionStatus.Connected maps to false. One effect is emitted
         * for each status the use case emits.
         */
        private fun getInternetConnectionStatus(): Observable<Effect> =
            getInternetConnectionStatusUseCase().map { connectionStatus ->
                Effect.InternetConnectionStatus(
                    isConnectToInternet = connectionStatus == ConnectionStatus.Connected
                )
            }
    }

    // Carries the values from checkSportsmanInfoForm to the save. saveSportsman destructures it by
    // position, so reordering these properties changes which value goes where.
    data class CheckedSportsmanInfoForm(
        val careerStartedAt: String?,
        val jobStatus: JobStatus?,
        val wageFrom: Int?
    )

    /**
     * Выполняет инициализирующие задачи
     */
    object CareerEditBootstrapper : () -> Observable<Wish> {
        /**
         * Runs once when the feature is created and emits these wishes in this order. UpdateCareer
         * fills the editable fields from the sportsmanProfile and career held in the initial
         * state.
         */
        override fun invoke(): Observable<Wish> = Observable.just(
            Wish.GetInternetConnectionStatus,
            Wish.UpdateCareer
        )
    }

    /**
     * Обрабатывает исходящие от [CareerEditFeature] сигналы
     */
    object CareerEditNewsPublisher : (Wish, Effect, State) -> News? {
        /**
         * News is produced per emitted effect. This is why the actor maps NavigateBack to
         * NoEffect: without an effect, no BackClicked would be published.
         */
        override fun invoke(wish: Wish, effect: Effect, state: State): News? = when (wish) {
            is Wish.NavigateBack -> News.BackClicked
            else -> null
        }
    }

    /**
     * Выполняет задачи, запускающиеся после обработки эффектов
     */
    object CareerEditPostProcessor : (Wish, Effect, State) -> Wish? {
        /**
         * The listed effects start a save of the whole form after the reducer has applied them, so
         * the save reads the new value. Wage "0" produces NoEffect, so it never starts a save.
         */
        override fun invoke(action: Wish, effect: Effect, state: State): Wish? = when (effect) {
            is Effect.NicknameChanged,
            is Effect.ServerChanged,
            is Effect.CaptainExperienceChanged,
            is Effect.CoachExperienceChanged,
            is Effect.BootcampExperienceChanged,
            is Effect.AwayTournamentExperienceChanged,
            is Effect.TournamentExperienceChanged,
            is Effect.AchievementChanged,
            is Effect.RelocationChanged,
            is Effect.TrainingInBootcampChanged,
            is Effect.AwayTournamentsChanged,
            is Effect.HeightChanged,
            is Effect.WeightChanged,
            is Effect.MatchesPlayedChanged,
            is Effect.MinutesOnFieldChanged,
            is Effect.PassesChanged,
            is Effect.GoalsChanged -> Wish.SaveCareer
            is Effect.CareerStartedAtChanged,
            is Effect.JobStatusChanged,
            is Effect.WageChanged -> Wish.SaveSportsmanInfo
            else -> null
        }
    }

    /**
     * Производит смену состояния результатами редактирования информации об игровом опыте пользователя
     */
    object CareerEditReducer : (State, Effect) -> State {
        /**
         * Career field changes reset errors, so a new edit hides the previous validation result.
         * Wage, job status and career start changes keep them. allFieldsRequiredVisible is set by
         * InvalidFormWithMessage and reset only by InvalidForm, which a career save emits once its
         * check passes. ClearErrors resets only error.
         * CareerLoaded with a null career sets isCareerCreated to false and nickname, server,
         * height, weight and match statistics to null. It sets every Boolean answer to false and
         * both lists to all-false.
         */
        override fun invoke(state: State, effect: Effect): State = when (effect) {
            is Effect.NoEffect -> state
            is Effect.NicknameChanged -> state.copy(nickname = effect.nickname, errors = emptyList())
            is Effect.ServerChanged -> state.copy(server = effect.server, errors = emptyList())
            is Effect.HeightChanged -> state.copy(height = effect.height, errors = emptyList())
            is Effect.WeightChanged -> state.copy(weight = effect.weight, errors = emptyList())
            is Effect.MatchesPlayedChanged -> state.copy(matchesPlayed = effect.matchesPlayed, errors = emptyList())
            is Effect.MinutesOnFieldChanged -> state.copy(minutesOnField = effect.minutesOnField, errors = emptyList())
            is Effect.PassesChanged -> state.copy(passes = effect.passes, errors = emptyList())
            is Effect.GoalsChanged -> state.copy(goals = effect.goals, errors = emptyList())
            is Effect.TournamentExperiencesBecameVisible -> state.copy(
                tournamentExperienceVisible = true
            )
            is Effect.TournamentExperiencesHidden -> state.copy(
                tournamentExperienceVisible = false
            )
            is Effect.TournamentExperienceChanged -> state.copy(
                tournamentExperience = effect.tournamentExperience,
                errors = emptyList()
            )
            is Effect.AwayTournamentExperienceChanged -> state.copy(
                awayTournamentExperience = effect.awayTournamentExperience,
                errors = emptyList()
            )
            is Effect.AchievementsBecameVisible -> state.copy(achievementsVisible = true)
            is Effect.AchievementsHidden -> state.copy(achievementsVisible = false)
            is Effect.AchievementChanged -> state.copy(achievement = effect.achievement, errors = emptyList())
            is Effect.CaptainExperienceChanged -> state.copy(
                captainExperience = effect.captainExperience,
                errors = emptyList()
            )
            is Effect.CoachExperienceChanged -> state.copy(
                coachExperience = effect.coachExperience,
                errors = emptyList()
            )
            is Effect.BootcampExperienceChanged -> state.copy(
                bootcampExperience = effect.bootcampExperience,
                errors = emptyList()
            )
            is Effect.AwayTournamentsChanged -> state.copy(
                awayTournaments = effect.awayTournaments,
                errors = emptyList()
            )
            is Effect.TrainingInBootcampChanged -> state.copy(
                trainingInBootcamp = effect.trainingInBootcamp,
                errors = emptyList()
            )
            is Effect.RelocationChanged -> state.copy(
                relocation = effect.relocation,
                errors = emptyList()
            )
            is Effect.HaveYouExplanationShown -> state.copy(
                haveYouExplanationVisible = true
            )
            is Effect.HaveYouExplanationHidden -> state.copy(
                haveYouExplanationVisible = false
            )
            is Effect.ReadyToExplanationShown -> state.copy(
                readyToExplanationVisible = true
            )
            is Effect.ReadyToExplanationHidden -> state.copy(
                readyToExplanationVisible = false
            )
            is Effect.InvalidForm -> state.copy(
                errors = effect.errors,
                allFieldsRequiredVisible = false
            )
            is Effect.InvalidFormWithMessage -> state.copy(
                errors = effect.errors,
                allFieldsRequiredVisible = true
            )
            is Effect.CareerLoaded -> state.copy(
                isCareerCreated = effect.career != null,
                careerStartedAt = effect.sportsmanInfo.careerStartedAt,
                jobStatus = effect.sportsmanInfo.jobStatus,
                wageFrom = effect.sportsmanInfo.wage,
                experience = effect.sportsmanInfo.experience,
                discipline = effect.sportsmanInfo.discipline,
                nickname = effect.career?.nickname,
                server = effect.career?.server,
                height = effect.career?.height,
                weight = effect.career?.weight,
                matchesPlayed = effect.career?.matchesPlayed,
                minutesOnField = effect.career?.minutesOnTheField,
                passes = effect.career?.passes,
                goals = effect.career?.goals,
                tournamentExperience = effect.career?.tournamentExperience
                    ?: TournamentExperience.values().map { Pair(it, false) },
                achievement = effect.career?.achievement
                    ?: Achievement.values().map { Pair(it, false) },
                awayTournamentExperience = effect.career?.awayTournamentExperience ?: false,
                captainExperience = effect.career?.captainExperience ?: false,
                coachExperience = effect.career?.coachExperience ?: false,
                bootcampExperience = effect.career?.bootcampExperience ?: false,
                awayTournaments = effect.career?.awayTournaments ?: false,
                trainingInBootcamp = effect.career?.trainingInBootcamp ?: false,
                relocation = effect.career?.relocation ?: false
            )
            is Effect.CareerStartedAtChanged -> state.copy(
                careerStartedAt = effect.date,
                careerStartedAtSelectionVisible = false
            )
            is Effect.JobStatusChanged -> state.copy(
                jobStatus = effect.jobStatus,
                jobStatusSelectionVisible = false
            )
            is Effect.WageChanged -> state.copy(wageFrom = effect.wage)
            is Effect.CareerStartedAtShown -> state.copy(careerStartedAtSelectionVisible = true)
            is Effect.CareerStartedAtHided -> state.copy(careerStartedAtSelectionVisible = false)
            is Effect.SportsmanInfoUpdated -> state
            is Effect.JobStatusClicked -> state.copy(jobStatusSelectionVisible = true)
            is Effect.JobStatusCanceled -> state.copy(jobStatusSelectionVisible = false)
            is Effect.ErrorEditingCareer -> state.copy(error = effect.error)
            is Effect.ClearErrors -> state.copy(
                error = null
            )
            is Effect.InternetConnectionStatus -> state.copy(
                isConnectToInternet = effect.isConnectToInternet
            )
        }
    }
}
