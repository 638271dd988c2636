/*
 * Stores esiti in the esiti table and exports the pending ones to a text file. sendEsitoHandler
 * inserts one row with data_scrittura_file NULL, which marks it as not yet exported.
 * createFileEsitiHandler runs in one transaction: it locks and reads all unmarked rows in id
 * order, writes them to a new ESITI_ file, stamps each with the same time and commits. Both
 * methods open their own connection from the Resources settings.
 */
package dbcm.service.impl.business;

import dbcm.model.bean.EsitoAttCessModel;
import dbcm.service.business.EsitoService;
import dbcm.utilities.DateUtils;
import dbcm.utilities.Resources;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.log4j.Logger;

public class EsitoServiceImpl implements EsitoService {

    /**
     * data_scrittura_file is always NULL on insert, so every new row is picked up by the next
     * export.
     */
    private static final String INSERT_ESITO = "INSERT INTO esiti (msisdn, identificativo_richiesta, tipo_richiesta, data_espletamento, data_ricezione_web, "
            + "tipo_linea, rgn, imsi, sistema_chiamante, data_scrittura_file) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, NULL)";

    /**
     * FOR UPDATE locks the selected rows until this transaction commits or rolls back, which makes
     * a concurrent export of the same query wait for it. ORDER BY id fixes the line order in the
     * file.
     */
    private static final String SELECT_ESITI_DA_SCRIVERE = "SELECT id, msisdn, identificativo_richiesta, tipo_richiesta, data_espletamento, data_ricezione_web, "
            + "tipo_linea, rgn, imsi, sistema_chiamante FROM esiti WHERE data_scrittura_file IS NULL ORDER BY id FOR UPDATE";

    /**
     * Bound once per exported id, always with the same timestamp that appears in the file name.
     */
    private static final String UPDATE_ESITO_SCRITTO = "UPDATE esiti SET data_scrittura_file = ? WHERE id = ?";

    private Logger logger = Logger.getLogger(this.getClass().getName());

    @Override
    public String sendEsitoHandler(EsitoAttCessModel esito) throws Exception {
        // A new connection is opened for each call. With JDBC's default auto-commit, each insert
        // is committed on its own as soon as executeUpdate returns.
        try (Connection connection = getConnection(); PreparedStatement ps = connection.prepareStatement(INSERT_ESITO)) {
            ps.setString(1, esito.getMsisdn());
            ps.setString(2, esito.getIdentificativoRichiesta());
            ps.setString(3, esito.getTipoRichiesta());
            ps.setTimestamp(4, toTimestamp(esito.getDataEspletamento()));
            ps.setTimestamp(5, toTimestamp(esito.getDataRicezioneWeb()));
            ps.setString(6, esito.getTipoLinea());
            ps.setString(7, esito.getRgn());
            ps.setString(8, esito.getImsi());
            ps.setString(9, esito.getSistemaChiamante());
            ps.executeUpdate();
        }
        logger.info("sendEsitoHandler(EsitoAttCessModel) - Esito inserito per l'msisdn " + esito.getMsisdn());
        // "000" is the ServiceErrMap code for a correctly inserted esito. It is returned only
        // after a successful insert; failures surface as exceptions instead.
        return "000";
    }

    @Override
    public void createFileEsitiHandler() throws Exception {
        // A single instant is used both in the file name and in data_scrittura_file, so exported
        // rows can be matched to their file.
        Date now = DateUtils.getToday();
        try (Connection connection = getConnection()) {
            // Turning off auto-commit keeps the FOR UPDATE locks and the later updates in one
            // transaction.
            connection.setAutoCommit(false);
            List<Long> ids = new ArrayList<Long>();
            StringBuilder content = new StringBuilder();
            try (PreparedStatement ps = connection.prepareStatement(SELECT_ESITI_DA_SCRIVERE); ResultSet rs = ps.executeQuery()) {
                while (rs.next()) {
                    ids.add(rs.getLong("id"));
                    content.append(toLine(rs)).append('\n');
                }
            }
            if (ids.isEmpty()) {
                logger.info("createFileEsitiHandler() - Nessun esito da scrivere");
                // With no pending rows, the rollback releases the transaction and no file is
                // created.
                connection.rollback();
                return;
            }

            // For example, a run at 31 Dec 2021 23:00:01 writes ESITI_20211231230001.txt in the
            // DBCM_ESITI_PATH folder.
            File file = new File(Resources.getDBCM_ESITI_PATH(), "ESITI_" + DateUtils.toString(now, "yyyyMMddHHmmss") + ".txt");
            // CREATE_NEW throws if a file with that name already exists, as with two runs in the
            // same second. The rows are then left unmarked because the code never reaches commit.
            Files.write(file.toPath(), content.toString().getBytes(StandardCharsets.UTF_8), StandardOpenOption.CREATE_NEW);

            // The file is written before the rows are marked, and the commit comes after both
            // steps.
            try (PreparedStatement ps = connection.prepareStatement(UPDATE_ESITO_SCRITTO)) {
                for (Long id : ids) {
                    ps.setTimestamp(1, toTimestamp(now));
                    ps.setLong(2, id);
                    ps.addBatch();
                }
                ps.executeBatch();
            }
            connection.commit();
            logger.info("createFileEsitiHandler() - Scritti " + ids.size() + " esiti nel file " + file.getPath());
        }
    }

    /**
     * Riga del file: i campi dell'esito nell'ordine del bean, separati da ';'.
     */
    private String toLine(ResultSet rs) throws SQLException {
        // The id is not written. Each line has nine fields in bean order, with nulls as empty text
        // and timestamps as yyyyMMddHHmmss. For example,
        // "393331234567;RICH-1;1;20210201143000;...;CRM".
        return String.join(";", text(rs.getString("msisdn")), text(rs.getString("identificativo_richiesta")), text(rs.getString("tipo_richiesta")),
                text(rs.getTimestamp("data_espletamento")), text(rs.getTimestamp("data_ricezione_web")), text(rs.getString("tipo_linea")),
                text(rs.getString("rgn")), text(rs.getString("imsi")), text(rs.getString("sistema_chiamante")));
    }

    private static String text(String value) {
        return value == null ? "" : value;
    }

    /**
     * Overload chosen for timestamp columns. Its output pattern matches the one the GFP loader
     * parses.
     */
    private static String text(Timestamp value) {
        return value == null ? "" : DateUtils.toString(value, "yyyyMMddHHmmss");
    }

    /**
     * Keeps null as null, so optional dates stay null in the statement.
     */
    private static Timestamp toTimestamp(Date date) {
        return date == null ? null : new Timestamp(date.getTime());
    }

    private Connection getConnection() throws SQLException {
        return DriverManager.getConnection(Resources.getDBCM_DB_URL(), Resources.getDBCM_DB_USER(), Resources.getDBCM_DB_PASSWORD());
    }
}
