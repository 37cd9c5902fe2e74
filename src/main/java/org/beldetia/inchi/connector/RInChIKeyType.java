/*
 * Three key variants, each with the one-letter name that getOneLetterName returns.
 */
package org.beldetia.inchi.connector;

public enum RInChIKeyType {
    LONG("L"), SHORT("S"), WEB("W");

    private final String oneLetterName;

    RInChIKeyType(String oneLetterName) {
        this.oneLetterName = oneLetterName;
    }

    public String getOneLetterName() {
        return oneLetterName;
    }
}
