/*
 * Input handler for loading mode that overrides nothing, taking all its behaviour from
 * AbstractJavadersInputHandler.
 */
package lanvitor.games.javaders.inputhandlers;

import lanvitor.games.javaders.Javaders;

/*******************************************************************************
Input handling class for game loading mode
*******************************************************************************/

public class GameLoadingInputHandler extends AbstractJavadersInputHandler
{
    public GameLoadingInputHandler(Javaders applet)
    {
        super(applet);
    }
}
