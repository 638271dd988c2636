/*
 * Declares the SOAP contract for sending an activation or cessation outcome. It has one operation,
 * sendEsito, with SOAPAction "sendEsito". Under the BARE style the request element is the whole
 * body and the response element is the whole reply. The Header travels in the SOAP header as an
 * in-out Holder, so an implementation can replace it for the reply.
 */
package dbcm.soa.esitoattivazionecessazione;

import dbcm.soa.esitoattivazionecessazione._2021_02_01.ObjectFactory;
import dbcm.soa.esitoattivazionecessazione._2021_02_01.Request;
import dbcm.soa.esitoattivazionecessazione._2021_02_01.Response;

import it.ixdevex.soa.soap.soapheader.HeaderType;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.ws.Holder;

/**
 * The implementing class repeats this name and namespace; they must stay equal for the endpoint to
 * publish this port type.
 */
@WebService(targetNamespace = "http://dbcm/SOA/EsitoAttivazioneCessazione", name = "esitoAttivazioneCessazionePortType")
@XmlSeeAlso({
    // Both factories are listed so JAXB can bind the body types and the header type in one
    // context.
    ObjectFactory.class,
    it.ixdevex.soa.soap.soapheader.ObjectFactory.class
})
@SOAPBinding(parameterStyle = SOAPBinding.ParameterStyle.BARE)
public interface EsitoAttivazioneCessazionePortType {

    /**
     * Esito di un'operazione di attivazione e/o cessazione
     *
     * @param header l'header SOAP della richiesta
     * @param body la richiesta con i dati dell'esito
     * @return la risposta con codice e descrizione dell'esito
     */
    @WebMethod(action = "sendEsito")
    @WebResult(partName = "body", name = "response", targetNamespace = "http://dbcm/SOA/EsitoAttivazioneCessazione/2021-02-01")
    Response sendEsito(@WebParam(partName = "header", name = "Header",
            targetNamespace = "http://ixdevex.it/SOA/SOAP/SOAPHeader",
            mode = WebParam.Mode.INOUT, header = true) Holder<HeaderType> header,
            @WebParam(partName = "body", name = "request", targetNamespace = "http://dbcm/SOA/EsitoAttivazioneCessazione/2021-02-01") Request body) throws Exception;
}
