package dbcm.esitoattivazionecessazione.constants;

/**
 * Classe che definisce le costanti statiche utilizzate dalle servlet del
 * modulo DBCM-WEB.
 *
 */
public class WebConstants {
    /*____________________________________________________________________________ 
    Messaggi utilizzati durante la gestione delle eccezioni
    ____________________________________________________________________________ */
    public final static String tooManyResultMsg = "Il server ha fornito troppi risultati per un singolo pattern: ";
    public final static String noResultMsg = "Il server non ha fornito risultati: ";
    public final static String badRequestMsg = "E' stata fornita una request errata: ";
    public final static String genericErrorMsg = "Esecuzione terminata in modo anomalo: ";
}
