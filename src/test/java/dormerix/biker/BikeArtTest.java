/*
 * Draws each of the twelve bike models at the same spot on a fresh transparent 600×400 image and
 * samples one pixel below the centre. After dropping fully transparent samples (0), it expects
 * twelve distinct colours, so every model must paint its own colour at that point.
 */
package dormerix.biker;

import static org.junit.Assert.assertEquals;

import dormerix.graphics.Renderer;
import dormerix.view.Camera;
import java.awt.image.BufferedImage;
import java.util.HashSet;
import java.util.Set;
import org.junit.Test;

public class BikeArtTest {

    @Test
    public void everyBikeModelDrawsItsOwnArt() {
        Camera.x = 0.0F;
        Camera.y = 0.0F;
        Set<Integer> bodyColours = new HashSet<>();
        for (int model = 0; model < 12; model++) {
            BufferedImage frame = new BufferedImage(600, 400, BufferedImage.TYPE_INT_ARGB);
            Renderer.graphics = frame.createGraphics();
            Motorbike bike = new Motorbike();
            bike.init(model, 300.0F, 300.0F, false);
            bike.draw();
            bodyColours.add(frame.getRGB(300, 340));
        }
        bodyColours.remove(0);
        assertEquals(12, bodyColours.size());
    }
}
