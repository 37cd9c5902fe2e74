package org.beldetia.inchi.connector.natives;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.beldetia.inchi.connector.RInChIKeyType;
import org.beldetia.inchi.connector.ReactionDTO;
import org.beldetia.inchi.connector.ReactionDirection;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.condition.DisabledOnOs;
import org.junit.jupiter.api.condition.EnabledOnOs;
import org.junit.jupiter.api.condition.OS;

// librinchi exists for x86-64 Linux only
class RInChINativeCallsTest {

    /**
     * Two reactants joined by ! before <>, and one product after it. /d+ reads back as FORWARD in
     * a test below.
     */
    private static final String RINCHI = "RInChI=1.00.1S/C2H4O2/c1-2(3)4/h1H3,(H,3,4)!C2H6O/c1-2-3/h3H,2H2,1H3"
            + "<>C4H8O2/c1-3-6-4(2)5/h3H2,1-2H3/d+";

    private String rxn;

    @BeforeEach
    void readReaction() throws IOException {
        // getResourceAsStream returns null for a missing resource, so the read then fails with a
        // NullPointerException.
        try (InputStream in = RInChINativeCallsTest.class.getResourceAsStream("/esterification.rxn")) {
            rxn = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    @EnabledOnOs(value = OS.LINUX, architectures = "amd64")
    void generatesRInChIAndRAuxInfo() throws Exception {
        // RInChI and RAuxInfo come back as two lines, split on the line separator.
        String[] result = NativeCallFactory.generateRInChIFromMDL(rxn).call().split(System.lineSeparator());

        assertEquals(RINCHI, result[0]);
        assertTrue(result[1].startsWith("RAuxInfo=1.00.1/"), result[1]);
    }

    @Test
    @EnabledOnOs(value = OS.LINUX, architectures = "amd64")
    void generatesEachRInChIKeyType() throws Exception {
        assertTrue(NativeCallFactory.generateRInChIKeyFromMDL(rxn, RInChIKeyType.LONG).call()
                .startsWith("Long-RInChIKey=SA-FUHFF-"));
        assertTrue(NativeCallFactory.generateRInChIKeyFromMDL(rxn, RInChIKeyType.SHORT).call()
                .startsWith("Short-RInChIKey=SA-FUHFF-"));
        assertTrue(NativeCallFactory.generateRInChIKeyFromMDL(rxn, RInChIKeyType.WEB).call()
                .startsWith("Web-RInChIKey="));
    }

    @Test
    @EnabledOnOs(value = OS.LINUX, architectures = "amd64")
    void restoresReactionFromRInChI() throws Exception {
        String aux = NativeCallFactory.generateRInChIFromMDL(rxn).call().split(System.lineSeparator())[1];

        ReactionDTO reaction = NativeCallFactory.createRestoreRInChICall(RINCHI, aux).call();

        assertEquals(ReactionDirection.FORWARD, reaction.getDirection());
        assertEquals(2, reaction.getReactants().size());
        assertEquals(0, reaction.getAgents().size());
        assertEquals(1, reaction.getProducts().size());
        // C4H8O2 has six heavy atoms, four C and two O, so the restored product holds no H atoms.
        assertEquals(6, reaction.getProducts().get(0).getAtoms().size());
    }

    @Test
    @EnabledOnOs(value = OS.LINUX, architectures = "amd64")
    void malformedRInChIFailsWithStatusAndMessage() {
        IOException e = assertThrows(IOException.class,
                () -> NativeCallFactory.createRestoreRInChICall("RInChI=nonsense", "").call());

        // The library's own message reaches the cause of the wrapper IOException.
        assertTrue(e.getCause().getMessage().contains("Invalid or incompatible RInChI header"), e.getCause().getMessage());
    }

    @Test
    void interruptedCallTakesNoPermit() {
        Thread.currentThread().interrupt();
        try {
            assertThrows(IllegalStateException.class, () -> NativeCallFactory.generateRInChIFromMDL(rxn).call());
        } finally {
            Thread.interrupted();
        }
    }

    @Test
    @DisabledOnOs(architectures = "amd64")
    void failedLoadReleasesThePermit() {
        // Where librinchi is absent the load fails. A second UnsatisfiedLinkError, rather than a
        // hang cut off by the timeout, shows the failed load gave its permit back.
        assertTimeoutPreemptively(Duration.ofSeconds(10), () -> {
            assertThrows(UnsatisfiedLinkError.class, () -> NativeCallFactory.generateRInChIFromMDL(rxn).call());
            assertThrows(UnsatisfiedLinkError.class, () -> NativeCallFactory.generateRInChIFromMDL(rxn).call());
        });
    }
}
