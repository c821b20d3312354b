package app;

/**
 * Player settings that outlive a single game.
 */
final class Settings
{
    /**
     * Whether the game-over tone plays. Toggled from the menu.
     */
    static boolean soundOn = true;
}
