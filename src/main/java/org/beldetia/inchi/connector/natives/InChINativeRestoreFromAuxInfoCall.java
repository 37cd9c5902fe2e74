/*
 * Callable that rebuilds a StructureDTO from an AuxInfo string with native
 * Get_inchi_Input_FromAuxInfo. It holds the shared binding while the library fills inputData.pInp,
 * which ResultProcessor converts to Java objects. It then frees the native input and releases the
 * binding in finally.
 */
package org.beldetia.inchi.connector.natives;

import com.sun.jna.Native;

import java.io.IOException;
import java.util.concurrent.Callable;

import org.beldetia.inchi.connector.StructureDTO;
import org.beldetia.inchi.connector.natives.types.inchi.InputData;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

final class InChINativeRestoreFromAuxInfoCall implements Callable<StructureDTO> {

    private static final Logger LOGGER = LoggerFactory.getLogger(InChINativeRestoreFromAuxInfoCall.class);
    private final ResultProcessor resultProcessor = new ResultProcessor();

    private String input;

    InChINativeRestoreFromAuxInfoCall(String input) {
        this.input = input;
    }

    @Override
    public StructureDTO call() throws Exception {
        InChILibrary nativeInChI = InChINativeLibraryHandler.getInstance();
        // This is created before try, so finally can always pass its pInp to Free_inchi_Input,
        // even when the call fails.
        InputData inputData = new InputData();
        try {
            int callResult = nativeInChI.Get_inchi_Input_FromAuxInfo(input, 0, 0, inputData);

            if (callResult != 0 && callResult != 1) {
                // The message is read from the 256-byte szErrMsg buffer up to its first zero byte.
                String errorMsg = Native.toString(inputData.szErrMsg);
                throw new IOException("Could not restore AuxInfo, result status: " + callResult + ", message:" + errorMsg);
            }

            // The conversion must finish here, because finally frees the native data that pInp
            // refers to.
            return resultProcessor.processResult(inputData.pInp);
        } catch (Throwable t) {
            LOGGER.error("Unknown error occured", t);
            throw new IOException("Native call failed.", t);
        } finally {
            if (nativeInChI != null) {
                // The library's allocation for pInp is freed before releaseInstance unregisters
                // the library.
                nativeInChI.Free_inchi_Input(inputData.pInp);
                InChINativeLibraryHandler.releaseInstance();
            }
        }
    }
}
