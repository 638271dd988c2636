/*
 * Captures standard output while prova.main runs and checks that it printed one line with the time
 * left until the next schedule.
 */
package dbcm.esitoattivazionecessazione;

import static org.junit.Assert.assertTrue;

import dbcm.esitoattivazionecessazione.servlet.prova;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class ProvaTest {

    @Test
    public void mainStampaLaProssimaSchedulazione() throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed));
        try {
            prova.main(new String[0]);
        } finally {
            // Restored in finally so that a failing main does not leave output captured for later
            // tests.
            System.setOut(out);
        }
        assertTrue(printed.toString(), printed.toString().matches("Prossima schedulazione tra \\d+ ore, \\d+ minuti e \\d+ secondi\\R"));
    }
}
