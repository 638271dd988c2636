package dbcm.esitoattivazionecessazione.servlet;

import dbcm.esitoattivazionecessazione.constants.WebConstants;
import dbcm.exception.BadRequestException;
import dbcm.exception.NoResultException;
import dbcm.exception.TooManyResultException;
import dbcm.service.business.Cessazioni13MService;
import dbcm.service.impl.business.Cessazioni13MServiceImpl;
import dbcm.utilities.DateUtils;
import dbcm.utilities.Resources;
import dbcm.utilities.StringUtils;

import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;

public class CessazioniGFPServlet extends HttpServlet {

    private static final long serialVersionUID = -9016538832889990716L;

    private Logger logger = Logger.getLogger(this.getClass().getName());

    private final ScheduledExecutorService schedulerGFP = Executors.newScheduledThreadPool(1);

    private static ScheduledFuture<?> schedulerGFPHandle = null;
        
    private static Cessazioni13MService cessazioni13MService;

    
    @Override
    public void init() {

        cessazioni13MService = new Cessazioni13MServiceImpl();

        // Recupera il parametro di attivazione
        Boolean schedulerEnabled = new Boolean("1".equals(Resources.getDBCM_SCHEDULER_GFP_ENABLED()));
        // Recupera il valore in HH
        Integer hh = null;
        try {
            hh = Integer.parseInt(Resources.getDBCM_SCHEDULER_GFP_HH());
        } catch (NumberFormatException nfEx) {
            // Se il valore non è configurato oppure viene fornito un valore errato
            // allora si esegue alle ore 1:00
            hh = new Integer(1);
        }
        // Recupera il valore in MM
        Integer mm = null;
        try {
            mm = Integer.parseInt(Resources.getDBCM_SCHEDULER_GFP_MM());
        } catch (NumberFormatException nfEx) {
            // Se il valore non è configurato oppure viene fornito un valore errato
            // allora si esegue al minuto 00
            mm = new Integer(0);
        }

        Calendar now = new GregorianCalendar();
        Calendar nextDate = new GregorianCalendar(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DATE), hh.intValue(), mm.intValue());
        if(now.compareTo(nextDate) >= 0)
          nextDate.add(Calendar.DATE, 1);
        Long initialDelay = new Long((nextDate.getTime().getTime() - now.getTime().getTime()) / 1000);
        logger.info("init() - Orario di schedulazione GFP impostato alle ore " + hh + ":" + (mm > 9 ? "" + mm : "0" + mm));        

        // Se il parametro di attivazione è pari ad 1 allora avvia lo scheduler
        logger.info("init() - La schedulazione per il recupero delle cessazioni da GFP è " + (schedulerEnabled.booleanValue() ? "" : "dis") + "abilitata");

        if(schedulerEnabled){
            schedulerGFPHandle = schedulerGFP.scheduleAtFixedRate(new Runnable() {
                public void run() {

                    try {
                        logger.info("run() - INIZIO");
                        
                        Date yesterday = DateUtils.getYesterday();
                        logger.info("run() - Data di riferimento: " + DateUtils.toString(yesterday, "dd-MM-yyyy"));
                        
                        runService(yesterday);    
                        
                        logger.info("run() - FINE");
                    } catch (Exception ex) {
                        logger.error("run() - Eccezione nel servizio: " + ex.getMessage());
                    }
                }
            }, initialDelay, 24 * 60 * 60, TimeUnit.SECONDS);
        }
    }
    
    @Override
    public void destroy() {
        if (schedulerGFPHandle != null)
            schedulerGFPHandle.cancel(true);
        schedulerGFP.shutdownNow();
    }
    
    @Override
    protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {

        logger.info("doGet(HttpServletRequest, HttpServletResponse) - INIZIO");

        try {
            // Recupera dalla request il fileToProcess
            String dateFileToProcess = request.getParameter("dateFileToProcess");
            
            Date dateForGetFiles = StringUtils.isEmpty(dateFileToProcess) ? DateUtils.getYesterday() : DateUtils.fromString(dateFileToProcess, "yyyy-MM-dd");
            
            runService(dateForGetFiles);    

            response.setStatus(HttpServletResponse.SC_OK);

            request.setAttribute("success13mese", true);
        } catch (TooManyResultException ex) {
            // Quando viene lanciata un'eccezione TooManyResultException allora
            // imposta il Return Status Code a 502
            response.setStatus(HttpServletResponse.SC_BAD_GATEWAY);

            handleException(request, response, ex, WebConstants.tooManyResultMsg);
        } catch (NoResultException ex) {
            // Quando viene lanciata un'eccezione NoResultException allora
            // imposta il Return Status Code a 502
            response.setStatus(HttpServletResponse.SC_BAD_GATEWAY);

            handleException(request, response, ex, WebConstants.noResultMsg);
        } catch (BadRequestException ex) {
            // Quando viene lanciata un'eccezione BadRequestException allora
            // imposta il Return Status Code a 400
            response.setStatus(HttpServletResponse.SC_BAD_REQUEST);

            handleException(request, response, ex, WebConstants.badRequestMsg);
        } catch (Exception ex) {
            // Per ogni altro tipo di eccezione imposta il Return Status Code a 500
            response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);

            handleException(request, response, ex, WebConstants.genericErrorMsg);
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
            runService(DateUtils.getYesterday());    
        } catch (Exception ex) {
            response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
            logger.error("doPost(HttpServletRequest, HttpServletResponse) - Exception: " + ex.getMessage());
        }

        logger.info("doPost(HttpServletRequest, HttpServletResponse) - FINE");
    }

    /**
     * Gestione mesaggio di eccezione durante l'esecuizione del servizio.
     * 
     * @param request
     * @param response
     * @param ex
     * @param msg
     * @throws ServletException
     * @throws IOException
     */
    private void handleException(HttpServletRequest request, HttpServletResponse response, Exception ex, String msg) throws ServletException, IOException {
        String errorMsg = msg + ex.getMessage();
        logger.error("doGet(HttpServletRequest, HttpServletResponse) - Exception: " + errorMsg);

        request.setAttribute("error13mese", true);
        request.setAttribute("message", errorMsg);
    }
    

    /*________________________________________________________________________________________        
    Implementazione servizio           
    ________________________________________________________________________________________ */
    private void runService(Date dateFileToProcess) throws Exception {
        
        try{
            // Se il servizio è disabilitato allora non esegue il servizio
            Boolean wsEnabled = new Boolean("1".equals(Resources.getDBCM_WS_ENABLED()));
    
            if(wsEnabled){
                logger.info("runService(Date) - Esecuzione del servizio...");                               

                // Chiamata al business
                cessazioni13MService.getEsitiCessazioniFromGFP(dateFileToProcess);

                logger.info("runService(Date) - Esecuzione terminata con successo.");
            } else{
                logger.info("runService(Date) - Servizio disabilitato.");
            }
        }
        catch(Exception ex){
            logger.error("runService()- Esecuzione terminata in modo anomalo: " + ex.getMessage());
            
            throw ex;
        }
    }
}
