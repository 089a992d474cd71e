/*
 * Tests Shark on a map emptied by EmptyMap, whose helper places a shark of the chosen sex but
 * leaves its food as a new shark has it. The tests cover eating, moving off protected cells,
 * starvation, the mating wait and birth. Sharks are read back through their own coordinates, or by
 * counting the whole grid.
 */
package fenveria.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

public class SharkTest {

    private Map map;

    @Before
    public void emptyMap() {
        map = EmptyMap.build();
    }

    @Test
    public void hungrySharkEatsUntilFullAndLeavesTheRest() {
        Shark shark = EmptyMap.shark(map, 50, 50, Shark.SEX_MALE);
        // Five fish stand beside the shark, and two must be left after one update.
        EmptyMap.fish(map, 49, 50, Fish.SEX_MALE);
        EmptyMap.fish(map, 51, 50, Fish.SEX_MALE);
        EmptyMap.fish(map, 50, 49, Fish.SEX_MALE);
        EmptyMap.fish(map, 50, 51, Fish.SEX_MALE);
        EmptyMap.fish(map, 51, 51, Fish.SEX_MALE);
        shark.update(1);
        // Food 100 needs three meals of SHARK_FOOD_MANGE to pass SHARK_FOOD_AVANT_FAIM.
        assertEquals(2, EmptyMap.count(map, false));
    }

    @Test
    public void eatsAFishInTheLastColumn() {
        // A fish in column 99, beside a shark in column 98, checks that the search for prey
        // reaches the right edge of the grid.
        Shark shark = EmptyMap.shark(map, 98, 50, Shark.SEX_MALE);
        EmptyMap.fish(map, 99, 50, Fish.SEX_MALE);
        shark.update(1);
        assertNull(map.getCase(99, 50).getFish());
    }

    @Test
    public void neverStepsOntoAProtectedCell() {
        // With every cell protected but its own, the shark cannot move in 20 iterations.
        EmptyMap.setType(map, Case.TYPE_PROTECTED);
        map.getCase(50, 50).setType(Case.TYPE_NORMAL);
        Shark shark = EmptyMap.shark(map, 50, 50, Shark.SEX_MALE);
        for (int iter = 1; iter <= 20; iter++) {
            shark.update(iter);
        }
        assertSame(shark, map.getCase(50, 50).getShark());
        assertEquals(50, shark.getX());
        assertEquals(50, shark.getY());
    }

    @Test
    public void starvesWithoutFish() {
        Shark shark = EmptyMap.shark(map, 50, 50, Shark.SEX_MALE);
        // With no fish, the shark lives through iterations 1 to 100 and is gone after 101.
        for (int iter = 1; iter <= 100; iter++) {
            shark.update(iter);
        }
        assertSame(shark, map.getCase(shark.getX(), shark.getY()).getShark());
        shark.update(101);
        assertEquals(0, EmptyMap.count(map, true));
    }

    @Test
    public void newbornWaitsBeforeMating() {
        Shark shark = EmptyMap.shark(map, 50, 50, Shark.SEX_MALE);
        assertFalse(shark.canCopulate());
        // A new shark cannot mate; the gap from the last copulation must exceed
        // SHARK_NB_ITERATIONS_ENTRE_COPULATIONS, not just equal it.
        shark.setLastCopulation(-Parameters.SHARK_NB_ITERATIONS_ENTRE_COPULATIONS);
        assertFalse(shark.canCopulate());
        shark.setLastCopulation(-Parameters.SHARK_NB_ITERATIONS_ENTRE_COPULATIONS - 1);
        assertTrue(shark.canCopulate());
    }

    @Test
    public void onlyTheFemaleGivesBirthOffProtectedCells() {
        EmptyMap.setType(map, Case.TYPE_PROTECTED);
        // 53,53 is the only normal cell near the female, so the newborn must land there; 23,23
        // near the male stays empty, since the male gives no birth.
        map.getCase(53, 53).setType(Case.TYPE_NORMAL);
        map.getCase(23, 23).setType(Case.TYPE_NORMAL);
        Shark female = EmptyMap.shark(map, 50, 50, Shark.SEX_FEMALE);
        Shark male = EmptyMap.shark(map, 20, 20, Shark.SEX_MALE);
        female.copulate();
        assertNotNull(map.getCase(53, 53).getShark());
        assertEquals(3, EmptyMap.count(map, true));
        male.copulate();
        assertEquals(3, EmptyMap.count(map, true));
    }
}
