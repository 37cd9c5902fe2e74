/*
 * A molecule as three lists: atoms, bonds between those atom objects, and stereo elements. The
 * generate call takes one as input, and both restore calls return one. The lists are stored and
 * returned as given.
 */
package org.beldetia.inchi.connector;

import java.util.List;

public final class StructureDTO {

    private final List<AtomDTO> atoms;
    private final List<BondDTO> bonds;
    private final List<StereoInfoDTO> stereoInfos;

    public StructureDTO(List<AtomDTO> atoms, List<BondDTO> bonds, List<StereoInfoDTO> stereoInfos) {
        this.atoms = atoms;
        this.bonds = bonds;
        this.stereoInfos = stereoInfos;
    }

    public List<AtomDTO> getAtoms() {
        return atoms;
    }

    public List<BondDTO> getBonds() {
        return bonds;
    }

    public List<StereoInfoDTO> getStereoInfos() {
        return stereoInfos;
    }
}
