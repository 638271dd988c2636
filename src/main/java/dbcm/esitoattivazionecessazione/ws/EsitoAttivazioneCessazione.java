/*
 * Receives the outcome of an activation or cessation as a SOAP call and answers with a code and
 * its description. When the enabling flag from Resources is "1", the header and body are
 * serialized to XML and checked against their XSDs, with the header checked first. The body is
 * then copied into an EsitoAttCessModel, and EsitoServiceImpl turns that model into the response
 * code. When the flag is anything else, nothing is validated or stored and the code is "001".
 * Either way, ServiceErrMap supplies the description for the code, and any exception is logged and
 * rethrown rather than turned into a Response.
 */
package dbcm.esitoattivazionecessazione.ws;

import dbcm.model.bean.EsitoAttCessModel;
import dbcm.model.business.ServiceErrMap;
import dbcm.service.business.EsitoService;
import dbcm.service.impl.business.EsitoServiceImpl;
import dbcm.soa.esitoattivazionecessazione.EsitoAttivazioneCessazionePortType;
import dbcm.soa.esitoattivazionecessazione._2021_02_01.ObjectFactory;
import dbcm.soa.esitoattivazionecessazione._2021_02_01.Request;
import dbcm.soa.esitoattivazionecessazione._2021_02_01.Response;
import dbcm.utilities.DateUtils;
import dbcm.utilities.Resources;
import dbcm.utilities.StringUtils;

import it.ixdevex.soa.soap.soapheader.HeaderType;

import java.io.ByteArrayInputStream;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;
import javax.xml.XMLConstants;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.namespace.QName;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;
import javax.xml.validation.Validator;
import javax.xml.ws.Holder;

import org.apache.log4j.Logger;

/**
 * The service name, namespace, BARE parameter style and JAXB factories repeat those of the
 * implemented port type, so the published contract matches it.
 */
@WebService(name = "esitoAttivazioneCessazionePortType", targetNamespace = "http://dbcm/SOA/EsitoAttivazioneCessazione")
@SOAPBinding(parameterStyle = SOAPBinding.ParameterStyle.BARE)
@XmlSeeAlso({ObjectFactory.class, it.ixdevex.soa.soap.soapheader.ObjectFactory.class})
public class EsitoAttivazioneCessazione implements EsitoAttivazioneCessazionePortType {

	// One logger per instance, named after the runtime class.
	private Logger logger = Logger.getLogger(this.getClass().getName());

    /**
     * Esito di un'operazione di attivazione e/o cessazione
     *
     * @param header l'header SOAP della richiesta
     * @param body la richiesta con i dati dell'esito
     * @return la risposta con codice e descrizione dell'esito
     */
    @Override
    @WebMethod(action = "sendEsito")
    @WebResult(partName = "body", name = "response", targetNamespace = "http://dbcm/SOA/EsitoAttivazioneCessazione/2021-02-01")
    public Response sendEsito(@WebParam(partName = "header", name = "Header",
            targetNamespace = "http://ixdevex.it/SOA/SOAP/SOAPHeader",
            mode = WebParam.Mode.INOUT, header = true) Holder<HeaderType> header,
            @WebParam(partName = "body", name = "request", targetNamespace = "http://dbcm/SOA/EsitoAttivazioneCessazione/2021-02-01") Request body) throws Exception {
    	logger.info("sendEsito(Header, Body) - INIZIO");
    	// Only the exact string "1" enables the service; any other value, including null, takes
    	// the disabled branch.
    	Boolean wsEnabled = new Boolean( "1".equals(Resources.getDBCM_WS_ENABLED()) );
    	// Both branches assign this before the response is built below.
    	String responseCode = null;
    	
    	try {
    		
    		 // The message reads "abilitato" or, with "dis" prepended, "disabilitato".
    		 logger.info("sendEsito(Header, Body) - Il webservice per l'inserimento dell'esito è " + (wsEnabled ? "" : "dis" ) + "abilitato");
    		 if(wsEnabled) {
    			 
    	    	 // Creo la JAXBElement per l'header
                 JAXBElement<HeaderType> rootElementHeader = new JAXBElement(new QName("http://ixdevex.it/SOA/SOAP/SOAPHeader", "Header", "ns"), HeaderType.class, header.value);
                 
                 // Ottengo il documento XML relativo all'header del webservice
                 String xmlHeader = StringUtils.fromObject(HeaderType.class, rootElementHeader);
                 // The header is logged before validation, so a rejected header still shows up in
                 // the log.
                 logger.info("sendEsito(Header, Body) - XML Header:\n" + xmlHeader);
                 
                 // Eseguo il controllo dell'XML contenente l'header rispetto alla definizione XSD
                 this.validate("/wsdl/SOAPHeader_v1.1.xsd", xmlHeader);
                 logger.info("sendEsito(Header, Body) - XML Header: Validazione OK" );
                 
                 // The body is serialized and validated only after the header passed; a failure in
                 // either check throws and skips the service call.
                 String xmlRequest = StringUtils.fromObject(Request.class, body) ;
                 logger.info("sendEsito(Header, Body) - XML Request:\n" + xmlRequest);
                 this.validate("/wsdl/EsitoAttivazioneCessazione.xsd", xmlRequest);
                 logger.info("sendEsito(Header, Body) - XML Request: Validazione OK" );
                 
                 EsitoAttCessModel esitoAttCess = new EsitoAttCessModel();
                 //se msisdn ha al massimo 10 caratteri aggiungo il prefisso 39
                 String msisdn = body.getMsisdn();
                 // A number of up to 10 characters gets the prefix, e.g. "3331234567" becomes
                 // "393331234567", while a 12-character "393331234567" is kept as is; an empty
                 // string becomes "39".
                 esitoAttCess.setMsisdn( msisdn.length() <= 10 ? ("39" + msisdn) : msisdn);
                 esitoAttCess.setIdentificativoRichiesta(body.getIdentificativoRichiesta());
                 esitoAttCess.setTipoRichiesta(body.getTipoRichiesta());
                 // The text must match the pattern "yyyy-MM-dd HH:mm:ss", e.g. "2021-03-15
                 // 10:20:30".
                 esitoAttCess.setDataEspletamento( DateUtils.fromString(body.getDataEspletamento(), "yyyy-MM-dd HH:mm:ss") );
                 // The reception date comes from the server at handling time, not from the
                 // request.
                 esitoAttCess.setDataRicezioneWeb( DateUtils.getToday() );
                 esitoAttCess.setTipoLinea(body.getTipoLinea());
                 esitoAttCess.setRgn(body.getRgn());
                 esitoAttCess.setImsi(body.getImsi());
                 esitoAttCess.setSistemaChiamante(body.getSistemaChiamante());

                 // A new service instance per call; its returned code alone decides the response.
                 EsitoService sendEsitoService = new EsitoServiceImpl();
                 //Il codice a seguito dell'operazione
                 responseCode = sendEsitoService.sendEsitoHandler( esitoAttCess );
                 // Logged whatever code the service returned.
                 logger.info("sendEsito(Header, Body) - Inserimento esito eseguito con successo");
    		     
    		 } else {
    			 
    			 // The disabled case gets its description from ServiceErrMap like any service
    			 // code.
    			 responseCode = "001";
    			 logger.info("sendEsito(Header, Body) - Il WS è disabilitato, non è possibile procedere con l'inserimento dell'esito");
    			 
    		 }
                
                Response response = new Response();     
                ServiceErrMap serviceErrMap = new ServiceErrMap();
                response.setCodice(responseCode);
                // The description is looked up by the code set in either branch above.
                response.setDescrizione(serviceErrMap.get(responseCode));
                
                // The response is serialized once more only for logging.
                logger.info("sendEsito(Header, Body) - XML Response:\n" + StringUtils.fromObject(Response.class, response) );
                logger.info("sendEsito(Header, Body) - FINE");
                
                return response;
    		
    	} catch (Exception ex) {
    		// Validation, parsing and service exceptions all pass through here unchanged and
    		// propagate to the web service runtime; no Response is built.
    		logger.error("sendEsito(Header, Body) - Inserimento esito NON eseguito a causa della seguente eccezione: ", ex);
    		throw ex;
    	}
        
    }
    
    /**
     * 
     * @param xsdFile Il file xsd contente la definizione dello schema dati
     * @param xmlContent Il contenuto xml da validare
     * @throws Exception
     */
    private void validate(String xsdFile, String xmlContent) throws Exception {
    	
        // A new W3C XML Schema factory and schema are built on each call, once for the header and
        // once for the body.
        SchemaFactory factory = 
        	    SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI);
        
        // The XSD path starts with a slash, so it is resolved through the class from the root of
        // the classpath and must exist there under that name.
        Schema schema = factory.newSchema(new StreamSource(this.getClass().getResourceAsStream(xsdFile)));
        
        Validator validator = schema.newValidator();
        
        // The XML is turned into bytes with the platform default charset. The validator throws on
        // content that breaks the schema, which ends sendEsito through its catch.
        validator.validate(new StreamSource(new ByteArrayInputStream(xmlContent.getBytes())));
    	
    }
    
    
}
