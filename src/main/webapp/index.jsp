<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<!DOCTYPE html>
<html>
<head><title>DBCM - Esiti attivazione e cessazione</title></head>
<body>
<h1>DBCM - Esiti attivazione e cessazione</h1>

<p>${success13mese ? 'Caricamento delle cessazioni da GFP eseguito con successo.' : ''}
${successgenesiti ? 'Creazione del file degli esiti eseguita con successo.' : ''}
${error13mese or errorgenesiti ? message : ''}</p>

<h2>Creazione del file degli esiti</h2>
<form action="GeneraFileEsitiServlet" method="get">
    <input type="submit" value="Crea file esiti">
</form>

<h2>Caricamento delle cessazioni da GFP per data</h2>
<form action="CessazioniGFPServlet" method="get">
    Data (yyyy-MM-dd, vuota per ieri): <input type="text" name="dateFileToProcess">
    <input type="submit" value="Carica">
</form>

<h2>Caricamento di un file GFP</h2>
<form action="CessazioniGFPServletFromFileName" method="get">
    Nome del file: <input type="text" name="nameFileToProcess">
    Percorso: <input type="text" name="pathName">
    <input type="submit" value="Carica">
</form>
</body>
</html>
