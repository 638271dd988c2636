package dbcm.model.business;

import java.util.HashMap;

/**
 * Descrizione di ciascun codice di risposta del servizio.
 */
public class ServiceErrMap extends HashMap<String, String> {

    private static final long serialVersionUID = 1L;

    public ServiceErrMap() {
        put("000", "Esito inserito correttamente");
        put("001", "Servizio disabilitato");
    }
}
