/*
 * Integration tests for the sendEsito SOAP operation. The first checks the response code, the
 * echoed header and every stored column. The second sends invalid requests and checks that each
 * returns a fault and that no row is stored.
 */
package dbcm.esitoattivazionecessazione;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.sql.Timestamp;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class EsitoAttivazioneCessazioneIT extends ApplicationTestSupport {

    /**
     * data_espletamento is rendered as text for an exact comparison. data_ricezione_web stays a
     * Timestamp so its time can be range-checked.
     */
    private static final String SELECT_ESITO = "SELECT identificativo_richiesta, tipo_richiesta, to_char(data_espletamento, 'YYYY-MM-DD HH24:MI:SS') AS data_espletamento, "
            + "data_ricezione_web, tipo_linea, rgn, imsi, sistema_chiamante, data_scrittura_file FROM esiti WHERE msisdn = ?";

    @Test
    public void sendEsitoMemorizzaLEsito() throws Exception {
        // Deleting the row first makes the test repeatable.
        update("DELETE FROM esiti WHERE msisdn = ?", "393331234567");
        // The one-second margin lets the check pass if the stored time is slightly earlier than
        // the client clock, for example when it is truncated to whole seconds.
        long prima = System.currentTimeMillis() - 1000;

        // The msisdn is sent without a prefix, but the row is looked up as 393331234567.
        HttpResult result = sendEsito(request("3331234567", "2021-02-01 14:30:00"));
        long dopo = System.currentTimeMillis();

        assertEquals(200, result.status);
        // (?s) lets .* cross newlines in the formatted XML, and (\w+:)? accepts any namespace
        // prefix. The code 000 must come with its ServiceErrMap description.
        assertTrue(result.body, result.body.matches("(?s).*<(\\w+:)?codice>000</.*<(\\w+:)?descrizione>Esito inserito correttamente</.*"));
        assertTrue("header restituito: " + result.body, result.body.matches("(?s).*<S:Header>.*messageId[^>]*>IT-0001</.*</S:Header>.*"));

        List<Map<String, Object>> rows = query(SELECT_ESITO, "393331234567");
        assertEquals(1, rows.size());
        Map<String, Object> row = rows.get(0);
        assertEquals("RICH-1", row.get("identificativo_richiesta"));
        assertEquals("1", row.get("tipo_richiesta"));
        assertEquals("2021-02-01 14:30:00", row.get("data_espletamento"));
        long ricezione = ((Timestamp) row.get("data_ricezione_web")).getTime();
        assertTrue(ricezione >= prima && ricezione <= dopo);
        assertEquals("MOBILE", row.get("tipo_linea"));
        assertEquals("RGN1", row.get("rgn"));
        assertEquals("222011234567890", row.get("imsi"));
        assertEquals("CRM", row.get("sistema_chiamante"));
        // data_scrittura_file stays null until createFileEsitiHandler exports the row.
        assertEquals(null, row.get("data_scrittura_file"));
    }

    @Test
    public void sendEsitoNonValidoRispondeConFaultENonMemorizza() throws Exception {
        update("DELETE FROM esiti WHERE msisdn = ?", "393339999999");

        HttpResult senzaMsisdn = sendEsito(request("3339999999", "2021-02-01 14:30:00").replaceFirst("<e:msisdn>.*</e:msisdn>", ""));
        assertEquals(500, senzaMsisdn.status);
        assertTrue(senzaMsisdn.body, senzaMsisdn.body.contains("Fault>"));

        HttpResult dataErrata = sendEsito(request("3339999999", "01/02/2021 14:30"));
        assertEquals(500, dataErrata.status);
        // DateUtils.fromString is non-lenient, and "Unparseable date" is the text of the
        // ParseException that SimpleDateFormat throws.
        assertTrue(dataErrata.body, dataErrata.body.contains("Unparseable date"));

        // Neither invalid request may leave a row behind.
        assertEquals(0, query(SELECT_ESITO, "393339999999").size());
    }
}
