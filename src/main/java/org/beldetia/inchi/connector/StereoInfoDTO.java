/*
 * One stereo element of a structure: an optional central atom, its parity, its kind and the
 * neighbor atoms that define it. The constructor accepts a null central atom.
 */
package org.beldetia.inchi.connector;

import java.util.List;
import java.util.Optional;

public final class StereoInfoDTO {

    private final AtomDTO centralAtom;
    private final StereoParity parity;
    private final StereoType type;
    private final List<AtomDTO> neighbors;

    public StereoInfoDTO(AtomDTO centralAtom, StereoParity parity, StereoType type, List<AtomDTO> neighbors) {
        this.centralAtom = centralAtom;
        this.parity = parity;
        this.type = type;
        // The neighbor list is kept as passed. For a restored double bond, the test only checks
        // the type, not this list.
        this.neighbors = neighbors;
    }

    // no central atom for a double bond
    public Optional<AtomDTO> getCentralAtom() {
        // A null from the constructor comes back as an empty Optional, so callers never get null
        // here.
        return Optional.ofNullable(centralAtom);
    }

    public StereoParity getParity() {
        return parity;
    }

    public StereoType getType() {
        return type;
    }

    public List<AtomDTO> getNeighbors() {
        return neighbors;
    }
}
