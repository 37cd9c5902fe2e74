/*
 * Turns native InChI structures back into a StructureDTO. Both entry overloads expand the native
 * atom pointer into num_atoms contiguous Atom objects and, when present, the stereo pointer into
 * num_stereo0D entries. They then share one translation that runs atoms first, because bonds and
 * stereo entries look atoms up by array index, then bonds, then stereo entries. A null native
 * structure gives an empty structure.
 */
package org.beldetia.inchi.connector.natives;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import org.beldetia.inchi.connector.AtomDTO;
import org.beldetia.inchi.connector.BondDTO;
import org.beldetia.inchi.connector.BondType;
import org.beldetia.inchi.connector.StereoInfoDTO;
import org.beldetia.inchi.connector.StereoParity;
import org.beldetia.inchi.connector.StereoType;
import org.beldetia.inchi.connector.StructureDTO;
import org.beldetia.inchi.connector.natives.types.inchi.Atom;
import org.beldetia.inchi.connector.natives.types.inchi.InputStruct;
import org.beldetia.inchi.connector.natives.types.inchi.OutputStruct;
import org.beldetia.inchi.connector.natives.types.inchi.Stereo0D;

final class ResultProcessor {

    /**
     * Reads an InputStruct, whose atom pointer field is named atoms; a null stereo pointer skips
     * stereo translation.
     */
    StructureDTO processResult(InputStruct nativeOutput) {
        if (nativeOutput == null) {
            return new StructureDTO(new ArrayList<>(), new ArrayList<>(), new ArrayList<>());
        }

        Atom[] nativeAtoms = (Atom[]) nativeOutput.atoms.toArray(nativeOutput.num_atoms);
        Stereo0D[] nativeStereo0D = null;
        if (nativeOutput.stereo0D != null) {
            nativeStereo0D = (Stereo0D[]) nativeOutput.stereo0D.toArray(nativeOutput.num_stereo0D);
        }
        return processResult(nativeAtoms, nativeStereo0D);
    }

    /**
     * Same steps as the InputStruct overload, for an OutputStruct whose atom pointer field is
     * named atom.
     */
    StructureDTO processResult(OutputStruct nativeOutput) {
        if (nativeOutput == null) {
            return new StructureDTO(new ArrayList<>(), new ArrayList<>(), new ArrayList<>());
        }

        Atom[] nativeAtoms = (Atom[]) nativeOutput.atom.toArray(nativeOutput.num_atoms);
        Stereo0D[] nativeStereo0D = null;
        if (nativeOutput.stereo0D != null) {
            nativeStereo0D = (Stereo0D[]) nativeOutput.stereo0D.toArray(nativeOutput.num_stereo0D);
        }
        return processResult(nativeAtoms, nativeStereo0D);
    }

    /**
     * Returns an empty structure when no atom array is given; otherwise it fills the three lists
     * and wraps them.
     */
    private StructureDTO processResult(Atom[] nativeAtoms, Stereo0D[] nativeStereo0D) {
        List<AtomDTO> atoms = new ArrayList<>();
        List<BondDTO> bonds = new ArrayList<>();
        List<StereoInfoDTO> stereoInfos = new ArrayList<>();

        if (nativeAtoms == null) {
            return new StructureDTO(atoms, bonds, stereoInfos);
        }

        translateNativeResult(nativeAtoms, nativeStereo0D, stereoInfos, atoms, bonds);

        return new StructureDTO(atoms, bonds, stereoInfos);
    }


    private void translateNativeResult(Atom[] nativeAtoms, Stereo0D[] nativeStereo0D, List<StereoInfoDTO> stereoInfos, List<AtomDTO> atoms, List<BondDTO> bonds) {
        translateNativeAtoms(nativeAtoms, atoms);
        translateNativeBonds(nativeAtoms, atoms, bonds);
        if (nativeStereo0D != null) {
            translateStereoInfo(nativeStereo0D, atoms, stereoInfos);
        }
    }

    /**
     * Each native entry yields at most one StereoInfoDTO, and a central_atom of -1 gives a null
     * central atom. Every neighbor slot is resolved by index in atoms. Entries whose parity or
     * type forValue does not recognise are dropped after their neighbors have been looked up.
     */
    private void translateStereoInfo(Stereo0D[] nativeStereo0D, List<AtomDTO> atoms, List<StereoInfoDTO> stereoInfos) {
        for (Stereo0D stereo0D : nativeStereo0D) {
            AtomDTO centralAtom = null;
            if (stereo0D.central_atom != -1) {
                centralAtom = atoms.get(stereo0D.central_atom);
            }

            Optional<StereoParity> parity = StereoParity.forValue(stereo0D.parity);
            Optional<StereoType> type = StereoType.forValue(stereo0D.type);

            List<AtomDTO> neighborAtoms = new ArrayList<>();
            for (short atom : stereo0D.neighbor) {
                neighborAtoms.add(atoms.get(atom));
            }

            if (parity.isPresent() && type.isPresent()) {
                stereoInfos.add(new StereoInfoDTO(centralAtom, parity.get(), type.get(), neighborAtoms));
            }
        }
    }

    /**
     * Each bond is listed on both of its atoms, so every listing is converted but added only when
     * the list does not already hold an equal BondDTO, as judged by BondDTO.equals.
     */
    private void translateNativeBonds(Atom[] nativeAtoms, List<AtomDTO> atoms, List<BondDTO> bonds) {
        for (int i = 0; i < nativeAtoms.length; i++) {
            for (int j = 0; j < nativeAtoms[i].num_bonds; j++) {
                AtomDTO start = atoms.get(i);
                AtomDTO end = atoms.get(nativeAtoms[i].neighbor[j]);

                BondType bondType = translateBondType(nativeAtoms[i].bond_type[j]);

                byte bondStereoInfo = nativeAtoms[i].bond_stereo[j];
                // A stereo code overrides the plain bond order, so an UP bond of order 1 becomes
                // BondType.UP.
                Optional<BondType> stereoBondType = determineBondTypeByStereoInfo(bondStereoInfo);
                if (stereoBondType.isPresent()) {
                    bondType = stereoBondType.get();
                }

                // a negative stereo value means the stereo bond starts at the neighbor atom
                if (bondStereoInfo < 0) {
                    // Example: an UP bond stored as 1 on atom 0 and as -1 on atom 1 gives start 0
                    // and end 1 from both listings once this swap has run.
                    AtomDTO newStart = end;
                    end = start;
                    start = newStart;
                }
                BondDTO bond = new BondDTO(start, end, bondType);

                if (!bonds.contains(bond)) {
                    bonds.add(bond);
                }
            }
        }
    }

    private void translateNativeAtoms(Atom[] nativeAtoms, List<AtomDTO> atoms) {
        for (int i = 0; i < nativeAtoms.length; i++) {
            // new String uses the platform default charset. trim removes every leading and
            // trailing char up to U+0020, which strips the NUL padding as well as spaces, so C, l,
            // 0, 0, 0, 0 becomes "Cl".
            String element = new String(nativeAtoms[i].elname).trim();
            double x = nativeAtoms[i].x;
            double y = nativeAtoms[i].y;
            double z = nativeAtoms[i].z;
            short isotopicMass = nativeAtoms[i].isotopic_mass;
            short charge = nativeAtoms[i].charge;
            short radical = nativeAtoms[i].radical;
            byte[] hydrogenCounts = nativeAtoms[i].num_iso_H;

            // Array position i becomes the atom index, which matches the neighbor indexes used by
            // bonds and stereo entries.
            atoms.add(new AtomDTO(i, x, y, z, element, isotopicMass, radical, charge, hydrogenCounts));
        }
    }

    /**
     * Codes 2, 3 and 4 give DOUBLE, TRIPLE and ALTERN; 1, 0 and any other value give SINGLE.
     */
    private BondType translateBondType(byte nativeBondType) {
        switch (nativeBondType) {
            case 2:
                return BondType.DOUBLE;
            case 3:
                return BondType.TRIPLE;
            case 4:
                return BondType.ALTERN;
            default:
                return BondType.SINGLE;
        }
    }

    /**
     * Maps stereo codes 1, 6 and 4 to UP, DOWN and UP_OR_DOWN regardless of sign, since the caller
     * uses the sign only to choose direction; 0 and unknown codes give empty, so the plain bond
     * order stays.
     */
    private Optional<BondType> determineBondTypeByStereoInfo(byte bondStereoInfo) {
        BondType bondType;
        switch (bondStereoInfo) {
            case 1:
                bondType = BondType.UP;
                break;
            case 6:
                bondType = BondType.DOWN;
                break;
            case 4:
                bondType = BondType.UP_OR_DOWN;
                break;
            case -1:
                bondType = BondType.UP;
                break;
            case -6:
                bondType = BondType.DOWN;
                break;
            case -4:
                bondType = BondType.UP_OR_DOWN;
                break;
            default:
                return Optional.empty();
        }
        return Optional.of(bondType);
    }
}
