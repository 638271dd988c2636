/*
 * Mutable bean for one activation or cessation esito, with no validation, so any field may be
 * null. EsitoServiceImpl binds its fields to the esiti columns in declaration order and turns the
 * two Date fields into Timestamps. Cessazioni13MServiceImpl fills only msisdn, tipoRichiesta, both
 * dates and sistemaChiamante for GFP lines. The fields it leaves null are stored as NULL and
 * become empty fields in the file that createFileEsitiHandler writes.
 */
package dbcm.model.bean;

import java.util.Date;

public class EsitoAttCessModel {

    private String msisdn;
    /**
     * Not set by the GFP loader, so it stays null for GFP lines.
     */
    private String identificativoRichiesta;
    /**
     * The GFP loader always sets this to "3".
     */
    private String tipoRichiesta;
    /**
     * For GFP lines this is parsed from the 14-character text at columns 88-101, e.g.
     * "20211231230001" becomes 31 Dec 2021 23:00:01.
     */
    private Date dataEspletamento;
    /**
     * The GFP loader sets this to the current time at load.
     */
    private Date dataRicezioneWeb;
    private String tipoLinea;
    private String rgn;
    private String imsi;
    /**
     * The GFP loader sets this to "GFP".
     */
    private String sistemaChiamante;

    public String getMsisdn() {
        return msisdn;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    public String getIdentificativoRichiesta() {
        return identificativoRichiesta;
    }

    public void setIdentificativoRichiesta(String identificativoRichiesta) {
        this.identificativoRichiesta = identificativoRichiesta;
    }

    public String getTipoRichiesta() {
        return tipoRichiesta;
    }

    public void setTipoRichiesta(String tipoRichiesta) {
        this.tipoRichiesta = tipoRichiesta;
    }

    public Date getDataEspletamento() {
        return dataEspletamento;
    }

    public void setDataEspletamento(Date dataEspletamento) {
        this.dataEspletamento = dataEspletamento;
    }

    public Date getDataRicezioneWeb() {
        return dataRicezioneWeb;
    }

    public void setDataRicezioneWeb(Date dataRicezioneWeb) {
        this.dataRicezioneWeb = dataRicezioneWeb;
    }

    public String getTipoLinea() {
        return tipoLinea;
    }

    public void setTipoLinea(String tipoLinea) {
        this.tipoLinea = tipoLinea;
    }

    public String getRgn() {
        return rgn;
    }

    public void setRgn(String rgn) {
        this.rgn = rgn;
    }

    public String getImsi() {
        return imsi;
    }

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    public String getSistemaChiamante() {
        return sistemaChiamante;
    }

    public void setSistemaChiamante(String sistemaChiamante) {
        this.sistemaChiamante = sistemaChiamante;
    }
}
