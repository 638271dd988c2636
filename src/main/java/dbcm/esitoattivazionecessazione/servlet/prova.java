/*
 * Prints how long until the next 01:00, then unzips every archive in a fixed folder. It parses the
 * extracted fixed-width record files into EsitoAttCessModel objects and moves each processed file
 * to a backup folder.
 */
package dbcm.esitoattivazionecessazione.servlet;

import dbcm.model.bean.EsitoAttCessModel;
import dbcm.utilities.DateUtils;
import dbcm.utilities.ZipUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.ParseException;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class prova {

    /**
     * @param args
     * @throws ParseException 
     * @throws IOException 
     */
    public static void main(String[] args) throws IOException, ParseException {
        
        Calendar now = new GregorianCalendar();
        Calendar nextDate = new GregorianCalendar(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DATE), 1, 00);
        if(now.compareTo(nextDate) >= 0)
          nextDate.add(Calendar.DATE, 1);
        // At 14:30:00 today's 01:00 has already passed, so one day is added and the delay is 37800
        // seconds.
        Long initialDelay = new Long((nextDate.getTime().getTime() - now.getTime().getTime()) / 1000);
        
        // Splits the delay into parts: 37800 gives 10 hours, (37800 - 36000) / 60 = 30 minutes and
        // 0 seconds.
        long hhLog = initialDelay/3600;        
        long mmLog = (initialDelay - (hhLog*60*60))/60;  
        long ssLog = (initialDelay - (hhLog*60*60) - (mmLog*60));
        System.out.println("Prossima schedulazione tra "+ hhLog +" ore, "+ mmLog +" minuti e "+ ssLog +" secondi");

        String path = "C:\\dbcm\\";
        String pathBackup = "C:\\dbcm\\backup\\";
        
        File dir = new File(path);
        if(dir.isDirectory()){
            File[] files = dir.listFiles();            
            for (File file : files) {
                // Se file, scompatta ed elimina l'archivio
                if(file.isFile()){
                    // Every regular file is treated as an archive and deleted once extracted;
                    // subdirectories such as backup are skipped.
                    ZipUtils.unzip(file);               
                    file.delete();
                }
            }
            
            dir = new File(path);
            // Listed again so the files extracted above are the ones processed.
            files = dir.listFiles();      
            for (File file : files) {
                // Se file, processa
                if(file.isFile()){                    
                    
                    InputStream is = new FileInputStream(file);
                    BufferedReader br = new BufferedReader(new InputStreamReader(is));

                    // This first read discards the header line, so the loop starts from the
                    // second.
                    String line = br.readLine();                    
                    // Scorre il file salto l'header.
                    while ((line = br.readLine()) != null) {
                        if(!line.startsWith("F") && !"".equals(line)){

                            EsitoAttCessModel esitoAttCessModel = new EsitoAttCessModel();
                            esitoAttCessModel.setDataRicezioneWeb(DateUtils.getToday());
                            // Fields are taken by fixed column positions; a line shorter than 102
                            // characters throws StringIndexOutOfBoundsException and stops main.
                            esitoAttCessModel.setMsisdn(line.substring(15, 26).trim());
                            // Three zeros are appended so the 14-digit timestamp fills the
                            // pattern's milliseconds field.
                            esitoAttCessModel.setDataEspletamento(DateUtils.fromString(line.substring(88, 102).trim()+"000", "yyyyMMddHHmmssSSS"));
                            esitoAttCessModel.setSistemaChiamante("GFP");
                            esitoAttCessModel.setTipoRichiesta("3");
                        }                        
                    }
                    // The streams are closed before the rename so the file is no longer held open
                    // when it is moved.
                    is.close();
                    br.close();
                    
                    // Sposta il file nella directory di backup
                    file.renameTo(new File(pathBackup+file.getName()));
                }
            }
        }
    }

}
