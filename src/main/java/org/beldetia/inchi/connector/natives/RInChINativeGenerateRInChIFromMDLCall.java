/*
 * When called, generates one RInChI from reaction file text while holding the shared native
 * library, which is released in finally. The native function fills two one-element arrays, and the
 * result joins the RInChI and its auxiliary information with the platform line separator.
 */
package org.beldetia.inchi.connector.natives;

import java.io.IOException;
import java.util.concurrent.Callable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RInChINativeGenerateRInChIFromMDLCall implements Callable<String> {

    private static final Logger LOGGER = LoggerFactory.getLogger(RInChINativeGenerateRInChIFromMDLCall.class);

    private String input;

    RInChINativeGenerateRInChIFromMDLCall(String input) {
        this.input = input;
    }

    @Override
    public String call() throws Exception {
        RInChILibrary nativeRInChI = RInChINativeLibraryHandler.getInstance();
        try {
            String[] result = new String[1];
            String[] auxResult = new String[1];
            // "AUTO" is passed as the file extension argument; a nonzero status becomes an
            // IOException that carries the library's latest error message.
            int callResult = nativeRInChI.rinchilib_rinchi_from_file_text("AUTO", input, false, result, auxResult);

            if (callResult != 0) {
                String errorMsg = nativeRInChI.rinchilib_latest_err_msg();
                throw new IOException("Could not generate RInChI, result status: " + callResult + ", message:" + errorMsg);
            }

            return result[0] + System.lineSeparator() + auxResult[0];
        } catch (Throwable t) {
            LOGGER.error("Unknown error occured", t);
            throw new IOException("Native call failed.", t);
        } finally {
            if (nativeRInChI != null) {
                RInChINativeLibraryHandler.releaseInstance();
            }
        }
    }
}
