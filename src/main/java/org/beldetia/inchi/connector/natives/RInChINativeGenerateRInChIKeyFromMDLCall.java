/*
 * When called, generates one RInChIKey from reaction file text, passing the key type's one-letter
 * name as the letter argument. The library is taken before the try block, so a getInstance that
 * throws leaves nothing to release, and one that returns is released exactly once in finally.
 */
package org.beldetia.inchi.connector.natives;

import java.io.IOException;
import java.util.concurrent.Callable;

import org.beldetia.inchi.connector.RInChIKeyType;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RInChINativeGenerateRInChIKeyFromMDLCall implements Callable<String> {

    private static final Logger LOGGER = LoggerFactory.getLogger(RInChINativeGenerateRInChIKeyFromMDLCall.class);

    private String input;
    private RInChIKeyType keyType;

    RInChINativeGenerateRInChIKeyFromMDLCall(String input, RInChIKeyType keyType) {
        this.input = input;
        this.keyType = keyType;
    }

    @Override
    public String call() throws Exception {
        RInChILibrary nativeRInChI = RInChINativeLibraryHandler.getInstance();
        try {
            String[] result = new String[1];
            // The key comes back through the one-element result array; a nonzero status becomes an
            // IOException with the library's last error message.
            int callResult = nativeRInChI.rinchilib_rinchikey_from_file_text("AUTO", input, keyType.getOneLetterName(), false, result);

            if (callResult != 0) {
                String errorMsg = nativeRInChI.rinchilib_latest_err_msg();
                throw new IOException("Could not generate RInChIKey, result status: " + callResult + ", message:" + errorMsg);
            }

            return result[0];
        }  catch (Throwable t) {
            LOGGER.error("Unknown error occured", t);
            throw new IOException("Native call failed.", t);
        } finally {
            if (nativeRInChI != null) {
                RInChINativeLibraryHandler.releaseInstance();
            }
        }
    }

}
