package org.beldetia.inchi.connector.natives.types.inchi;

import com.sun.jna.Structure;

// inchi_Atom; by reference, so that a pointer field writes and reads the whole toArray array
@Structure.FieldOrder({"x", "y", "z", "neighbor", "bond_type", "bond_stereo", "elname", "num_bonds", "num_iso_H",
        "isotopic_mass", "radical", "charge"})
public class Atom extends Structure implements Structure.ByReference {

    public double x;
    public double y;
    public double z;
    // These fixed sizes must match the C struct. Changing any one shifts every later field and
    // breaks the native layout.
    public short[] neighbor = new short[20];
    public byte[] bond_type = new byte[20];
    public byte[] bond_stereo = new byte[20];
    public byte[] elname = new byte[6];
    public short num_bonds;
    public byte[] num_iso_H = new byte[4];
    public short isotopic_mass;
    public byte radical;
    public byte charge;
}
