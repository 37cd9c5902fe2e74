/*
 * A bond between two AtomDTO objects with a BondType. Its equals and hashCode ignore direction, so
 * A→B and B→A count as the same bond.
 */
package org.beldetia.inchi.connector;

import java.util.Objects;

public final class BondDTO {

    private final AtomDTO start;
    private final AtomDTO end;
    private final BondType type;

    public BondDTO(AtomDTO start, AtomDTO end, BondType type) {
        this.start = start;
        this.end = end;
        this.type = type;
    }

    public AtomDTO getStart() {
        return start;
    }

    public AtomDTO getEnd() {
        return end;
    }

    public BondType getType() {
        return type;
    }

    // the InChI library lists a bond at both of its atoms: either direction is the same bond
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof BondDTO)) {
            return false;
        }
        BondDTO other = (BondDTO) o;
        // The atoms are compared with AtomDTO's equals, which is not overridden, so they must be
        // the same atom objects. Bond (c1, c2, SINGLE) equals (c2, c1, SINGLE) but not (c1, c2,
        // DOUBLE).
        return type == other.type
                && (start.equals(other.start) && end.equals(other.end)
                || start.equals(other.end) && end.equals(other.start));
    }

    @Override
    public int hashCode() {
        // Addition is commutative, so swapping start and end gives the same hash, which keeps
        // hashCode consistent with the two-way equals.
        return start.hashCode() + end.hashCode() + Objects.hashCode(type);
    }
}
