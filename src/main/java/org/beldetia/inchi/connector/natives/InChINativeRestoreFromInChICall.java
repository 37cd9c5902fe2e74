/*
 * Callable that restores a StructureDTO from an InChI string and option text with native
 * GetStructFromINCHI. It holds the shared binding while the library fills an OutputStruct, which
 * ResultProcessor converts to Java objects. It then frees that output and releases the binding in
 * finally.
 */
package org.beldetia.inchi.connector.natives;

import java.io.IOException;
import java.util.concurrent.Callable;

import org.beldetia.inchi.connector.StructureDTO;
import org.beldetia.inchi.connector.natives.types.inchi.InputInChI;
import org.beldetia.inchi.connector.natives.types.inchi.OutputStruct;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

final class InChINativeRestoreFromInChICall implements Callable<StructureDTO> {

    private static final Logger LOGGER = LoggerFactory.getLogger(InChINativeRestoreFromInChICall.class);
    private final ResultProcessor resultProcessor = new ResultProcessor();

    private String input;
    private String options;

    InChINativeRestoreFromInChICall(String input, String options) {
        this.input = input;
        this.options = options;
    }

    @Override
    public StructureDTO call() throws Exception {
        InChILibrary nativeInChI = InChINativeLibraryHandler.getInstance();
        OutputStruct output = new OutputStruct();
        try {
            // InChIService passes empty options. A malformed InChI returns status 2, as the tests
            // check.
            int callResult = nativeInChI.GetStructFromINCHI(new InputInChI(input, options), output);

            if (callResult != 0 && callResult != 1) {
                // The message pointer may be null, so the error text can be null.
                String errorMsg = output.szMessage == null ? null : output.szMessage.getString(0);
                throw new IOException("Could not restore InChI, result status: " + callResult + ", message:" + errorMsg);
            }

            // The Java objects are built here, because FreeStructFromINCHI in finally frees the
            // atoms and stereo the output points at.
            return resultProcessor.processResult(output);
        } catch (Throwable t) {
            LOGGER.error("Unknown error occured", t);
            throw new IOException("Native call failed.", t);
        } finally {
            if (nativeInChI != null) {
                // The output is freed before the binding is dropped, and this runs even when the
                // status check threw.
                nativeInChI.FreeStructFromINCHI(output);
                InChINativeLibraryHandler.releaseInstance();
            }
        }
    }
}
