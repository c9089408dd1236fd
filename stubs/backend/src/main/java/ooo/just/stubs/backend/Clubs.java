// Stand-in for the app's own backend (see Backend.java): sport clubs and agencies, their managers,
// manager invitations and sportsmen's requests to join.
package ooo.just.stubs.backend;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

/**
 * A club (sport_clubs) has settings (sport_clubs_settings), an owner and managers
 * (sport_clubs_manager_profiles, one club per manager), invitations to become a manager
 * (sport_clubs_manager_invitations) and sportsmen who asked to join (sport_clubs_sportsman_requests:
 * isAccepted null while pending, true for members).
 */
final class Clubs {
    private static final String REQUESTS = "sport_clubs_sportsman_requests";
    private static final String MANAGERS = "sport_clubs_manager_profiles";
    private static final String INVITATIONS = "sport_clubs_manager_invitations";

    private final Backend backend;
    private final Store store;
    private final Users users;

    Clubs(Backend backend, Users users) {
        this.backend = backend;
        this.store = backend.store;
        this.users = users;
        backend.view("sport_clubs", this::renderClub);
        backend.view("users", this::renderInvitation);
        backend.route("POST", "api/sport-clubs", true, this::create);
        backend.route("GET", "api/sport-clubs/{alias}", true, req -> Resp.one(requireClub(req.var("alias"))));
        backend.route("PATCH", "api/sport-club", true, this::update);
        backend.route("PATCH", "api/sport-club/settings", true, this::updateSettings);
        backend.route("POST", "api/sport-clubs/{clubId}/own", true, this::own);
        backend.route("POST", "api/sport-clubs/{alias}/report", true, req -> users.report(req, "club", requireClub(req.var("alias"))));
        backend.route("POST", "api/sport-clubs/manager/leave", true, req -> {
            leave(store, req.me());
            return Resp.one(req.me());
        });
        backend.route("GET", "api/sport-clubs/{clubId}/managers", true, this::managers);
        backend.route("PATCH", "api/sport-clubs/managers/{userId}", true, this::updateManager);
        backend.route("DELETE", "api/sport-clubs/managers/{userId}", true, this::removeManager);
        backend.route("POST", "api/users/{userId}/invite-as-manager", true, this::invite);
        backend.route("GET", "api/managers-invitations", true, this::invitations);
        backend.route("POST", "api/managers-invitations/{invitationId}/accept", true, this::acceptInvitation);
        backend.route("POST", "api/managers-invitations/{invitationId}/decline", true, req -> closeInvitation(req, false));
        backend.route("DELETE", "api/managers-invitations/{invitationId}/revoke", true, req -> closeInvitation(req, true));
        backend.route("POST", "api/sport-clubs/{clubId}/sportsman-request", true, this::request);
        backend.route("GET", "api/sport-clubs/sportsman-requests", true, this::myRequests);
        backend.route("GET", "api/sportsman-requests", true, this::candidates);
        backend.route("POST", "api/sportsman-requests/{requestId}/accept", true, req -> decide(req, true));
        backend.route("POST", "api/sportsman-requests/{requestId}/decline", true, req -> decide(req, false));
        backend.route("POST", "api/sportsman-requests/{requestId}/revoke", true, this::revokeRequest);
        backend.route("DELETE", "api/sport-clubs/sportsman/{requestId}", true, this::removeMember);
        backend.route("GET", "api/sport-clubs/{alias}/sportsmen", true, this::members);
        backend.route("POST", "api/sport-clubs/{alias}/leave", true, this::leaveAsSportsman);
        backend.route("GET", "api/users/{alias}/sport-clubs", true, this::clubsOfSportsman);
    }

    static Res byAlias(Store store, String alias) {
        if (alias == null) return null;
        return store.find("sport_clubs", c -> alias.equalsIgnoreCase(c.str("alias")));
    }

    Res requireClub(String aliasOrId) {
        Res club = byAlias(store, aliasOrId);
        if (club == null) club = store.get("sport_clubs", aliasOrId);
        if (club == null) throw HttpError.notFound("Sport club");
        return club;
    }

    private Res myClub(Req req) {
        Res club = Users.managedClub(store, req.me());
        if (club == null) throw HttpError.forbidden("You manage no sport club");
        return club;
    }

    static List<Res> managersOf(Store store, Res club) {
        return store.filter(MANAGERS, m -> club.id.equals(m.relId("sportClub")));
    }

    private Res requestOf(Res user, Res club) {
        return store.find(REQUESTS, r -> user.id.equals(r.relId("user")) && club.id.equals(r.relId("sportClub"))
                && !Boolean.FALSE.equals(r.get("isAccepted")));
    }

    private void renderClub(Res club, Map<String, Object> out, Res viewer) {
        Map<String, Object> links = Json.map(out.get("links"));
        String logo = Users.mediaUrl(store, club.relId("logo"));
        if (logo != null) links.put("logo", logo);
        Map<String, Object> meta = Json.map(out.get("meta"));
        meta.put("adsCount", (long) store.filter("ads", a -> club.id.equals(a.relId("publisherSportClub")) && a.bool("isPublished")).size());
        meta.put("adsFreeSlotsCount", (long) club.num("_adsFreeSlotsCount", 0));
        meta.put("candidatesCount", (long) store.filter(REQUESTS, r -> club.id.equals(r.relId("sportClub")) && r.get("isAccepted") == null).size());
        Res request = viewer == null ? null : requestOf(viewer, club);
        if (request != null) meta.put("candidateRequestId", request.id);
        meta.put("isCandidate", request != null);
        meta.put("isMember", request != null && Boolean.TRUE.equals(request.get("isAccepted")));
        meta.put("productId", Dictionaries.config("adsProductId"));
    }

    /** A user's manager invitation as the viewer sees it: the one from the viewer's own club, or none. */
    private void renderInvitation(Res user, Map<String, Object> out, Res viewer) {
        Res club = viewer == null ? null : Users.managedClub(store, viewer);
        Res invitation = club == null ? null : store.find(INVITATIONS, i -> user.id.equals(i.relId("user")) && club.id.equals(i.relId("sportClub")));
        Json.map(out.get("relationships")).put("managerInvitation", Json.obj("data", invitation == null ? null : Res.ref(INVITATIONS, invitation.id)));
    }

    private Res newSettings() {
        return store.create("sport_clubs_settings").set("chatMode", "group").set("entrance", "public")
                .set("ownersAccountAsMailbox", false).set("isManagersListHidden", false).set("isSportsmenListHidden", false);
    }

    private void makeManager(Res user, Res club, String position) {
        Res manager = store.create(MANAGERS).set("position", position == null || position.isBlank() ? "Manager" : position)
                .rel("user", user).rel("sportClub", club);
        user.rel("managerProfile", manager);
        for (Res invitation : store.filter(INVITATIONS, i -> user.id.equals(i.relId("user")))) store.remove(invitation);
    }

    private Resp create(Req req) {
        Res me = req.me();
        if (Users.managerProfile(store, me) != null) throw HttpError.bad("You already manage a sport club");
        Res body = req.data();
        if (!body.type.equals("amateur_sport_clubs") && !body.type.equals("professional_sport_clubs")) {
            throw HttpError.bad("amateur_sport_clubs or professional_sport_clubs expected, not " + body.type);
        }
        String alias = body.str("alias");
        if (!Users.validAlias(alias)) throw HttpError.bad("The alias must be 3 to 30 letters, digits, '_' or '.'");
        if (users.aliasTaken(alias, null)) throw HttpError.conflict("The alias " + alias + " is taken");
        if (body.str("name") == null || body.str("name").isBlank()) throw HttpError.bad("name is required");
        Res discipline = store.get("disciplines", body.relId("discipline"));
        if (discipline == null) throw HttpError.bad("A known discipline is required");
        boolean professional = body.type.equals("professional_sport_clubs");
        Res club = store.create("sport_clubs")
                .set("alias", alias).set("name", body.str("name"))
                .set("basedOn", body.str("basedOn") == null ? "other" : body.str("basedOn"))
                .set("organizationType", body.str("organizationType") == null ? "club" : body.str("organizationType"))
                .set("isWorkingWithDisabledPeople", body.bool("isWorkingWithDisabledPeople"))
                .set("isProfessional", professional).set("isAuthorized", true).set("desc", null)
                .set("_owner", me.id).set("_adsFreeSlotsCount", 0L).set("_created", Users.now())
                .rel("discipline", discipline).rel("settings", newSettings())
                .rel("country", "countries", store.get("countries", body.relId("country")) == null ? null : body.relId("country"))
                .rel("city", "cities", store.get("cities", body.relId("city")) == null ? null : body.relId("city"))
                .rel("league", "leagues", store.get("leagues", body.relId("league")) == null ? null : body.relId("league"))
                .rel("logo", null, null).rel("cover", null, null);
        makeManager(me, club, body.str("ownerPosition"));
        backend.log(me.str("alias") + " created " + (professional ? "professional" : "amateur") + " club " + alias);
        return Resp.none();
    }

    private Resp update(Req req) {
        Res club = myClub(req);
        Res body = req.data();
        String alias = body.str("alias");
        if (alias != null && !alias.equalsIgnoreCase(club.str("alias"))) {
            if (!Users.validAlias(alias)) throw HttpError.bad("The alias must be 3 to 30 letters, digits, '_' or '.'");
            if (users.aliasTaken(alias, club)) throw HttpError.conflict("The alias " + alias + " is taken");
            club.set("alias", alias);
        }
        if (body.str("name") != null && !body.str("name").isBlank()) club.set("name", body.str("name"));
        if (body.attributes.containsKey("desc")) club.set("desc", body.get("desc"));
        for (String name : List.of("country", "city", "league", "logo", "cover")) {
            if (body.relId(name) != null) club.rel(name, body.relType(name), body.relId(name));
        }
        body.links.forEach((name, value) -> {
            if (value != null && !name.equals("logo")) club.links.put(name, value);
        });
        return Resp.one(club);
    }

    private Resp updateSettings(Req req) {
        Res club = myClub(req);
        Res settings = store.get("sport_clubs_settings", club.relId("settings"));
        if (settings == null) club.rel("settings", settings = newSettings());
        Res target = settings;
        req.data().attributes.forEach((name, value) -> {
            if (value != null && !name.startsWith("_")) target.set(name, value);
        });
        return Resp.one(settings);
    }

    /** Claims a professional club that nobody manages yet. */
    private Resp own(Req req) {
        Res me = req.me();
        Res club = requireClub(req.var("clubId"));
        if (club.str("_owner") != null) throw HttpError.conflict("The club already has an owner");
        if (Users.managerProfile(store, me) != null) throw HttpError.bad("You already manage a sport club");
        club.set("_owner", me.id).set("isAuthorized", true);
        makeManager(me, club, req.data().str("ownerPosition"));
        return Resp.none();
    }

    /** The user stops managing their club; a club its owner leaves has no owner any more. */
    static void leave(Store store, Res user) {
        Res manager = Users.managerProfile(store, user);
        if (manager == null) return;
        Res club = store.get("sport_clubs", manager.relId("sportClub"));
        store.remove(manager);
        user.rel("managerProfile", null, null);
        if (club != null && user.id.equals(club.str("_owner"))) {
            List<Res> others = managersOf(store, club);
            club.set("_owner", others.isEmpty() ? null : others.get(0).relId("user"));
            if (others.isEmpty()) club.set("isAuthorized", false);
        }
    }

    private Resp managers(Req req) {
        Res club = requireClub(req.var("clubId"));
        Res settings = store.get("sport_clubs_settings", club.relId("settings"));
        Res manager = Users.managerProfile(store, req.me());
        boolean insider = manager != null && club.id.equals(manager.relId("sportClub"));
        if (settings != null && settings.bool("isManagersListHidden") && !insider) return Resp.many(List.of());
        return Resp.many(req.page(managersOf(store, club)));
    }

    /** A manager of the viewer's club, by manager profile id or by user id. */
    private Res colleague(Req req) {
        Res club = myClub(req);
        String id = req.var("userId");
        Res manager = store.get(MANAGERS, id);
        if (manager == null) manager = store.find(MANAGERS, m -> id.equals(m.relId("user")));
        if (manager == null || !club.id.equals(manager.relId("sportClub"))) throw HttpError.notFound("Manager");
        return manager;
    }

    private Resp updateManager(Req req) {
        Res manager = colleague(req);
        String position = req.data().str("position");
        if (position == null || position.isBlank()) throw HttpError.bad("position is required");
        manager.set("position", position);
        return Resp.none();
    }

    private Resp removeManager(Req req) {
        Res manager = colleague(req);
        Res club = myClub(req);
        if (manager.relId("user").equals(club.str("_owner"))) throw HttpError.bad("The owner cannot be removed");
        Res user = store.get("users", manager.relId("user"));
        store.remove(manager);
        if (user != null) user.rel("managerProfile", null, null);
        return Resp.none();
    }

    private Resp invite(Req req) {
        Res me = req.me();
        Res club = myClub(req);
        Res user = users.requireUser(req.var("userId"));
        if (user == me || Users.managerProfile(store, user) != null) throw HttpError.bad("The user already manages a sport club");
        if (store.find(INVITATIONS, i -> user.id.equals(i.relId("user")) && club.id.equals(i.relId("sportClub"))) != null) {
            throw HttpError.bad("The user is already invited");
        }
        Res invitation = store.create(INVITATIONS).rel("sender", me).rel("sportClub", club).rel("user", user);
        Notifications.notify(store, user, "sport_club_manager_invite_received",
                me.str("displayName") + " invites you to manage " + club.str("name"), me, club, invitation);
        return Resp.created(invitation);
    }

    private Resp invitations(Req req) {
        Res me = req.me();
        return Resp.many(req.page(store.filter(INVITATIONS, i -> me.id.equals(i.relId("user")))));
    }

    private Resp acceptInvitation(Req req) {
        Res me = req.me();
        Res invitation = store.require(INVITATIONS, req.var("invitationId"), "Invitation");
        if (!me.id.equals(invitation.relId("user"))) throw HttpError.notFound("Invitation");
        if (Users.managerProfile(store, me) != null) throw HttpError.bad("You already manage a sport club");
        Res club = store.get("sport_clubs", invitation.relId("sportClub"));
        if (club == null) throw HttpError.bad("The club no longer exists");
        Res sender = store.get("users", invitation.relId("sender"));
        makeManager(me, club, "Manager");
        if (sender != null) {
            Notifications.notify(store, sender, "sport_club_manager_invite_accepted",
                    me.str("displayName") + " now manages " + club.str("name"), me, club, null);
        }
        return Resp.none();
    }

    /** Declined by the invited user, or revoked by a manager of the inviting club. */
    private Resp closeInvitation(Req req, boolean revoke) {
        Res me = req.me();
        Res invitation = store.require(INVITATIONS, req.var("invitationId"), "Invitation");
        Res club = Users.managedClub(store, me);
        boolean allowed = revoke ? club != null && club.id.equals(invitation.relId("sportClub")) : me.id.equals(invitation.relId("user"));
        if (!allowed) throw HttpError.notFound("Invitation");
        store.remove(invitation);
        store.removeAll("notifications", n -> invitation.id.equals(n.relId("sportClubsManagerInvitation")));
        return Resp.none();
    }

    // ---- sportsmen joining clubs ----

    private Resp request(Req req) {
        Res me = req.me();
        Res club = requireClub(req.var("clubId"));
        if (Users.profile(store, me) == null) throw HttpError.bad("Only sportsmen can join a club");
        Res existing = requestOf(me, club);
        if (existing != null) throw HttpError.conflict(Boolean.TRUE.equals(existing.get("isAccepted")) ? "You are a member already" : "You have asked already");
        Res request = store.create(REQUESTS).set("accompanyingText", null).set("isAccepted", null).set("created", Users.now())
                .rel("user", me).rel("sportClub", club);
        return Resp.created(request);
    }

    private Resp myRequests(Req req) {
        Res me = req.me();
        return Resp.many(req.page(store.filter(REQUESTS, r -> me.id.equals(r.relId("user")))));
    }

    /**
     * The pending requests to the viewer's club, through the candidates' filters; with
     * isFromVacancy=true, the responses to the club's ads instead, in the same shape (the
     * response's text as the accompanying text).
     */
    private Resp candidates(Req req) {
        Res club = myClub(req);
        List<Res> pending = req.qBool("isFromVacancy") ? responses(club)
                : store.filter(REQUESTS, r -> club.id.equals(r.relId("sportClub")) && r.get("isAccepted") == null);
        List<Res> out = new ArrayList<>();
        for (Res request : pending) {
            Res user = store.get("users", request.relId("user"));
            if (user != null && Search.matches(req, Search.sportsmanFields(store, user), Set.of("isFromVacancy"))) out.add(request);
        }
        String order = req.q("orderBy");
        if ("dateAsc".equals(order)) out.sort((a, b) -> a.str("created").compareTo(b.str("created")));
        else out.sort((a, b) -> b.str("created").compareTo(a.str("created")));
        // the other orders sort on the candidate and keep the date order among equals
        Function<Res, Res> userOf = r -> store.get("users", r.relId("user"));
        Comparator<Res> byBirthdate = Comparator.comparing(userOf.andThen(u -> String.valueOf(u.str("birthdate"))));
        if ("ageAsc".equals(order)) out.sort(byBirthdate.reversed());
        else if ("ageDesc".equals(order)) out.sort(byBirthdate);
        else if ("onlineFirst".equals(order)) out.sort(Comparator.comparing(userOf.andThen(u -> !Users.online(store, u, req.me()))));
        else if ("qualityProfilesFirst".equals(order)) out.sort(Comparator.comparing(userOf.andThen(u -> -Search.quality(store, u))));
        return Resp.many(req.page(out));
    }

    private List<Res> responses(Res club) {
        List<Res> out = new ArrayList<>();
        for (Res response : store.all("_responses")) {
            Res ad = store.get("ads", response.str("ad"));
            if (ad == null || !club.id.equals(ad.relId("publisherSportClub"))) continue;
            out.add(new Res(REQUESTS, response.id).set("accompanyingText", response.str("text")).set("isAccepted", null)
                    .set("created", response.str("created")).rel("user", "users", response.str("user")).rel("sportClub", club));
        }
        return out;
    }

    private Resp decide(Req req, boolean accept) {
        Res club = myClub(req);
        Res request = store.require(REQUESTS, req.var("requestId"), "Request");
        if (!club.id.equals(request.relId("sportClub"))) throw HttpError.notFound("Request");
        if (request.get("isAccepted") != null) throw HttpError.bad("The request is decided already");
        request.set("isAccepted", accept);
        Res user = store.get("users", request.relId("user"));
        if (accept && user != null) {
            Notifications.notify(store, user, "sport_club_candidate_approval_received",
                    club.str("name") + " accepted you as a sportsman", req.me(), club, null);
        }
        return Resp.none();
    }

    private Resp revokeRequest(Req req) {
        Res request = store.require(REQUESTS, req.var("requestId"), "Request");
        if (!req.me().id.equals(request.relId("user"))) throw HttpError.notFound("Request");
        store.remove(request);
        return Resp.none();
    }

    /** Removes a member from the viewer's club, by request id or by the member's user id. */
    private Resp removeMember(Req req) {
        Res club = myClub(req);
        String id = req.var("requestId");
        Res request = store.get(REQUESTS, id);
        if (request == null) request = store.find(REQUESTS, r -> id.equals(r.relId("user")) && club.id.equals(r.relId("sportClub")));
        if (request == null || !club.id.equals(request.relId("sportClub"))) throw HttpError.notFound("Sportsman");
        store.remove(request);
        return Resp.none();
    }

    private Resp members(Req req) {
        Res club = requireClub(req.var("alias"));
        Res settings = store.get("sport_clubs_settings", club.relId("settings"));
        Res manager = Users.managerProfile(store, req.me());
        boolean insider = manager != null && club.id.equals(manager.relId("sportClub"));
        if (settings != null && settings.bool("isSportsmenListHidden") && !insider) return Resp.many(List.of());
        List<Res> list = new ArrayList<>();
        for (Res request : store.filter(REQUESTS, r -> club.id.equals(r.relId("sportClub")) && Boolean.TRUE.equals(r.get("isAccepted")))) {
            Res user = store.get("users", request.relId("user"));
            if (user != null) list.add(user);
        }
        return Resp.many(req.page(list));
    }

    private Resp leaveAsSportsman(Req req) {
        Res club = requireClub(req.var("alias"));
        Res request = requestOf(req.me(), club);
        if (request == null) throw HttpError.notFound("Membership");
        store.remove(request);
        return Resp.none();
    }

    private Resp clubsOfSportsman(Req req) {
        Res user = users.requireUser(req.var("alias"));
        List<Res> list = new ArrayList<>();
        for (Res request : store.filter(REQUESTS, r -> user.id.equals(r.relId("user")) && Boolean.TRUE.equals(r.get("isAccepted")))) {
            Res club = store.get("sport_clubs", request.relId("sportClub"));
            if (club != null) list.add(club);
        }
        return Resp.many(req.page(list));
    }
}
