// Stand-in for the app's own backend (see Backend.java): clubs' ads (vacancies) and users'
// tournaments (JustAdsWebApi, JustTournamentsWebApi).
package ooo.just.stubs.backend;

import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

/**
 * Ads belong to a club and tournaments to a user. Both are drafts until published; publishing
 * takes a free slot (the club's adsFreeSlotsCount, the user's tournamentsFreeSlotsCount) or a
 * paid purchase, which this stand-in cannot verify, so without a free slot it answers 402.
 * Published ones are found by discipline and filters until they expire or are withdrawn.
 */
final class Market {
    private static final long PUBLISHED_DAYS = 30;
    private static final Set<String> OWN_FILTERS = Set.of("ageMin", "ageMax", "gender");

    private final Backend backend;
    private final Store store;

    Market(Backend backend) {
        this.backend = backend;
        this.store = backend.store;
        backend.view("ads", (stored, out, viewer) -> Json.map(out.get("meta")).put("isRespondedByMe",
                viewer != null && store.get("_responses", viewer.id + ":" + stored.id) != null));
        backend.view("tournaments", (stored, out, viewer) -> {
            Map<String, Object> meta = Json.map(out.get("meta"));
            meta.put("isRespondedByMe", false);
            Res publisher = store.get("users", stored.relId("publisher"));
            meta.put("publisherDescription", publisher == null ? "" : publisher.str("displayName"));
        });
        backend.route("GET", "api/ads", true, req -> Resp.many(req.page(ads(req))));
        backend.route("GET", "api/ads/map-markers", true, req -> Resp.many(Search.markers(store, ads(req), this::adFields)));
        backend.route("POST", "api/ads", true, this::createAd);
        backend.route("PATCH", "api/ads/{id}", true, req -> Resp.one(edit(ownAd(req), req.data())));
        backend.route("DELETE", "api/ads/{id}", true, req -> {
            Res ad = ownAd(req);
            store.removeAll("_responses", r -> ad.id.equals(r.str("ad")));
            store.remove(ad);
            return Resp.none();
        });
        backend.route("GET", "api/sport-clubs/{alias}/ads", true, this::clubAds);
        backend.route("POST", "api/ads/{id}/publish", true, this::publishAd);
        backend.route("POST", "api/ads/{id}/withdraw", true, req -> {
            ownAd(req).set("isPublished", false);
            return Resp.none();
        });
        backend.route("POST", "api/ads/{id}/respond", true, this::respond);
        backend.route("POST", "api/payments", true, req -> {
            throw new HttpError(402, "payment_not_verified", "The purchase token could not be verified");
        });
        backend.route("GET", "api/tournaments", true, this::tournaments);
        backend.route("GET", "api/tournaments/map-markers", true, req -> Resp.many(Search.markers(store, publishedTournaments(req), this::tournamentFields)));
        backend.route("POST", "api/tournaments", true, this::createTournament);
        backend.route("PATCH", "api/tournaments/{id}", true, req -> Resp.one(edit(ownTournament(req), req.data())));
        backend.route("DELETE", "api/tournaments/{id}", true, req -> {
            store.remove(ownTournament(req));
            return Resp.none();
        });
        backend.route("POST", "api/tournaments/{id}/publish", true, this::publishTournament);
        backend.route("POST", "api/tournaments/{id}/withdraw", true, req -> {
            ownTournament(req).set("isPublished", false);
            return Resp.none();
        });
    }

    private static boolean live(Res res) {
        if (!res.bool("isPublished")) return false;
        String expiration = res.str("expirationDate");
        try {
            return expiration == null || OffsetDateTime.parse(expiration).isAfter(OffsetDateTime.now(ZoneOffset.UTC));
        } catch (DateTimeParseException e) {
            return true;
        }
    }

    private static void publish(Res res) {
        OffsetDateTime now = OffsetDateTime.now(ZoneOffset.UTC);
        res.set("isPublished", true).set("publicationDate", now.format(Users.DATE_TIME))
                .set("expirationDate", now.plusDays(PUBLISHED_DAYS).format(Users.DATE_TIME));
    }

    /** The age range and gender an ad asks for, against the searcher's: ranges overlap, "not specified" fits anyone. */
    private static boolean ownFilters(Req req, Res res) {
        Double min = Search.number(req.q("ageMin"));
        Double max = Search.number(req.q("ageMax"));
        Double adMin = Search.number(res.get("ageMin"));
        Double adMax = Search.number(res.get("ageMax"));
        if (min != null && adMax != null && adMax < min) return false;
        if (max != null && adMin != null && adMin > max) return false;
        List<String> genders = req.qs("gender");
        String gender = res.str("gender");
        return genders.isEmpty() || gender == null || gender.equals("not_specified") || gender.equals("other") || genders.contains(gender);
    }

    private Res edit(Res res, Res body) {
        body.attributes.forEach((name, value) -> {
            if (value != null && !name.startsWith("_") && !Set.of("isPublished", "isPaid", "isDummy", "publicationDate", "expirationDate").contains(name)) {
                res.set(name, value);
            }
        });
        for (String name : List.of("city", "country", "discipline")) {
            if (body.relId(name) != null) res.rel(name, body.relType(name), body.relId(name));
        }
        return res;
    }

    // ---- ads ----

    private Function<String, Object> adFields(Res ad) {
        Res club = store.get("sport_clubs", ad.relId("publisherSportClub"));
        Map<String, Object> computed = new LinkedHashMap<>();
        computed.put("_text", ad.str("title") + " " + ad.str("text") + " " + (club == null ? "" : club.str("name")));
        return Search.fields(store, computed, ad);
    }

    private List<Res> ads(Req req) {
        Res discipline = Dictionaries.disciplineBySlug(store, req.q("disciplineSlug"));
        if (discipline == null) throw HttpError.notFound("Discipline");
        List<Res> list = new ArrayList<>();
        for (Res ad : store.all("ads")) {
            if (!live(ad) || !discipline.id.equals(ad.str("_discipline"))) continue;
            if (ownFilters(req, ad) && Search.matches(req, adFields(ad), OWN_FILTERS)) list.add(ad);
        }
        list.sort(Comparator.comparing((Res ad) -> ad.str("publicationDate")).reversed());
        return list;
    }

    private Resp createAd(Req req) {
        Res me = req.me();
        Res club = Users.managedClub(store, me);
        if (club == null) throw HttpError.forbidden("Only a club's managers publish its ads");
        Res body = req.data();
        if (body.str("title") == null || body.str("text") == null || body.str("adType") == null) throw HttpError.bad("adType, title and text are required");
        Res ad = store.create("ads").set("isPublished", false).set("isPaid", false).set("isDummy", false)
                .set("publicationDate", null).set("expirationDate", null)
                .set("_discipline", club.relId("discipline")).set("_author", me.id)
                .rel("publisherSportClub", club).rel("city", null, null).rel("country", null, null);
        edit(ad, body);
        return Resp.created(ad);
    }

    private Res ownAd(Req req) {
        Res ad = store.require("ads", req.var("id"), "Ad");
        Res club = Users.managedClub(store, req.me());
        if (club == null || !club.id.equals(ad.relId("publisherSportClub"))) throw HttpError.forbidden("Not an ad of your club");
        return ad;
    }

    private Resp clubAds(Req req) {
        Res club = store.find("sport_clubs", c -> req.var("alias").equalsIgnoreCase(c.str("alias")) || req.var("alias").equals(c.id));
        if (club == null) throw HttpError.notFound("Sport club");
        Res mine = Users.managedClub(store, req.me());
        boolean insider = mine != null && mine.id.equals(club.id);
        List<Res> list = store.filter("ads", a -> club.id.equals(a.relId("publisherSportClub")) && (insider || live(a)));
        return Resp.many(req.page(list));
    }

    private Resp publishAd(Req req) {
        Res ad = ownAd(req);
        if (live(ad)) return Resp.none();
        Res club = store.get("sport_clubs", ad.relId("publisherSportClub"));
        useFreeSlot(req, club, "_adsFreeSlotsCount", "ad");
        publish(ad);
        return Resp.none();
    }

    private void useFreeSlot(Req req, Res owner, String counter, String what) {
        String token = req.data().str("token");
        if (token != null && !token.isEmpty()) {
            throw new HttpError(402, "payment_not_verified", "The purchase token for this " + what + " could not be verified");
        }
        long free = (long) owner.num(counter, 0);
        if (free <= 0) throw new HttpError(402, "payment_required", "No free slot is left: this " + what + " has to be paid for");
        owner.set(counter, free - 1);
    }

    private Resp respond(Req req) {
        Res me = req.me();
        Res ad = store.require("ads", req.var("id"), "Ad");
        if (!live(ad)) throw HttpError.notFound("Ad");
        Res club = Users.managedClub(store, me);
        if (club != null && club.id.equals(ad.relId("publisherSportClub"))) throw HttpError.bad("Not to your own club's ad");
        String id = me.id + ":" + ad.id;
        if (store.get("_responses", id) != null) throw HttpError.conflict("You have responded already");
        store.put(new Res("_responses", id)).set("user", me.id).set("ad", ad.id).set("text", req.data().str("text")).set("created", Users.now());
        backend.log(me.str("alias") + " responded to ad " + ad.str("title"));
        return Resp.none();
    }

    // ---- tournaments ----

    private Function<String, Object> tournamentFields(Res tournament) {
        Map<String, Object> computed = new LinkedHashMap<>();
        computed.put("_text", tournament.str("title") + " " + tournament.str("text") + " " + tournament.str("prize"));
        computed.put("age", tournament.get("ageMin"));
        return Search.fields(store, computed, tournament);
    }

    private List<Res> publishedTournaments(Req req) {
        Res discipline = Dictionaries.disciplineBySlug(store, req.q("disciplineSlug"));
        if (discipline == null) throw HttpError.notFound("Discipline");
        List<Res> list = new ArrayList<>();
        for (Res tournament : store.all("tournaments")) {
            if (!live(tournament) || !discipline.id.equals(tournament.relId("discipline"))) continue;
            if (Search.matches(req, tournamentFields(tournament), Set.of())) list.add(tournament);
        }
        list.sort(Comparator.comparing((Res t) -> String.valueOf(t.str("startDatetime"))));
        return list;
    }

    /** By discipline and filters, or, with publisherId, one user's tournaments (drafts too for their own). */
    private Resp tournaments(Req req) {
        String publisherId = req.q("publisherId");
        if (publisherId == null) return Resp.many(req.page(publishedTournaments(req)));
        boolean own = publisherId.equals(req.me().id);
        return Resp.many(req.page(store.filter("tournaments", t -> publisherId.equals(t.relId("publisher")) && (own || live(t)))));
    }

    private Resp createTournament(Req req) {
        Res me = req.me();
        Res body = req.data();
        if (body.str("title") == null || body.str("text") == null) throw HttpError.bad("title and text are required");
        Res tournament = store.create("tournaments").set("isPublished", false).set("isPaid", false).set("isDummy", false)
                .set("publicationDate", null).set("expirationDate", null)
                .rel("publisher", me).rel("discipline", Users.discipline(store, me)).rel("city", null, null).rel("country", null, null);
        edit(tournament, body);
        if (tournament.relId("discipline") == null) throw HttpError.bad("A discipline is required");
        return Resp.created(tournament);
    }

    private Res ownTournament(Req req) {
        Res tournament = store.require("tournaments", req.var("id"), "Tournament");
        if (!req.me().id.equals(tournament.relId("publisher"))) throw HttpError.forbidden("Not your tournament");
        return tournament;
    }

    private Resp publishTournament(Req req) {
        Res tournament = ownTournament(req);
        if (live(tournament)) return Resp.none();
        useFreeSlot(req, req.me(), "_tournamentsFreeSlotsCount", "tournament");
        publish(tournament);
        return Resp.none();
    }
}
