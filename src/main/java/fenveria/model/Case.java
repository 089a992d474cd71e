/*
 * One grid cell that holds a plankton level, at most one fish, at most one shark, and a type
 * marking it normal or protected. update makes the plankton drift and then forwards the iteration
 * number to the occupants. draw paints the tile and then its fish.
 */
package fenveria.model;

import java.awt.Color;
import java.awt.Graphics;

public class Case {

    private double planktonQuantity;
    private Fish fish;
    private Shark shark;
    public static final int CASE_WIDTH = 10;
    public static final int CASE_HEIGHT = 10;
    public static final int TYPE_NORMAL = 1;
    public static final int TYPE_PROTECTED = 2;
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Case() {
        type = TYPE_NORMAL;
        // Each cell starts at a uniform random level in [0, 100).
        planktonQuantity = Math.random() * 100;
    }

    public void draw(Graphics g, int x, int y) {
        // Plankton sets the tint. At 100, a normal tile is (0, 150, 255) and a protected one is
        // grey 150. The 255 cap keeps 200 - c/2 at 73 or more.
        int c = (int) getPlanktonQuantity();
        if (c > 255) {
            c = 255;
        }
        if (type == TYPE_NORMAL) {
            g.setColor(new Color(0, 200 - c / 2, 255));
        } else {
            g.setColor(new Color(200 - c / 2, 200 - c / 2, 200 - c / 2));
        }
        g.fillRect(x, y, CASE_WIDTH, CASE_HEIGHT);
        // Sharks are not drawn here; Map.draw paints them in a separate pass.
        if (fish != null) {
            fish.draw(g);
        }
    }

    public void update(int iter) {
        // The change is uniform in [-R, +R), with R = PLANKTON_REGENERATION (10 by default), and
        // the result is clamped to [0, 255].
        planktonQuantity += Math.random() * Parameters.PLANKTON_REGENERATION * 2 - Parameters.PLANKTON_REGENERATION;
        if (planktonQuantity < 0) {
            planktonQuantity = 0;
        }
        if (planktonQuantity > 255) {
            planktonQuantity = 255;
        }
        // Occupants are updated after the plankton change, so a fish eats from the new level.
        if (fish != null) {
            fish.update(iter);
        }
        if (shark != null) {
            shark.update(iter);
        }
    }

    public double getPlanktonQuantity() {
        return planktonQuantity;
    }

    public void setPlanktonQuantity(double planktonQuantity) {
        this.planktonQuantity = planktonQuantity;
    }

    public Fish getFish() {
        return fish;
    }

    public void setFish(Fish fish) {
        this.fish = fish;
    }

    public Shark getShark() {
        return shark;
    }

    public void setShark(Shark shark) {
        this.shark = shark;
    }
}
