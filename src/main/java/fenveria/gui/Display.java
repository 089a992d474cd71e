/*
 * Double-buffered drawing surface for the map. Callers draw into a fixed 1000×1000 off-screen
 * image through getMapGraphics, and display copies it onto the canvas through a two-buffer
 * strategy. init must run first, once the canvas is displayable.
 */
package fenveria.gui;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferStrategy;
import java.awt.image.BufferedImage;

@SuppressWarnings("serial")
public class Display extends Canvas {

    private BufferStrategy strategy;
    private BufferedImage backBuffer;

    public void init() {
        createBufferStrategy(2);
        strategy = getBufferStrategy();
        backBuffer = new BufferedImage(1000, 1000, BufferedImage.TYPE_INT_RGB);
    }

    public Graphics getMapGraphics() {
        return backBuffer.getGraphics();
    }

    public void display() {
        Graphics g = strategy.getDrawGraphics();
        g.setColor(Color.DARK_GRAY);
        g.fillRect(0, 0, getWidth(), getHeight());
        // The image is scaled into the largest centred square. For example, a 1200×800 canvas
        // gives size 800, destX 200 and destY 0, and the remaining strips stay dark grey.
        int size = Math.min(getWidth(), getHeight());
        int destX = getWidth() / 2 - size / 2;
        int destY = getHeight() / 2 - size / 2;
        g.drawImage(backBuffer, destX, destY, destX + size, destY + size, 0, 0, 1000, 1000, this);
        g.dispose();
        strategy.show();
    }
}
