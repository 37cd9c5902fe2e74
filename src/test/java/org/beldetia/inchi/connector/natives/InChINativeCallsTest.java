/*
 * Runs the native calls end to end through NativeCallFactory, so the jnainchi library must load.
 * The tests generate an InChI and AuxInfo for a hand-built ethanol and a key from that InChI. They
 * restore structures from an InChI and from the generated AuxInfo. They also check that flipping a
 * wedge changes the tetrahedral layers, and the failure paths for a malformed InChI and an
 * interrupted thread.
 */
package org.beldetia.inchi.connector.natives;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.util.List;

import org.beldetia.inchi.connector.AtomDTO;
import org.beldetia.inchi.connector.BondDTO;
import org.beldetia.inchi.connector.BondType;
import org.beldetia.inchi.connector.StereoType;
import org.beldetia.inchi.connector.StructureDTO;
import org.junit.jupiter.api.Test;

class InChINativeCallsTest {

    private static AtomDTO atom(int index, double x, double y, String element) {
        // Builds a flat atom with no isotope, radical or charge. The {-1, 0, 0, 0} counts let
        // InChI add implicit hydrogens, which is how three heavy atoms give C2H6O.
        return new AtomDTO(index, x, y, 0, element, (short) 0, (short) 0, (short) 0, new byte[] {-1, 0, 0, 0});
    }

    private static StructureDTO ethanol() {
        AtomDTO c1 = atom(0, 0, 0, "C");
        AtomDTO c2 = atom(1, 1.3, 0.75, "C");
        AtomDTO o = atom(2, 2.6, 0, "O");
        // Ethanol as heavy atoms only: C-C-O with two single bonds and no stereo.
        return new StructureDTO(List.of(c1, c2, o),
                List.of(new BondDTO(c1, c2, BondType.SINGLE), new BondDTO(c2, o, BondType.SINGLE)), List.of());
    }

    // CHFClBr, drawn flat with one stereo bond from the carbon to fluorine
    private static String bromochlorofluoromethane(BondType toFluorine) throws Exception {
        AtomDTO c = atom(0, 0, 0, "C");
        AtomDTO f = atom(1, 0, 1, "F");
        AtomDTO cl = atom(2, -0.87, -0.5, "Cl");
        AtomDTO br = atom(3, 0.87, -0.5, "Br");
        StructureDTO structure = new StructureDTO(List.of(c, f, cl, br), List.of(new BondDTO(c, f, toFluorine),
                new BondDTO(c, cl, BondType.SINGLE), new BondDTO(c, br, BondType.SINGLE)), List.of());
        // Only the first line, the InChI, is kept from the InChI and AuxInfo pair.
        return NativeCallFactory.createGenerateInChICall(structure, "").call().split(System.lineSeparator())[0];
    }

    @Test
    void generatesInChIAndAuxInfo() throws Exception {
        String[] result = NativeCallFactory.createGenerateInChICall(ethanol(), "").call().split(System.lineSeparator());

        // The /h layer comes from the -1 counts: one H on atom 3, the oxygen, two on atom 2 and
        // three on atom 1.
        assertEquals("InChI=1S/C2H6O/c1-2-3/h3H,2H2,1H3", result[0]);
        assertTrue(result[1].startsWith("AuxInfo=1/"), result[1]);
    }

    @Test
    void generatesInChIKey() throws Exception {
        assertEquals("LFQSCWFLJHTTHZ-UHFFFAOYSA-N",
                NativeCallFactory.createGenerateInChIKeyCall("InChI=1S/C2H6O/c1-2-3/h3H,2H2,1H3").call());
    }

    @Test
    void restoresStructureFromInChI() throws Exception {
        // The /b4-3+ layer gives the double bond's stereo, with + meaning trans.
        StructureDTO butene = NativeCallFactory.createRestoreInChICall("InChI=1S/C4H8/c1-3-4-2/h3-4H,1-2H3/b4-3+", "").call();

        // four carbons and the two hydrogens that carry the double bond's stereo
        assertEquals(4, butene.getAtoms().stream().filter(a -> a.getElement().equals("C")).count());
        assertEquals(6, butene.getAtoms().size());
        // Five bonds: C-C, C=C and C-C along the chain, plus one bond to each of the two explicit
        // hydrogens.
        assertEquals(5, butene.getBonds().size());
        assertEquals(1, butene.getBonds().stream().filter(b -> b.getType() == BondType.DOUBLE).count());
        assertEquals(1, butene.getStereoInfos().size());
        assertEquals(StereoType.DOUBLE_BOND, butene.getStereoInfos().get(0).getType());
    }

    @Test
    void restoresStructureFromAuxInfo() throws Exception {
        // The AuxInfo from the generated ethanol carries the input coordinates, so the restored
        // atoms can be checked against the same values.
        String auxInfo = NativeCallFactory.createGenerateInChICall(ethanol(), "").call().split(System.lineSeparator())[1];

        StructureDTO restored = NativeCallFactory.createRestoreAuxInoCall(auxInfo).call();

        assertEquals(3, restored.getAtoms().size());
        for (AtomDTO original : ethanol().getAtoms()) {
            // The test uses exact == on x and y, so values such as 1.3 and 0.75 must come back
            // unchanged through AuxInfo.
            assertTrue(restored.getAtoms().stream().anyMatch(a -> a.getElement().equals(original.getElement())
                    && a.getX() == original.getX() && a.getY() == original.getY()), original.getElement());
        }
    }

    @Test
    void wedgeBondGivesTetrahedralStereoLayers() throws Exception {
        String up = bromochlorofluoromethane(BondType.UP);
        String down = bromochlorofluoromethane(BondType.DOWN);

        // Each wedge must yield a /t1 layer with + or -, a /m layer and /s1. The regex checks only
        // the shape, not which sign.
        assertTrue(up.matches(".*/t1[+-]/m[01]/s1"), up);
        assertTrue(down.matches(".*/t1[+-]/m[01]/s1"), down);
        // UP and DOWN on the same bond draw opposite configurations, so the two InChIs must
        // differ.
        assertNotEquals(up, down);
    }

    @Test
    void malformedInChIFailsWithStatus() {
        IOException e = assertThrows(IOException.class,
                () -> NativeCallFactory.createRestoreInChICall("InChI=1S/nonsense", "").call());

        // The status IOException is the cause of the "Native call failed." wrapper, so the status
        // 2 text is read from getCause.
        assertTrue(e.getCause().getMessage().contains("result status: 2"), e.getCause().getMessage());
    }

    @Test
    void interruptedCallTakesNoPermit() {
        // With the interrupt flag set, Semaphore.acquire throws at once, so getInstance fails
        // before it takes the permit.
        Thread.currentThread().interrupt();
        try {
            assertThrows(IllegalStateException.class,
                    () -> NativeCallFactory.createGenerateInChIKeyCall("InChI=1S/C2H6O/c1-2-3/h3H,2H2,1H3").call());
        } finally {
            // Clears the flag so that later tests on this thread are not interrupted.
            Thread.interrupted();
        }
    }
}
