/*
 * Runs Statistique.paint once on a separate thread; Statistique.update starts one per sample.
 */
package fenveria.gui;

public class StatistiqueThread extends Thread {

    private Statistique statistique;

    public StatistiqueThread(Statistique statistique) {
        this.statistique = statistique;
    }

    @Override
    public void run() {
        statistique.paint();
    }
}
