/*
 * Tests a single Fish at a time on a map emptied by EmptyMap, whose helper places a fish of the
 * chosen sex with food 100. setPlankton gives every cell the same quantity, so the result does not
 * depend on where the fish moves.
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

public class FishTest {

    private Map map;

    @Before
    public void emptyMap() {
        map = EmptyMap.build();
    }

    private void setPlankton(double quantity) {
        for (int x = 0; x < Map.NB_COLS; x++) {
            for (int y = 0; y < Map.NB_LINES; y++) {
                map.getCase(x, y).setPlanktonQuantity(quantity);
            }
        }
    }

    @Test
    public void eatsWholeUnitsUpToItsAppetite() {
        Fish fish = EmptyMap.fish(map, 50, 50, Fish.SEX_MALE);
        fish.setFood(0);
        setPlankton(7.6);
        fish.update(1);
        // Only whole units are eaten: 7 of the 7.6, leaving 0.6.
        assertEquals(7 - Parameters.FISH_FOOD_QUI_SE_PERD, fish.getFood());
        assertEquals(0.6, map.getCase(fish.getX(), fish.getY()).getPlanktonQuantity(), 1e-9);
        setPlankton(200);
        fish.update(2);
        // This holds only if 7 - FISH_FOOD_QUI_SE_PERD is 2, and the 190 left means the fish took
        // 10 from a full cell.
        assertEquals(2 + Parameters.FISH_APPETIT - Parameters.FISH_FOOD_QUI_SE_PERD, fish.getFood());
        assertEquals(190, map.getCase(fish.getX(), fish.getY()).getPlanktonQuantity(), 1e-9);
    }

    @Test
    public void diesWhenStarvedOrTooOld() {
        setPlankton(0);
        Fish starved = EmptyMap.fish(map, 10, 10, Fish.SEX_MALE);
        starved.setFood(0);
        Fish old = EmptyMap.fish(map, 50, 50, Fish.SEX_MALE);
        // A fish aged FISH_SHELF_LIFE dies on its update, while one a step younger lives through
        // it.
        old.setAge(Parameters.FISH_SHELF_LIFE);
        Fish young = EmptyMap.fish(map, 90, 90, Fish.SEX_MALE);
        young.setAge(Parameters.FISH_SHELF_LIFE - 1);
        starved.update(1);
        old.update(1);
        young.update(1);
        // Each fish is looked up at its own coordinates, since it may have moved.
        assertNull(map.getCase(starved.getX(), starved.getY()).getFish());
        assertNull(map.getCase(old.getX(), old.getY()).getFish());
        assertSame(young, map.getCase(young.getX(), young.getY()).getFish());
    }

    @Test
    public void actsOncePerIteration() {
        Fish fish = EmptyMap.fish(map, 50, 50, Fish.SEX_MALE);
        fish.update(1);
        // The second call with the same iteration number changes nothing, so the age stays 1.
        fish.update(1);
        assertEquals(1, fish.getAge());
    }

    @Test
    public void onlyTheFemaleGivesBirthInAFreeCell() {
        Fish female = EmptyMap.fish(map, 50, 50, Fish.SEX_FEMALE);
        EmptyMap.fish(map, 45, 45, Fish.SEX_MALE);
        Fish male = EmptyMap.fish(map, 20, 20, Fish.SEX_MALE);
        female.copulate();
        // The newborn is expected beside the male at 45,45 and not beside the female.
        assertEquals(4, EmptyMap.count(map, false));
        assertNotNull(map.getCase(45, 46).getFish());
        male.copulate();
        assertEquals(4, EmptyMap.count(map, false));
    }

    @Test
    public void canCopulateOnlyAfterTheInterval() {
        Fish fish = EmptyMap.fish(map, 50, 50, Fish.SEX_MALE);
        // The age must exceed the interval, not just reach it, and copulating starts the wait
        // again.
        fish.setAge(Parameters.FISH_NB_ITERATIONS_ENTRE_COPULATIONS);
        assertFalse(fish.canCopulate());
        fish.setAge(Parameters.FISH_NB_ITERATIONS_ENTRE_COPULATIONS + 1);
        assertTrue(fish.canCopulate());
        fish.copulate();
        assertFalse(fish.canCopulate());
    }
}
