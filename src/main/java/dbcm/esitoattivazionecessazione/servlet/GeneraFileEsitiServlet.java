/*
 * Produces the outcomes file through EsitoService.createFileEsitiHandler() in three ways: a
 * background timer started in init(), a GET that reports the outcome through index.jsp, and a POST
 * that only sets the status. Every path goes through runService(), which rechecks the
 * DBCM_WS_ENABLED switch on each call, so the timer can keep firing while the service itself is
 * off. init() creates the shared service instance that all paths use, and destroy() stops the
 * timer.
 */
package dbcm.esitoattivazionecessazione.servlet;

import dbcm.esitoattivazionecessazione.constants.WebConstants;
import dbcm.service.business.EsitoService;
import dbcm.service.impl.business.EsitoServiceImpl;
import dbcm.utilities.Resources;

import java.io.IOException;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;

public class GeneraFileEsitiServlet extends HttpServlet {

    private static final long serialVersionUID = -9016538832889990716L;

    private Logger logger = Logger.getLogger(this.getClass().getName());

    /**
     * A single thread means timer runs never overlap; at a fixed rate, a run longer than the
     * interval only delays the next one.
     */
    private final ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(1);

    /**
     * Stays null when the scheduler is disabled, which is why destroy() checks it before
     * cancelling.
     */
    private static ScheduledFuture<?> schedulerHandle = null;
        
    private static EsitoService sendEsitoService;

    
    @Override
    public void init() {

        sendEsitoService = new EsitoServiceImpl();

        // Recupera il parametro di attivazione
        Boolean schedulerEnabled = new Boolean("1".equals(Resources.getDBCM_SCHEDULER_ENABLED()));
        // Recupera il valore dell'intervallo di schedulazione in secondi
        Long intervallo = null;
        try {
            // A missing property also falls into the catch, because Long.parseLong throws
            // NumberFormatException on null; a value of 0 or less parses but makes
            // scheduleAtFixedRate throw IllegalArgumentException, failing init().
            intervallo = Long.parseLong(Resources.getDBCM_SCHEDULER_INTERVAL());
        } catch (NumberFormatException nfEx) {
            // Se il valore non è configurato oppure viene fornito un valore errato
            // allora lo scheduler viene eseguito ogni 900 secondi (15 minuti).
            intervallo = new Long(900);
        }
        logger.info("init() - Intervallo di schedulazione impostato a " + intervallo + " secondi");        

        // Se il parametro di attivazione è pari ad 1 allora avvia lo scheduler
        logger.info("init() - La schedulazione per la creazione del file degli esiti è " + (schedulerEnabled.booleanValue() ? "" : "dis") + "abilitata");

        if(schedulerEnabled){
            // Initial delay 0 starts the first run at once, then one every intervallo seconds,
            // e.g. 900 gives runs at 0, 15 and 30 minutes.
            schedulerHandle = scheduler.scheduleAtFixedRate(new Runnable() {
                public void run() {
                    // Catching here matters: an exception escaping run() would suppress every
                    // later execution of the periodic task.
                    try {
                        runService();
                    } catch (Exception e) {
                        logger.error("Esecuzione terminata in modo anomalo: " + e.getMessage());
                    }
                }
            }, 0, intervallo, TimeUnit.SECONDS);
        }
    }

    @Override
    public void destroy() {
        // cancel(true) interrupts a run in progress; shutdownNow() then ends the executor thread
        // so it does not outlive the servlet.
        if (schedulerHandle != null)
            schedulerHandle.cancel(true);
        scheduler.shutdownNow();
    }
    
    @Override
    protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        logger.info("doGet(HttpServletRequest, HttpServletResponse) - INIZIO");

        // The successgenesiti or errorgenesiti attribute, plus message, tells index.jsp which
        // outcome to show; the finally block forwards there on success and failure alike.
        try {            
            runService();
            
            response.setStatus(HttpServletResponse.SC_OK);
            
            request.setAttribute("successgenesiti", true);
        } catch (Exception ex) {
            response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);

            String errorMsg = WebConstants.genericErrorMsg + ex.getMessage();
            request.setAttribute("errorgenesiti", true);
            request.setAttribute("message", errorMsg);
            
            logger.error("doPost(HttpServletRequest, HttpServletResponse) - Exception: " + errorMsg);
        } finally {
            // Effettua il forward alla pagina di index.jsp in modo da mostrare il
            // messaggio di conclusione del servizio
            request.getRequestDispatcher("/index.jsp").forward(request, response);
        }
        
        logger.info("doGet(HttpServletRequest, HttpServletResponse) - FINE");
    }

    @Override
    protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        logger.info("doPost(HttpServletRequest, HttpServletResponse) - INIZIO");

        try {
            // Unlike doGet there is no forward and no attribute: the caller sees only the status,
            // left at its default on success or set to 500.
            runService();            
        } catch (Exception ex) {
            response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
            logger.error("doPost(HttpServletRequest, HttpServletResponse) - Exception: " + ex.getMessage());
        }
        
        logger.info("doPost(HttpServletRequest, HttpServletResponse) - FINE");
    }

    /*________________________________________________________________________________________        
    Implementazione servizio           
    ________________________________________________________________________________________ */
    private void runService() throws Exception {
        
        try{
            // Se il servizio è disabilitato allora non esegue il servizio
            Boolean wsEnabled = new Boolean("1".equals(Resources.getDBCM_WS_ENABLED()));
    
            // Only the exact string "1" enables the run; any other value, null included, logs the
            // service as disabled and returns normally, so callers report success.
            if(wsEnabled){
                logger.info("runService() - Esecuzione del servizio...");                               

                // Chiamata al business
                sendEsitoService.createFileEsitiHandler();

                logger.info("runService() - Esecuzione terminata con successo.");
            } else{
                logger.info("runService() - Servizio disabilitato.");
            }
        }
        catch(Exception e){
            logger.error("runService() - Esecuzione terminata in modo anomalo: " + e.getMessage());
            
            // Rethrown after logging so doGet and doPost can turn the failure into a 500 status,
            // and the timer task logs it again.
            throw e;
        }
    }
}
