package fenveria.model;

/**
 * Test helper: a Map built by its own init() after the default parameters, then emptied to normal
 * cells with no fish and no shark.
 */
final class EmptyMap {

    static Map build() {
        Parameters.setDefaultValues();
        Map map = new Map();
        map.init();
        for (int x = 0; x < Map.NB_COLS; x++) {
            for (int y = 0; y < Map.NB_LINES; y++) {
                map.getCase(x, y).setFish(null);
                map.getCase(x, y).setType(Case.TYPE_NORMAL);
            }
        }
        return map;
    }

    static void setType(Map map, int type) {
        for (int x = 0; x < Map.NB_COLS; x++) {
            for (int y = 0; y < Map.NB_LINES; y++) {
                map.getCase(x, y).setType(type);
            }
        }
    }

    static Fish fish(Map map, int x, int y, boolean sex) {
        Fish fish = new Fish(map);
        while (fish.getSex() != sex) {
            fish = new Fish(map);
        }
        map.getCase(x, y).setFish(fish);
        fish.setX(x);
        fish.setY(y);
        fish.setFood(100);
        return fish;
    }

    static Shark shark(Map map, int x, int y, boolean sex) {
        Shark shark = new Shark(map);
        while (shark.getSex() != sex) {
            shark = new Shark(map);
        }
        map.getCase(x, y).setShark(shark);
        shark.setX(x);
        shark.setY(y);
        return shark;
    }

    /** Counts the sharks, or the fish, standing on the grid. */
    static int count(Map map, boolean sharks) {
        int n = 0;
        for (int x = 0; x < Map.NB_COLS; x++) {
            for (int y = 0; y < Map.NB_LINES; y++) {
                Case c = map.getCase(x, y);
                if ((sharks ? c.getShark() : c.getFish()) != null) {
                    n++;
                }
            }
        }
        return n;
    }
}
