/*
 * Declares the native rinchi functions that JNA binds by name; callers treat an int result of 0 as
 * success, and each one-element String array receives an output string.
 */
package org.beldetia.inchi.connector.natives;

import com.sun.jna.Library;

public interface RInChILibrary extends Library {

    String rinchilib_latest_err_msg();

    int rinchilib_inchis_from_rinchi(String rinchi, String aux, String[] inchis);

    int rinchilib_rinchi_from_file_text(String fileExt, String src, boolean overwrite, String[] rinchi_dst, String[] aux_dst);

    int rinchilib_rinchikey_from_file_text(String fileExt, String src, String letter, boolean overwrite, String[] key_dst);
}
