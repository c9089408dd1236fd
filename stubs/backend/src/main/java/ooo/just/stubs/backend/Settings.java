// Stand-in for the app's own backend (see Backend.java): its settings.
package ooo.just.stubs.backend;

import java.nio.file.Path;

/**
 * The server's settings. As a program it reads them from system properties (backend.port, ...)
 * or, when a property is absent, from the environment (BACKEND_PORT, ...); see the README.
 */
public final class Settings {
    int port = 8080;
    String hmacKey;
    boolean removeFirstPathSegment = true;
    Path dataFile;
    long accessTokenSeconds = 3600;
    long refreshTokenSeconds = 30L * 24 * 3600;
    int codeSeconds = 90;
    String countryByIp = "RU";
    boolean quiet;

    /** The key the app signs requests with (its HmacInterceptor's secret). Required. */
    public Settings hmacKey(String key) {
        this.hmacKey = key;
        return this;
    }

    /** Must match the app's RemoteConfig removeFirstPathSegment (default true). */
    public Settings removeFirstPathSegment(boolean remove) {
        this.removeFirstPathSegment = remove;
        return this;
    }

    /** A JSON file that keeps the data across restarts; none (the default) keeps it in memory only. */
    public Settings dataFile(Path file) {
        this.dataFile = file;
        return this;
    }

    public Settings accessTokenSeconds(long seconds) {
        this.accessTokenSeconds = seconds;
        return this;
    }

    public Settings refreshTokenSeconds(long seconds) {
        this.refreshTokenSeconds = seconds;
        return this;
    }

    /** How long a sent code blocks sending another (409) and how long it may be entered. */
    public Settings codeSeconds(int seconds) {
        this.codeSeconds = seconds;
        return this;
    }

    /** The ISO code of the country that country-by-ip answers (the app's requests come from loopback). */
    public Settings countryByIp(String iso2) {
        this.countryByIp = iso2;
        return this;
    }

    /** No request log on standard output (the sent codes are still logged). */
    public Settings quiet(boolean quiet) {
        this.quiet = quiet;
        return this;
    }

    /** Settings from system properties, then environment variables. */
    public static Settings fromEnvironment() {
        Settings settings = new Settings();
        String port = setting("backend.port", "BACKEND_PORT");
        if (port != null) settings.port = Integer.parseInt(port);
        settings.hmacKey = setting("backend.hmacKey", "BACKEND_HMAC_KEY");
        String remove = setting("backend.removeFirstPathSegment", "BACKEND_REMOVE_FIRST_PATH_SEGMENT");
        if (remove != null) settings.removeFirstPathSegment = Boolean.parseBoolean(remove);
        String file = setting("backend.dataFile", "BACKEND_DATA_FILE");
        if (file != null && !file.isEmpty()) settings.dataFile = Path.of(file);
        String access = setting("backend.accessTokenSeconds", "BACKEND_ACCESS_TOKEN_SECONDS");
        if (access != null) settings.accessTokenSeconds = Long.parseLong(access);
        String refresh = setting("backend.refreshTokenSeconds", "BACKEND_REFRESH_TOKEN_SECONDS");
        if (refresh != null) settings.refreshTokenSeconds = Long.parseLong(refresh);
        String code = setting("backend.codeSeconds", "BACKEND_CODE_SECONDS");
        if (code != null) settings.codeSeconds = Integer.parseInt(code);
        String country = setting("backend.countryByIp", "BACKEND_COUNTRY_BY_IP");
        if (country != null) settings.countryByIp = country;
        settings.quiet = Boolean.parseBoolean(setting("backend.quiet", "BACKEND_QUIET"));
        return settings;
    }

    private static String setting(String property, String variable) {
        String value = System.getProperty(property);
        return value != null ? value : System.getenv(variable);
    }
}
