/*
 * Runs one drag race between the player's bike and an opponent on the next model index, wrapping
 * after 11. A 3000 ms countdown starts at construction. The first update at or past zero launches
 * both bikes, and only later updates move them. Keys control revving, upshifts and a single nitro.
 * onEvent takes numbered events (3 marks nitro spent, 4 ends the race), and the static end()
 * stores the player's time and the result on the current screen.
 */
package dormerix.biker;

import dormerix.app.Display;
import dormerix.core.GameScreen;
import dormerix.graphics.Renderer;
import dormerix.view.Camera;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.event.KeyEvent;

public final class Race extends GameScreen {

    public Race(int bike, float[] tuning) {
        player = new Motorbike();
        player.init(bike, 0.0F, PLAYER_LANE, false);
        // Needs at least six entries, in the order given by the usage text: acceleration,
        // throttle, resistance, slope, nitro power and nitro seconds.
        player.physics.setParams(tuning[0], tuning[1], tuning[2], tuning[3], tuning[4], tuning[5]);
        opponent = new Motorbike();
        // Example: bike 11 gives opponent model 0. Only the opponent is initialised with the final
        // flag set to true.
        opponent.init((bike + 1) % 12, 0.0F, OPPONENT_LANE, true);
        // perfectStart is static, so it is reset for each race. Without this, an earlier race's
        // value would leak into this race's result line.
        perfectStart = 0;
        countdown = 3000;
    }

    /**
     * Casts the current screen to Race, so it must only run while a Race is active. The player
     * wins unless the opponent already reports finished at this moment.
     */
    public static void end() {
        Race race = (Race) GameScreen.getInstance();
        race.time = race.player.getElapsedMillis();
        race.won = !race.opponent.physics.isFinished();
    }

    public final void update(int deltaTime) {
        countdown -= deltaTime;
        // The launch frame does not also move the bikes. The countdown keeps going negative
        // afterwards, which draw uses to time the GO! text.
        if (countdown <= 0 && player.isWaiting()) {
            player.launch();
            opponent.launch();
        } else {
            player.update(deltaTime);
            opponent.update(deltaTime);
        }
        Messages.update(deltaTime);
    }

    public final void draw() {
        // Keeps the player 250 px from the left screen edge.
        Camera.x = player.distance - 250.0F;
        Graphics2D g = Renderer.graphics;
        g.setColor(GRASS);
        g.fillRect(0, 0, Display.width, Display.height);
        g.setColor(Color.GRAY);
        g.fillRect(0, (int) OPPONENT_LANE - 30, Display.width, 50);
        g.fillRect(0, (int) PLAYER_LANE - 30, Display.width, 50);
        g.setColor(Color.WHITE);
        // floorMod keeps the first dash offset in 0..199 even for a negative camera x. Example:
        // camera 450 starts dashes at x = -50.
        for (int x = -Math.floorMod((int) Camera.x, 200); x < Display.width; x += 200) {
            g.fillRect(x, (int) OPPONENT_LANE + 10, 80, 5);
            g.fillRect(x, (int) PLAYER_LANE + 10, 80, 5);
        }
        // Places the finish line at world position trackLength in screen space, centred on an 8 px
        // band.
        g.fillRect((int) (trackLength - Camera.x) - 4, 0, 8, Display.height);
        opponent.draw();
        player.draw();
        g.setColor(Color.BLACK);
        Messages.draw();
        Renderer.drawText(String.format("SPEED %d   REVS %d   GEAR %d   TIME %.2f   NITRO %s",
                player.getSpeed(), player.getRevs(), player.getGear(), player.getElapsedMillis() / 1000.0F,
                NITRO_STATES[nitro]), Display.width / 2, Display.height - 30);
        if (countdown > -1000) {
            // Rounds seconds up, so countdown 2001–3000 shows 3 and 1–1000 shows 1. GO! then stays
            // for the first 1000 ms past zero.
            Renderer.drawText(countdown > 0 ? String.valueOf((countdown + 999) / 1000) : "GO!", Display.width / 2, Display.height / 2);
        }
        if (over) {
            Renderer.drawText((won ? "YOU WIN!" : "YOU LOSE") + String.format("   TIME %.2f s", time / 1000.0F)
                    + (perfectStart == 1 ? "   PERFECT START" : ""), Display.width / 2, Display.height / 2);
        }
    }

    public final void keyPressed(int key) {
        if (key == KeyEvent.VK_SPACE) {
            player.setRevving(true);
        } else if (key == KeyEvent.VK_UP) {
            player.shiftUp();
        } else if (key == KeyEvent.VK_N && player.boost() == 1) {
            nitro = 1;
        }
    }

    public final void keyReleased(int key) {
        if (key == KeyEvent.VK_SPACE) {
            player.setRevving(false);
        }
    }

    public final void onEvent(int event) {
        // Moves nitro from ON to SPENT. The values 0, 1 and 2 index NITRO_STATES.
        if (event == 3) {
            nitro = 2;
        } else if (event == 4) {
            over = true;
        }
    }

    /**
     * Static, so tests and bikes compare distances against one shared finish position.
     */
    public static float trackLength = 30000.0F;
    public static int perfectStart;
    Motorbike player, opponent;
    int countdown, nitro, time;
    boolean won, over;
    private static final float PLAYER_LANE = 560.0F, OPPONENT_LANE = 300.0F;
    private static final String[] NITRO_STATES = { "READY", "ON", "SPENT" };
    private static final Color GRASS = new Color(110, 170, 90);
}
