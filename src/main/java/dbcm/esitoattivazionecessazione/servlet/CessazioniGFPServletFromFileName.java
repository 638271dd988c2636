package dbcm.esitoattivazionecessazione.servlet;

import dbcm.esitoattivazionecessazione.constants.WebConstants;
import dbcm.exception.BadRequestException;
import dbcm.exception.NoResultException;
import dbcm.exception.TooManyResultException;
import dbcm.service.business.Cessazioni13MService;
import dbcm.service.impl.business.Cessazioni13MServiceImpl;
import dbcm.utilities.Resources;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;

public class CessazioniGFPServletFromFileName extends HttpServlet {

    private static final long serialVersionUID = 1L;

    private Logger logger = Logger.getLogger(this.getClass().getName());

    private static Cessazioni13MService cessazioni13MService;

    
    @Override
    public void init() {
        cessazioni13MService = new Cessazioni13MServiceImpl();
    }

    
    @Override
    protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        logger.info("doGet(HttpServletRequest, HttpServletResponse) - INIZIO");

        try {
            // Recupera dalla request il file da processare e il relativo percorso
            String nameFileToProcess = request.getParameter("nameFileToProcess");
            String pathName = request.getParameter("pathName");
            
            runService(nameFileToProcess, pathName);    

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
    
    /*________________________________________________________________________________________        
    Implementazione servizio           
    ________________________________________________________________________________________ */
    private void runService(String fileNameToProcess, String pathName) throws Exception {
        
        try{
            // Se il servizio è disabilitato allora non esegue il servizio
            Boolean wsEnabled = new Boolean("1".equals(Resources.getDBCM_WS_ENABLED()));
    
            if(wsEnabled){
                logger.info("runService(file) - Esecuzione del servizio...");                               

                // Chiamata al business
                cessazioni13MService.getEsitiCessazioniFromGFP(fileNameToProcess, pathName);

                logger.info("runService(file) - Esecuzione terminata con successo.");
            } else{
                logger.info("runService(file) - Servizio disabilitato.");
            }
        }
        catch(Exception ex){
            logger.error("runService(file)- Esecuzione terminata in modo anomalo: " + ex.getMessage());
            
            throw ex;
        }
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
    
}
