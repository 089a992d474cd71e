/*
 * A fish on the Map grid. Each iteration it moves one cell towards the best-scoring of eight
 * viewing rectangles, eats plankton from its cell, may mate with an adjacent fish of the other
 * sex, and ages. It leaves the grid by clearing its own cell. Its x and y must always match the
 * cell that holds it, because move, eat and getOlder look it up through map.getCase(x, y).
 */
package fenveria.model;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;

public class Fish {

    /**
     * One image is shared by all fish and is set by loadGfx.
     */
    private static Image sprite;
    private int x;
    private int y;
    private int age;
    private int food;
    private Map map;
    private int lastCopulation;
    private boolean sex;
    public static final boolean SEX_FEMALE = false;
    public static final boolean SEX_MALE = true;
    /**
     * Last iteration processed, used by update to run each fish at most once per iteration.
     */
    private long lastIter = 0;

    public Fish(Map map) {
        this.map = map;
        lastCopulation = 0;
        if (Math.random() > 0.5) {
            sex = SEX_FEMALE;
        } else {
            sex = SEX_MALE;
        }
        age = 0;
    }

    public void draw(Graphics g) {
        g.drawImage(sprite, x * Map.CASE_WIDTH, y * Map.CASE_HEIGHT, null);
    }

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getFood() {
        return food;
    }

    public void setFood(int food) {
        this.food = food;
    }

    public void update(int iter) {
        // Map.update visits cells column by column, top to bottom. A fish that moves right or down
        // lands in a cell not yet visited and would be updated again in the same iteration. This
        // check skips that second call.
        if (iter > lastIter) {
            move();
            eat();
            tryCopulation();
            getOlder();
            lastIter = iter;
        }
    }

    private void getOlder() {
        Case c;
        // The cell is cleared but the method keeps running, so food still drops. The fish is gone
        // because nothing on the grid refers to it any more.
        age++;
        if (age > Parameters.FISH_SHELF_LIFE) {
            c = map.getCase(x, y);
            c.setFish(null);
        }
        // Food is checked before this iteration's loss. A fish that ends an iteration at 0 is
        // removed on its next update unless eat restores food above 0.
        if (food <= 0) {
            c = map.getCase(x, y);
            c.setFish(null);
        }
        food -= Parameters.FISH_FOOD_QUI_SE_PERD;
    }

    private void tryCopulation() {
        if (!canCopulate()) {
            return;
        }
        Case c;
        Fish partner;
        final int partnerPerimeter = 1;
        // The upper bounds are inclusive, so with perimeter 1 this scans columns x-1 to x+1 and
        // rows y-1 to y+1: eight neighbours.
        for (int nextX = x - partnerPerimeter; nextX <= x + partnerPerimeter; nextX++) {
            for (int nextY = y - partnerPerimeter; nextY <= y + partnerPerimeter; nextY++) {
                // The grid bounds are checked inline, and the fish's own cell is skipped.
                if (nextX >= 0 && nextX < Map.NB_COLS && nextY >= 0 && nextY < Map.NB_LINES && (nextX != x || nextY != y)) {
                    c = map.getCase(nextX, nextY);
                    partner = c.getFish();
                    // Only the first suitable partner in scan order is used, and both partners
                    // must be past their waiting period.
                    if (partner != null && partner.getSex() != sex && partner.canCopulate()) {
                        copulate();
                        partner.copulate();
                        return;
                    }
                }
            }
        }
    }

    public boolean canCopulate() {
        // With the default gap of 30 and lastCopulation 0, a fish first qualifies at age 31. After
        // mating at age a, it qualifies again at a + 31.
        return age > lastCopulation + Parameters.FISH_NB_ITERATIONS_ENTRE_COPULATIONS;
    }

    public void copulate() {
        // Both partners reset their timer, but only the female places a baby.
        lastCopulation = age;
        Case c;
        if (sex == SEX_FEMALE) {
            final int babyPerimeter = 5;
            // The upper bounds are exclusive, so the scan covers the 10×10 square from x-5 to x+4
            // and y-5 to y+4. The baby goes in the first empty cell, column by column from the
            // top-left.
            for (int nextX = x - babyPerimeter; nextX < x + babyPerimeter; nextX++) {
                for (int nextY = y - babyPerimeter; nextY < y + babyPerimeter; nextY++) {
                    if (map.isCorrectCase(nextX, nextY)) {
                        c = map.getCase(nextX, nextY);
                        if (c.getFish() == null) {
                            // A baby starts at age 0 with food 0, so its first getOlder removes it
                            // unless its first eat finds plankton.
                            Fish baby = new Fish(map);
                            c.setFish(baby);
                            baby.setX(nextX);
                            baby.setY(nextY);
                            return;
                        }
                    }
                }
            }
        }
    }

    private void eat() {
        Case c = map.getCase(x, y);
        // Intake is capped by appetite and truncated to an int. With 7.6 plankton and appetite 10,
        // the fish eats 7 and leaves 0.6.
        int eatable = (int) Math.min(Parameters.FISH_APPETIT, c.getPlanktonQuantity());
        c.setPlanktonQuantity(c.getPlanktonQuantity() - eatable);
        food += eatable;
    }

    /**
     * Sums evalCase over columns x-dleft to x+dright-1 and rows y-dtop to y+dbottom-1. With a
     * vision of 9, left scans x-9 to x-1 and y-4 to y+3, which is 72 cells.
     */
    private int lookDirection(int dleft, int dtop, int dright, int dbottom) {
        int eval = 0;
        for (int i = x - dleft; i < x + dright; i++) {
            for (int j = y - dtop; j < y + dbottom; j++) {
                eval += evalCase(i, j);
            }
        }
        return eval;
    }

    private int evalCase(int i, int j) {
        int eval = 0;
        if (map.isCorrectCase(i, j)) {
            Case caseIJ = map.getCase(i, j);
            if (caseIJ.getShark() != null) {
                // The compound assignment narrows the double sum to int, so a shark subtracts a
                // random 0 to 199.
                eval += -(Math.random() * 200);
            }
            eval += caseIJ.getPlanktonQuantity();
            if (caseIJ.getFish() != null) {
                // Un poisson lointain attire, un poisson trop proche repousse
                int d = ((x - i) * (x - i) + (y - j) * (y - j));
                // d is the squared distance. A fish at offset (2,2) gives d = 8 and adds 8. At
                // offset (1,2) it gives d = 5 and subtracts 30. The fish's own cell has d = 0 and
                // adds nothing.
                if (d > 5) {
                    eval += d;
                } else {
                    eval -= d * 6;
                }
            }
            if (caseIJ.getType() == Case.TYPE_PROTECTED) {
                eval += 30;
            }
        }
        return eval;
    }

    private void move() {
        int[] directionEval = new int[8];
        //Gauche
        directionEval[0] = lookDirection(Parameters.FISH_CHAMP_VISION, Parameters.FISH_CHAMP_VISION / 2, 0, Parameters.FISH_CHAMP_VISION / 2);
        //Bas-Gauche
        directionEval[1] = lookDirection(Parameters.FISH_CHAMP_VISION, 0, 0, Parameters.FISH_CHAMP_VISION);
        //Bas
        directionEval[2] = lookDirection(Parameters.FISH_CHAMP_VISION / 2, 0, Parameters.FISH_CHAMP_VISION / 2, Parameters.FISH_CHAMP_VISION);
        //Bas-Droite
        directionEval[3] = lookDirection(0, 0, Parameters.FISH_CHAMP_VISION, Parameters.FISH_CHAMP_VISION);
        //Droite
        directionEval[4] = lookDirection(0, Parameters.FISH_CHAMP_VISION / 2, Parameters.FISH_CHAMP_VISION, Parameters.FISH_CHAMP_VISION / 2);
        //Haut-Droite
        directionEval[5] = lookDirection(0, Parameters.FISH_CHAMP_VISION, Parameters.FISH_CHAMP_VISION, 0);
        //Haut
        directionEval[6] = lookDirection(Parameters.FISH_CHAMP_VISION / 2, Parameters.FISH_CHAMP_VISION, Parameters.FISH_CHAMP_VISION / 2, 0);
        //Haut-Gauche
        directionEval[7] = lookDirection(Parameters.FISH_CHAMP_VISION, Parameters.FISH_CHAMP_VISION, 0, 0);

        //On élit le meilleur choix
        int best = 0;
        // The comparison is strict, so ties go to the lowest index, with left winning first.
        for (int i = 1; i < directionEval.length; i++) {
            if (directionEval[i] > directionEval[best]) {
                best = i;
            }
        }
        int newX = 0;
        int newY = 0;
        switch (best) {
            case 0:
                newX = x - 1;
                newY = y;
                break;
            case 1:
                newX = x - 1;
                newY = y + 1;
                break;
            case 2:
                newX = x;
                newY = y + 1;
                break;
            case 3:
                newX = x + 1;
                newY = y + 1;
                break;
            case 4:
                newX = x + 1;
                newY = y;
                break;
            case 5:
                newX = x + 1;
                newY = y - 1;
                break;
            case 6:
                newX = x;
                newY = y - 1;
                break;
            case 7:
                newX = x - 1;
                newY = y - 1;
                break;
        }

        // Up to five tries. The first two target the chosen neighbour. The later ones pick a
        // random offset of -1, 0 or 1 on each axis, since rounding a value in [-1, 1) gives those
        // three.
        for (int placed = 0; placed < 5; placed++) {
            if (placed > 1) {
                newX = (int) Math.round(x + Math.random() * 2 - 1);
                newY = (int) Math.round(y + Math.random() * 2 - 1);
            }
            if (map.isCorrectCase(newX, newY)) {
                Case newC = map.getCase(newX, newY);

                // An offset of (0,0) lands on this fish's own cell, which is occupied, so that try
                // fails. If all five tries fail, the fish stays put.
                if (newC.getFish() == null) {
                    // Supprimer l'ancienne case
                    Case c = map.getCase(x, y);
                    // The old cell is cleared before the fish is placed, so the fish is never held
                    // by two cells.
                    c.setFish(null);

                    // Mettre ce poisson dans une nouvelle case
                    c = map.getCase(newX, newY);
                    c.setFish(this);

                    // Changer les coordonnees de ce poisson
                    x = newX;
                    y = newY;
                    // Ends the loop after a successful move.
                    placed = 10;
                }
            }
        }
    }

    public boolean getSex() {
        return this.sex;
    }

    public static void loadGfx() {
        // Must be called before any fish is drawn. The image comes from the classpath resource.
        sprite = Toolkit.getDefaultToolkit().getImage(Fish.class.getResource("/fenveria/resources/fish.png"));
    }
}
