/*
 * String helpers for the null-or-empty test and for marshalling a JAXB object to indented XML.
 */
package dbcm.utilities;

import java.io.StringWriter;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;

public class StringUtils {

    public static boolean isEmpty(String value) {
        // Only null and zero length count as empty; " " does not.
        return value == null || value.isEmpty();
    }

    /**
     * Restituisce il documento XML dell'oggetto JAXB, elemento radice compreso.
     */
    public static String fromObject(Class<?> clazz, Object object) throws JAXBException {
        // A new JAXBContext is built on every call for the given class.
        Marshaller marshaller = JAXBContext.newInstance(clazz).createMarshaller();
        marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
        StringWriter writer = new StringWriter();
        marshaller.marshal(object, writer);
        return writer.toString();
    }
}
