/*
 * Checks that Case.update clamps plankton into 0 to 255 under the default parameters, whether the
 * quantity starts above or below that range.
 */
package fenveria.model;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CaseTest {

    @Test
    public void planktonStaysWithinBounds() {
        Parameters.setDefaultValues();
        Case c = new Case();
        c.setPlanktonQuantity(300);
        c.update(1);
        assertEquals(255, c.getPlanktonQuantity(), 0);
        c.setPlanktonQuantity(-20);
        c.update(1);
        assertEquals(0, c.getPlanktonQuantity(), 0);
    }
}
