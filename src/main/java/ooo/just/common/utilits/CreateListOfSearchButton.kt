/*
 * Builds the row of search-type buttons for an adapter. Every non-empty result has exactly one
 * ButtonSelectedItem for the chosen search type and ButtonChooseItem for the rest, all tagged with
 * the same discipline. Tournaments and Vacancy always lead, in that order. The role decides
 * whether ClubOrTeam comes before or after Sportsman, and the organization type decides whether an
 * Agency button appears.
 */
package ooo.just.common.utilits

import ooo.just.common.platform.recyclerview.HeterogeneousAdapter
import ooo.just.common.platform.recyclerview.items.ButtonChooseItem
import ooo.just.common.platform.recyclerview.items.ButtonSelectedItem
import ooo.just.domain.common.OrganizationType
import ooo.just.domain.common.Role
import ooo.just.domain.common.TypeOfSearch
import ooo.just.domain.entities.JustDisciplineEntity

/**
 * Returns four buttons, or five when an Agency organization is chosen. It returns an empty list
 * when an Agency or ClubOrTeam search comes without an organizationType.
 */
@JvmName("createListOfSearchButton")
fun createListOfSearchButton(
    selectedButton: TypeOfSearch,
    role: Role,
    discipline: JustDisciplineEntity,
    organizationType: OrganizationType? = null
): List<HeterogeneousAdapter.Item> {

    val items: MutableList<HeterogeneousAdapter.Item> = mutableListOf()
    when(selectedButton) {
        TypeOfSearch.Tournaments -> {
            when(role) {
                // For a sportsman the order is Tournaments, Vacancy, ClubOrTeam, Sportsman, and
                // every other role swaps the last two.
                Role.Sportsman -> {
                    items.add(ButtonSelectedItem(TypeOfSearch.Tournaments, discipline))
                    items.add(ButtonChooseItem(TypeOfSearch.Vacancy, discipline))
                    items.add(ButtonChooseItem(TypeOfSearch.ClubOrTeam, discipline))
                    items.add(ButtonChooseItem(TypeOfSearch.Sportsman, discipline))
                }

                else -> {
                    items.add(ButtonSelectedItem(TypeOfSearch.Tournaments, discipline))
                    items.add(ButtonChooseItem(TypeOfSearch.Vacancy, discipline))
                    items.add(ButtonChooseItem(TypeOfSearch.Sportsman, discipline))
                    items.add(ButtonChooseItem(TypeOfSearch.ClubOrTeam, discipline))
                }
            }
        }

        // Same layouts as the Tournaments branch, with only the selected item moved to Vacancy.
        TypeOfSearch.Vacancy -> {
            when(role) {
                Role.Sportsman -> {
                    items.add(ButtonChooseItem(TypeOfSearch.Tournaments, discipline))
                    items.add(ButtonSelectedItem(TypeOfSearch.Vacancy, discipline))
                    items.add(ButtonChooseItem(TypeOfSearch.ClubOrTeam, discipline))
                    items.add(ButtonChooseItem(TypeOfSearch.Sportsman, discipline))
                }

                else -> {
                    items.add(ButtonChooseItem(TypeOfSearch.Tournaments, discipline))
                    items.add(ButtonSelectedItem(TypeOfSearch.Vacancy, discipline))
                    items.add(ButtonChooseItem(TypeOfSearch.Sportsman, discipline))
                    items.add(ButtonChooseItem(TypeOfSearch.ClubOrTeam, discipline))
                }
            }
        }

        // The selected Sportsman button keeps the same role-dependent position as its unselected
        // form.
        TypeOfSearch.Sportsman -> {
            when(role) {
                Role.Sportsman -> {
                    items.add(ButtonChooseItem(TypeOfSearch.Tournaments, discipline))
                    items.add(ButtonChooseItem(TypeOfSearch.Vacancy, discipline))
                    items.add(ButtonChooseItem(TypeOfSearch.ClubOrTeam, discipline))
                    items.add(ButtonSelectedItem(TypeOfSearch.Sportsman, discipline))
                }

                else -> {
                    items.add(ButtonChooseItem(TypeOfSearch.Tournaments, discipline))
                    items.add(ButtonChooseItem(TypeOfSearch.Vacancy, discipline))
                    items.add(ButtonSelectedItem(TypeOfSearch.Sportsman, discipline))
                    items.add(ButtonChooseItem(TypeOfSearch.ClubOrTeam, discipline))
                }
            }
        }

        // Agency and ClubOrTeam share this branch, so the selected button comes from
        // organizationType, not from selectedButton. For example, selectedButton Agency with
        // OrganizationType.Club selects ClubOrTeam and shows no Agency button.
        TypeOfSearch.Agency,
        TypeOfSearch.ClubOrTeam -> {
            // With no organization type there is nothing to choose the selected button by, so the
            // whole row is dropped instead of returning a partial list.
            val type = organizationType ?: return emptyList()
            when(role) {
                Role.Sportsman -> {
                    when(type) {
                        OrganizationType.Club -> {
                            items.add(ButtonChooseItem(TypeOfSearch.Tournaments, discipline))
                            items.add(ButtonChooseItem(TypeOfSearch.Vacancy, discipline))
                            items.add(ButtonSelectedItem(TypeOfSearch.ClubOrTeam, discipline))
                            items.add(ButtonChooseItem(TypeOfSearch.Sportsman, discipline))
                        }

                        // The agency layout adds a fifth, selected Agency button right after
                        // ClubOrTeam and before Sportsman.
                        OrganizationType.Agency -> {
                            items.add(ButtonChooseItem(TypeOfSearch.Tournaments, discipline))
                            items.add(ButtonChooseItem(TypeOfSearch.Vacancy, discipline))
                            items.add(ButtonChooseItem(TypeOfSearch.ClubOrTeam, discipline))
                            items.add(ButtonSelectedItem(TypeOfSearch.Agency, discipline))
                            items.add(ButtonChooseItem(TypeOfSearch.Sportsman, discipline))
                        }
                    }
                }

                else -> {
                    when(type) {
                        OrganizationType.Club -> {
                            items.add(ButtonChooseItem(TypeOfSearch.Tournaments, discipline))
                            items.add(ButtonChooseItem(TypeOfSearch.Vacancy, discipline))
                            items.add(ButtonChooseItem(TypeOfSearch.Sportsman, discipline))
                            items.add(ButtonSelectedItem(TypeOfSearch.ClubOrTeam, discipline))
                        }

                        // For roles other than sportsman, the selected Agency button goes last,
                        // after ClubOrTeam.
                        OrganizationType.Agency -> {
                            items.add(ButtonChooseItem(TypeOfSearch.Tournaments, discipline))
                            items.add(ButtonChooseItem(TypeOfSearch.Vacancy, discipline))
                            items.add(ButtonChooseItem(TypeOfSearch.Sportsman, discipline))
                            items.add(ButtonChooseItem(TypeOfSearch.ClubOrTeam, discipline))
                            items.add(ButtonSelectedItem(TypeOfSearch.Agency, discipline))
                        }
                    }
                }
            }
        }
    }
    return items
}
