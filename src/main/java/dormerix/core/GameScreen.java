/*
 * Each new GameScreen becomes the single static instance returned by getInstance(). Frame updates,
 * drawing, keys and numbered events are all routed through that instance.
 */
package dormerix.core;

public abstract class GameScreen {

    protected GameScreen() {
        instance = this;
    }

    public static GameScreen getInstance() {
        return instance;
    }

    public abstract void update(int deltaTime);

    public abstract void draw();

    public abstract void keyPressed(int key);

    public abstract void keyReleased(int key);

    public abstract void onEvent(int event);

    private static GameScreen instance;
}
