/*
 * Stereo element kind, decoded from a native byte by ordinal: 1 gives DOUBLE_BOND, and anything
 * outside 0 to 3 gives empty.
 */
package org.beldetia.inchi.connector;

import java.util.Optional;

public enum StereoType {
    NONE, DOUBLE_BOND, TETRAHEDRAL, ALLENE;

    public static Optional<StereoType> forValue(byte value) {
        return value >= 0 && value < values().length ? Optional.of(values()[value]) : Optional.empty();
    }
}
