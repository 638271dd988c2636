package dbcm.service.business;

import java.util.Date;

public interface Cessazioni13MService {

    /**
     * Carica gli esiti di cessazione dal file GFP della data indicata.
     */
    void getEsitiCessazioniFromGFP(Date dateFileToProcess) throws Exception;

    /**
     * Carica gli esiti di cessazione dal file GFP indicato (testo o archivio .zip).
     */
    void getEsitiCessazioniFromGFP(String fileName, String pathName) throws Exception;
}
