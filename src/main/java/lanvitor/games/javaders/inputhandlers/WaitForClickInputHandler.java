/*
 * Waits for the release of any mouse button, since no modifiers are checked, and then switches to
 * the inactive status. All other events keep AbstractJavadersInputHandler's handling.
 */
package lanvitor.games.javaders.inputhandlers;

import java.awt.event.MouseEvent;

import lanvitor.games.javaders.Javaders;

/*******************************************************************************
Input handling class for wait for click mode
*******************************************************************************/

public class WaitForClickInputHandler extends AbstractJavadersInputHandler
{
    public WaitForClickInputHandler(Javaders applet)
    {
        super(applet);
    }

    public void mouseReleased(MouseEvent event)
    {
        javaders.setGameStatus(javaders.STATUS_GAMEINACTIVE);
    }
}
