/*
 * Feeds Statistique three iterations directly, with no window or simulation, and checks which of
 * them are kept and how paint() sets the shark axis.
 */
package fenveria.gui;

import static org.junit.Assert.assertEquals;

import org.jfree.chart.plot.XYPlot;
import org.junit.Test;

public class StatistiqueTest {

    @Test
    public void recordsEveryFiftiethIterationAndStretchesTheSharkAxis() {
        Statistique stats = new Statistique();
        stats.update(49, 500, 3);
        stats.update(50, 500, 12);
        stats.update(51, 500, 40);
        XYPlot plot = (XYPlot) stats.getDisplay().getChart().getPlot();
        assertEquals(1, plot.getDataset(0).getItemCount(0));
        assertEquals(1, plot.getDataset(1).getItemCount(0));
        stats.paint();
        // 13 is one above 12, the only shark count kept; the 40 from iteration 51 plays no part.
        assertEquals(13, plot.getRangeAxis(1).getUpperBound(), 0);
    }
}
