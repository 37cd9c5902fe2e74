/*
 * JNA mirror of GetINCHI's output: pointers to the InChI, AuxInfo, message and log strings. The
 * library owns them until FreeINCHI.
 */
package org.beldetia.inchi.connector.natives.types.inchi;

import com.sun.jna.Pointer;
import com.sun.jna.Structure;

// inchi_Output
@Structure.FieldOrder({"szInChI", "szAuxInfo", "szMessage", "szLog"})
public class Output extends Structure {

    public Pointer szInChI;
    public Pointer szAuxInfo;
    public Pointer szMessage;
    public Pointer szLog;
}
