/*
 * Subclasses are integration tests that call the running application and then check the esiti
 * table directly. http sends a request and returns the status and body for success and error codes
 * alike. sendEsito and request build the SOAP envelope for the sendEsito operation. query returns
 * rows as maps keyed by column label, and update runs a single statement. The static block creates
 * the configured folders before any test uses them.
 */
package dbcm.esitoattivazionecessazione;

import dbcm.utilities.Resources;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Chiamate HTTP all'applicazione avviata da Jetty durante "mvn verify" e accesso al database degli esiti.
 */
public abstract class ApplicationTestSupport {

    /**
     * The host and port are fixed, so the application under test must listen on localhost:8080.
     */
    protected static final String BASE_URL = "http://localhost:8080";

    static {
        // mkdirs does nothing when the folder already exists. Creating the folders here lets a
        // later listFiles on the GFP folder return an array rather than null.
        new File(Resources.getDBCM_GFP_PATH()).mkdirs();
        new File(Resources.getDBCM_GFP_BACKUP_PATH()).mkdirs();
        new File(Resources.getDBCM_ESITI_PATH()).mkdirs();
    }

    protected static class HttpResult {
        public final int status;
        public final String body;

        HttpResult(int status, String body) {
            this.status = status;
            this.body = body;
        }
    }

    /**
     * A null soapBody sends no body and no SOAP headers, as for the GET calls to the servlets. The
     * SOAPAction is always "sendEsito".
     */
    protected static HttpResult http(String method, String path, String soapBody) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(BASE_URL + path).openConnection();
        connection.setRequestMethod(method);
        if (soapBody != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
            connection.setRequestProperty("SOAPAction", "\"sendEsito\"");
            try (OutputStream os = connection.getOutputStream()) {
                os.write(soapBody.getBytes(StandardCharsets.UTF_8));
            }
        }
        int status = connection.getResponseCode();
        // For status 400 and above, HttpURLConnection throws from getInputStream, so the error
        // stream is read instead. This lets tests inspect fault and error bodies.
        try (InputStream is = status < 400 ? connection.getInputStream() : connection.getErrorStream()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            is.transferTo(body);
            // The body is decoded as UTF-8 whatever charset the response declares.
            return new HttpResult(status, body.toString(StandardCharsets.UTF_8));
        }
    }

    /**
     * Invia sendEsito con l'header di prova e gli elementi di request indicati.
     */
    protected static HttpResult sendEsito(String requestElements) throws IOException {
        // The header carries messageId IT-0001, which EsitoAttivazioneCessazioneIT expects to be
        // echoed back. requestElements are inserted unescaped and must use the e: prefix.
        return http("POST", "/EsitoAttivazioneCessazione",
                "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" "
                        + "xmlns:h=\"http://ixdevex.it/SOA/SOAP/SOAPHeader\" xmlns:e=\"http://dbcm/SOA/EsitoAttivazioneCessazione/2021-02-01\">"
                        + "<soapenv:Header><h:Header><h:messageId>IT-0001</h:messageId></h:Header></soapenv:Header>"
                        + "<soapenv:Body><e:request>" + requestElements + "</e:request></soapenv:Body></soapenv:Envelope>");
    }

    /**
     * Only msisdn and dataEspletamento vary. The other fields are fixed values that the tests
     * check against the stored row.
     */
    protected static String request(String msisdn, String dataEspletamento) {
        return "<e:msisdn>" + msisdn + "</e:msisdn><e:identificativoRichiesta>RICH-1</e:identificativoRichiesta>"
                + "<e:tipoRichiesta>1</e:tipoRichiesta><e:dataEspletamento>" + dataEspletamento + "</e:dataEspletamento>"
                + "<e:tipoLinea>MOBILE</e:tipoLinea><e:rgn>RGN1</e:rgn><e:imsi>222011234567890</e:imsi><e:sistemaChiamante>CRM</e:sistemaChiamante>";
    }

    /**
     * Keys are the column labels, which is why test queries alias their to_char expressions with
     * AS.
     */
    protected static List<Map<String, Object>> query(String sql, Object... params) throws SQLException {
        try (Connection connection = connection(); PreparedStatement ps = prepare(connection, sql, params); ResultSet rs = ps.executeQuery()) {
            List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
            while (rs.next()) {
                Map<String, Object> row = new HashMap<String, Object>();
                for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) {
                    row.put(rs.getMetaData().getColumnLabel(i), rs.getObject(i));
                }
                rows.add(row);
            }
            return rows;
        }
    }

    protected static void update(String sql, Object... params) throws SQLException {
        // With JDBC's default auto-commit, the statement is committed before the connection
        // closes.
        try (Connection connection = connection(); PreparedStatement ps = prepare(connection, sql, params)) {
            ps.executeUpdate();
        }
    }

    private static Connection connection() throws SQLException {
        return DriverManager.getConnection(Resources.getDBCM_DB_URL(), Resources.getDBCM_DB_USER(), Resources.getDBCM_DB_PASSWORD());
    }

    /**
     * Parameters are bound in order from index 1 with setObject, so their Java types must suit the
     * columns.
     */
    private static PreparedStatement prepare(Connection connection, String sql, Object... params) throws SQLException {
        PreparedStatement ps = connection.prepareStatement(sql);
        for (int i = 0; i < params.length; i++) {
            ps.setObject(i + 1, params[i]);
        }
        return ps;
    }
}
