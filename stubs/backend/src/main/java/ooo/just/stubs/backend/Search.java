// Stand-in for the app's own backend (see Backend.java): searches with the app's filter query maps,
// text suggestions and map markers (JustWebSearchSportsmenApi, clubs search of JustWebApi).
package ooo.just.stubs.backend;

import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

/**
 * The filters are the query keys FiltersData writes (data/entities/FiltersData.kt): a range as
 * key+Min / key+Max, a relationship as key+Id, a list as the key repeated, a flag only when set,
 * "key=" for "none of these". Each is matched against what is stored; see {@link #matches}.
 */
final class Search {
    /** Keys that page, order or tell the screen's mode, not filter. */
    private static final Set<String> NOT_FILTERS = Set.of("limit", "offset", "orderBy", "overviewMode", "disciplineSlug",
            "sort", "role", "currency");

    private final Store store;
    private final Users users;

    Search(Backend backend, Users users) {
        this.store = backend.store;
        this.users = users;
        backend.route("GET", "search/disciplines/{slug}/sportsmen", true, req -> Resp.many(req.page(sportsmen(req))));
        backend.route("GET", "search/disciplines/{slug}/map-markers", true, req -> Resp.many(markers(store, sportsmen(req), u -> sportsmanFields(store, u))));
        backend.route("GET", "search/sportsmen/search-suggestions", true, this::suggestions);
        backend.route("GET", "api/sport-clubs", true, req -> Resp.many(req.page(clubs(req))));
        backend.route("GET", "api/sport-clubs/map-markers", true, req -> Resp.many(markers(store, clubs(req), c -> clubFields(store, c))));
    }

    // ---- the filter engine ----

    /** What a filter key reads on one candidate: attributes, relationship ids (key+Id), and computed values. */
    static Function<String, Object> fields(Store store, Map<String, Object> computed, Res... sources) {
        return name -> {
            if (computed.containsKey(name)) return computed.get(name);
            for (Res source : sources) {
                if (source == null) continue;
                if (name.endsWith("Id") && source.relationships.containsKey(name.substring(0, name.length() - 2))) {
                    return source.relId(name.substring(0, name.length() - 2));
                }
                if (source.attributes.containsKey(name)) return source.get(name);
            }
            return null;
        };
    }

    static Function<String, Object> sportsmanFields(Store store, Res user) {
        Res profile = Users.profile(store, user);
        Res career = Users.career(store, user);
        Map<String, Object> computed = new LinkedHashMap<>();
        computed.put("_text", String.join(" ", String.valueOf(user.str("alias")), String.valueOf(user.str("fullName")),
                String.valueOf(user.str("displayName")), career == null ? "" : String.valueOf(career.str("ingameNickname"))));
        computed.put("age", Users.age(user.str("birthdate")));
        computed.put("gender", user.str("gender"));
        String started = profile == null ? null : profile.str("careerStartedAt");
        computed.put("yearsOfExperience", years(started));
        computed.put("cityId", profile != null && profile.relId("city") != null ? profile.relId("city") : user.relId("city"));
        computed.put("countryId", profile != null && profile.relId("country") != null ? profile.relId("country") : user.relId("country"));
        computed.put("_video", user.links.get("videoPresentation"));
        computed.put("_created", user.get("_created"));
        return fields(store, computed, career, profile, user);
    }

    static Function<String, Object> clubFields(Store store, Res club) {
        Map<String, Object> computed = new LinkedHashMap<>();
        computed.put("_text", club.str("alias") + " " + club.str("name"));
        computed.put("_owner", club.str("_owner"));
        computed.put("_managers", (long) Clubs.managersOf(store, club).size());
        return fields(store, computed, club);
    }

    private static Integer years(String date) {
        if (date == null || date.length() < 4) return null;
        try {
            LocalDate since = date.length() >= 10 ? LocalDate.parse(date.substring(0, 10)) : LocalDate.of(Integer.parseInt(date.substring(0, 4)), 1, 1);
            return java.time.Period.between(since, LocalDate.now(ZoneOffset.UTC)).getYears();
        } catch (DateTimeParseException | NumberFormatException e) {
            return null;
        }
    }

    /** Whether one candidate passes every filter of the request. */
    static boolean matches(Req req, Function<String, Object> fields, Set<String> ignored) {
        for (Map.Entry<String, List<String>> entry : req.query.entrySet()) {
            String key = entry.getKey();
            List<String> values = entry.getValue();
            if (NOT_FILTERS.contains(key) || ignored.contains(key)) continue;
            if (!matches(key, values, fields)) return false;
        }
        return true;
    }

    private static boolean matches(String key, List<String> values, Function<String, Object> fields) {
        String first = values.isEmpty() ? "" : values.get(0);
        boolean wantsTrue = values.contains("true");
        switch (key) {
            case "textQuery":
                return Dictionaries.textMatches(first, String.valueOf(fields.apply("_text")));
            case "includeAmateurs":
                return !first.equals("false") || "professional".equals(fields.apply("experience"));
            case "onlyWithVideoPresentation":
                return !wantsTrue || fields.apply("_video") != null;
            case "onlyWithoutOwner":
                return !wantsTrue || fields.apply("_owner") == null;
            case "onlyAuthorized":
                return !wantsTrue || Boolean.TRUE.equals(fields.apply("isAuthorized"));
            case "includeWithNoManagers":
                return !first.equals("false") || number(fields.apply("_managers")) != null && number(fields.apply("_managers")) > 0;
            case "onlyForDisabilities":
                return !wantsTrue || Boolean.TRUE.equals(fields.apply("isForDisabledPeople"));
            case "onlyForAmateurs":
                return !wantsTrue || !"professional".equals(fields.apply("level"));
            case "level": {
                Object level = fields.apply("level");
                return values.contains("any") || first.isEmpty() || level == null || "any".equals(level) || values.contains(level.toString());
            }
            case "salaryQuery": {
                Double wanted = number(first);
                Double salary = number(fields.apply("salaryAmount"));
                return wanted == null || salary == null || salary >= wanted;
            }
            case "isOnline":
                // a tournament's own flag: both values are meaningful
                return first.isEmpty() || fields.apply("isOnline") == null || first.equalsIgnoreCase(String.valueOf(fields.apply("isOnline")));
            default:
                break;
        }
        if (key.endsWith("Min") || key.endsWith("Max")) {
            Double bound = number(first);
            Double value = number(fields.apply(key.substring(0, key.length() - 3)));
            if (bound == null || value == null) return true;
            return key.endsWith("Min") ? value >= bound : value <= bound;
        }
        if (key.equals("teamPlayersCount")) {
            Double bound = number(first);
            Double value = number(fields.apply(key));
            return bound == null || value == null || value >= bound;
        }
        boolean wantsNone = values.contains("") || values.contains("[]");
        boolean onlyFalse = !values.isEmpty() && values.stream().allMatch(v -> v.equals("false"));
        if (onlyFalse) return true;
        Object value = fields.apply(key);
        if (value == null) return wantsNone;
        if (value instanceof List) {
            List<Object> list = Json.list(value);
            if (wantsNone && (list.isEmpty() || list.contains("none"))) return true;
            for (Object item : list) if (containsIgnoreCase(values, String.valueOf(item))) return true;
            return false;
        }
        if (value instanceof Boolean) return !wantsTrue || (Boolean) value;
        if (value instanceof Number && number(first) != null) return ((Number) value).doubleValue() >= number(first);
        if (wantsNone && "none".equals(value)) return true;
        return containsIgnoreCase(values, value.toString());
    }

    private static boolean containsIgnoreCase(List<String> values, String value) {
        for (String candidate : values) if (candidate.equalsIgnoreCase(value)) return true;
        return false;
    }

    static Double number(Object value) {
        if (value instanceof Number) return ((Number) value).doubleValue();
        if (value == null) return null;
        try {
            return Double.parseDouble(value.toString());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    // ---- sportsmen ----

    private List<Res> sportsmen(Req req) {
        Res me = req.me();
        Res discipline = Dictionaries.disciplineBySlug(store, req.var("slug"));
        if (discipline == null) throw HttpError.notFound("Discipline");
        rememberQuery(me, req.q("textQuery"));
        List<Res> list = new ArrayList<>();
        for (Res user : store.all("users")) {
            Res profile = Users.profile(store, user);
            if (user == me || profile == null || !discipline.id.equals(profile.relId("discipline")) || users.hidden(user)
                    || Users.related(store, "_blacklist", user, me)) continue;
            if (matches(req, sportsmanFields(store, user), Set.of())) list.add(user);
        }
        String order = req.q("orderBy");
        if ("alphAsc".equals(order)) list.sort(Comparator.comparing(u -> String.valueOf(u.str("displayName")).toLowerCase(Locale.ROOT)));
        else if ("alphDesc".equals(order)) list.sort(Comparator.comparing((Res u) -> String.valueOf(u.str("displayName")).toLowerCase(Locale.ROOT)).reversed());
        else if ("ageAsc".equals(order) || "ageDesc".equals(order)) {
            Comparator<Res> byAge = Comparator.comparing(u -> String.valueOf(u.str("birthdate")));
            list.sort("ageAsc".equals(order) ? byAge.reversed() : byAge);
        } else if ("onlineFirst".equals(order)) list.sort(Comparator.comparingDouble(u -> -u.num("_lastSeen", 0)));
        else if ("qualityProfilesFirst".equals(order)) list.sort(Comparator.comparingInt(u -> -quality(store, u)));
        else list.sort(Comparator.comparingDouble(u -> -u.num("_created", 0)));
        return list;
    }

    static int quality(Store store, Res user) {
        int score = 0;
        if (user.relId("photo") != null) score++;
        if (user.links.get("videoPresentation") != null) score++;
        if (Users.career(store, user) != null) score++;
        if (user.str("bio") != null) score++;
        return score;
    }

    private void rememberQuery(Res me, String query) {
        if (query == null || query.isBlank()) return;
        String id = me.id + ":" + query.trim().toLowerCase(Locale.ROOT);
        store.remove(store.get("_recent_queries", id));
        store.put(new Res("_recent_queries", id)).set("user", me.id).set("query", query.trim());
    }

    /** The viewer's recent queries that fit what is typed, then names of sportsmen and clubs that do. */
    private Resp suggestions(Req req) {
        Res me = req.me();
        String typed = req.q("textQuery") == null ? "" : req.q("textQuery").trim();
        List<Res> out = new ArrayList<>();
        List<String> seen = new ArrayList<>();
        List<Res> recent = store.filter("_recent_queries", r -> me.id.equals(r.str("user")));
        for (int i = recent.size() - 1; i >= 0 && out.size() < 5; i--) {
            String query = recent.get(i).str("query");
            if (Dictionaries.textMatches(typed, query) && !seen.contains(query.toLowerCase(Locale.ROOT))) {
                seen.add(query.toLowerCase(Locale.ROOT));
                out.add(new Res("search_suggestions", "recent-" + out.size()).set("query", query).set("isRecent", true));
            }
        }
        if (!typed.isEmpty()) {
            List<String> names = new ArrayList<>();
            for (Res user : store.all("users")) if (Users.profile(store, user) != null && !users.hidden(user)) names.add(user.str("displayName"));
            for (Res club : store.all("sport_clubs")) names.add(club.str("name"));
            for (String name : names) {
                if (out.size() >= 10) break;
                if (name != null && Dictionaries.textMatches(typed, name) && !seen.contains(name.toLowerCase(Locale.ROOT))) {
                    seen.add(name.toLowerCase(Locale.ROOT));
                    out.add(new Res("search_suggestions", "match-" + out.size()).set("query", name).set("isRecent", false));
                }
            }
        }
        return Resp.many(out);
    }

    // ---- clubs ----

    private List<Res> clubs(Req req) {
        String slug = req.q("disciplineSlug");
        Res discipline = slug == null || slug.isEmpty() ? null : Dictionaries.disciplineBySlug(store, slug);
        if (slug != null && !slug.isEmpty() && discipline == null) throw HttpError.notFound("Discipline");
        List<Res> list = new ArrayList<>();
        for (Res club : store.all("sport_clubs")) {
            if (discipline != null && !discipline.id.equals(club.relId("discipline"))) continue;
            if (matches(req, clubFields(store, club), Set.of())) list.add(club);
        }
        list.sort(Comparator.comparing(c -> String.valueOf(c.str("name")).toLowerCase(Locale.ROOT)));
        return list;
    }

    // ---- map markers ----

    /** One marker per country and one per city of the results: coordinates, count, and the zoom to show it at. */
    static List<Res> markers(Store store, List<Res> results, Function<Res, Function<String, Object>> fieldsOf) {
        Map<String, Res> byCountry = new LinkedHashMap<>();
        Map<String, Res> byCity = new LinkedHashMap<>();
        for (Res result : results) {
            Function<String, Object> fields = fieldsOf.apply(result);
            Res city = store.get("cities", (String) fields.apply("cityId"));
            String countryId = city != null ? city.relId("country") : (String) fields.apply("countryId");
            Res country = store.get("countries", countryId);
            if (country == null) continue;
            count(byCountry, country.id, () -> marker("country-" + country.id, country.num("lat", 0), country.num("lng", 0), country, null, "4.5"));
            if (city != null) count(byCity, city.id, () -> marker("city-" + city.id, city.num("_lat", country.num("lat", 0)),
                    city.num("_lng", country.num("lng", 0)), country, city, "10"));
        }
        List<Res> out = new ArrayList<>(byCountry.values());
        out.addAll(byCity.values());
        return out;
    }

    private static Res marker(String id, double latitude, double longitude, Res country, Res city, String zoom) {
        Res marker = new Res("map-markers", id).set("latitude", latitude).set("longitude", longitude).set("number", 0L)
                .rel("country", country).rel("city", city);
        marker.meta.put("markerZoom", zoom);
        return marker;
    }

    private static void count(Map<String, Res> markers, String key, java.util.function.Supplier<Res> create) {
        Res marker = markers.computeIfAbsent(key, k -> create.get());
        marker.set("number", (long) marker.num("number", 0) + 1);
    }
}
