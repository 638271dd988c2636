package dbcm.soa.esitoattivazionecessazione._2021_02_01;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Response with a code and its description, always in that order.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "codice",
    "descrizione"
})
@XmlRootElement(name = "response")
public class Response {

    // Both elements are required, but descrizione is filled from a lookup and may be null.
    @XmlElement(required = true)
    protected String codice;
    @XmlElement(required = true)
    protected String descrizione;

    /**
     * Recupera il valore della proprieta' codice.
     *
     * @return possible object is
     * {@link String }
     *
     */
    public String getCodice() {
        return codice;
    }

    /**
     * Imposta il valore della proprieta' codice.
     *
     * @param value allowed object is
     * {@link String }
     *
     */
    public void setCodice(String value) {
        this.codice = value;
    }

    /**
     * Recupera il valore della proprieta' descrizione.
     *
     * @return possible object is
     * {@link String }
     *
     */
    public String getDescrizione() {
        return descrizione;
    }

    /**
     * Imposta il valore della proprieta' descrizione.
     *
     * @param value allowed object is
     * {@link String }
     *
     */
    public void setDescrizione(String value) {
        this.descrizione = value;
    }

}
