/*
 * Callable that computes the standard InChIKey for an InChI string with native
 * GetINCHIKeyFromINCHI, while holding the shared library binding.
 */
package org.beldetia.inchi.connector.natives;

import com.sun.jna.Native;

import java.io.IOException;
import java.util.concurrent.Callable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

final class InChINativeGenerateInChIKeyCall implements Callable<String> {

    private static final Logger LOGGER = LoggerFactory.getLogger(InChINativeGenerateInChIKeyCall.class);

    private String input;

    InChINativeGenerateInChIKeyCall(String input) {
        this.input = input;
    }

    @Override
    public String call() throws Exception {
        InChILibrary nativeInChI = InChINativeLibraryHandler.getInstance();
        try {
            // The two 65-byte extra buffers are not requested, because xtra1 and xtra2 are 0. They
            // are discarded.
            byte[] key = new byte[28];
            int callResult = nativeInChI.GetINCHIKeyFromINCHI(input, 0, 0, key, new byte[65], new byte[65]);

            // the InChIKey status has no warning: 0 is its only success
            if (callResult != 0) {
                throw new IOException("Could not generate InChIKey, result status: " + callResult);
            }

            // Native.toString reads up to the first zero byte, which gives the 27-character key,
            // such as LFQSCWFLJHTTHZ-UHFFFAOYSA-N, out of the 28-byte buffer.
            return Native.toString(key);
        } catch (Throwable t) {
            // This also wraps the status IOException above, so the status text ends up as the
            // cause.
            LOGGER.error("Unknown error occured", t);
            throw new IOException("Native call failed.", t);
        } finally {
            if (nativeInChI != null) {
                // Nothing native is allocated here to free, so only the permit is returned.
                InChINativeLibraryHandler.releaseInstance();
            }
        }
    }
}
