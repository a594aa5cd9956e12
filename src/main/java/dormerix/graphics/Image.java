/*
 * Wraps a bitmap that only package code can create or read.
 */
package dormerix.graphics;

import java.awt.image.BufferedImage;

public final class Image {

    Image(BufferedImage bitmap) {
        this.bitmap = bitmap;
    }

    final BufferedImage bitmap;
}
