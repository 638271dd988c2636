package dbcm.soa.esitoattivazionecessazione._2021_02_01;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * JAXB binds fields directly, and propOrder fixes the order of the elements in the XML, which must
 * match the XSD.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "msisdn",
    "identificativoRichiesta",
    "tipoRichiesta",
    "dataEspletamento",
    "tipoLinea",
    "rgn",
    "imsi",
    "sistemaChiamante"
})
@XmlRootElement(name = "request")
public class Request {

    // Fields marked required must be present; the others may be missing and are then null.
    @XmlElement(required = true)
    protected String msisdn;
    // Optional field, copied to the model as is, even when null.
    protected String identificativoRichiesta;
    @XmlElement(required = true)
    protected String tipoRichiesta;
    // Kept as text here and turned into a date only by the service using a fixed pattern.
    @XmlElement(required = true)
    protected String dataEspletamento;
    protected String tipoLinea;
    protected String rgn;
    protected String imsi;
    @XmlElement(required = true)
    protected String sistemaChiamante;

    /**
     * Recupera il valore della proprieta' msisdn.
     *
     * @return possible object is
     * {@link String }
     *
     */
    public String getMsisdn() {
        return msisdn;
    }

    /**
     * Imposta il valore della proprieta' msisdn.
     *
     * @param value allowed object is
     * {@link String }
     *
     */
    public void setMsisdn(String value) {
        this.msisdn = value;
    }

    /**
     * Recupera il valore della proprieta' identificativoRichiesta.
     *
     * @return possible object is
     * {@link String }
     *
     */
    public String getIdentificativoRichiesta() {
        return identificativoRichiesta;
    }

    /**
     * Imposta il valore della proprieta' identificativoRichiesta.
     *
     * @param value allowed object is
     * {@link String }
     *
     */
    public void setIdentificativoRichiesta(String value) {
        this.identificativoRichiesta = value;
    }

    /**
     * Recupera il valore della proprieta' tipoRichiesta.
     *
     * @return possible object is
     * {@link String }
     *
     */
    public String getTipoRichiesta() {
        return tipoRichiesta;
    }

    /**
     * Imposta il valore della proprieta' tipoRichiesta.
     *
     * @param value allowed object is
     * {@link String }
     *
     */
    public void setTipoRichiesta(String value) {
        this.tipoRichiesta = value;
    }

    /**
     * Recupera il valore della proprieta' dataEspletamento.
     *
     * @return possible object is
     * {@link String }
     *
     */
    public String getDataEspletamento() {
        return dataEspletamento;
    }

    /**
     * Imposta il valore della proprieta' dataEspletamento.
     *
     * @param value allowed object is
     * {@link String }
     *
     */
    public void setDataEspletamento(String value) {
        this.dataEspletamento = value;
    }

    /**
     * Recupera il valore della proprieta' tipoLinea.
     *
     * @return possible object is
     * {@link String }
     *
     */
    public String getTipoLinea() {
        return tipoLinea;
    }

    /**
     * Imposta il valore della proprieta' tipoLinea.
     *
     * @param value allowed object is
     * {@link String }
     *
     */
    public void setTipoLinea(String value) {
        this.tipoLinea = value;
    }

    /**
     * Recupera il valore della proprieta' rgn.
     *
     * @return possible object is
     * {@link String }
     *
     */
    public String getRgn() {
        return rgn;
    }

    /**
     * Imposta il valore della proprieta' rgn.
     *
     * @param value allowed object is
     * {@link String }
     *
     */
    public void setRgn(String value) {
        this.rgn = value;
    }

    /**
     * Recupera il valore della proprieta' imsi.
     *
     * @return possible object is
     * {@link String }
     *
     */
    public String getImsi() {
        return imsi;
    }

    /**
     * Imposta il valore della proprieta' imsi.
     *
     * @param value allowed object is
     * {@link String }
     *
     */
    public void setImsi(String value) {
        this.imsi = value;
    }

    /**
     * Recupera il valore della proprieta' sistemaChiamante.
     *
     * @return possible object is
     * {@link String }
     *
     */
    public String getSistemaChiamante() {
        return sistemaChiamante;
    }

    /**
     * Imposta il valore della proprieta' sistemaChiamante.
     *
     * @param value allowed object is
     * {@link String }
     *
     */
    public void setSistemaChiamante(String value) {
        this.sistemaChiamante = value;
    }

}
