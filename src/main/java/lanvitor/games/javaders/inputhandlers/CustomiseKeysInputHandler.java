/*
 * Lets the player rebind the game's control keys. Up and down move through eight rows and wrap at
 * both ends. Rows 0 to 6 are the bindable actions, and row 7 resets all keys to one of two sets.
 * Every key other than Up, Down and Escape is passed to the selected row. On rows 0 to 6 it
 * becomes that action's new key. On row 7, Left and Right choose the set and Enter applies it. The
 * selection is kept in this handler's own fields, not on the Javaders object.
 */
package lanvitor.games.javaders.inputhandlers;

import java.awt.event.KeyEvent;

import lanvitor.games.javaders.Javaders;
import lanvitor.games.javaders.KeyboardOptions;

/*******************************************************************************
Input handling class for change keys mode
*******************************************************************************/

public class CustomiseKeysInputHandler extends AbstractJavadersInputHandler
{
    /**
     * Selected row, from 0 to 7. Row 7 is the reset row.
     */
    public int currentlySelectedKey=0;
    /**
     * Key set chosen on row 7, cycled between SET_1 and SET_2.
     */
    public int currentlySelectedResetOption=0;

    public CustomiseKeysInputHandler(Javaders applet)
    {
        super(applet);
    }

    public void keyPressed(KeyEvent event)
    {
        int keyCode=event.getKeyCode();

        switch(keyCode)
        {
            case KeyEvent.VK_DOWN:
            {
                currentlySelectedKey++;

                if(currentlySelectedKey>7)
                {
                    currentlySelectedKey=0;
                }

                break;
            }

            case KeyEvent.VK_UP:
            {
                currentlySelectedKey--;

                if(currentlySelectedKey<0)
                {
                    currentlySelectedKey=7;
                }

                break;
            }

            case KeyEvent.VK_ESCAPE:
            {
                javaders.setGameStatus(javaders.STATUS_GAMEINACTIVE);
                break;
            }

            default:
            {
                switch(currentlySelectedKey)
                {
                    // On the reset row only Left, Right and Enter do anything. Other keys are
                    // ignored rather than bound.
                    case 7:
                    {
                        switch(keyCode)
                        {
                            case KeyEvent.VK_LEFT:
                            {
                                currentlySelectedResetOption--;

                                // Going below SET_1 wraps to SET_2, so with two sets each press
                                // switches between them.
                                if(currentlySelectedResetOption<KeyboardOptions.instance.SET_1)
                                {
                                    currentlySelectedResetOption=KeyboardOptions.instance.SET_2;
                                }

                                break;
                            }

                            case KeyEvent.VK_RIGHT:
                            {
                                currentlySelectedResetOption++;

                                if(currentlySelectedResetOption>KeyboardOptions.instance.SET_2)
                                {
                                    currentlySelectedResetOption=KeyboardOptions.instance.SET_1;
                                }

                                break;
                            }

                            case KeyEvent.VK_ENTER:
                            {
                                KeyboardOptions.instance.resetKey(currentlySelectedResetOption);
                                break;
                            }
                        }

                        break;
                    }

                    // Rows 0 to 6 store the raw code of whatever key was pressed, including Left,
                    // Right and Enter. For example, pressing Left on row 2 binds LEFTKEY to
                    // VK_LEFT. Up, Down and Escape are caught earlier and can never be bound. No
                    // check against other bindings is made here. The start keys in
                    // GameEndInputHandler call areAllKeysValid before a game begins.
                    case 0:
                        //
                        // fire
                        //
                        KeyboardOptions.instance.setKey(KeyboardOptions.FIREKEY,keyCode);
                        break;

                    case 1:
                        //
                        // fire nova
                        //
                        KeyboardOptions.instance.setKey(KeyboardOptions.NOVAFIREKEY,keyCode);
                        break;

                    case 2:
                        //
                        // left
                        //
                        KeyboardOptions.instance.setKey(KeyboardOptions.LEFTKEY,keyCode);
                        break;

                    case 3:
                        //
                        // right
                        //
                        KeyboardOptions.instance.setKey(KeyboardOptions.RIGHTKEY,keyCode);
                        break;

                    case 4:
                        //
                        // pause
                        //
                        KeyboardOptions.instance.setKey(KeyboardOptions.PAUSEKEY,keyCode);
                        break;

                    case 5:
                        //
                        // sound
                        //
                        KeyboardOptions.instance.setKey(KeyboardOptions.SOUNDKEY,keyCode);
                        break;

                    case 6:
                        //
                        // starfield
                        //
                        KeyboardOptions.instance.setKey(KeyboardOptions.STARFIELDKEY,keyCode);
                        break;
                }

                break;
            }
        }
    }
}
