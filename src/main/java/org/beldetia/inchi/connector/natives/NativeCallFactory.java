/*
 * Builds the Callable tasks that wrap each native InChI and RInChI operation around its arguments.
 * Nothing touches a native library until call() is invoked, so the returned tasks can be run
 * directly or handed to an executor. The RInChI tasks take and release the shared library lock
 * inside call().
 */
package org.beldetia.inchi.connector.natives;

import java.util.concurrent.Callable;

import org.beldetia.inchi.connector.RInChIKeyType;
import org.beldetia.inchi.connector.ReactionDTO;
import org.beldetia.inchi.connector.StructureDTO;

public final class NativeCallFactory {

    /**
     * Private, because the class offers only static factory methods.
     */
    private NativeCallFactory() {
    }

    public static Callable<StructureDTO> createRestoreAuxInoCall(String input) {
        return new InChINativeRestoreFromAuxInfoCall(input);
    }

    public static Callable<StructureDTO> createRestoreInChICall(String input, String options) {
        return new InChINativeRestoreFromInChICall(input, options);
    }

    public static Callable<String> createGenerateInChICall(StructureDTO input, String options) {
        return new InChINativeGenerateInChICall(input, options);
    }

    public static Callable<String> createGenerateInChIKeyCall(String input) {
        return new InChINativeGenerateInChIKeyCall(input);
    }

    public static Callable<ReactionDTO> createRestoreRInChICall(String input, String aux) {
        return new RInChINativeRestoreFromRInChICall(input, aux);
    }

    public static Callable<String> generateRInChIFromMDL(String input) {
        return new RInChINativeGenerateRInChIFromMDLCall(input);
    }

    public static Callable<String> generateRInChIKeyFromMDL(String input, RInChIKeyType keyType) {
        return new RInChINativeGenerateRInChIKeyFromMDLCall(input, keyType);
    }
}
