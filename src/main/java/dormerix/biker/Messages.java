/*
 * Shows short texts by id. show() sets a countdown and a position for a slot, update() takes the
 * frame time off every slot, and draw() prints each slot whose time is still positive. Ids index
 * TEXTS, whose null slots carry no text.
 */
package dormerix.biker;

import dormerix.graphics.Renderer;

public final class Messages {

    public static void show(int id, int durationMs, int x, int y) {
        timeLeft[id] = durationMs;
        xs[id] = x;
        ys[id] = y;
    }

    static void update(int deltaTime) {
        for (int i = 0; i < TEXTS.length; i++) {
            // Counters keep falling below zero after expiring, which is harmless because draw only
            // checks for a positive value.
            timeLeft[i] -= deltaTime;
        }
    }

    static void draw() {
        for (int i = 0; i < TEXTS.length; i++) {
            if (timeLeft[i] > 0) {
                Renderer.drawText(TEXTS[i], xs[i], ys[i]);
            }
        }
    }

    private static final String[] TEXTS = {
            null, null, null, null,
            "PERFECT START!",
            "GOOD START",
            null, null,
            "TOO MANY REVS!",
            "ACHIEVEMENT UNLOCKED: PERFECT START"
        };
    /**
     * Package-visible so tests can clear and inspect the timers.
     */
    static final int[] timeLeft = new int[TEXTS.length], xs = new int[TEXTS.length], ys = new int[TEXTS.length];
}
