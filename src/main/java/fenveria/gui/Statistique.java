/*
 * Plots fish and shark counts against the iteration number on one JFreeChart line chart. Fish use
 * the left axis and sharks use a second axis on the right. update samples only every 50th
 * iteration, appends to both series and widens the shark axis bound, then starts a
 * StatistiqueThread that calls paint to apply the bound and repaint the ChartPanel returned by
 * getDisplay.
 */
package fenveria.gui;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.AxisLocation;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.data.Range;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;

public class Statistique {

    private ChartPanel display;
    /**
     * Each dataset holds one series, so the shark series can be bound to its own range axis.
     */
    private XYSeriesCollection datasetFish, datasetShark;
    private XYSeries serieFish = new XYSeries("Poissons");
    private XYSeries serieShark = new XYSeries("Requins");
    private NumberAxis axis2;
    private int maxShark;
    private JFreeChart chart;

    public Statistique() {
        datasetFish = new XYSeriesCollection();
        datasetFish.addSeries(serieFish);
        datasetShark = new XYSeriesCollection();
        datasetShark.addSeries(serieShark);
        chart = ChartFactory.createXYLineChart("Evolution des populations", "Temps (en nombre d'itérations)", "Population de poissons", datasetFish, PlotOrientation.VERTICAL, true, false, false);
        axis2 = new NumberAxis("Population de requins");
        XYPlot plot = (XYPlot) chart.getPlot();
        plot.setRangeAxis(1, axis2);
        plot.setRangeAxisLocation(1, AxisLocation.BOTTOM_OR_RIGHT);
        plot.setDataset(1, datasetShark);
        // Dataset 1 (sharks) is mapped to range axis 1 but shares domain axis 0, so both curves
        // use the same time scale.
        plot.mapDatasetToRangeAxis(1, 1);
        plot.mapDatasetToDomainAxis(1, 0);
        plot.setRenderer(1, new XYLineAndShapeRenderer(true, false));
        maxShark = 10;
        axis2.setRange(new Range(0, maxShark));
        axis2.setStandardTickUnits(NumberAxis.createIntegerTickUnits());
        display = new ChartPanel(chart);
    }

    public void init() {
        serieFish.clear();
        serieShark.clear();
        // The shark axis itself is only narrowed back on the next paint.
        maxShark = 10;
    }

    public void update(int iter, int nbFish, int nbShark) {
        // Only iterations 0, 50, 100, and so on are recorded; every other call does nothing.
        if (iter % 50 == 0) {
            serieFish.add(iter, nbFish);
            serieShark.add(iter, nbShark);
            // The shark axis upper bound stays above the largest count seen. With the bound at 10,
            // a count of 10 raises it to 11.
            if (nbShark >= maxShark) {
                maxShark = nbShark + 1;
            }
            // A new thread is started for each sample, so paint runs off the caller's thread.
            StatistiqueThread thread = new StatistiqueThread(this);
            thread.start();
        }
    }

    public ChartPanel getDisplay() {
        return display;
    }

    public void setDisplay(ChartPanel display) {
        this.display = display;
    }

    /**
     * Reapplies the current shark bound, which update may have raised, then asks the chart panel
     * to repaint.
     */
    void paint() {
        axis2.setRange(new Range(0, maxShark));
        axis2.setStandardTickUnits(NumberAxis.createIntegerTickUnits());
        display.repaint();
    }
}
