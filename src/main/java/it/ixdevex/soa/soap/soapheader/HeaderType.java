package it.ixdevex.soa.soap.soapheader;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlType;

import org.w3c.dom.Element;

/**
 * Header SOAP: il servizio non ne legge alcun campo, ne conserva gli elementi così come arrivano
 * per restituirli nella risposta.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "HeaderType")
public class HeaderType {

    @XmlAnyElement
    protected List<Element> any;
}
