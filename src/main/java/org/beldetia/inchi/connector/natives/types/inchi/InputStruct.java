/*
 * JNA mirror of the native input for GetINCHI and the AuxInfo restore: pointers to the atom and
 * stereo arrays, option text and the two array lengths. As a ByReference type, a field of this
 * type is written as a pointer, which is how InputData.pInp holds it.
 */
package org.beldetia.inchi.connector.natives.types.inchi;

import com.sun.jna.Structure;

// inchi_Input
@Structure.FieldOrder({"atoms", "stereo0D", "szOptions", "num_atoms", "num_stereo0D"})
public class InputStruct extends Structure implements Structure.ByReference {

    // This points at the first of num_atoms contiguous Atom structures, so num_atoms must match
    // that array's length.
    public Atom atoms;
    public Stereo0D stereo0D;
    public String szOptions;
    public short num_atoms;
    public short num_stereo0D;

    // The AuxInfo restore uses this empty form and lets the library fill the fields.
    public InputStruct() {
    }

    public InputStruct(Atom atoms, Stereo0D stereo0D, String options, short numAtoms, short numStereo0D) {
        this.atoms = atoms;
        this.stereo0D = stereo0D;
        this.szOptions = options;
        this.num_atoms = numAtoms;
        this.num_stereo0D = numStereo0D;
    }
}
