/*
 * JAXB registry for the SOAP Header element. HeaderType is annotated only with XmlType, not as a
 * root element, so createHeader wraps it in a JAXBElement named Header.
 */
package it.ixdevex.soa.soap.soapheader;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

@XmlRegistry
public class ObjectFactory {

    /**
     * The namespace and local name here must match the XmlElementDecl below, or the wrapped
     * element would not match its declaration.
     */
    private static final QName HEADER_QNAME = new QName("http://ixdevex.it/SOA/SOAP/SOAPHeader", "Header");

    public HeaderType createHeaderType() {
        return new HeaderType();
    }

    @XmlElementDecl(namespace = "http://ixdevex.it/SOA/SOAP/SOAPHeader", name = "Header")
    public JAXBElement<HeaderType> createHeader(HeaderType value) {
        return new JAXBElement<HeaderType>(HEADER_QNAME, HeaderType.class, value);
    }
}
