/*
 * Configuration is loaded once, in the static initializer, the first time the class is used. Each
 * getter calls get with its own key and returns the raw String, or null when neither a system
 * property nor the file defines it. Parsing, for example of the scheduler hours or interval, is
 * left to callers.
 */
package dbcm.utilities;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Parametri di configurazione del modulo, letti dal file dbcm.properties presente nel classpath.
 * Una proprietà di sistema della JVM con lo stesso nome ha la precedenza sul valore del file.
 */
public class Resources {

    private static final Properties properties = new Properties();

    static {
        try (InputStream is = Resources.class.getClassLoader().getResourceAsStream("dbcm.properties")) {
            properties.load(is);
        } catch (IOException ex) {
            // Because this runs in the static initializer, the failure makes class initialisation
            // fail. Every later use of Resources then fails as well.
            throw new IllegalStateException("Impossibile leggere dbcm.properties", ex);
        }
    }

    private static String get(String name) {
        // The system property is read on every call, so a property set at run time takes effect on
        // the next call. ContextListenerTest relies on this with DBCM_LOG4J_FILE.
        return System.getProperty(name, properties.getProperty(name));
    }

    public static String getDBCM_LOG4J_FILE() {
        return get("DBCM_LOG4J_FILE");
    }

    public static String getDBCM_WS_ENABLED() {
        return get("DBCM_WS_ENABLED");
    }

    public static String getDBCM_SCHEDULER_ENABLED() {
        return get("DBCM_SCHEDULER_ENABLED");
    }

    public static String getDBCM_SCHEDULER_INTERVAL() {
        return get("DBCM_SCHEDULER_INTERVAL");
    }

    public static String getDBCM_SCHEDULER_GFP_ENABLED() {
        return get("DBCM_SCHEDULER_GFP_ENABLED");
    }

    public static String getDBCM_SCHEDULER_GFP_HH() {
        return get("DBCM_SCHEDULER_GFP_HH");
    }

    public static String getDBCM_SCHEDULER_GFP_MM() {
        return get("DBCM_SCHEDULER_GFP_MM");
    }

    public static String getDBCM_DB_URL() {
        return get("DBCM_DB_URL");
    }

    public static String getDBCM_DB_USER() {
        return get("DBCM_DB_USER");
    }

    public static String getDBCM_DB_PASSWORD() {
        return get("DBCM_DB_PASSWORD");
    }

    public static String getDBCM_GFP_PATH() {
        return get("DBCM_GFP_PATH");
    }

    public static String getDBCM_GFP_BACKUP_PATH() {
        return get("DBCM_GFP_BACKUP_PATH");
    }

    public static String getDBCM_ESITI_PATH() {
        return get("DBCM_ESITI_PATH");
    }
}
