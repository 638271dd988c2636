/*
 * Integration tests for the two GFP loading endpoints, one by date and one by file name and path.
 * Each test builds fixed-width files in the GFP folder, calls the servlet over HTTP and checks
 * three things: the rows stored in esiti, that the GFP folder ends up empty, and the copy in the
 * backup folder. pulisci runs before each test to clear the GFP folder and the rows whose msisdn
 * starts with 393000000. That prefix covers every msisdn these tests generate.
 */
package dbcm.esitoattivazionecessazione;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import dbcm.utilities.Resources;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Before;
import org.junit.Test;

public class CessazioniGFPServletIT extends ApplicationTestSupport {

    /**
     * to_char renders the stored date in the same 14-digit form the file carries, so it can be
     * compared as a string.
     */
    private static final String SELECT_CESSAZIONI = "SELECT msisdn, tipo_richiesta, sistema_chiamante, to_char(data_espletamento, 'YYYYMMDDHH24MISS') AS data_espletamento "
            + "FROM esiti WHERE msisdn LIKE ? ORDER BY msisdn";

    /**
     * These are the same configured folders the service reads from and moves files into.
     */
    private final File gfp = new File(Resources.getDBCM_GFP_PATH());
    private final File backup = new File(Resources.getDBCM_GFP_BACKUP_PATH());

    @Before
    public void pulisci() throws Exception {
        // The backup folder is not emptied. The service overwrites backups of the same name, so
        // repeated runs still pass.
        for (File file : gfp.listFiles()) {
            file.delete();
        }
        update("DELETE FROM esiti WHERE msisdn LIKE ?", "393000000%");
    }

    /**
     * File GFP: header, tre righe con msisdn alle colonne 15-26 e data di espletamento alle colonne 88-102,
     * una riga vuota e il footer.
     */
    private static String fileGFP(String prefisso) {
        // This header line is the one the service reads and drops.
        StringBuilder sb = new StringBuilder("H20211231GFP CESSAZIONI\n");
        for (int i = 1; i <= 3; i++) {
            // "D" + i is padded to 15 characters and the msisdn takes 11, at positions 15-25.
            // "CESSAZIONE" is padded to 62, then the 14-digit date fills 88-101. For prefix
            // 3930000000 and i = 1, the line gives msisdn "39300000001" and date "20211231230001".
            sb.append(String.format("%-15s%-11s%-62s%s%s\n", "D" + i, prefisso + i, "CESSAZIONE", "2021123123000" + i, "FINE"));
        }
        // The service skips the empty line and the "F" footer, so only the three data lines are
        // loaded.
        return sb.append("\nF00000003\n").toString();
    }

    private void verificaCessazioni(String prefisso) throws Exception {
        List<Map<String, Object>> rows = query(SELECT_CESSAZIONI, prefisso + "%");
        // The query orders by msisdn, so row i - 1 belongs to prefix + i.
        assertEquals(3, rows.size());
        for (int i = 1; i <= 3; i++) {
            Map<String, Object> row = rows.get(i - 1);
            assertEquals(prefisso + i, row.get("msisdn"));
            // The service sets these two values for every GFP line, whatever the line contains.
            assertEquals("3", row.get("tipo_richiesta"));
            assertEquals("GFP", row.get("sistema_chiamante"));
            assertEquals("2021123123000" + i, row.get("data_espletamento"));
        }
    }

    @Test
    public void getCaricaLArchivioGFPDellaData() throws Exception {
        File zip = new File(gfp, "CESS_GFP_20211231.zip");
        try (ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(zip))) {
            zos.putNextEntry(new ZipEntry("CESS_GFP_20211231.txt"));
            zos.write(fileGFP("3930000000").getBytes(StandardCharsets.UTF_8));
        }

        HttpResult result = http("GET", "/CessazioniGFPServlet?dateFileToProcess=2021-12-31", null);

        assertEquals(200, result.status);
        assertTrue(result.body, result.body.contains("Caricamento delle cessazioni da GFP eseguito con successo"));
        verificaCessazioni("3930000000");
        assertFalse(zip.exists());
        assertEquals(0, gfp.listFiles().length);
        assertTrue(new File(backup, "CESS_GFP_20211231.txt").isFile());
    }

    @Test
    public void getCaricaIlFileGFPIndicato() throws Exception {
        Files.write(new File(gfp, "cessazioni.txt").toPath(), fileGFP("3930000001").getBytes(StandardCharsets.UTF_8));

        HttpResult result = http("GET", "/CessazioniGFPServletFromFileName?nameFileToProcess=cessazioni.txt&pathName=" + gfp.getPath(), null);

        assertEquals(200, result.status);
        verificaCessazioni("3930000001");
        assertEquals(0, gfp.listFiles().length);
        assertTrue(new File(backup, "cessazioni.txt").isFile());
    }

    @Test
    public void rispondeConErroreSeIFileORichiestaNonVanno() throws Exception {
        // No file for 19990101 is present, which the test expects as a 502 with a no-results
        // message.
        HttpResult nessunFile = http("GET", "/CessazioniGFPServlet?dateFileToProcess=1999-01-01", null);
        assertEquals(502, nessunFile.status);
        assertTrue(nessunFile.body, nessunFile.body.contains("Il server non ha fornito risultati"));

        // Both empty files contain 19990102, so the date lookup finds two matches and the test
        // expects a 502 with "troppi risultati".
        Files.write(new File(gfp, "A_19990102.txt").toPath(), new byte[0]);
        Files.write(new File(gfp, "B_19990102.txt").toPath(), new byte[0]);
        HttpResult dueFile = http("GET", "/CessazioniGFPServlet?dateFileToProcess=1999-01-02", null);
        assertEquals(502, dueFile.status);
        assertTrue(dueFile.body, dueFile.body.contains("troppi risultati"));

        // A date that is not in yyyy-MM-dd form is expected to give a 500.
        HttpResult dataErrata = http("GET", "/CessazioniGFPServlet?dateFileToProcess=02-01-1999", null);
        assertEquals(500, dataErrata.status);

        // An empty name is expected to give a 400 with "request errata".
        HttpResult senzaNome = http("GET", "/CessazioniGFPServletFromFileName?nameFileToProcess=&pathName=" + gfp.getPath(), null);
        assertEquals(400, senzaNome.status);
        assertTrue(senzaNome.body, senzaNome.body.contains("request errata"));

        // The path is inside the GFP folder but the file does not exist, which is expected to give
        // a 502.
        HttpResult fileAssente = http("GET", "/CessazioniGFPServletFromFileName?nameFileToProcess=assente.txt&pathName=" + gfp.getPath(), null);
        assertEquals(502, fileAssente.status);

        File fuoriCartella = new File(backup, "fuori.txt");
        Files.write(fuoriCartella.toPath(), fileGFP("3930000002").getBytes(StandardCharsets.UTF_8));
        // The file really exists, but in the backup folder, so the folder check is expected to
        // reject it with a 400.
        HttpResult fuori = http("GET", "/CessazioniGFPServletFromFileName?nameFileToProcess=fuori.txt&pathName=" + backup.getPath(), null);
        // Deleting before the assertion removes the file even if the assertion fails.
        fuoriCartella.delete();
        assertEquals(400, fuori.status);

        // Adding "D4 CESSAZIONE" puts a line shorter than 102 characters after three valid ones.
        Files.write(new File(gfp, "riga_corta.txt").toPath(), fileGFP("3930000003").replace("F00000003", "D4 CESSAZIONE\nF00000003").getBytes(StandardCharsets.UTF_8));
        HttpResult rigaCorta = http("GET", "/CessazioniGFPServletFromFileName?nameFileToProcess=riga_corta.txt&pathName=" + gfp.getPath(), null);
        // Parsing fails before any insert. The file stays in the GFP folder and none of its three
        // valid lines is stored, which the last assertion checks.
        assertEquals(500, rigaCorta.status);
        assertTrue(new File(gfp, "riga_corta.txt").isFile());
        assertEquals(0, query(SELECT_CESSAZIONI, "393000000%").size());
    }
}
