/*
 * Tests the bike engine on bikes built through Race, stepping them in 16 ms frames like the game
 * timer. The tests check that revs climb to the power max while held and fall to the min when
 * released. They also check that player upshifts work only after launch and stop at gear 5, and
 * that the opponent reaches gear 5 on its own. Finally, shifting and tuning must each give more
 * distance or speed.
 */
package dormerix.biker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class EngineTest {

    static Motorbike player(float... tuning) {
        // Any tuning array not exactly six long is replaced by zeros, because the Race constructor
        // reads six indices.
        return new Race(0, tuning.length == 6 ? tuning : new float[6]).player;
    }

    static void run(Motorbike bike, int ms, boolean shift) {
        // Example: 160 ms runs ten frames. In shift mode, each frame upshifts first if revs are
        // above 7500.
        for (int t = 0; t < ms; t += 16) {
            if (shift && bike.getRevs() > 7500) {
                bike.shiftUp();
            }
            bike.update(16);
        }
    }

    @Test
    public void revsClimbToMaxWhileHeldAndFallToMinWhenLetGo() {
        Motorbike bike = player();
        bike.setRevving(true);
        run(bike, 1000, false);
        // 8000 and 1000 are Power's default max and min.
        assertEquals(8000, bike.getRevs());
        bike.setRevving(false);
        run(bike, 2000, false);
        assertEquals(1000, bike.getRevs());
    }

    @Test
    public void shiftUpShiftsThePlayerUpOneGearAfterTheStartOnly() {
        Race race = new Race(0, new float[6]);
        Motorbike bike = race.player;
        bike.shiftUp();
        assertEquals(1, bike.getGear());
        // Launches the bike directly, without waiting for the race countdown.
        bike.launch();
        run(bike, 160, false);
        int revs = bike.getRevs();
        bike.shiftUp();
        bike.update(16);
        assertEquals(2, bike.getGear());
        // Checks the one-step revs drop applied after a shift.
        assertTrue(bike.getRevs() < revs);
        for (int i = 0; i < 5; i++) {
            bike.shiftUp();
        }
        assertEquals(5, bike.getGear());
        race.opponent.launch();
        race.opponent.shiftUp();
        assertEquals(1, race.opponent.getGear());
    }

    @Test
    public void opponentShiftsThroughTheGearsByItself() {
        Motorbike opponent = new Race(0, new float[6]).opponent;
        opponent.launch();
        run(opponent, 8000, false);
        assertEquals(5, opponent.getGear());
    }

    @Test
    public void shiftingAndTuningGiveMoreSpeed() {
        Motorbike shifted = player(), stuck = player();
        shifted.launch();
        stuck.launch();
        run(shifted, 3000, true);
        run(stuck, 3000, false);
        assertTrue(shifted.distance > stuck.distance);
        // The stock shifting bike's speed after 3000 ms is the baseline that each single-value
        // tuning must beat.
        float stock = shifted.physics.getSpeed();
        for (float[] tuning : new float[][] { { 1, 0, 0, 0, 0, 0 }, { 0, 1, 0, 0, 0, 0 } }) {
            Motorbike tuned = player(tuning);
            tuned.launch();
            run(tuned, 3000, true);
            assertTrue(tuned.physics.getSpeed() > stock);
        }
    }
}
