/*
 * Loads a classpath image relative to this class. It throws IllegalStateException when the
 * resource is absent and rethrows read failures as UncheckedIOException.
 */
package dormerix.graphics;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URL;
import javax.imageio.ImageIO;

public final class ImageLoader {

    public static Image load(String path) {
        URL url = ImageLoader.class.getResource(path);
        if (url == null) {
            throw new IllegalStateException("missing image " + path);
        }
        try {
            return new Image(ImageIO.read(url));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
