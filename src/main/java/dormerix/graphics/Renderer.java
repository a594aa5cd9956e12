/*
 * Static drawing helpers over a shared Graphics2D that must be set before any call. Images are
 * centred on the given point. Text is centred horizontally by its width and vertically by half its
 * font ascent.
 */
package dormerix.graphics;

import java.awt.FontMetrics;
import java.awt.Graphics2D;

public final class Renderer {

    public static void drawImage(Image image, int x, int y) {
        graphics.drawImage(image.bitmap, x - image.bitmap.getWidth() / 2, y - image.bitmap.getHeight() / 2, null);
    }

    public static void drawText(String text, int x, int y) {
        FontMetrics metrics = graphics.getFontMetrics();
        graphics.drawString(text, x - metrics.stringWidth(text) / 2, y + metrics.getAscent() / 2);
    }

    public static Graphics2D graphics;
}
