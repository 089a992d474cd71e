/*
 * Drives the program through a window built and started as main() does, then reads the results
 * from the chart series behind the statistics display and from a screen capture of the map. Each
 * test gets a fresh window in startProgram and a stopped simulation and disposed window in
 * closeProgram. Samples arrive while the test sleeps, so the checks poll the series with
 * waitForSamples or sleep for a fixed time. Dataset 0 holds the fish counts and dataset 1 the
 * shark counts, each as the first series of its collection.
 */
package fenveria.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.image.BufferedImage;
import javax.swing.JButton;
import javax.swing.SwingUtilities;
import org.jfree.chart.plot.XYPlot;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The program's jobs, through the window as main() builds it; needs a display (Xvfb).
 */
public class MainWindowTest {

    private MainWindow window;

    @Before
    public void startProgram() throws Exception {
        window = new MainWindow();
        window.start();
    }

    @After
    public void closeProgram() throws Exception {
        window.simulation.stop();
        // invokeAndWait runs dispose on the event thread and blocks until it has finished, so the
        // next test does not start while this window is still open.
        SwingUtilities.invokeAndWait(window::dispose);
    }

    private XYSeries series(int dataset) {
        XYPlot plot = (XYPlot) window.simulation.getStats().getDisplay().getChart().getPlot();
        return ((XYSeriesCollection) plot.getDataset(dataset)).getSeries(0);
    }

    /** Waits up to 20 s for the chart to hold more than count samples; returns the fish series. */
    private XYSeries waitForSamples(int count) throws InterruptedException {
        XYSeries fish = series(0);
        // 200 rounds of 100 ms give the 20 s bound; the loop leaves as soon as the count is
        // passed.
        for (int i = 0; i < 200 && fish.getItemCount() <= count; i++) {
            Thread.sleep(100);
        }
        assertTrue("no sample past " + count, fish.getItemCount() > count);
        return fish;
    }

    private void press(JButton button) throws Exception {
        // invokeAndWait returns only after the listener has run, so for example the newMap
        // button's stop, init and start have all finished before the next assertion.
        SwingUtilities.invokeAndWait(button::doClick);
    }

    @Test
    public void startsAndDrawsTheMap() throws Exception {
        // One second for the map to be drawn on screen before it is captured.
        Thread.sleep(1000);
        Point at = window.simulation.getDisplay().getLocationOnScreen();
        BufferedImage shot = new Robot().createScreenCapture(new Rectangle(at.x, at.y, 700, 700));
        int sea = 0;
        // A step of 10 px reads 70 × 70 = 4900 points, and more than 1000 of them must be pure
        // blue with no red.
        for (int x = 0; x < 700; x += 10) {
            for (int y = 0; y < 700; y += 10) {
                Color c = new Color(shot.getRGB(x, y));
                if (c.getRed() == 0 && c.getBlue() == 255) {
                    sea++;
                }
            }
        }
        assertTrue("plankton cells shown: " + sea, sea > 1000);
    }

    @Test
    public void addingSharksShowsThemOnTheChart() throws Exception {
        for (int i = 0; i < 5; i++) {
            press(window.addShark);
        }
        XYSeries sharks = series(1);
        // Two samples more, so that at least one was counted after the sharks came.
        waitForSamples(sharks.getItemCount() + 1);
        // A maximum above 0 means at least one sample counted a shark.
        assertTrue(sharks.getMaxY() > 0);
    }

    @Test
    public void pauseStopsAndResumes() throws Exception {
        // Waiting for a first sample proves the simulation runs before it is paused.
        waitForSamples(0);
        press(window.pause);
        // Half a second lets an iteration already under way record its sample before the count is
        // taken.
        Thread.sleep(500);
        int paused = series(0).getItemCount();
        Thread.sleep(2000);
        assertEquals(paused, series(0).getItemCount());
        press(window.pause);
        // After the second press a sample beyond the paused count must appear.
        waitForSamples(paused);
    }

    @Test
    public void newMapClearsTheChartAndRunsAgain() throws Exception {
        XYSeries fish = waitForSamples(5);
        press(window.newMap);
        // fish is the series object read before the click; the test expects the new map to clear
        // it in place.
        assertTrue(fish.getItemCount() < 5);
        waitForSamples(1);
        // The first sample after a new map sits at iteration 50, so the counter started again from
        // 0.
        assertEquals(50, fish.getX(0).intValue());
    }

    /**
     * The timeout fails the test if stop blocks when it follows start at once.
     */
    @Test(timeout = 10000)
    public void stopRightAfterStartEnds() throws Exception {
        window.simulation.stop();
        window.simulation.start();
        window.simulation.stop();
        assertFalse(window.simulation.isRunning());
    }

    @Test
    public void addingFishRaisesTheFishCount() throws Exception {
        XYSeries fish = waitForSamples(0);
        int samples = fish.getItemCount();
        int before = fish.getY(samples - 1).intValue();
        press(window.addFish);
        // The first new sample sits at index samples, the old count, and is compared with the last
        // one before the click.
        waitForSamples(samples);
        // The button must add more than 200 fish, net of the deaths in between.
        assertTrue(fish.getY(samples).intValue() > before + 200);
    }
}
