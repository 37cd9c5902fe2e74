/*
 * Public entry point that restores a StructureDTO from an InChI string through the native restore
 * call, with empty option text.
 */
package org.beldetia.inchi.connector;

import org.beldetia.inchi.connector.natives.NativeCallFactory;

public final class InChIService {

    public StructureDTO restoreStructureFromInChI(String inchi) throws InChIServiceException {
        try {
            return NativeCallFactory.createRestoreInChICall(inchi, "").call();
        } catch (Exception e) {
            throw new InChIServiceException("Could not restore structure from InChI: " + inchi, e);
        }
    }
}
