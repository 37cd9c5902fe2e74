/*
 * Direction of a ReactionDTO: forward, backward or equilibrium.
 */
package org.beldetia.inchi.connector;

public enum ReactionDirection {
    FORWARD, BACKWARD, EQUILIBRIUM
}
