package app;

import static org.junit.Assert.fail;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

import org.junit.BeforeClass;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts GameMidlet in the emulator once for the test JVM, as the phone starts it.
 */
public abstract class EmulatorTest
{
    static GameMidlet midlet;

    @BeforeClass
    public static void startEmulator() {
        if (midlet == null) {
            Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "--device", "org/microemu/device/large/device.xml", "app.GameMidlet"});
            midlet = (GameMidlet) MIDletBridge.getCurrentMIDlet();
        }
    }

    static void select(final String item) {
        for (int i = 0; i < midlet.menu.size(); ++i) {
            if (midlet.menu.getString(i).equals(item)) {
                midlet.menu.setSelectedIndex(i, true);
                midlet.menu.commandAction(List.SELECT_COMMAND, midlet.menu);
                return;
            }
        }
        fail("the menu has no " + item);
    }

    /**
     * Starts a game with the menu's item, then stops its timer so that the test runs the ticks.
     */
    static GameWorld start(final String item) throws InterruptedException {
        final Displayable before = Display.getDisplay(midlet).getCurrent();
        select(item);
        final GameWorld world = (GameWorld) shown(GameWorld.class, before);
        world.stopGame();
        world.running = true;
        // the display paints a screen that it has just shown in its own thread
        world.serviceRepaints();
        return world;
    }

    /**
     * Waits for the display to show a screen of the type other than before, as it changes screens
     * in its own thread.
     */
    static Displayable shown(final Class type, final Displayable before) throws InterruptedException {
        Displayable current = Display.getDisplay(midlet).getCurrent();
        for (int i = 0; i < 100 && (current == before || !type.isInstance(current)); ++i) {
            Thread.sleep(20);
            current = Display.getDisplay(midlet).getCurrent();
        }
        return current;
    }

    /**
     * Puts an object at x, y where update() tests its collisions, as painting does.
     */
    static void place(final GameObject object, final javax.microedition.lcdui.game.Sprite sprite, final int x, final int y) {
        object.x = x;
        object.y = y;
        sprite.setPosition(x, y);
    }
}
