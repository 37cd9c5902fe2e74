/*
 * Holds one atom for the native InChI calls: its index, 3D coordinates, element symbol, isotopic
 * mass, radical, charge and hydrogen counts. The fields are final and each has a plain getter. The
 * tests build these as input and also read them from restored structures.
 */
package org.beldetia.inchi.connector;

public final class AtomDTO {

    /**
     * Other types do not use this as an identity. AtomDTO does not override equals, so two atoms
     * are equal only if they are the same object.
     */
    private final int index;
    private final double x;
    private final double y;
    private final double z;
    private final String element;
    private final short isotopicMass;
    private final short radical;
    private final short charge;
    // InChI's num_iso_H: implicit H (-1 lets InChI add them), then implicit 1H, 2H, 3H
    private final byte[] hydrogenCounts;

    public AtomDTO(int index, double x, double y, double z, String element, short isotopicMass, short radical,
                   short charge, byte[] hydrogenCounts) {
        this.index = index;
        this.x = x;
        this.y = y;
        this.z = z;
        this.element = element;
        this.isotopicMass = isotopicMass;
        this.radical = radical;
        this.charge = charge;
        // The caller's array is kept, not copied. The test helper passes {-1, 0, 0, 0}, which
        // leaves every implicit hydrogen to InChI.
        this.hydrogenCounts = hydrogenCounts;
    }

    public int getIndex() {
        return index;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public String getElement() {
        return element;
    }

    public short getIsotopicMass() {
        return isotopicMass;
    }

    public short getRadical() {
        return radical;
    }

    public short getCharge() {
        return charge;
    }

    public byte[] getHydrogenCounts() {
        return hydrogenCounts;
    }
}
