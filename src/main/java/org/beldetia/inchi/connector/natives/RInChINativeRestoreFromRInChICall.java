/*
 * Rebuilds a reaction from an RInChI string and its auxiliary data. While it holds the native
 * library, the library returns a single text of key:value lines, which are read in order. A D line
 * sets the direction, and R, P and A lines each add one structure to reactants, products or
 * agents, restored through InChIService. The library is released in finally, and any failure
 * surfaces as an IOException that wraps the cause.
 */
package org.beldetia.inchi.connector.natives;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.beldetia.inchi.connector.InChIService;
import org.beldetia.inchi.connector.InChIServiceException;
import org.beldetia.inchi.connector.ReactionDTO;
import org.beldetia.inchi.connector.ReactionDirection;
import org.beldetia.inchi.connector.StructureDTO;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

final class RInChINativeRestoreFromRInChICall implements Callable<ReactionDTO> {

    private static final Logger LOGGER = LoggerFactory.getLogger(RInChINativeRestoreFromRInChICall.class);
    /**
     * A new service per call object, used only to restore each component InChI.
     */
    private InChIService inchiService = new InChIService();

    private String input;
    private String aux;

    RInChINativeRestoreFromRInChICall(String input, String aux) {
        this.input = input;
        this.aux = aux;
    }

    @Override
    public ReactionDTO call() throws Exception {
        RInChILibrary nativeRInChI = RInChINativeLibraryHandler.getInstance();
        try {
            String[] inchis = new String[1];
            // inchis[0] receives the whole multi-line text; a nonzero status becomes an
            // IOException with the library's last error message.
            int callResult = nativeRInChI.rinchilib_inchis_from_rinchi(input, aux, inchis);

            if (callResult != 0) {
                String errorMsg = nativeRInChI.rinchilib_latest_err_msg();
                throw new IOException("Could not read RInChI, result status: " + callResult + ", message:" + errorMsg);
            }

            BufferedReader reader = new BufferedReader(new StringReader(inchis[0]));

            // Stays FORWARD unless a D line says otherwise; if there are several D lines, the last
            // one wins.
            ReactionDirection direction = ReactionDirection.FORWARD;
            List<StructureDTO> reactants = new ArrayList<>();
            List<StructureDTO> agents = new ArrayList<>();
            List<StructureDTO> products = new ArrayList<>();

            String line;
            while ((line = reader.readLine()) != null) {
                // A single line without a colon aborts the whole restore.
                if (!line.contains(":")) {
                    throw new IOException("RInChI explode has unexpected result. " +
                            "Malformed line is: '" + line + "'. " +
                            "Every line should contain : to separate keys and values.");
                }
                // Only lines that split into exactly two parts are used, and the rest are skipped
                // silently. For example, "D:=" gives key D and value "=". "R:" yields one part
                // because split drops trailing empty strings, and a value that contains another
                // colon yields three parts.
                String[] splitted = line.split(":");
                if (splitted.length == 2) {
                    String key = splitted[0];
                    String value = splitted[1];

                    switch (key) {
                        case "D":
                            direction = translateDirection(value);
                            break;
                        case "R":
                            readStructureIntoRole(value, reactants);
                            break;
                        case "P":
                            readStructureIntoRole(value, products);
                            break;
                        case "A":
                            readStructureIntoRole(value, agents);
                            break;
                        // Unknown keys are logged and ignored, so they do not fail the restore.
                        default:
                            LOGGER.warn("Unknown key in RInChI explode: " + key + ".");
                    }
                }
            }

            return new ReactionDTO(direction, reactants, agents, products);
        } catch (Throwable t) {
            LOGGER.error("Unknown error occured", t);
            throw new IOException("Native call failed.", t);
        } finally {
            if (nativeRInChI != null) {
                RInChINativeLibraryHandler.releaseInstance();
            }
        }
    }

    /**
     * Values that do not start with "InChI=" are dropped without notice; an InChIService failure
     * propagates and is wrapped by call().
     */
    private void readStructureIntoRole(String value, List<StructureDTO> structures) throws InChIServiceException {
        if (value.startsWith("InChI=")) {
            structures.add(inchiService.restoreStructureFromInChI(value));
        }
    }

    /**
     * Maps "+", "-" and "=" to FORWARD, BACKWARD and EQUILIBRIUM; any other value falls back to
     * FORWARD.
     */
    private ReactionDirection translateDirection(String value) {
        switch (value) {
            case "+":
                return ReactionDirection.FORWARD;
            case "-":
                return ReactionDirection.BACKWARD;
            case "=":
                return ReactionDirection.EQUILIBRIUM;
            default:
                return ReactionDirection.FORWARD;
        }
    }

}
