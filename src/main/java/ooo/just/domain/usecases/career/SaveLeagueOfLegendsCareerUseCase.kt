/*
 * Passes a LeagueOfLegendsCareerEntity to saveLeagueOfLegendsCareer. The return type is not
 * declared and is inferred from that repository method, so it tracks any change there.
 */
package ooo.just.domain.usecases.career

import ooo.just.domain.entities.career.LeagueOfLegendsCareerEntity
import ooo.just.domain.repo.SportsmanCareerRepository
import ooo.just.domain.usecases.UseCase

class SaveLeagueOfLegendsCareerUseCase(private val repo: SportsmanCareerRepository) : UseCase {
    operator fun invoke(leagueOfLegendsCareer: LeagueOfLegendsCareerEntity) = repo.saveLeagueOfLegendsCareer(leagueOfLegendsCareer)
}
