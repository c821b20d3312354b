package unnamed;

/**
 * The time left that the game screen shows for a few seconds after a game or a level starts.
 */
public final class Clock
{
    private static boolean visible;

    public static int getDisplaySeconds() {
        return 3;
    }

    public static void setVisible(final boolean visible) {
        Clock.visible = visible;
    }

    public static boolean isVisible() {
        return Clock.visible;
    }
}
