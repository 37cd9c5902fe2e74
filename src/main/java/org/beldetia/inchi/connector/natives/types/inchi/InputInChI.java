/*
 * JNA structure that hands an InChI string and option text to GetStructFromINCHI. JNA writes each
 * String field as a native C string pointer.
 */
package org.beldetia.inchi.connector.natives.types.inchi;

import com.sun.jna.Structure;

// inchi_InputINCHI
@Structure.FieldOrder({"szInChI", "szOptions"})
public class InputInChI extends Structure {

    public String szInChI;
    public String szOptions;

    public InputInChI(String inchi, String options) {
        this.szInChI = inchi;
        this.szOptions = options;
    }
}
