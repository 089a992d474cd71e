/*
 * Runs the simulation on its own thread. It owns the display, the map and the statistics. init
 * loads the shark and fish sprites and prepares the map, start launches run(), and stop ends the
 * loop and waits for the thread. Each unpaused pass of run advances an iteration counter, updates
 * the map, redraws and feeds the counts to the statistics. While paused, the loop sleeps instead.
 */
package fenveria.model;

import fenveria.gui.Display;
import fenveria.gui.Statistique;

import java.awt.Color;
import java.awt.Graphics;
import java.util.logging.Level;
import java.util.logging.Logger;

public class Simulation implements Runnable {
    
    private Display display;
    /**
     * Volatile because the loop thread reads these flags while other threads set them.
     */
    private volatile boolean running;
    private Map map;
    private int nbFrame;
    private long nextSecond;
    private int frameRate;
    private volatile boolean pause;
    private Thread thread;
    private Statistique stats;

    public Simulation(){    
        display = new Display();
        map = new Map();
        stats = new Statistique();
    }
    public Display getDisplay(){
        return display;
    }
    /**
     * The map is rebuilt only if it was never initialised or a new one is asked for; the
     * statistics are reset either way.
     */
    public void init(boolean newMap)
    {
        Shark.loadGfx();
        Fish.loadGfx();
        if(map.isInit()==false || newMap)map.init();
        stats.init();
        draw();
    }
    public void start(){
        if (!running)
        {
            // running is set here, so that a second start() or an early stop() sees it.
            running = true;
            thread = new Thread(this);
            thread.start();
        }
    }
    /**
     * Clearing running ends the loop, and join blocks until the thread has finished its current
     * pass.
     */
    public void stop(){
        running = false;
        pause = true;
        try {
            thread.join();
        } catch (InterruptedException ex) {
            Logger.getLogger(Simulation.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
 
    public void createFish(){
        this.map.createFishes();
    }
    public void createShark(){
        this.map.createShark();
    }
    public void run(){

        int iter = 0;
        nextSecond = System.currentTimeMillis() + 1000;
        // This clears the pause that stop() set, so a restarted simulation runs unpaused.
        pause = false;

        while (running)
        {
            if (!pause)
            {
                ++nbFrame;
                ++iter;

                // frameRate holds the number of passes in the last one-second window. Adding 1000
                // to nextSecond keeps the windows on a fixed schedule.
                if (System.currentTimeMillis() > nextSecond)
                {
                    frameRate = nbFrame;
                    nbFrame = 0;
                    nextSecond += 1000;
                }

                this.update(iter);
                this.draw();
                stats.update(iter, map.getNbFish(), map.getNbShark());
            }
            else
            {
                try {
                    Thread.sleep(300);
                } catch (InterruptedException ex) {
                    Logger.getLogger(Simulation.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        }
    }
    /**
     * Paints the whole display blue as the sea, draws the map over it, releases the Graphics and
     * asks the display to show the result.
     */
    private void draw(){
        Graphics g = display.getMapGraphics();
        g.setColor(Color.blue);
        g.fillRect(0, 0, display.getWidth(), display.getHeight());
        map.draw(g);
        g.dispose();
        display.display();
    }
    private void update(int iter) {
        map.update(iter);
    }
    public boolean isPause(){
        return pause;
    }

    public void setPause(boolean pause){
        this.pause = pause;
    }
    public boolean isRunning(){
        return running;
    }

   
    public Statistique getStats(){
        return stats;
    }

    public void setStats(Statistique stats)
    {
        this.stats = stats;
    }
}
