/*
 * Records each achievement once in the user's Java preferences. Only on the first unlock it shows
 * message 9 for three seconds, centred a little above the screen middle.
 */
package dormerix.biker;

import dormerix.app.Display;
import java.util.prefs.Preferences;

public final class Achievements {

    public static void unlock(int id) {
        if (!PREFS.getBoolean("achievement" + id, false)) {
            PREFS.putBoolean("achievement" + id, true);
            Messages.show(9, 3000, Display.width / 2, Display.height / 3 + 40);
        }
    }

    static final Preferences PREFS = Preferences.userNodeForPackage(Achievements.class);
}
