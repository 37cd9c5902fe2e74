package org.beldetia.inchi.connector.natives.types.inchi;

import com.sun.jna.Structure;

// inchi_Stereo0D; by reference, so that a pointer field writes and reads the whole toArray array
@Structure.FieldOrder({"neighbor", "central_atom", "type", "parity"})
public class Stereo0D extends Structure implements Structure.ByReference {

    // Four neighbors and these byte sizes must match the C struct layout exactly.
    public short[] neighbor = new short[4];
    public short central_atom;
    public byte type;
    public byte parity;
}
