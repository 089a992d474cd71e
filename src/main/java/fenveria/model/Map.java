/*
 * Owns the 100×100 grid of Case objects (10-pixel tiles, 1000 pixels square) and drives the
 * simulation. init fills the grid, marks random disc-shaped protected zones and seeds fish. update
 * advances every cell and then recounts fish and sharks for getNbFish and getNbShark. Fish and
 * sharks reach each other only through getCase, with isCorrectCase as the bounds test callers run
 * first.
 */
package fenveria.model;

import java.awt.Graphics;

public class Map {

    /**
     * Indexed [column][row]. The static sizes are compile-time constants, so they can be used here
     * despite being declared below.
     */
    private Case[][] map = new Case[NB_COLS][NB_LINES];
    public static final int NB_COLS = 100;
    public static final int NB_LINES = 100;
    public static final int CASE_WIDTH = 10;
    public static final int CASE_HEIGHT = 10;
    public static final int TAILLE_RESERVE = 18;
    public static final int NB_RESERVES = 3;
    private int nbFish;
    private int nbShark;
    private boolean isInit = false;

    void init() {
        for (int x = 0; x < NB_COLS; x++) {
            for (int y = 0; y < NB_LINES; y++) {
                map[x][y] = new Case();
            }
        }

        // Each zone is a disc of radius SAFE_ZONES_SIZE around a random centre. Only cells
        // strictly inside the radius and on the grid are marked. With radius 18, a cell 18 away is
        // left normal. Zones may overlap or be cut by the edges.
        for (int i = 0; i < Parameters.SAFE_ZONES_NUMBER; i++) {
            int midX = (int) (Math.random() * NB_COLS);
            int midY = (int) (Math.random() * NB_LINES);
            for (int x = midX - Parameters.SAFE_ZONES_SIZE; x < midX + Parameters.SAFE_ZONES_SIZE; x++) {
                for (int y = midY - Parameters.SAFE_ZONES_SIZE; y < midY + Parameters.SAFE_ZONES_SIZE; y++) {
                    if (isCorrectCase(x, y) && Math.pow((x - midX), 2) + Math.pow((y - midY), 2) < Parameters.SAFE_ZONES_SIZE * Parameters.SAFE_ZONES_SIZE) {
                        map[x][y].setType(Case.TYPE_PROTECTED);
                    }
                }
            }
        }

        createFishes();
        isInit = true;
    }

    public boolean isInit() {
        return isInit;
    }

    public void setIsInit(boolean isInit) {
        this.isInit = isInit;
    }

    public int getNbFish() {
        return nbFish;
    }

    public int getNbShark() {
        return nbShark;
    }

    public void createFishes() {
        for (int x = 0; x < NB_COLS; x++) {
            for (int y = 0; y < NB_LINES; y++) {
                // Each cell has a 5% chance of a fish, so about 500 fish appear on 10,000 cells.
                if (Math.random() > 0.95) {
                    Fish fish = new Fish(this);
                    map[x][y].setFish(fish);
                    fish.setX(x);
                    fish.setY(y);
                    // Random starting ages in [0, FISH_SHELF_LIFE) spread out the initial deaths.
                    fish.setAge((int) (Math.random() * Parameters.FISH_SHELF_LIFE));
                }
            }
        }
    }

    public void createShark() {
        Shark shark = new Shark(this);
        int x = (int) (Math.random() * NB_COLS);
        int y = (int) (Math.random() * NB_LINES);

        // Redraws the position until it is not protected. This would loop forever if every cell
        // were protected.
        while (map[x][y].getType() == Case.TYPE_PROTECTED) {
            x = (int) (Math.random() * NB_COLS);
            y = (int) (Math.random() * NB_LINES);
        }

        map[x][y].setShark(shark);
        shark.setX(x);
        shark.setY(y);
    }

    public void draw(Graphics g) {
        for (int c = 0; c < NB_COLS; c++) {
            for (int l = 0; l < NB_LINES; l++) {
                map[c][l].draw(g, c * CASE_WIDTH, l * CASE_HEIGHT);
            }
        }
        // Sharks are drawn only after all tiles, so no later tile paints over them.
        for (int c = 0; c < NB_COLS; c++) {
            for (int l = 0; l < NB_LINES; l++) {
                Shark shark = map[c][l].getShark();
                if (shark != null) {
                    shark.draw(g);
                }

            }
        }
    }

    public void update(int iter) {
        for (int x = 0; x < NB_COLS; x++) {
            for (int y = 0; y < NB_LINES; y++) {
                map[x][y].update(iter);
            }
        }
        // Counts are taken after all updates, so they reflect the state at the end of the
        // iteration.
        nbFish = 0;
        nbShark = 0;
        for (int x = 0; x < NB_COLS; x++) {
            for (int y = 0; y < NB_LINES; y++) {
                if (map[x][y].getFish() != null) {
                    nbFish++;
                }
                if (map[x][y].getShark() != null) {
                    nbShark++;
                }
            }
        }
    }

    public Case getCase(int c, int l) {
        // There is no bounds check here; an index outside 0 to 99 throws
        // ArrayIndexOutOfBoundsException.
        return map[c][l];
    }

    public boolean isCorrectCase(int c, int l) {
        return c >= 0 && c < NB_COLS && l >= 0 && l < NB_LINES;
    }
}
