package ooo.just.data.entities

import moe.banana.jsonapi2.JsonApi
import moe.banana.jsonapi2.Resource
import ooo.just.domain.entities.JustDisciplineEntity

@JsonApi(type = "disciplines")
class DisciplineData : Resource(), MappingData<JustDisciplineEntity> {

    /**
     * [name] discipline
     *
     * Example `Alpinism`
     */
    lateinit var name: String

    /**
     * [slug]
     *
     * Alphabetical name
     * Example (`tennis`, `swimming`, `synchronised-swimming`) */
    lateinit var slug: String

    /**
     * Defaults to false when the response omits it.
     */
    var isSupported: Boolean = false

    /** [isCybersport] identifier for cyber-sports disciplines.*/
    var isCybersport: Boolean = false

    /** [isParalympic] paralympic discipline. */
    var isParalympic: Boolean = false

    /** [isClassic] a group of classic disciplines. */
    var isClassic: Boolean = false

    /** [isTabletop] table disciplines. */
    var isTabletop: Boolean = false

    var isMmo: Boolean = false

    /**
     * Flags follow the entity's parameter order, not declaration order (isClassic before
     * isCybersport and isSupported); all are Booleans, so a swapped argument still compiles.
     */
    override fun getEntity(): JustDisciplineEntity =
        JustDisciplineEntity(
            this.id,
            this.name,
            this.slug,
            this.isClassic,
            this.isCybersport,
            this.isSupported,
            this.isParalympic,
            this.isTabletop,
            this.isMmo
        )
}
