// Stand-in for the app's own backend (see Backend.java): users, their settings, media, sportsman
// profiles, favourites, blacklist and reports.
package ooo.just.stubs.backend;

import java.time.Instant;
import java.time.LocalDate;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/** The "users" resources and the JustWebApi endpoints around one user. */
final class Users {
    static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssxxx");
    private static final Set<String> NETWORKS = Set.of("facebook", "google", "vk");
    /** What the app may set with PATCH user; the rest is the server's to change. */
    private static final Set<String> EDITABLE = Set.of("fullName", "displayName", "alias", "gender", "birthdate", "bio");

    private final Backend backend;
    private final Store store;

    Users(Backend backend) {
        this.backend = backend;
        this.store = backend.store;
        backend.view("users", this::renderUser);
        backend.route("POST", "api/users", false, this::register);
        backend.route("GET", "api/users/{alias}", true, req -> Resp.one(requireUser(req.var("alias"))));
        backend.route("GET", "api/user-by-id/{userId}", true, req -> Resp.one(store.require("users", req.var("userId"), "User")));
        backend.route("GET", "api/users", true, this::searchPeople);
        backend.route("PATCH", "api/user", true, this::update);
        backend.route("DELETE", "api/user", true, this::delete);
        backend.route("GET", "api/user/settings", true, req -> Resp.one(settings(req.me())));
        backend.route("PATCH", "api/user/settings", true, this::updateSettings);
        backend.route("POST", "api/check-alias", false, this::checkAlias);
        backend.route("POST", "api/check-email", true, this::checkEmail);
        backend.route("POST", "api/update-email", true, this::updateEmail);
        backend.route("POST", "api/change-phone", true, this::changePhone);
        backend.route("POST", "api/media/photos", true, this::upload);
        backend.route("DELETE", "api/media/photos/{photoId}", true, this::deletePhoto);
        backend.route("GET", "media/files/{fileId}", false, this::file);
        backend.route("POST", "api/sportsman-profile", true, this::createProfile);
        backend.route("PATCH", "api/sportsman-profile", true, this::updateProfile);
        backend.route("DELETE", "api/sportsman-profile", true, this::deleteProfile);
        backend.route("GET", "api/users/{alias}/sportsman-profile", true, this::profileOf);
        backend.route("POST", "api/change-experience-to/{experience}", true, this::changeExperience);
        backend.route("POST", "api/users/{alias}/report", true, req -> report(req, "user", requireUser(req.var("alias"))));
        backend.route("GET", "api/blacklist", true, this::blacklist);
        backend.route("POST", "api/blacklist/{alias}", true, req -> relation(req, "_blacklist", true));
        backend.route("DELETE", "api/blacklist/{alias}", true, req -> relation(req, "_blacklist", false));
        backend.route("GET", "api/favourites", true, this::favourites);
        backend.route("POST", "api/favourites/{alias}", true, req -> relation(req, "_favourites", true));
        backend.route("DELETE", "api/favourites/{alias}", true, req -> relation(req, "_favourites", false));
    }

    // ---- lookups shared by the other parts ----

    private static long lastSequence;

    /** An increasing number that orders what is made, also across restarts. */
    static synchronized long sequence() {
        lastSequence = Math.max(lastSequence + 1, System.currentTimeMillis() * 1000);
        return lastSequence;
    }

    static String now() {
        return OffsetDateTime.now(ZoneOffset.UTC).format(DATE_TIME);
    }

    static String at(long epochSecond) {
        return OffsetDateTime.ofInstant(Instant.ofEpochSecond(epochSecond), ZoneOffset.UTC).format(DATE_TIME);
    }

    static Res byAlias(Store store, String alias) {
        if (alias == null) return null;
        String wanted = alias.startsWith("@") ? alias.substring(1) : alias;
        return store.find("users", u -> wanted.equalsIgnoreCase(u.str("alias")));
    }

    /** A user by alias, or by id (some screens pass ids where the path says alias). */
    Res requireUser(String aliasOrId) {
        Res user = byAlias(store, aliasOrId);
        if (user == null) user = store.get("users", aliasOrId);
        if (user == null) throw HttpError.notFound("User");
        return user;
    }

    static Res bySocialId(Store store, String network, String id) {
        return store.find("users", u -> id.equals(u.str(network + "IntegrationId")));
    }

    static Res profile(Store store, Res user) {
        return user == null ? null : store.get("sportsmen_profiles", user.relId("sportsmanProfile"));
    }

    static Res career(Store store, Res user) {
        return user == null || user.relType("career") == null ? null : store.get(user.relType("career"), user.relId("career"));
    }

    static Res managerProfile(Store store, Res user) {
        return user == null ? null : store.get("sport_clubs_manager_profiles", user.relId("managerProfile"));
    }

    /** The club the user manages, or null. */
    static Res managedClub(Store store, Res user) {
        Res manager = managerProfile(store, user);
        return manager == null ? null : store.get("sport_clubs", manager.relId("sportClub"));
    }

    static Res discipline(Store store, Res user) {
        Res profile = profile(store, user);
        if (profile != null) return store.get("disciplines", profile.relId("discipline"));
        Res club = managedClub(store, user);
        return club == null ? null : store.get("disciplines", club.relId("discipline"));
    }

    static boolean isSearchingAvailable(Store store, Res user) {
        return profile(store, user) != null || managerProfile(store, user) != null;
    }

    /** The Role wire value: fan, sportsman, sport_club_account_manager or agency. */
    static String role(Store store, Res user) {
        Res club = managedClub(store, user);
        if (club != null) return "agency".equals(club.str("organizationType")) ? "agency" : "sport_club_account_manager";
        return profile(store, user) != null ? "sportsman" : "fan";
    }

    static Res settingsOf(Store store, Res user) {
        return store.get("users_settings", user.relId("settings"));
    }

    static boolean related(Store store, String type, Res from, Res to) {
        return from != null && to != null && store.get(type, from.id + ":" + to.id) != null;
    }

    static boolean follows(Store store, Res from, Res to) {
        return related(store, "_follows", from, to);
    }

    static boolean contacts(Store store, Res a, Res b) {
        return follows(store, a, b) && follows(store, b, a);
    }

    /** Whether a UserSocialVisibility setting lets the viewer see or do something to the owner. */
    static boolean visible(Store store, String visibility, Res owner, Res viewer) {
        if (viewer != null && viewer.id.equals(owner.id)) return true;
        if (visibility == null || visibility.equals("all")) return true;
        switch (visibility) {
            case "contacts":
                return contacts(store, owner, viewer);
            case "managers":
                return viewer != null && managerProfile(store, viewer) != null;
            default:
                return false;
        }
    }

    static Integer age(String birthdate) {
        if (birthdate == null || birthdate.length() < 10) return null;
        try {
            LocalDate born = LocalDate.parse(birthdate.substring(0, 10));
            return java.time.Period.between(born, LocalDate.now(ZoneOffset.UTC)).getYears();
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    /** Whether the viewer sees the user online: seen in the last 5 minutes, and the user's settings let the viewer track it. */
    static boolean online(Store store, Res user, Res viewer) {
        Res settings = settingsOf(store, user);
        return visible(store, settings == null ? null : settings.str("canTrackMyOnlineStatus"), user, viewer)
                && user.num("_lastSeen", 0) > Instant.now().getEpochSecond() - 300;
    }

    static String mediaUrl(Store store, String mediaId) {
        Res media = store.get("media_photos", mediaId);
        return media == null ? null : (String) media.links.get("url");
    }

    // ---- what a user looks like to a viewer ----

    private void renderUser(Res user, Map<String, Object> out, Res viewer) {
        boolean self = viewer != null && viewer.id.equals(user.id);
        Map<String, Object> attributes = Json.map(out.get("attributes"));
        Res settings = settingsOf(store, user);
        if (!self) {
            attributes.remove("email");
            for (String network : NETWORKS) attributes.remove(network + "IntegrationAccessToken");
            if (!visible(store, settings == null ? null : settings.str("phoneNumberVisibility"), user, viewer)) attributes.remove("phone");
        }
        Map<String, Object> links = Json.map(out.get("links"));
        String avatar = mediaUrl(store, user.relId("photo"));
        if (avatar != null) links.put("avatar", avatar);
        Map<String, Object> meta = Json.map(out.get("meta"));
        meta.put("userDescription", description(user));
        meta.put("isSubscriptionActive", Subscriptions.active(store, user) != null);
        meta.put("hasExpiredSubscription", Subscriptions.active(store, user) == null && Subscriptions.latest(store, user) != null);
        meta.put("isBlocked", related(store, "_blacklist", viewer, user));
        meta.put("isFollowed", follows(store, viewer, user));
        meta.put("isFollowing", follows(store, user, viewer));
        meta.put("isInFavorites", related(store, "_favourites", viewer, user));
        meta.put("suitablePercent", 100L);
        meta.put("additionalIndex", 0L);
        meta.put("canMessageMe", !related(store, "_blacklist", user, viewer)
                && visible(store, settings == null ? null : settings.str("canMessageMe"), user, viewer));
        meta.put("canAddMeToContacts", !related(store, "_blacklist", user, viewer)
                && visible(store, settings == null ? null : settings.str("canAddMeToContacts"), user, viewer));
        boolean showOnline = visible(store, settings == null ? null : settings.str("canTrackMyOnlineStatus"), user, viewer);
        long lastSeen = (long) user.num("_lastSeen", 0);
        meta.put("isOnline", online(store, user, viewer));
        if (showOnline && lastSeen > 0) meta.put("lastOnlineDatetime", at(lastSeen));
        Res follow = viewer == null ? null : store.get("_follows", viewer.id + ":" + user.id);
        if (follow != null) meta.put("added", follow.str("created"));
        if (self) {
            if (user.str("vkIntegrationAccessToken") != null) meta.put("vkIntegrationAccessToken", user.str("vkIntegrationAccessToken"));
            meta.put("tournamentsFreeSlotsCount", (long) user.num("_tournamentsFreeSlotsCount", 0));
            meta.put("tournamentsProductId", Dictionaries.config("tournamentsProductId"));
            Map<String, Object> mining = Json.map(Dictionaries.config("userMeta"));
            if (mining != null) meta.putAll(mining);
        }
        meta.put("isVerified", false);
    }

    private String description(Res user) {
        Res club = managedClub(store, user);
        if (club != null) {
            Res manager = managerProfile(store, user);
            return manager.str("position") + " • " + club.str("name");
        }
        Res profile = profile(store, user);
        if (profile != null) {
            Res discipline = store.get("disciplines", profile.relId("discipline"));
            String experience = "professional".equals(profile.str("experience")) ? "Professional" : "Amateur";
            return experience + " sportsman • " + (discipline == null ? "" : discipline.str("name"));
        }
        return "Fan";
    }

    // ---- registration and the account ----

    static boolean validAlias(String alias) {
        return alias != null && alias.matches("[A-Za-z0-9_.]{3,30}");
    }

    /** An alias is one name space for users and clubs. */
    boolean aliasTaken(String alias, Res except) {
        Res user = byAlias(store, alias);
        if (user != null && user != except) return true;
        Res club = Clubs.byAlias(store, alias);
        return club != null && club != except;
    }

    private Resp register(Req req) {
        Res body = req.data();
        String alias = body.str("alias");
        if (!validAlias(alias)) throw HttpError.bad("The alias must be 3 to 30 letters, digits, '_' or '.'");
        if (aliasTaken(alias, null)) throw HttpError.conflict("The alias " + alias + " is taken");
        if (body.str("fullName") == null || body.str("displayName") == null) throw HttpError.bad("fullName and displayName are required");
        Res user = new Res("users", java.util.UUID.randomUUID().toString());
        String phone = body.str("phone");
        String email = body.str("email");
        String socialNetwork = null;
        for (String network : NETWORKS) if (body.str(network + "IntegrationId") != null) socialNetwork = network;
        if (phone != null) {
            String key = backend.auth.verifyPhoneCode(phone, body.str("code"));
            if (store.find("users", u -> key.equals(Auth.normalizePhone(u.str("phone")))) != null) throw HttpError.conflict("The phone is taken");
            user.set("phone", key);
        } else if (socialNetwork == null && email != null) {
            String key = backend.auth.verifyEmailCode(email, body.str("code"));
            if (byEmail(key) != null) throw HttpError.conflict("The e-mail is taken");
            user.set("email", key).set("isEmailConfirmed", true);
        } else if (socialNetwork != null) {
            String id = body.str(socialNetwork + "IntegrationId");
            String token = body.str(socialNetwork + "IntegrationAccessToken");
            if (token == null || token.isEmpty()) throw HttpError.bad("The " + socialNetwork + " token is required");
            if (bySocialId(store, socialNetwork, id) != null) throw HttpError.conflict("The " + socialNetwork + " account is taken");
            user.set(socialNetwork + "IntegrationId", id).set(socialNetwork + "IntegrationAccessToken", token);
            if (email != null && byEmail(Auth.normalizeEmail(email)) == null) user.set("email", Auth.normalizeEmail(email)).set("isEmailConfirmed", false);
        } else {
            throw HttpError.bad("A phone, an e-mail or a social account is required");
        }
        user.set("fullName", body.str("fullName")).set("displayName", body.str("displayName")).set("alias", alias)
                .set("gender", "not_specified").set("_created", Instant.now().getEpochSecond());
        store.put(user);
        user.rel("settings", newSettings());
        backend.log("registered " + alias + " (" + user.id + ")");
        return Resp.none();
    }

    private Res byEmail(String email) {
        return email == null ? null : store.find("users", u -> email.equals(Auth.normalizeEmail(u.str("email"))));
    }

    private Res newSettings() {
        return store.create("users_settings")
                .set("currency", "usd").set("phoneNumberVisibility", "contacts").set("canAddMeToContacts", "all")
                .set("canMessageMe", "all").set("canTrackMyOnlineStatus", "all").set("contactSync", true)
                .set("hideMeInSearchResults", false).set("isWageHidden", false).set("isCareerTabHidden", false)
                .set("isSportClubTabHidden", false);
    }

    Res settings(Res user) {
        Res settings = settingsOf(store, user);
        if (settings == null) user.rel("settings", settings = newSettings());
        return settings;
    }

    private Resp updateSettings(Req req) {
        Res settings = settings(req.me());
        req.data().attributes.forEach((name, value) -> {
            if (value != null && !name.startsWith("_")) settings.set(name, value);
        });
        return Resp.one(settings);
    }

    private Resp searchPeople(Req req) {
        Res me = req.me();
        List<Res> list = store.filter("users", u -> !u.id.equals(me.id) && !hidden(u) && !related(store, "_blacklist", u, me)
                && Dictionaries.textMatches(req.q("textQuery"), u.str("alias"), u.str("fullName"), u.str("displayName")));
        return Resp.many(req.page(list));
    }

    boolean hidden(Res user) {
        Res settings = settingsOf(store, user);
        return settings != null && settings.bool("hideMeInSearchResults");
    }

    private Resp update(Req req) {
        Res me = req.me();
        Res body = req.data();
        String alias = body.str("alias");
        if (alias != null && !alias.equalsIgnoreCase(me.str("alias"))) {
            if (!validAlias(alias)) throw HttpError.bad("The alias must be 3 to 30 letters, digits, '_' or '.'");
            if (aliasTaken(alias, me)) throw HttpError.conflict("The alias " + alias + " is taken");
        }
        for (String network : NETWORKS) {
            String id = body.str(network + "IntegrationId");
            if (id == null) continue;
            Res other = bySocialId(store, network, id);
            if (other != null && other != me) throw HttpError.conflict("The " + network + " account belongs to another user");
            me.set(network + "IntegrationId", id);
            String token = body.str(network + "IntegrationAccessToken");
            if (token != null) me.set(network + "IntegrationAccessToken", token);
        }
        body.attributes.forEach((name, value) -> {
            if (value != null && EDITABLE.contains(name)) me.set(name, value);
        });
        for (String name : List.of("country", "city", "photo", "cover")) {
            if (body.relId(name) != null) me.rel(name, body.relType(name), body.relId(name));
        }
        if (me.relId("city") != null && store.get("cities", me.relId("city")) != null) {
            me.rel("country", "countries", store.get("cities", me.relId("city")).relId("country"));
        }
        body.links.forEach((name, value) -> {
            if (value != null && !name.equals("avatar")) me.links.put(name, value);
        });
        return Resp.one(me);
    }

    private Resp delete(Req req) {
        Res me = req.me();
        Res profile = profile(store, me);
        Res career = career(store, me);
        Clubs.leave(store, me);
        store.remove(career);
        store.remove(profile);
        store.remove(settingsOf(store, me));
        for (String type : List.of("_follows", "_favourites", "_blacklist")) {
            store.removeAll(type, r -> me.id.equals(r.str("from")) || me.id.equals(r.str("to")));
        }
        store.removeAll("notifications", n -> me.id.equals(n.str("_user")));
        store.removeAll("sport_clubs_sportsman_requests", r -> me.id.equals(r.relId("user")));
        store.removeAll("sport_clubs_manager_invitations", r -> me.id.equals(r.relId("user")));
        store.removeAll("_devices", d -> me.id.equals(d.str("user")));
        backend.auth.forget(me);
        store.remove(me);
        backend.log("deleted account " + me.str("alias"));
        return Resp.none();
    }

    private Resp checkAlias(Req req) {
        String alias = req.data().str("alias");
        if (!validAlias(alias)) throw HttpError.bad("The alias must be 3 to 30 letters, digits, '_' or '.'");
        Res except = req.viewer;
        Res club = req.viewer == null ? null : managedClub(store, req.viewer);
        if (aliasTaken(alias, except) && (club == null || !alias.equalsIgnoreCase(club.str("alias")))) {
            throw HttpError.conflict("The alias " + alias + " is taken");
        }
        return Resp.none();
    }

    private String checkedEmail(Req req) {
        String email = Auth.normalizeEmail(req.data().str("email"));
        if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw HttpError.bad("The e-mail is not valid");
        Res owner = byEmail(email);
        if (owner != null && owner != req.me()) throw HttpError.bad("The e-mail belongs to another account");
        return email;
    }

    private Resp checkEmail(Req req) {
        checkedEmail(req);
        return Resp.none();
    }

    /** Sets the e-mail unconfirmed and "sends" a confirmation code; the link in it is /internal/confirm-email. */
    private Resp updateEmail(Req req) {
        String email = checkedEmail(req);
        Res me = req.me();
        me.set("email", email).set("isEmailConfirmed", false);
        Res code = backend.auth.issueCode(email, "confirmation e-mail");
        backend.log("confirmation link for " + email + ": " + backend.url() + "internal/confirm-email?email=" + email + "&code=" + code.str("code"));
        return Resp.none();
    }

    /** The confirmation link of an e-mail: marks the address confirmed. */
    boolean confirmEmail(String email, String code) {
        String key = Auth.normalizeEmail(email);
        if (!backend.auth.codeValid(key, code)) return false;
        Res user = byEmail(key);
        if (user == null) return false;
        user.set("isEmailConfirmed", true);
        backend.auth.consumeCode(key);
        return true;
    }

    private Resp changePhone(Req req) {
        Res body = req.data();
        String key = backend.auth.verifyPhoneCode(body.str("phone"), body.str("code"));
        Res owner = store.find("users", u -> key.equals(Auth.normalizePhone(u.str("phone"))));
        if (owner != null && owner != req.me()) throw HttpError.conflict("The phone belongs to another account");
        req.me().set("phone", key);
        backend.auth.consumeCode(key);
        return Resp.none();
    }

    // ---- media ----

    private Resp upload(Req req) {
        Multipart.Part part = Multipart.file(req, "file");
        if (part == null || part.bytes.length == 0) throw HttpError.bad("A multipart part named file is required");
        Res file = store.create("_files").set("data", Base64.getEncoder().encodeToString(part.bytes))
                .set("contentType", Multipart.imageType(part)).set("owner", req.me().id);
        Res photo = store.create("media_photos").set("_owner", req.me().id).set("_file", file.id);
        photo.links.put("url", backend.url() + "media/files/" + file.id);
        return Resp.created(photo);
    }

    private Resp deletePhoto(Req req) {
        Res photo = store.require("media_photos", req.var("photoId"), "Photo");
        if (!req.me().id.equals(photo.str("_owner"))) throw HttpError.forbidden("Not your photo");
        store.remove(store.get("_files", photo.str("_file")));
        store.remove(photo);
        for (String type : List.of("users", "sport_clubs")) {
            for (Res res : store.all(type)) {
                for (String name : List.of("photo", "cover", "logo")) if (photo.id.equals(res.relId(name))) res.rel(name, null, null);
            }
        }
        return Resp.none();
    }

    private Resp file(Req req) {
        Res file = store.require("_files", req.var("fileId"), "File");
        return Resp.bytes(Base64.getDecoder().decode(file.str("data")), file.str("contentType"));
    }

    // ---- sportsman profile ----

    private Resp createProfile(Req req) {
        Res me = req.me();
        if (profile(store, me) != null) {
            throw new HttpError(400, "profile_exists", "You already have sportsman profile", "You already have sportsman profile");
        }
        Res body = req.data();
        Res discipline = body.relId("discipline") != null ? store.get("disciplines", body.relId("discipline")) : null;
        if (discipline == null) discipline = Dictionaries.disciplineBySlug(store, body.str("disciplineSlug"));
        if (discipline == null) throw HttpError.bad("A known discipline is required");
        String experience = body.str("experience") == null ? "amateur" : body.str("experience");
        if (!Set.of("professional", "amateur").contains(experience)) throw HttpError.bad("experience is professional or amateur");
        Res profile = store.create("sportsmen_profiles")
                .set("experience", experience).set("isApproved", false)
                .set("jobStatus", body.str("jobStatus") == null ? "free" : body.str("jobStatus"))
                .set("wage", body.get("wage")).set("disability", body.get("disability"))
                .set("careerStartedAt", body.get("careerStartedAt"))
                .rel("discipline", discipline).rel("user", me);
        placeProfile(profile, body, me);
        if (body.str("birthdate") != null) me.set("birthdate", body.str("birthdate"));
        if (body.str("gender") != null) me.set("gender", body.str("gender"));
        me.rel("sportsmanProfile", profile);
        return Resp.none();
    }

    private void placeProfile(Res profile, Res body, Res me) {
        String cityId = body.relId("city");
        String countryId = body.relId("country");
        if (cityId != null && store.get("cities", cityId) != null) {
            profile.rel("city", "cities", cityId);
            me.rel("city", "cities", cityId);
            if (countryId == null) countryId = store.get("cities", cityId).relId("country");
        }
        if (countryId != null && store.get("countries", countryId) != null) {
            profile.rel("country", "countries", countryId);
            me.rel("country", "countries", countryId);
        }
    }

    private Res requireProfile(Res me) {
        Res profile = profile(store, me);
        if (profile == null) throw HttpError.notFound("Sportsman profile");
        return profile;
    }

    private Resp updateProfile(Req req) {
        Res me = req.me();
        Res profile = requireProfile(me);
        Res body = req.data();
        for (String name : List.of("experience", "jobStatus", "wage", "careerStartedAt", "disability")) {
            if (body.attributes.containsKey(name) && body.get(name) != null) profile.set(name, body.get(name));
        }
        if (body.str("birthdate") != null) me.set("birthdate", body.str("birthdate"));
        if (body.str("gender") != null) me.set("gender", body.str("gender"));
        placeProfile(profile, body, me);
        return Resp.one(profile);
    }

    private Resp deleteProfile(Req req) {
        Res me = req.me();
        Res profile = requireProfile(me);
        store.remove(career(store, me));
        store.remove(profile);
        me.rel("career", null, null).rel("sportsmanProfile", null, null);
        store.removeAll("sport_clubs_sportsman_requests", r -> me.id.equals(r.relId("user")));
        return Resp.one(me);
    }

    private Resp profileOf(Req req) {
        return Resp.one(requireProfile(requireUser(req.var("alias"))));
    }

    private Resp changeExperience(Req req) {
        String experience = req.var("experience");
        if (!Set.of("professional", "amateur").contains(experience)) throw HttpError.bad("experience is professional or amateur");
        requireProfile(req.me()).set("experience", experience);
        return Resp.none();
    }

    // ---- favourites, blacklist, reports ----

    Resp report(Req req, String what, Res target) {
        Res body = req.data();
        store.create("_reports").set("kind", what).set("target", target.id).set("by", req.me().id)
                .set("type", body.str("type")).set("cause", body.str("cause")).set("created", now());
        backend.log(req.me().str("alias") + " reported " + what + " " + target.str("alias") + ": " + body.str("type"));
        return Resp.none();
    }

    private Resp relation(Req req, String type, boolean add) {
        Res me = req.me();
        Res other = requireUser(req.var("alias"));
        if (other == me) throw HttpError.bad("Not with yourself");
        String id = me.id + ":" + other.id;
        if (add) {
            if (store.get(type, id) == null) {
                store.put(new Res(type, id)).set("from", me.id).set("to", other.id).set("created", now());
                if (type.equals("_favourites")) {
                    Notifications.notify(store, other, "added_to_favorites", me.str("displayName") + " added you to favourites", me, null, null);
                }
            }
        } else {
            store.remove(store.get(type, id));
        }
        return Resp.none();
    }

    private List<Res> related(Res me, String type) {
        List<Res> out = new ArrayList<>();
        for (Res link : store.filter(type, r -> me.id.equals(r.str("from")))) {
            Res user = store.get("users", link.str("to"));
            if (user != null) out.add(user);
        }
        return out;
    }

    private Resp blacklist(Req req) {
        return Resp.many(related(req.me(), "_blacklist"));
    }

    private Resp favourites(Req req) {
        Res me = req.me();
        List<Res> list = filterPeople(store, related(me, "_favourites"), req, me, "_favourites");
        return Resp.many(list);
    }

    /** The sort, role and textQuery of the contact-like lists. */
    static List<Res> filterPeople(Store store, List<Res> people, Req req, Res me, String relation) {
        String role = req.q("role");
        List<Res> list = new ArrayList<>();
        for (Res user : people) {
            if (role != null && !role.isEmpty() && !role.equals(role(store, user))) continue;
            if (!Dictionaries.textMatches(req.q("textQuery"), user.str("alias"), user.str("fullName"), user.str("displayName"))) continue;
            list.add(user);
        }
        String sort = req.q("sort");
        Comparator<Res> byName = Comparator.comparing(u -> String.valueOf(u.str("displayName")).toLowerCase(Locale.ROOT));
        Comparator<Res> byDate = Comparator.comparing(u -> {
            Res link = store.get(relation, me.id + ":" + u.id);
            if (link == null) link = store.get(relation, u.id + ":" + me.id);
            return link == null ? "" : link.str("created");
        });
        if ("alphAsc".equals(sort)) list.sort(byName);
        else if ("alphDesc".equals(sort)) list.sort(byName.reversed());
        else if ("dateAsc".equals(sort)) list.sort(byDate);
        else if ("dateDesc".equals(sort)) list.sort(byDate.reversed());
        else if ("onlineFirst".equals(sort)) list.sort(Comparator.comparingDouble(u -> -u.num("_lastSeen", 0)));
        return list;
    }
}
