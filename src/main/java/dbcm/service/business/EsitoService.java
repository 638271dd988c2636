package dbcm.service.business;

import dbcm.model.bean.EsitoAttCessModel;

public interface EsitoService {

    /**
     * Inserisce l'esito e restituisce il codice di risposta.
     */
    String sendEsitoHandler(EsitoAttCessModel esitoAttCessModel) throws Exception;

    /**
     * Scrive in un nuovo file gli esiti non ancora scritti e li marca come scritti.
     */
    void createFileEsitiHandler() throws Exception;
}
