/*
 * Converts a StructureDTO into the native structures that a JNA call reads: one contiguous Atom
 * array and, when there are stereo entries, one contiguous Stereo0D array. translateInput fills
 * the atoms first and the stereo entries second. It then passes only the first element of each
 * array, together with its count, so the native side reaches the rest of each block through the
 * pointer. An atom's position in the input list becomes its native neighbor index, and each bond
 * is written onto both of its atoms.
 */
package org.beldetia.inchi.connector.natives;

import com.sun.jna.Native;

import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import org.beldetia.inchi.connector.AtomDTO;
import org.beldetia.inchi.connector.BondDTO;
import org.beldetia.inchi.connector.BondType;
import org.beldetia.inchi.connector.StereoInfoDTO;
import org.beldetia.inchi.connector.StructureDTO;
import org.beldetia.inchi.connector.natives.types.inchi.Atom;
import org.beldetia.inchi.connector.natives.types.inchi.InputStruct;
import org.beldetia.inchi.connector.natives.types.inchi.Stereo0D;

final class InputProcessor {

    public InputStruct translateInput(StructureDTO input, String options) {
        // Structure.toArray allocates one contiguous native block, which a plain new Atom[n] would
        // not give.
        Atom[] atoms = (Atom[]) new Atom().toArray(input.getAtoms().size());
        translateAtoms(input, atoms);

        // Starts empty so nothing is allocated when there are no stereo entries; in that case
        // translateStereoInfo hands the array back unchanged.
        Stereo0D[] stereo0Ds = new Stereo0D[0];
        stereo0Ds = translateStereoInfo(input, stereo0Ds);

        // Counts are narrowed to short; with no stereo entries, the native stereo pointer is null
        // and its count is 0.
        if (input.getStereoInfos().isEmpty()) {
            return new InputStruct(atoms[0], null, options, (short) atoms.length, (short) 0);
        } else {
            return new InputStruct(atoms[0], stereo0Ds[0], options, (short) atoms.length,  (short) input.getStereoInfos().size());
        }
    }

    /**
     * For atom i, collects every bond that touches it (matched by equals) and maps the other end
     * of each bond to its position in the atom list. It then writes coordinates, connectivity,
     * element name, charge, radical, hydrogen counts and isotopic mass into atoms[i].
     */
    private void translateAtoms(StructureDTO input, Atom[] atoms) {
        for (int i = 0; i < input.getAtoms().size(); i++) {
            AtomDTO atom = input.getAtoms().get(i);

            Atom nativeAtom = atoms[i];
            nativeAtom.x = atom.getX();
            nativeAtom.y = atom.getY();
            nativeAtom.z = atom.getZ();

            List<BondDTO> bonds = input.getBonds().stream()
                    .filter(x -> x.getStart().equals(atom) || x.getEnd().equals(atom)).collect(Collectors.toList());
            // The neighbor is whichever end is not this atom, indexed by its position in
            // input.getAtoms(); this list keeps the order of bonds, so entry j of each list refers
            // to the same bond.
            List<Short> neighbors = bonds.stream()
                    .map(x -> x.getStart().equals(atom) ? x.getEnd() : x.getStart())
                    .map(x -> (short) input.getAtoms().indexOf(x))
                    .collect(Collectors.toList());

            nativeAtom.num_bonds = (short) neighbors.size();

            // Fixed 20-slot buffers; slots past num_bonds stay 0.
            short [] nativeNeighbors = new short[20];
            byte [] nativeBondTypes = new byte[20];
            byte [] nativeBondStereo = new byte[20];
            translateConnectivity(atom, bonds, neighbors, nativeNeighbors, nativeBondTypes, nativeBondStereo);
            nativeAtom.neighbor = nativeNeighbors;
            nativeAtom.bond_type = nativeBondTypes;
            nativeAtom.bond_stereo = nativeBondStereo;

            // Native.toByteArray gives the encoded name followed by a NUL byte, and at most 6
            // bytes are copied into the zeroed field, so "Cl" is stored as C, l and four zero
            // bytes.
            nativeAtom.elname = new byte[6];
            byte[] elementNameBytes = Native.toByteArray(atom.getElement());
            for(int b=0; b < Math.min(elementNameBytes.length, 6); b++){
                nativeAtom.elname[b] = elementNameBytes[b];
            }

            // The narrowing casts to byte keep only the low 8 bits of charge and radical.
            nativeAtom.charge = (byte) atom.getCharge();

            nativeAtom.radical = (byte) atom.getRadical();

            nativeAtom.num_iso_H = atom.getHydrogenCounts();

            nativeAtom.isotopic_mass = atom.getIsotopicMass();
        }
    }

    /**
     * Writes one slot per neighbor j, using bonds.get(j) for its type; the two lists line up
     * because they were built in the same order.
     */
    private void translateConnectivity(AtomDTO atom, List<BondDTO> bonds, List<Short> neighbors,
                                       short[] nativeNeighbors, byte[] nativeBondTypes,
                                       byte[] nativeBondStereo) {
        for (int j = 0; j < neighbors.size(); j++) {
            nativeNeighbors[j] = neighbors.get(j);
            BondType type = bonds.get(j).getType();
            // The first four BondType constants map by position to native order codes 1 to 4; any
            // later constant is written as order 1.
            if (type.ordinal() < 4) {
                nativeBondTypes[j] = (byte) (type.ordinal() + 1);
            } else {
                nativeBondTypes[j] = 1;
            }

            // UP, DOWN and UP_OR_DOWN become stereo codes 1, 6 and 4, the same values
            // ResultProcessor reads back; every other type gets 0.
            if (type == BondType.UP) {
                nativeBondStereo[j] = 1;
            } else if (type == BondType.DOWN) {
                nativeBondStereo[j] = 6;
            } else if (type == BondType.UP_OR_DOWN) {
                nativeBondStereo[j] = 4;
            } else {
                nativeBondStereo[j] = 0;
            }

            // a negative stereo value means the stereo bond starts at the neighbor atom
            if (bonds.get(j).getStart().getIndex() != atom.getIndex()) {
                // Example: an UP bond from atom 3 to atom 5 is stored as 1 on atom 3 and as -1 on
                // atom 5, while a 0 code stays 0.
                nativeBondStereo[j] *= -1;
            }
        }
    }

    /**
     * Otherwise, allocates a contiguous native array and fills entry i from StereoInfoDTO i.
     */
    private Stereo0D[] translateStereoInfo(StructureDTO input, Stereo0D[] stereo0Ds) {
        if(!input.getStereoInfos().isEmpty()) {
            stereo0Ds = (Stereo0D[]) new Stereo0D().toArray(input.getStereoInfos().size());
            for (int i = 0; i < input.getStereoInfos().size(); i++) {
                StereoInfoDTO stereoInfoDTO = input.getStereoInfos().get(i);

                // -1 marks an entry with no central atom, the value that ResultProcessor turns
                // back into null.
                stereo0Ds[i].central_atom = -1;
                Optional<AtomDTO> centralAtomDTO = stereoInfoDTO.getCentralAtom();
                if (centralAtomDTO.isPresent()) {
                    stereo0Ds[i].central_atom = (short) centralAtomDTO.get().getIndex();
                }
                // Parity and type are written as enum ordinals, so the native values follow the
                // declaration order of StereoParity and StereoType.
                stereo0Ds[i].parity = (byte) stereoInfoDTO.getParity().ordinal();
                stereo0Ds[i].type = (byte) stereoInfoDTO.getType().ordinal();

                // Four slots that take neighbor AtomDTO indexes; unused slots stay 0.
                stereo0Ds[i].neighbor = new short[4];

                for (int n = 0; n < stereoInfoDTO.getNeighbors().size(); n++) {
                    stereo0Ds[i].neighbor[n] = (short) stereoInfoDTO.getNeighbors().get(n).getIndex();
                }
            }
        }
        return stereo0Ds;
    }

}
