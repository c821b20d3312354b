/*
 * Checks that starting the app shows the midlet's menu, listing its three entries in order.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class StartTest extends EmulatorTest
{
    @Test
    public void startShowsTheMenu() throws InterruptedException {
        // assertSame requires the very menu object the midlet holds, not merely an equal one.
        assertSame(midlet.menu, shown(Menu.class, null));
        assertEquals("New game", midlet.menu.getString(0));
        assertEquals("Sound on", midlet.menu.getString(1));
        assertEquals("Exit", midlet.menu.getString(2));
    }
}
