package fenveria.gui;

import fenveria.model.Parameters;
import fenveria.model.Simulation;

import java.awt.BorderLayout;
import java.awt.Dimension;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * The program's window: the map beside the population chart, over a row of buttons that only call
 * the simulation's public methods.
 */
@SuppressWarnings("serial")
public class MainWindow extends JFrame {

    Simulation simulation;
    JButton pause = new JButton("Pause");
    JButton newMap = new JButton("Nouvelle carte");
    JButton addShark = new JButton("Ajouter un requin");
    JButton addFish = new JButton("Ajouter des poissons");

    public MainWindow() {
        super("Simulation de l'océan");
        Parameters.setDefaultValues();
        simulation = new Simulation();
        setDefaultCloseOperation(EXIT_ON_CLOSE);
        simulation.getDisplay().setPreferredSize(new Dimension(700, 700));
        simulation.getStats().getDisplay().setPreferredSize(new Dimension(600, 700));
        add(simulation.getDisplay(), BorderLayout.CENTER);
        add(simulation.getStats().getDisplay(), BorderLayout.EAST);
        JPanel buttons = new JPanel();
        buttons.add(pause);
        buttons.add(newMap);
        buttons.add(addShark);
        buttons.add(addFish);
        add(buttons, BorderLayout.SOUTH);
        pause.addActionListener(e -> simulation.setPause(!simulation.isPause()));
        // A new map is always built: run() restarts iter at 0, which creatures on a kept map ignore.
        newMap.addActionListener(e -> {
            if (simulation.isRunning()) {
                simulation.stop();
            }
            simulation.init(true);
            simulation.start();
        });
        addShark.addActionListener(e -> simulation.createShark());
        addFish.addActionListener(e -> simulation.createFish());
        pack();
    }

    /**
     * The window must be on screen before Display.init(), whose createBufferStrategy needs it.
     */
    void start() {
        setVisible(true);
        simulation.getDisplay().init();
        simulation.init(false);
        simulation.start();
    }

    public static void main(String[] args) {
        new MainWindow().start();
    }
}
