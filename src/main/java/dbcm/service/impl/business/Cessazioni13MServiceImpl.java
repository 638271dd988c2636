/*
 * Loads cessation esiti from fixed-width text files in the folder that Resources calls
 * DBCM_GFP_PATH. The date variant picks the single file whose name contains the date and passes
 * its name and folder to the name variant. The name variant checks the location, unpacks a .zip
 * into the same folder and hands each file to processFile. processFile parses all data lines into
 * EsitoAttCessModel beans, inserts them through EsitoService and only then moves the file to the
 * backup folder, so parse errors leave the file in place.
 */
package dbcm.service.impl.business;

import dbcm.exception.BadRequestException;
import dbcm.exception.NoResultException;
import dbcm.exception.TooManyResultException;
import dbcm.model.bean.EsitoAttCessModel;
import dbcm.service.business.Cessazioni13MService;
import dbcm.service.business.EsitoService;
import dbcm.utilities.DateUtils;
import dbcm.utilities.Resources;
import dbcm.utilities.StringUtils;
import dbcm.utilities.ZipUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.apache.log4j.Logger;

public class Cessazioni13MServiceImpl implements Cessazioni13MService {

    private Logger logger = Logger.getLogger(this.getClass().getName());

    /**
     * Each instance gets its own EsitoServiceImpl, which opens a fresh database connection for
     * every insert.
     */
    private EsitoService esitoService = new EsitoServiceImpl();

    @Override
    public void getEsitiCessazioniFromGFP(Date dateFileToProcess) throws Exception {
        // For 31 Dec 2021 this gives "20211231". Any regular file whose name contains this text
        // matches, whatever its prefix or extension, such as CESS_GFP_20211231.zip.
        String data = DateUtils.toString(dateFileToProcess, "yyyyMMdd");
        File dir = new File(Resources.getDBCM_GFP_PATH());
        File[] files = dir.listFiles(file -> file.isFile() && file.getName().contains(data));

        // listFiles returns null when the folder is missing or cannot be read, so that case is
        // reported the same as an empty match.
        if (files == null || files.length == 0)
            throw new NoResultException("nessun file GFP del " + data + " in " + dir.getPath());
        if (files.length > 1)
            throw new TooManyResultException(files.length + " file GFP del " + data + " in " + dir.getPath());

        // Passes back the configured folder, so the name variant's checks still run on the chosen
        // file.
        getEsitiCessazioniFromGFP(files[0].getName(), dir.getPath());
    }

    @Override
    public void getEsitiCessazioniFromGFP(String fileName, String pathName) throws Exception {
        // A whitespace-only name is not empty for StringUtils.isEmpty and passes this check.
        if (StringUtils.isEmpty(fileName) || StringUtils.isEmpty(pathName))
            throw new BadRequestException("nome del file e percorso sono obbligatori");

        // Canonical paths resolve ".." and links, and the appended separator makes a prefix match
        // on a sibling folder fail. For example, "gfp2/x" does not match "gfp/", and the GFP
        // folder itself does not match either.
        File file = new File(pathName, fileName);
        // Il file deve trovarsi nella cartella GFP
        if (!file.getCanonicalPath().startsWith(new File(Resources.getDBCM_GFP_PATH()).getCanonicalPath() + File.separator))
            throw new BadRequestException("il file " + file.getPath() + " non è nella cartella GFP");
        // isFile is false both for a missing path and for a directory.
        if (!file.isFile())
            throw new NoResultException("il file " + file.getPath() + " non esiste");

        // singletonList is immutable and is only read. For an archive it is replaced by the list
        // that unzip returns.
        List<File> files = Collections.singletonList(file);
        // Se archivio, scompatta ed elimina l'archivio
        if (fileName.toLowerCase().endsWith(".zip")) {
            files = ZipUtils.unzip(file);
            Files.delete(file.toPath());
        }
        for (File fileToProcess : files) {
            processFile(fileToProcess);
        }
    }

    private void processFile(File file) throws Exception {
        logger.info("processFile(File) - Elaborazione del file " + file.getPath());
        List<EsitoAttCessModel> esiti = new ArrayList<EsitoAttCessModel>();
        try (BufferedReader br = new BufferedReader(new FileReader(file))) {
            // The first line is read and dropped as the header. On an empty file this returns null
            // and the loop below does not run.
            String line = br.readLine();
            // Scorre il file saltando l'header, le righe vuote e quelle di footer
            while ((line = br.readLine()) != null) {
                // Any line starting with "F" counts as footer, and only zero-length lines count as
                // empty. A line of spaces passes this check and then fails on substring.
                if (!line.startsWith("F") && !"".equals(line)) {
                    EsitoAttCessModel esitoAttCessModel = new EsitoAttCessModel();
                    esitoAttCessModel.setDataRicezioneWeb(DateUtils.getToday());
                    // Characters 15-25 hold the msisdn. Any line shorter than 102 characters makes
                    // one of these substrings throw StringIndexOutOfBoundsException, which aborts
                    // the whole file before anything is inserted.
                    esitoAttCessModel.setMsisdn(line.substring(15, 26).trim());
                    // fromString is non-lenient, so a date such as month 13 throws ParseException
                    // and aborts the file the same way.
                    esitoAttCessModel.setDataEspletamento(DateUtils.fromString(line.substring(88, 102), "yyyyMMddHHmmss"));
                    esitoAttCessModel.setSistemaChiamante("GFP");
                    esitoAttCessModel.setTipoRichiesta("3");
                    esiti.add(esitoAttCessModel);
                }
            }
        }
        // Memorizza gli esiti solo dopo aver letto tutto il file, così una riga errata non ne carica una parte
        for (EsitoAttCessModel esitoAttCessModel : esiti) {
            // The returned response code is ignored. Any exception propagates and the file is not
            // moved.
            esitoService.sendEsitoHandler(esitoAttCessModel);
        }

        // Sposta il file nella directory di backup
        File backup = new File(Resources.getDBCM_GFP_BACKUP_PATH(), file.getName());
        // REPLACE_EXISTING overwrites an earlier backup with the same name, so reloading a file of
        // the same name keeps only the latest copy.
        Files.move(file.toPath(), backup.toPath(), StandardCopyOption.REPLACE_EXISTING);
        logger.info("processFile(File) - Caricati " + esiti.size() + " esiti, file spostato in " + backup.getPath());
    }
}
