/*
 * Checks that each scheduler servlet starts at least one thread in init() and that destroy() ends
 * those threads. The configuration is set as system properties only for the duration of the test.
 */
package dbcm.esitoattivazionecessazione;

import static org.junit.Assert.assertFalse;

import dbcm.esitoattivazionecessazione.servlet.CessazioniGFPServlet;
import dbcm.esitoattivazionecessazione.servlet.GeneraFileEsitiServlet;

import java.util.HashSet;
import java.util.Set;

import javax.servlet.http.HttpServlet;

import org.junit.Test;

public class SchedulerServletTest {

    /**
     * Avvia lo scheduler della servlet con il servizio disabilitato, poi verifica che destroy() ne fermi il thread.
     */
    private static void verificaDestroyFermaLoScheduler(HttpServlet servlet) throws Exception {
        Set<Thread> prima = new HashSet<Thread>(Thread.getAllStackTraces().keySet());
        servlet.init();
        // Threads alive now but absent from the earlier snapshot are taken as the ones init()
        // started.
        Set<Thread> nuovi = new HashSet<Thread>(Thread.getAllStackTraces().keySet());
        nuovi.removeAll(prima);
        assertFalse("nessun thread avviato da " + servlet, nuovi.isEmpty());

        servlet.destroy();

        for (Thread thread : nuovi) {
            // Waits at most five seconds per thread before asserting that it has finished.
            thread.join(5000);
            assertFalse(thread.getName() + " ancora attivo dopo destroy()", thread.isAlive());
        }
    }

    @Test
    public void destroyFermaIThreadDegliScheduler() throws Exception {
        // Set before the servlets are built and cleared in finally, so other tests in the same JVM
        // do not see them.
        System.setProperty("DBCM_WS_ENABLED", "0");
        System.setProperty("DBCM_SCHEDULER_ENABLED", "1");
        System.setProperty("DBCM_SCHEDULER_GFP_ENABLED", "1");
        try {
            verificaDestroyFermaLoScheduler(new GeneraFileEsitiServlet());
            // Runs only after the first servlet's threads have ended, so its snapshot does not
            // count them.
            verificaDestroyFermaLoScheduler(new CessazioniGFPServlet());
        } finally {
            System.clearProperty("DBCM_WS_ENABLED");
            System.clearProperty("DBCM_SCHEDULER_ENABLED");
            System.clearProperty("DBCM_SCHEDULER_GFP_ENABLED");
        }
    }
}
