/*
 * Bond kinds a BondDTO carries: bond orders and stereo wedge directions.
 */
package org.beldetia.inchi.connector;

public enum BondType {
    SINGLE, DOUBLE, TRIPLE, ALTERN, UP, DOWN, UP_OR_DOWN
}
