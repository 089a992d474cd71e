/*
 * Tests Map on an emptied map: createShark on a grid that is all protected except 7,93, and update
 * counting what is left after one iteration. The old fish dies, and the sharks are too far from
 * the fish to eat them, so two of each remain.
 */
package fenveria.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Before;
import org.junit.Test;

public class MapTest {

    private Map map;

    @Before
    public void emptyMap() {
        map = EmptyMap.build();
    }

    @Test
    public void createSharkAvoidsProtectedCells() {
        EmptyMap.setType(map, Case.TYPE_PROTECTED);
        map.getCase(7, 93).setType(Case.TYPE_NORMAL);
        map.createShark();
        assertNotNull(map.getCase(7, 93).getShark());
        assertEquals(1, EmptyMap.count(map, true));
    }

    @Test
    public void updateCountsWhatIsLeft() {
        EmptyMap.fish(map, 10, 10, Fish.SEX_MALE);
        EmptyMap.fish(map, 30, 30, Fish.SEX_MALE);
        EmptyMap.fish(map, 50, 50, Fish.SEX_MALE).setAge(Parameters.FISH_SHELF_LIFE);
        EmptyMap.shark(map, 80, 10, Shark.SEX_MALE);
        EmptyMap.shark(map, 80, 80, Shark.SEX_MALE);
        map.update(1);
        assertEquals(2, map.getNbFish());
        assertEquals(2, map.getNbShark());
    }
}
