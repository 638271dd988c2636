/*
 * JAXB registry that creates empty Request and Response objects of this package.
 */
package dbcm.soa.esitoattivazionecessazione._2021_02_01;

import javax.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory {

    public Request createRequest() {
        return new Request();
    }

    public Response createResponse() {
        return new Response();
    }
}
