/*
 * Fetches sports disciplines from the web API and reports unsupported ones, converting the API's
 * data objects into domain entities. Every list method makes one call to backend.getDisciplines
 * with one category flag, an optional onlySupported flag or name filter, and paging passed through
 * as skip and take. Each returned element is then mapped to its entity property. supportDiscipline
 * instead builds a request object whose flags come from a DisciplineType and sends it to
 * notifyAboutUnsupportedDiscipline. Every chain logs failures under one tag with doOnError, which
 * only observes, so the error still reaches the subscriber.
 */
package ooo.just.data.repo

import android.util.Log
import io.reactivex.Single
import ooo.just.data.datasources.JustWebApi
import ooo.just.data.entities.SupportDisciplineData
import ooo.just.domain.common.DisciplineType
import ooo.just.domain.entities.JustDisciplineEntity
import ooo.just.domain.repo.DisciplinesRepository

/**
 * Holds no state besides the API reference, so calls do not affect each other and may run in any
 * order.
 */
class RemoteDisciplinesRepository(private val backend: JustWebApi) : DisciplinesRepository {
    private companion object {
        /**
         * Shared Log tag for all error logging in this class.
         */
        const val ERROR_TAG = "DisciplinesRepository"
    }

    /**
     * Inside run the receiver is the new request object, so its fields need an explicit this. A
     * bare disciplineName on the right resolves to the parameter, which takes precedence over the
     * receiver's member.
     */
    override fun supportDiscipline(disciplineName: String, disciplineType: DisciplineType): Single<JustDisciplineEntity> =
        SupportDisciplineData().run {
            this.disciplineName = disciplineName
            // Each flag compares against a different enum value, so at most one is true. For
            // example, Esports sets only isCybersport.
            this.isClassic = disciplineType == DisciplineType.ClassicSport
            this.isCybersport = disciplineType == DisciplineType.Esports
            this.isParalympic = disciplineType == DisciplineType.Paralympic
            this.isSolo = disciplineType == DisciplineType.Solo
            this.isMmo = disciplineType == DisciplineType.Mmo
            // The last expression of run is its result, so the API's Single is returned. The
            // request object is built when supportDiscipline is called, not when the Single is
            // subscribed.
            backend.notifyAboutUnsupportedDiscipline(this)
        }
            .map {
                // Converts the API response into the domain entity the interface promises.
                it.entity
            }.doOnError {
                // A throwable's message can be null, so the full stack trace string is logged
                // instead of an empty line.
                Log.e(ERROR_TAG, it.message ?: Log.getStackTraceString(it))
            }

    /**
     * offset maps to skip and limit to take. For example, offset 20 and limit 10 asks the API to
     * skip 20 entries and return up to 10. Filters not passed keep getDisciplines' defaults.
     */
    override fun getParalympicSports(offset: Int, limit: Int): Single<List<JustDisciplineEntity>> =
        backend.getDisciplines(
            onlyParalympic = true,
            skip = offset,
            take = limit,
        )
            .map {
                // The outer map transforms the Single's value and this inner map converts each
                // list element. An empty list stays empty.
                it.map {
                    it.entity
                }
            }
            .doOnError {
                Log.e(ERROR_TAG, it.message ?: Log.getStackTraceString(it))
            }

    override fun getSoloSports(offset: Int, limit: Int): Single<List<JustDisciplineEntity>> =
        backend.getDisciplines(
            onlySolo = true,
            skip = offset,
            take = limit,
        )
            .map {
                it.map {
                    it.entity
                }
            }
            .doOnError {
                Log.e(ERROR_TAG, it.message ?: Log.getStackTraceString(it))
            }

    override fun getMmoSports(offset: Int, limit: Int): Single<List<JustDisciplineEntity>> =
        backend.getDisciplines(
            onlyMmo = true,
            skip = offset,
            take = limit,
        )
            .map {
                it.map {
                    it.entity
                }
            }
            .doOnError {
                Log.e(ERROR_TAG, it.message ?: Log.getStackTraceString(it))
            }

    /**
     * Same category filter as getClassicSports, plus onlySupported to narrow the result.
     */
    override fun getSupportedClassicSports(offset: Int, limit: Int): Single<List<JustDisciplineEntity>> =
        backend.getDisciplines(
            onlyClassic = true,
            onlySupported = true,
            skip = offset,
            take = limit,
        )
            .map {
                it.map {
                    it.entity
                }
            }
            .doOnError {
                Log.e(ERROR_TAG, it.message ?: Log.getStackTraceString(it))
            }

    override fun getClassicSports(offset: Int, limit: Int): Single<List<JustDisciplineEntity>> =
        backend.getDisciplines(
            onlyClassic = true,
            skip = offset,
            take = limit,
        )
            .map {
                it.map {
                    it.entity
                }
            }
            .doOnError {
                Log.e(ERROR_TAG, it.message ?: Log.getStackTraceString(it))
            }

    /**
     * onlyMmo is passed as false explicitly alongside onlyCyber, so MMO titles are excluded from
     * this esports list.
     */
    override fun getSupportedEsports(offset: Int, limit: Int): Single<List<JustDisciplineEntity>> =
        backend.getDisciplines(
            onlyCyber = true,
            onlyMmo = false,
            onlySupported = true,
            skip = offset,
            take = limit,
        )
            .map {
                it.map {
                    it.entity
                }
            }
            .doOnError {
                Log.e(ERROR_TAG, it.message ?: Log.getStackTraceString(it))
            }

    /**
     * Paralympic filter combined with onlySupported. Paging behaves as in getParalympicSports.
     */
    override fun getSupportedParalympic(offset: Int, limit: Int): Single<List<JustDisciplineEntity>> =
        backend.getDisciplines(
            onlyParalympic = true,
            onlySupported = true,
            skip = offset,
            take = limit,
        )
            .map {
                it.map {
                    it.entity
                }
            }
            .doOnError {
                Log.e(ERROR_TAG, it.message ?: Log.getStackTraceString(it))
            }

    /**
     * Solo filter combined with onlySupported.
     */
    override fun getSupportedSolo(offset: Int, limit: Int): Single<List<JustDisciplineEntity>> =
        backend.getDisciplines(
            onlySolo = true,
            onlySupported = true,
            skip = offset,
            take = limit,
        )
            .map {
                it.map {
                    it.entity
                }
            }
            .doOnError {
                Log.e(ERROR_TAG, it.message ?: Log.getStackTraceString(it))
            }

    /**
     * MMO filter combined with onlySupported.
     */
    override fun getSupportedMmo(offset: Int, limit: Int): Single<List<JustDisciplineEntity>> =
        backend.getDisciplines(
            onlyMmo = true,
            onlySupported = true,
            skip = offset,
            take = limit,
        )
            .map {
                it.map {
                    it.entity
                }
            }
            .doOnError {
                Log.e(ERROR_TAG, it.message ?: Log.getStackTraceString(it))
            }

    /**
     * Same cyber and non-MMO filters as getSupportedEsports, without onlySupported.
     */
    override fun getEsports(offset: Int, limit: Int): Single<List<JustDisciplineEntity>> =
        backend.getDisciplines(
            onlyCyber = true,
            onlyMmo = false,
            skip = offset,
            take = limit,
        )
            .map {
                it.map {
                    it.entity
                }
            }
            .doOnError {
                Log.e(ERROR_TAG, it.message ?: Log.getStackTraceString(it))
            }

    /**
     * The query is sent as the name filter. Unlike getEsports, this method does not pass onlyMmo,
     * so MMO filtering follows getDisciplines' default.
     */
    override fun searchEsportsDisciplines(query: String, offset: Int, limit: Int): Single<List<JustDisciplineEntity>> =
        backend.getDisciplines(
            name = query,
            onlyCyber = true,
            skip = offset,
            take = limit,
        )
            .map {
                it.map {
                    it.entity
                }
            }
            .doOnError {
                Log.e(ERROR_TAG, it.message ?: Log.getStackTraceString(it))
            }

    /**
     * The query is sent as the name filter, restricted to classic disciplines.
     */
    override fun searchClassicDisciplines(query: String, offset: Int, limit: Int): Single<List<JustDisciplineEntity>> =
        backend.getDisciplines(
            name = query,
            onlyClassic = true,
            skip = offset,
            take = limit,
        )
            .map {
                it.map {
                    it.entity
                }
            }
            .doOnError {
                Log.e(ERROR_TAG, it.message ?: Log.getStackTraceString(it))
            }

    /**
     * The query is sent as the name filter, restricted to paralympic disciplines.
     */
    override fun searchParalympicDisciplines(query: String, offset: Int, limit: Int): Single<List<JustDisciplineEntity>> =
        backend.getDisciplines(
            name = query,
            onlyParalympic = true,
            skip = offset,
            take = limit,
        )
            .map {
                it.map {
                    it.entity
                }
            }
            .doOnError {
                Log.e(ERROR_TAG, it.message ?: Log.getStackTraceString(it))
            }

    /**
     * The query is sent as the name filter, restricted to solo disciplines.
     */
    override fun searchSoloDisciplines(query: String, offset: Int, limit: Int): Single<List<JustDisciplineEntity>> =
        backend.getDisciplines(
            name = query,
            onlySolo = true,
            skip = offset,
            take = limit,
        )
            .map {
                it.map {
                    it.entity
                }
            }
            .doOnError {
                Log.e(ERROR_TAG, it.message ?: Log.getStackTraceString(it))
            }

    /**
     * The query is sent as the name filter, restricted to MMO disciplines.
     */
    override fun searchMmoDisciplines(query: String, offset: Int, limit: Int): Single<List<JustDisciplineEntity>> =
        backend.getDisciplines(
            name = query,
            onlyMmo = true,
            skip = offset,
            take = limit,
        )
            .map {
                it.map {
                    it.entity
                }
            }
            .doOnError {
                // Logs with the same tag and fallback as the other methods, then lets the error
                // continue downstream.
                Log.e(ERROR_TAG, it.message ?: Log.getStackTraceString(it))
            }
}
