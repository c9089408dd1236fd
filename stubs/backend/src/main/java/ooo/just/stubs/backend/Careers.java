// Stand-in for the app's own backend (see Backend.java): a sportsman's career in one discipline.
package ooo.just.stubs.backend;

/**
 * One career per sportsman, of the JSON:API type of its discipline (dota2_sportsman_careers,
 * ice_hockey_sportsman_careers, ..., unsupported_discipline_sportsman_careers), with whatever
 * attributes and relationships (league, highestRank) the app sends.
 */
final class Careers {
    private final Store store;
    private final Users users;

    Careers(Backend backend, Users users) {
        this.store = backend.store;
        this.users = users;
        backend.route("POST", "api/disciplines/{slug}/careers", true, this::create);
        backend.route("GET", "api/users/{alias}/sportsman-career", true, this::get);
        backend.route("PATCH", "api/sportsman-career", true, this::update);
        backend.route("DELETE", "api/sportsman-career", true, this::delete);
    }

    private Resp create(Req req) {
        Res me = req.me();
        Res profile = Users.profile(store, me);
        if (profile == null) throw HttpError.bad("Create a sportsman profile first");
        if (Users.career(store, me) != null) throw HttpError.conflict("You already have a career");
        Res body = req.data();
        if (!body.type.endsWith("_sportsman_careers")) throw HttpError.bad("A career resource is expected, not " + body.type);
        Res pathDiscipline = Dictionaries.disciplineBySlug(store, req.var("slug"));
        String disciplineId = profile.relId("discipline");
        if (pathDiscipline != null && !pathDiscipline.id.equals(disciplineId)) {
            throw HttpError.bad("The career's discipline is not the one of your sportsman profile");
        }
        Res career = store.create(body.type);
        merge(career, body);
        career.rel("discipline", "disciplines", disciplineId).rel("user", me);
        me.rel("career", career);
        return Resp.none();
    }

    private void merge(Res career, Res body) {
        body.attributes.forEach((name, value) -> {
            if (value != null && !name.startsWith("_")) career.set(name, value);
        });
        body.relationships.forEach((name, value) -> {
            if (value != null && !name.equals("user") && !name.equals("discipline")) career.relationships.put(name, value);
        });
    }

    private Resp get(Req req) {
        Res career = Users.career(store, users.requireUser(req.var("alias")));
        if (career == null) throw HttpError.notFound("Career");
        return Resp.one(career);
    }

    private Resp update(Req req) {
        Res career = Users.career(store, req.me());
        if (career == null) throw HttpError.notFound("Career");
        Res body = req.data();
        if (!body.type.equals(career.type)) throw HttpError.bad("Your career is a " + career.type + ", not a " + body.type);
        merge(career, body);
        return Resp.one(career);
    }

    private Resp delete(Req req) {
        Res me = req.me();
        Res career = Users.career(store, me);
        if (career == null) throw HttpError.notFound("Career");
        store.remove(career);
        me.rel("career", null, null);
        return Resp.one(me);
    }
}
