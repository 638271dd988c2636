/*
 * Integration test for the esiti file endpoint. It clears pending esiti, sends two new ones and
 * calls the servlet over HTTP. It then checks that exactly one new file appears, with one line per
 * esito, and that a repeat call adds no file.
 */
package dbcm.esitoattivazionecessazione;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import dbcm.utilities.Resources;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class GeneraFileEsitiServletIT extends ApplicationTestSupport {

    private static List<File> fileEsiti() {
        return new ArrayList<File>(Arrays.asList(new File(Resources.getDBCM_ESITI_PATH()).listFiles()));
    }

    @Test
    public void getScriveGliEsitiNonAncoraScrittiUnaSolaVolta() throws Exception {
        // Marks every earlier esito as already written, so only the two sent below are pending.
        update("UPDATE esiti SET data_scrittura_file = now() WHERE data_scrittura_file IS NULL");
        assertEquals(200, sendEsito(request("3330000001", "2021-02-01 14:30:00")).status);
        assertEquals(200, sendEsito(request("3330000002", "2021-02-02 08:05:09")).status);
        List<File> prima = fileEsiti();

        HttpResult result = http("GET", "/GeneraFileEsitiServlet", null);

        assertEquals(200, result.status);
        assertTrue(result.body, result.body.contains("Creazione del file degli esiti eseguita con successo"));
        List<File> nuovi = fileEsiti();
        // Removing the earlier listing leaves just the files the GET created; File equality
        // compares paths.
        nuovi.removeAll(prima);
        assertEquals(1, nuovi.size());
        assertTrue(nuovi.get(0).getName(), nuovi.get(0).getName().matches("ESITI_\\d{14}\\.txt"));
        List<String> righe = Files.readAllLines(nuovi.get(0).toPath());
        assertEquals(2, righe.size());
        // The fourth field is the request time without separators, so 2021-02-01 14:30:00 gives
        // 20210201143000; the fifth field may be any 14-digit value.
        assertTrue(righe.get(0), righe.get(0).matches("393330000001;RICH-1;1;20210201143000;\\d{14};MOBILE;RGN1;222011234567890;CRM"));
        assertTrue(righe.get(1), righe.get(1).matches("393330000002;RICH-1;1;20210202080509;\\d{14};MOBILE;RGN1;222011234567890;CRM"));

        // Both esiti are now written, so a second GET must leave the directory listing unchanged.
        List<File> dopo = fileEsiti();
        assertEquals(200, http("GET", "/GeneraFileEsitiServlet", null).status);
        assertEquals(dopo, fileEsiti());
    }
}
