/*
 * JNA mapping of the native InChI functions; JNA binds each method to the C symbol of the same
 * name. InChINativeLibraryHandler loads it. GetINCHI, GetStructFromINCHI and
 * Get_inchi_Input_FromAuxInfo each pair with a Free function, which the call classes run in
 * finally.
 */
package org.beldetia.inchi.connector.natives;

import com.sun.jna.Library;

import org.beldetia.inchi.connector.natives.types.inchi.InputData;
import org.beldetia.inchi.connector.natives.types.inchi.InputInChI;
import org.beldetia.inchi.connector.natives.types.inchi.InputStruct;
import org.beldetia.inchi.connector.natives.types.inchi.Output;
import org.beldetia.inchi.connector.natives.types.inchi.OutputStruct;

public interface InChILibrary extends Library {

    int GetINCHI(InputStruct input, Output output);

    void FreeINCHI(Output output);

    int GetStructFromINCHI(InputInChI input, OutputStruct output);

    void FreeStructFromINCHI(OutputStruct output);

    // key: 28 bytes, szXtra1 and szXtra2: 65 bytes each
    int GetINCHIKeyFromINCHI(String inchi, int xtra1, int xtra2, byte[] key, byte[] szXtra1, byte[] szXtra2);

    /**
     * InChINativeRestoreFromAuxInfoCall passes 0 for both flags, and the library fills the
     * structure that inputData.pInp points at.
     */
    int Get_inchi_Input_FromAuxInfo(String auxInfo, int bDoNotAddH, int bDiffUnkUndfStereo, InputData inputData);

    void Free_inchi_Input(InputStruct input);
}
