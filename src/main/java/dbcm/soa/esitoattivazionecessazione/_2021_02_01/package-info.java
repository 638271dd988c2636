/**
 * Puts the request and response elements in this namespace, with child elements qualified too.
 */
@XmlSchema(namespace = "http://dbcm/SOA/EsitoAttivazioneCessazione/2021-02-01", elementFormDefault = XmlNsForm.QUALIFIED)
package dbcm.soa.esitoattivazionecessazione._2021_02_01;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
