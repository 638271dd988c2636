-- Tabella degli esiti di attivazione e cessazione
CREATE TABLE IF NOT EXISTS esiti (
    id                       BIGSERIAL PRIMARY KEY,
    msisdn                   TEXT NOT NULL,
    identificativo_richiesta TEXT,
    tipo_richiesta           TEXT NOT NULL,
    data_espletamento        TIMESTAMP NOT NULL,
    data_ricezione_web       TIMESTAMP NOT NULL,
    tipo_linea               TEXT,
    rgn                      TEXT,
    imsi                     TEXT,
    sistema_chiamante        TEXT NOT NULL,
    -- Data di scrittura nel file degli esiti; NULL finche' l'esito non e' stato scritto
    data_scrittura_file      TIMESTAMP
);
