package org.beldetia.inchi.connector.natives.types.inchi;

import com.sun.jna.NativeLong;
import com.sun.jna.Pointer;
import com.sun.jna.Structure;

// inchi_OutputStruct, all of it: the library writes every field
@Structure.FieldOrder({"atom", "stereo0D", "num_atoms", "num_stereo0D", "szMessage", "szLog", "WarningFlags"})
public class OutputStruct extends Structure {

    // Filled by GetStructFromINCHI. atom and stereo0D point at arrays of num_atoms and
    // num_stereo0D entries, freed by FreeStructFromINCHI.
    public Atom atom;
    public Stereo0D stereo0D;
    public short num_atoms;
    public short num_stereo0D;
    public Pointer szMessage;
    public Pointer szLog;
    // unsigned long WarningFlags[2][2]
    public NativeLong[] WarningFlags = new NativeLong[4];
}
