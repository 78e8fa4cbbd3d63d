/*
 * Keeps one PEM-encoded certificate as string text and returns it as an InputStream when asked.
 */
package com.zeus.core.http;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

/**
 * 证书
 */
public class CertificateStore {
    /**
     * Each call builds a new ByteArrayInputStream, so every caller reads from the first byte;
     * closing the stream releases nothing outside memory.
     */
    public static InputStream openCertificate() {
        // The text must stay byte-exact, including the BEGIN and END marker lines and the
        // newlines, because PEM readers depend on these delimiters and on the base64 body.
        String certContent = "-----BEGIN CERTIFICATE-----\n" +
                "MIICozCCAgwCCQC2gV2yE797QTANBgkqhkiG9w0BAQUFADCBlTELMAkGA1UEBhMC\n" +
                "Q04xEzARBgNVBAgMCkd1YW5nIERvbmcxETAPBgNVBAcMCFNoZW56aGVuMQ4wDAYD\n" +
                "VQQKDAVZdW5idTEWMBQGA1UECwwNSVQgRGVwYXJ0bWVudDEUMBIGA1UEAwwLYmku\n" +
                "eXVuYnUubWUxIDAeBgkqhkiG9w0BCQEWETIxNjUwMTk4MTNAcXEuY29tMB4XDTE2\n" +
                "MTAyNTAyNTA1MFoXDTM2MTIwOTAyNTA1MFowgZUxCzAJBgNVBAYTAkNOMRMwEQYD\n" +
                "VQQIDApHdWFuZyBEb25nMREwDwYDVQQHDAhTaGVuemhlbjEOMAwGA1UECgwFWXVu\n" +
                "YnUxFjAUBgNVBAsMDUlUIERlcGFydG1lbnQxFDASBgNVBAMMC2JpLnl1bmJ1Lm1l\n" +
                "MSAwHgYJKoZIhvcNAQkBFhEyMTY1MDE5ODEzQHFxLmNvbTCBnzANBgkqhkiG9w0B\n" +
                "AQEFAAOBjQAwgYkCgYEA07yzv/IS1nkksXhHsWNUBIRrswGomidV88lrqqaqfymM\n" +
                "RX2XSatRSQUci038HVIaZWTV9wstS5uCas5Q6IzVTh6229ImnmHHO2EpR7I7y1C9\n" +
                "GQaW3ojavMCR0wv3JlDX/q2Y8EWyOxT3nyK5NNDlHkIlm+Z8BkO2CzPqSKpXRc8C\n" +
                "AwEAATANBgkqhkiG9w0BAQUFAAOBgQAdNKeGZWJ083dxkITU1isPbI5Ps7Wq6Ych\n" +
                "02oDAKNLaA0hABEkDC2vICGIiC8GiZw2drA7EVI7+Z6sQwcNwSJsbGHQkfLqoDNh\n" +
                "DmDMXXM56TwGJDHOgLh4a43wdqfxWsrN9BINVI910gvJDnl0AhkjwCNHivLgoyNB\n" +
                "yvgKouwPeA==\n" +
                "-----END CERTIFICATE-----\n";
        // getBytes() uses the platform default charset; the text is plain ASCII, so any
        // ASCII-compatible default gives the same bytes.
        return new ByteArrayInputStream(certContent.getBytes());
    }

}
