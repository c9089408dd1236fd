// Stand-in for the app's own backend (see Backend.java): follows, contacts and phone contacts.
package ooo.just.stubs.backend;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A follow is a contact request; two follows make a contact. Followers are the incoming
 * requests, followed the outgoing ones. Uploaded phone contacts are kept per user, and those
 * that are not users yet come back from GET phone-contacts.
 */
final class Contacts {
    private final Store store;
    private final Users users;

    Contacts(Backend backend, Users users) {
        this.store = backend.store;
        this.users = users;
        backend.route("POST", "api/users/{alias}/follow", true, this::follow);
        backend.route("POST", "api/users/{alias}/unfollow", true, this::unfollow);
        backend.route("GET", "api/contacts", true, req -> list(req, "contacts"));
        backend.route("GET", "api/contacts/followers", true, req -> list(req, "followers"));
        backend.route("GET", "api/contacts/followed", true, req -> list(req, "followed"));
        backend.route("GET", "api/suggested", true, this::suggested);
        backend.route("POST", "api/phone-contacts/upload", true, this::upload);
        backend.route("GET", "api/phone-contacts", true, this::phoneContacts);
    }

    private Resp follow(Req req) {
        Res me = req.me();
        Res other = users.requireUser(req.var("alias"));
        if (other == me) throw HttpError.bad("Not with yourself");
        if (Users.related(store, "_blacklist", other, me)) throw HttpError.forbidden("This user does not accept your requests");
        if (Users.follows(store, me, other)) return Resp.none();
        boolean accepting = Users.follows(store, other, me);
        Res settings = Users.settingsOf(store, other);
        if (!accepting && !Users.visible(store, settings == null ? null : settings.str("canAddMeToContacts"), other, me)) {
            throw HttpError.forbidden("This user does not accept contact requests from you");
        }
        store.put(new Res("_follows", me.id + ":" + other.id)).set("from", me.id).set("to", other.id).set("created", Users.now());
        if (accepting) {
            Notifications.notify(store, other, "contact_request_accepted", me.str("displayName") + " accepted your contact request", me, null, null);
        } else {
            Notifications.notify(store, other, "contact_request_received", me.str("displayName") + " wants to add you to contacts", me, null, null);
        }
        return Resp.none();
    }

    /** Ends the relation both ways: removes a contact, cancels an outgoing request or declines an incoming one. */
    private Resp unfollow(Req req) {
        Res me = req.me();
        Res other = users.requireUser(req.var("alias"));
        store.remove(store.get("_follows", me.id + ":" + other.id));
        store.remove(store.get("_follows", other.id + ":" + me.id));
        return Resp.none();
    }

    private List<Res> followers(Res me) {
        List<Res> out = new ArrayList<>();
        for (Res link : store.filter("_follows", f -> me.id.equals(f.str("to")))) {
            Res user = store.get("users", link.str("from"));
            if (user != null) out.add(user);
        }
        return out;
    }

    private List<Res> followed(Res me) {
        List<Res> out = new ArrayList<>();
        for (Res link : store.filter("_follows", f -> me.id.equals(f.str("from")))) {
            Res user = store.get("users", link.str("to"));
            if (user != null) out.add(user);
        }
        return out;
    }

    private Resp list(Req req, String which) {
        Res me = req.me();
        boolean includeContacts = req.qBool("includeContacts");
        List<Res> people = new ArrayList<>();
        switch (which) {
            case "contacts":
                for (Res user : followed(me)) if (Users.follows(store, user, me)) people.add(user);
                break;
            case "followers":
                for (Res user : followers(me)) if (includeContacts || !Users.follows(store, me, user)) people.add(user);
                break;
            default:
                for (Res user : followed(me)) if (includeContacts || !Users.follows(store, user, me)) people.add(user);
        }
        return Resp.many(Users.filterPeople(store, people, req, me, "_follows"));
    }

    private Resp suggested(Req req) {
        Res me = req.me();
        Res myDiscipline = Users.discipline(store, me);
        String myCountry = me.relId("country");
        String myCity = me.relId("city");
        List<Res> list = new ArrayList<>();
        for (Res user : store.all("users")) {
            if (user == me || users.hidden(user) || Users.follows(store, me, user)
                    || Users.related(store, "_blacklist", me, user) || Users.related(store, "_blacklist", user, me)) continue;
            if (!Dictionaries.textMatches(req.q("textQuery"), user.str("alias"), user.str("fullName"), user.str("displayName"))) continue;
            if (req.qBool("onlyWithMyDiscipline")) {
                Res discipline = Users.discipline(store, user);
                if (myDiscipline == null || discipline == null || !myDiscipline.id.equals(discipline.id)) continue;
            }
            if (req.qBool("onlyInMyCountry") && (myCountry == null || !myCountry.equals(user.relId("country")))) continue;
            if (req.qBool("onlyInMyCity") && (myCity == null || !myCity.equals(user.relId("city")))) continue;
            if (req.qBool("onlyOnline") && user.num("_lastSeen", 0) < java.time.Instant.now().getEpochSecond() - 300) continue;
            list.add(user);
        }
        int limit = req.qInt("limit", list.size());
        return Resp.many(new ArrayList<>(list.subList(0, Math.min(Math.max(limit, 0), list.size()))));
    }

    private Resp upload(Req req) {
        Res me = req.me();
        store.removeAll("phone_contacts", c -> me.id.equals(c.str("_owner")));
        for (Res contact : req.dataList()) {
            Res stored = store.create("phone_contacts").set("_owner", me.id);
            stored.set("name", contact.str("name") == null ? "" : contact.str("name"));
            stored.set("phones", contact.get("phones") == null ? List.of() : contact.get("phones"));
            stored.set("email", contact.get("email") == null ? List.of() : contact.get("email"));
        }
        return Resp.none();
    }

    /** The uploaded contacts that no user's phone or e-mail matches. */
    private Resp phoneContacts(Req req) {
        Res me = req.me();
        Set<String> known = new HashSet<>();
        for (Res user : store.all("users")) {
            if (user.str("phone") != null) known.add(Auth.normalizePhone(user.str("phone")));
            if (user.str("email") != null) known.add(Auth.normalizeEmail(user.str("email")));
        }
        List<Res> list = new ArrayList<>();
        for (Res contact : store.filter("phone_contacts", c -> me.id.equals(c.str("_owner")))) {
            boolean isUser = false;
            for (Object phone : listOf(contact.get("phones"))) isUser |= known.contains(Auth.normalizePhone(String.valueOf(phone)));
            for (Object email : listOf(contact.get("email"))) isUser |= known.contains(Auth.normalizeEmail(String.valueOf(email)));
            if (!isUser && Dictionaries.textMatches(req.q("textQuery"), contact.str("name"))) list.add(contact);
        }
        return Resp.many(list);
    }

    private static List<Object> listOf(Object value) {
        List<Object> list = Json.list(value);
        return list == null ? List.of() : list;
    }
}
