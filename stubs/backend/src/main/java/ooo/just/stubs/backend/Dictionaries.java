// Stand-in for the app's own backend (see Backend.java): countries, cities, disciplines, leagues
// and ranks, from the data file data.json beside this class.
package ooo.just.stubs.backend;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** The dictionaries and their endpoints (JustWebApi: disciplines, countries, cities, leagues, ranks, country-by-ip). */
final class Dictionaries {
    private static Map<String, Object> data;

    private final Backend backend;
    private final Store store;

    Dictionaries(Backend backend) {
        this.backend = backend;
        this.store = backend.store;
        backend.route("GET", "api/disciplines", false, this::disciplines);
        backend.route("POST", "api/disciplines/support-discipline", true, this::supportDiscipline);
        backend.route("GET", "api/countries", false, this::countries);
        backend.route("GET", "api/countries/{countryId}/cities", false, this::cities);
        backend.route("GET", "api/disciplines/{slug}/leagues", false, this::leagues);
        backend.route("GET", "api/disciplines/{slug}/ranks", false, this::ranks);
        backend.route("POST", "api/country-by-ip", false, this::countryByIp);
    }

    private static synchronized Map<String, Object> data() {
        if (data == null) {
            try (InputStream in = Dictionaries.class.getResourceAsStream("data.json")) {
                data = Json.map(Json.parse(new String(in.readAllBytes(), StandardCharsets.UTF_8)));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return data;
    }

    /** Puts the dictionaries into the store (before the data file is read). */
    static void load(Store store) {
        for (Object item : Json.list(data().get("dictionary"))) store.putDictionary(Res.fromStored(Json.map(item)));
    }

    /** Adds the seed resources the data file of this run does not hold yet (clubs nobody manages yet). */
    static void seed(Store store) {
        for (Object item : Json.list(data().get("seed"))) {
            Res res = Res.fromStored(Json.map(item));
            if (store.get(res.type, res.id) == null) store.put(res);
        }
    }

    /** A value of the data file's "config" section, e.g. config("wallet", "maxPercent"). */
    static Object config(String... path) {
        Object value = data().get("config");
        for (String key : path) value = Json.map(value) == null ? null : Json.map(value).get(key);
        return value;
    }

    static double configNumber(double fallback, String... path) {
        Object value = config(path);
        return value instanceof Number ? ((Number) value).doubleValue() : fallback;
    }

    /** The discipline with this slug; "ice-hockey" finds "ice_hockey" too. */
    static Res disciplineBySlug(Store store, String slug) {
        if (slug == null) return null;
        String wanted = slug.toLowerCase(Locale.ROOT);
        Res found = store.find("disciplines", d -> wanted.equals(d.str("slug")));
        if (found == null) found = store.find("disciplines", d -> wanted.replace('-', '_').equals(d.str("slug")));
        return found;
    }

    static boolean textMatches(String query, String... texts) {
        if (query == null || query.isBlank()) return true;
        String wanted = query.trim().toLowerCase(Locale.ROOT);
        for (String text : texts) if (text != null && text.toLowerCase(Locale.ROOT).contains(wanted)) return true;
        return false;
    }

    private Resp disciplines(Req req) {
        List<Res> list = store.filter("disciplines", d ->
                Dictionaries.textMatches(req.q("textQuery"), d.str("name"), d.str("slug"))
                        && flag(req, "isCybersport", d, "isCybersport")
                        && flag(req, "isClassic", d, "isClassic")
                        && flag(req, "isSolo", d, "_isSolo")
                        && flag(req, "isParalympic", d, "isParalympic")
                        && flag(req, "isMmo", d, "isMmo")
                        && flag(req, "isSupported", d, "isSupported"));
        // orderBy may come more than once; the first is the main order
        List<String> orders = new ArrayList<>(req.qs("orderBy"));
        Comparator<Res> order = null;
        for (String orderBy : orders) {
            Comparator<Res> next = null;
            if (orderBy.equals("priorityDesc")) next = Comparator.comparingDouble(d -> -d.num("_priority", 0));
            else if (orderBy.equals("alphAsc")) next = Comparator.comparing(d -> d.str("name").toLowerCase(Locale.ROOT));
            else if (orderBy.equals("alphDesc")) next = Comparator.comparing((Res d) -> d.str("name").toLowerCase(Locale.ROOT)).reversed();
            if (next != null) order = order == null ? next : order.thenComparing(next);
        }
        if (order != null) list.sort(order);
        return Resp.many(req.page(list));
    }

    private static boolean flag(Req req, String param, Res res, String attribute) {
        String value = req.q(param);
        if (value == null || value.isEmpty()) return true;
        return Boolean.parseBoolean(value) == res.bool(attribute);
    }

    /** A user asks for a discipline the app does not know: it becomes one, unsupported, and others can pick it. */
    private Resp supportDiscipline(Req req) {
        Res body = req.data();
        String name = body.str("disciplineName");
        if (name == null || name.isBlank()) throw HttpError.bad("disciplineName is required");
        String slug = name.trim().toLowerCase(Locale.ROOT).replaceAll("[^\\p{L}\\p{N}]+", "_").replaceAll("^_|_$", "");
        Res existing = disciplineBySlug(store, slug);
        if (existing != null) return Resp.one(existing);
        Res discipline = store.create("disciplines")
                .set("name", name.trim()).set("slug", slug).set("isSupported", false)
                .set("isCybersport", body.bool("isCybersport")).set("isParalympic", body.bool("isParalympic"))
                .set("isClassic", body.bool("isClassic")).set("isTabletop", false).set("isMmo", body.bool("isMmo"))
                .set("_isSolo", body.bool("isSolo")).set("_priority", 0L).set("_requestedBy", req.me().id);
        backend.log("new discipline requested by " + req.me().str("alias") + ": " + name);
        return Resp.created(discipline);
    }

    private Resp countries(Req req) {
        boolean onlyWithPhoneCodes = req.qBool("onlyWithPhoneCodes");
        String leaguesIn = req.q("onlyWithLeaguesInSlug");
        Res discipline = leaguesIn == null || leaguesIn.isEmpty() ? null : disciplineBySlug(store, leaguesIn);
        List<Res> list = store.filter("countries", c ->
                textMatches(req.q("textQuery"), c.str("name"), c.str("iso2"), c.str("phoneCode"))
                        && (!onlyWithPhoneCodes || c.str("phoneCode") != null)
                        && (leaguesIn == null || leaguesIn.isEmpty() || discipline != null && store.find("leagues", l ->
                        discipline.id.equals(l.relId("disciplines")) && c.id.equals(l.str("_country"))) != null));
        list.sort(Comparator.comparing(c -> c.str("name")));
        return Resp.many(req.page(list));
    }

    private Resp cities(Req req) {
        Res country = store.require("countries", req.var("countryId"), "Country");
        List<Res> list = store.filter("cities", c -> country.id.equals(c.relId("country"))
                && textMatches(req.q("textQuery"), c.str("name")));
        return Resp.many(req.page(list));
    }

    private Resp leagues(Req req) {
        Res discipline = disciplineBySlug(store, req.var("slug"));
        if (discipline == null) throw HttpError.notFound("Discipline");
        String countryId = req.q("countryId");
        String cityId = req.q("cityId");
        if ((countryId == null || countryId.isEmpty()) && cityId != null && !cityId.isEmpty()) {
            Res city = store.get("cities", cityId);
            countryId = city == null ? null : city.relId("country");
        }
        String country = countryId;
        String professional = req.q("isProfessional");
        List<Res> list = store.filter("leagues", l -> discipline.id.equals(l.relId("disciplines"))
                && textMatches(req.q("textQuery"), l.str("name"))
                && (country == null || country.isEmpty() || country.equals(l.str("_country")))
                && (professional == null || professional.isEmpty() || Boolean.parseBoolean(professional) == l.bool("_professional")));
        if ("isTop".equals(req.q("orderBy"))) list.sort(Comparator.comparingDouble(l -> -l.num("_priority", 0)));
        else list.sort(Comparator.comparing(l -> l.str("name")));
        return Resp.many(req.page(list));
    }

    private Resp ranks(Req req) {
        Res discipline = disciplineBySlug(store, req.var("slug"));
        if (discipline == null) throw HttpError.notFound("Discipline");
        List<Res> list = store.filter("disciplines_ranks", r -> discipline.id.equals(r.relId("discipline")));
        list.sort(Comparator.comparingDouble(r -> r.num("_order", 0)));
        return Resp.many(list);
    }

    private Resp countryByIp(Req req) {
        Res country = store.find("countries", c -> backend.settings.countryByIp.equalsIgnoreCase(c.str("iso2")));
        if (country == null) throw HttpError.notFound("Country of this address");
        return Resp.one(country);
    }
}
