/*
 * On web-application start, configures log4j from the file named by
 * Resources.getDBCM_LOG4J_FILE(); shutdown does nothing.
 */
package dbcm.esitoattivazionecessazione.listener;

import dbcm.utilities.Resources;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

import org.apache.log4j.PropertyConfigurator;

public class ContextListener implements ServletContextListener {

    public void contextInitialized(ServletContextEvent sce) {
        PropertyConfigurator.configure(Resources.getDBCM_LOG4J_FILE());    
    }

    public void contextDestroyed(ServletContextEvent sce) {
    
    }
}
