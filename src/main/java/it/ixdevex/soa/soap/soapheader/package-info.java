/**
 * Puts the SOAP header types in this namespace, with every element qualified.
 */
@XmlSchema(namespace = "http://ixdevex.it/SOA/SOAP/SOAPHeader", elementFormDefault = XmlNsForm.QUALIFIED)
package it.ixdevex.soa.soap.soapheader;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
