/*
 * Stereo parity, decoded from a native byte by ordinal: 2 gives EVEN, while negatives or 5 and up
 * give empty.
 */
package org.beldetia.inchi.connector;

import java.util.Optional;

public enum StereoParity {
    NONE, ODD, EVEN, UNKNOWN, UNDEFINED;

    public static Optional<StereoParity> forValue(byte value) {
        return value >= 0 && value < values().length ? Optional.of(values()[value]) : Optional.empty();
    }
}
