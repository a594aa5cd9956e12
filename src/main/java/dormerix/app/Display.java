/*
 * Starts the game from the command line, taking a bike index and up to six tuning numbers. On the
 * Swing event thread it builds a Race, which becomes the shared GameScreen instance, and then
 * opens a fixed-size window. A Swing timer steps that screen by 16 ms and repaints about sixty
 * times a second. Each paint hands the component's Graphics2D to Renderer through a static field
 * before the screen draws, and key presses on the frame go to the same screen instance.
 */
package dormerix.app;

import dormerix.biker.Race;
import dormerix.core.GameScreen;
import dormerix.graphics.Renderer;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

public final class Display extends JComponent {

    public static void main(String[] args) {
        int bike;
        float[] tuning = new float[6];
        try {
            // A seventh or later argument overruns the six-slot tuning array. The caught exception
            // turns that case, like a non-numeric argument, into bike -1, so the usage message is
            // printed.
            bike = args.length > 0 ? Integer.parseInt(args[0]) : 0;
            for (int i = 1; i < args.length; i++) {
                tuning[i - 1] = Float.parseFloat(args[i]);
            }
        } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
            bike = -1;
        }
        if (bike < 0 || bike > 11) {
            System.err.println("usage: java -jar target/biker.jar [bike 0-11] [acceleration throttle resistance slope nitro-power nitro-seconds]");
            System.exit(1);
        }
        final int chosen = bike;
        SwingUtilities.invokeLater(() -> {
            // The Race is built before open() because the GameScreen constructor registers it as
            // the instance that the key listener, timer and paint all look up.
            new Race(chosen, tuning);
            open();
        });
    }

    private static void open() {
        Display display = new Display();
        display.setPreferredSize(new Dimension(width, height));
        JFrame frame = new JFrame("Biker");
        frame.add(display);
        frame.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent e) {
                GameScreen.getInstance().keyPressed(e.getKeyCode());
            }

            public void keyReleased(KeyEvent e) {
                GameScreen.getInstance().keyReleased(e.getKeyCode());
            }
        });
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.setResizable(false);
        frame.pack();
        frame.setVisible(true);
        // Uses a fixed step: update always advances 16 ms, whatever time has really passed between
        // ticks.
        new Timer(16, e -> {
            GameScreen.getInstance().update(16);
            display.repaint();
        }).start();
    }

    protected void paintComponent(Graphics g) {
        // Renderer draws only through this static field, so it has to be set on every paint before
        // draw() runs.
        Renderer.graphics = (Graphics2D) g;
        Renderer.graphics.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 24));
        GameScreen.getInstance().draw();
    }

    public static int width = 1024, height = 640;
}
