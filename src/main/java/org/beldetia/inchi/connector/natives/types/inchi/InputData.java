package org.beldetia.inchi.connector.natives.types.inchi;

import com.sun.jna.Structure;

// InchiInpData; the caller allocates the inchi_Input that pInp points at
@Structure.FieldOrder({"pInp", "bChiral", "szErrMsg"})
public class InputData extends Structure {

    public InputStruct pInp = new InputStruct();
    public int bChiral;
    // Fixed at 256 bytes to match the C buffer the library writes its message into.
    public byte[] szErrMsg = new byte[256];
}
