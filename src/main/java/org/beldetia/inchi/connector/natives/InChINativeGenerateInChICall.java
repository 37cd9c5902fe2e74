/*
 * Callable that turns a StructureDTO into its InChI and AuxInfo text through native GetINCHI. It
 * borrows the single library binding from InChINativeLibraryHandler and builds the native input
 * with InputProcessor. It returns both strings joined by the platform line separator, which
 * callers split. The finally block frees the native output and then releases the binding.
 */
package org.beldetia.inchi.connector.natives;

import java.io.IOException;
import java.util.concurrent.Callable;

import org.beldetia.inchi.connector.StructureDTO;
import org.beldetia.inchi.connector.natives.types.inchi.Output;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

final class InChINativeGenerateInChICall implements Callable<String> {

    private static final Logger LOGGER = LoggerFactory.getLogger(InChINativeGenerateInChICall.class);
    private final InputProcessor inputProcessor = new InputProcessor();

    private StructureDTO input;
    private String options;

    InChINativeGenerateInChICall(StructureDTO input, String options) {
        this.input = input;
        this.options = options;
    }

    @Override
    public String call() throws Exception {
        // This is outside try, so if getInstance throws, nothing is freed or released here;
        // getInstance handles its own permit.
        InChILibrary nativeInChI = InChINativeLibraryHandler.getInstance();
        Output output = new Output();
        try {
            int callResult = nativeInChI.GetINCHI(inputProcessor.translateInput(input, options), output);

            // InChI returns 0 for success and 1 for success with a warning. Any other status, such
            // as 2 for an error, fails with the library's message if it set one.
            if (callResult != 0 && callResult != 1) {
                String errorMsg = output.szMessage == null ? null : output.szMessage.getString(0);
                throw new IOException("Could not generate InChI, result status: " + callResult + ", message:" + errorMsg);
            }

            // The native strings are copied into Java strings here, before finally frees them.
            return output.szInChI.getString(0) + System.lineSeparator() + output.szAuxInfo.getString(0);
        } catch (Throwable t) {
            LOGGER.error("Unknown error occured", t);
            throw new IOException("Native call failed.", t);
        } finally {
            if (nativeInChI != null) {
                // FreeINCHI must run before releaseInstance, because releaseInstance unregisters
                // the library and drops the binding.
                nativeInChI.FreeINCHI(output);
                InChINativeLibraryHandler.releaseInstance();
            }
        }
    }
}
