/*
 * Holds a reaction as a direction and three lists of structures: reactants, agents and products.
 */
package org.beldetia.inchi.connector;

import java.util.List;

public final class ReactionDTO {

    private final ReactionDirection direction;
    private final List<StructureDTO> reactants;
    private final List<StructureDTO> agents;
    private final List<StructureDTO> products;

    public ReactionDTO(ReactionDirection direction, List<StructureDTO> reactants, List<StructureDTO> agents,
                       List<StructureDTO> products) {
        this.direction = direction;
        // The lists are stored as passed, with no copy and no null check, and the getters return
        // those same list objects.
        this.reactants = reactants;
        this.agents = agents;
        this.products = products;
    }

    public ReactionDirection getDirection() {
        return direction;
    }

    public List<StructureDTO> getReactants() {
        return reactants;
    }

    public List<StructureDTO> getAgents() {
        return agents;
    }

    public List<StructureDTO> getProducts() {
        return products;
    }
}
