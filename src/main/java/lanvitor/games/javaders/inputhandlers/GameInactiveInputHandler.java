/*
 * Gives the game-inactive mode exactly the same key and mouse handling as GameEndInputHandler,
 * adding nothing of its own.
 */
package lanvitor.games.javaders.inputhandlers;

import lanvitor.games.javaders.Javaders;

/*******************************************************************************
Input handling class for game inactive mode
*******************************************************************************/

public class GameInactiveInputHandler extends GameEndInputHandler
{
    public GameInactiveInputHandler(Javaders applet)
    {
        super(applet);
    }
}
