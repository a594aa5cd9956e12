/*
 * Shared static view position and scale; Race moves x to follow the player.
 */
package dormerix.view;

public final class Camera {

    public static float x, y, originX, originY;
    public static float scale = 1.0F;
}
