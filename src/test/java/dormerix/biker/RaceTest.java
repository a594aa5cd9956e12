/*
 * Drives whole Race objects through their countdown and events. launch() builds a race, forces the
 * player's revs just before the GO frame, and returns it just launched. The tests check launch
 * speed and messages by revs, and that the perfect-start achievement message appears only on first
 * unlock. They also check that nitro works once and only after GO, and that the race ends when the
 * player finishes, with the right win or loss and time.
 */
package dormerix.biker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.event.KeyEvent;
import java.util.Arrays;
import org.junit.Test;

public class RaceTest {

    static Race launch(float revs, float... tuning) {
        Race race = new Race(0, tuning.length == 6 ? tuning : new float[6]);
        // 2900 ms plus 100 ms brings the countdown to exactly 0, so the second update is the
        // launch.
        race.update(2900);
        // Set between the two updates so that the launch sees these revs.
        race.player.physics.power.value = revs;
        // Clears message timers so messages shown by earlier races don't affect the assertions.
        Arrays.fill(Messages.timeLeft, 0);
        race.update(100);
        return race;
    }

    @Test
    public void launchIsRatedByTheRevsAtGo() {
        // Deletes the stored flag so achievement 2 can unlock in this run. The second launch(4800)
        // then shows that message 9 does not repeat.
        Achievements.PREFS.remove("achievement2");
        Race perfect = launch(4800.0F);
        assertEquals(6.0F, perfect.player.physics.getSpeed(), 0.0F);
        assertTrue(Messages.timeLeft[4] > 0);
        assertTrue(Messages.timeLeft[9] > 0);
        assertEquals(1, Race.perfectStart);
        assertTrue(Achievements.PREFS.getBoolean("achievement2", false));
        launch(4800.0F);
        assertFalse(Messages.timeLeft[9] > 0);

        Race tooMany = launch(7000.0F);
        assertEquals(1.0F, tooMany.player.physics.getSpeed(), 0.0F);
        assertTrue(Messages.timeLeft[8] > 0);
        assertEquals(0, Race.perfectStart);

        Race low = launch(2500.0F);
        assertEquals(2.5F, low.player.physics.getSpeed(), 0.0F);
        assertFalse(Arrays.stream(Messages.timeLeft).anyMatch(t -> t > 0));
    }

    @Test
    public void nitroWorksOnceAfterGoForItsSeconds() {
        float[] tuning = { 0, 0, 0, 0, 1, 1 };
        Race plain = launch(1000.0F, tuning);
        Race race = new Race(0, tuning);
        // Pressing N before GO leaves nitro at 0, and the 3000 ms update then launches the race.
        race.keyPressed(KeyEvent.VK_N);
        race.update(3000);
        assertEquals(0, race.nitro);
        for (Race r : new Race[] { plain, race }) {
            for (int i = 0; i < 3; i++) {
                r.keyPressed(KeyEvent.VK_UP);
            }
        }
        race.keyPressed(KeyEvent.VK_N);
        // With one nitro second, the test expects nitro still ON at frame 60 (960 ms) and spent by
        // frame 70 (1120 ms).
        for (int frame = 1; frame <= 70; frame++) {
            plain.update(16);
            race.update(16);
            if (frame == 60) {
                assertEquals(1, race.nitro);
            }
        }
        assertEquals(2, race.nitro);
        assertTrue(race.player.physics.getSpeed() > plain.player.physics.getSpeed());
        assertEquals(0, race.player.boost());
    }

    @Test
    public void theRaceEndsWhenThePlayerCrossesTheFinish() {
        Race behind = launch(1000.0F);
        // The opponent reaching the finish alone does not end the race.
        behind.opponent.distance = Race.trackLength;
        behind.update(16);
        assertFalse(behind.over);
        behind.player.distance = Race.trackLength;
        behind.update(16);
        assertTrue(behind.over);
        assertFalse(behind.won);
        // Two 16 ms frames after the launch frame give a time of 32.
        assertEquals(32, behind.time);

        Race ahead = launch(1000.0F);
        ahead.player.distance = Race.trackLength;
        ahead.update(16);
        assertTrue(ahead.over);
        assertTrue(ahead.won);
    }
}
