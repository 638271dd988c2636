/*
 * Checks that the listener configures log4j from the file named by DBCM_LOG4J_FILE.
 */
package dbcm.esitoattivazionecessazione;

import static org.junit.Assert.assertNotNull;

import dbcm.esitoattivazionecessazione.listener.ContextListener;

import java.io.File;
import java.nio.file.Files;

import org.apache.log4j.Logger;
import org.junit.Test;

public class ContextListenerTest {

    @Test
    public void configuraLog4jDalFileIndicatoNelleImpostazioni() throws Exception {
        File config = File.createTempFile("log4j", ".properties");
        config.deleteOnExit();
        Files.write(config.toPath(), ("log4j.rootLogger=INFO, prova\n"
                + "log4j.appender.prova=org.apache.log4j.ConsoleAppender\n"
                + "log4j.appender.prova.layout=org.apache.log4j.SimpleLayout\n").getBytes());
        // A system property takes precedence over dbcm.properties in Resources. It stays set for
        // the rest of the JVM run.
        System.setProperty("DBCM_LOG4J_FILE", config.getPath());

        // The listener is called with a null event.
        new ContextListener().contextInitialized(null);

        // The appender "prova" exists only in the temporary file, so finding it proves that file
        // was applied.
        assertNotNull(Logger.getRootLogger().getAppender("prova"));
    }
}
