/*
 * Handles input on the screen shown between games, and GameInactiveInputHandler inherits all of
 * it. B, I, A and C select a difficulty and show it on the marquee. D and F2 open the two
 * customise screens. H switches the sendhighscores property between yes and no, and R resets the
 * high scores. K or a mouse release starts a new game, but only when KeyboardOptions reports all
 * keys valid.
 */
package lanvitor.games.javaders.inputhandlers;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.net.URL;

import lanvitor.games.javaders.DifficultyOptions;
import lanvitor.games.javaders.GameOptions;
import lanvitor.games.javaders.Javaders;
import lanvitor.games.javaders.KeyboardOptions;

/*******************************************************************************
Input handling class for game ending state
*******************************************************************************/

public class GameEndInputHandler extends AbstractJavadersInputHandler
{
    public GameEndInputHandler(Javaders applet)
    {
        super(applet);
    }

    public void keyPressed(KeyEvent event)
    {
        int keyCode=event.getKeyCode();

        // The sound and starfield bindings are tested before the fixed letters. If SOUNDKEY were
        // bound to K, pressing K would toggle sound instead of starting a game.
        if(keyCode==KeyboardOptions.instance.soundKey)
        {
            spriteManager.flipSoundStatus();
        }
        else if(keyCode==KeyboardOptions.instance.starfieldKey)
        {
            spriteManager.setShowStarfield(!spriteManager.isShowStarfield());
        }
        else if(keyCode==KeyEvent.VK_D)
        {
            javaders.setGameStatus(javaders.STATUS_CUSTOMISE);
        }
        else if(keyCode==KeyEvent.VK_F2)
        {
            javaders.setGameStatus(javaders.STATUS_CUSTOMISEKEYS);
        }
        else if(keyCode==KeyEvent.VK_K)
        {
            if(KeyboardOptions.instance.areAllKeysValid()==true)
            {
                javaders.startNewGameWithKeyboard();
            }
            else
            {
                spriteManager.setMarqueeMessage("Unable to start, check key setup...");
            }
        }
        else if(keyCode==KeyEvent.VK_B)
        {
            javaders.currentSelectedDifficultyOption=DifficultyOptions.BEGINNER;
            spriteManager.setMarqueeMessage("Difficulty level now " + DifficultyOptions.getDifficultyDescription(javaders.currentSelectedDifficultyOption));
        }
        else if(keyCode==KeyEvent.VK_I)
        {
            javaders.currentSelectedDifficultyOption=DifficultyOptions.INTERMEDIATE;
            spriteManager.setMarqueeMessage("Difficulty level now " + DifficultyOptions.getDifficultyDescription(javaders.currentSelectedDifficultyOption));
        }
        else if(keyCode==KeyEvent.VK_A)
        {
            javaders.currentSelectedDifficultyOption=DifficultyOptions.ADVANCED;
            spriteManager.setMarqueeMessage("Difficulty level now " + DifficultyOptions.getDifficultyDescription(javaders.currentSelectedDifficultyOption));
        }
        else if(keyCode==KeyEvent.VK_C)
        {
            javaders.currentSelectedDifficultyOption=DifficultyOptions.CUSTOM;
            spriteManager.setMarqueeMessage("Difficulty level now " + DifficultyOptions.getDifficultyDescription(javaders.currentSelectedDifficultyOption));
        }
        else if(keyCode==KeyEvent.VK_F1)
        {
            try
            {
                if(GameOptions.instance.getProperty("helpurl")!=null)
                {
                    javaders.getAppletContext().showDocument(new URL(GameOptions.instance.getProperty("helpurl")),"_javadersHelp");
                }
            }
            catch(Exception helpException)
            {
                spriteManager.setMarqueeMessage("Problem opening help!!");
            }
        }
        else if(keyCode==KeyEvent.VK_H)
        {
            // Comparing from the literal means a missing property counts as not "yes", so the
            // first press turns sending on.
            if("yes".equalsIgnoreCase(GameOptions.instance.getProperty("sendhighscores")))
            {
                GameOptions.instance.setProperty("sendhighscores","no");
                spriteManager.setMarqueeMessage("Highscores will not be sent to server...");
            }
            else
            {
                GameOptions.instance.setProperty("sendhighscores","yes");
                spriteManager.setMarqueeMessage("Highscores will be sent to server...");
            }
        }
        else if(keyCode==KeyEvent.VK_R)
        {
            javaders.resetHighScores();
            spriteManager.setMarqueeMessage("Highscores have been reset from server.");
        }
        else if(keyCode==KeyEvent.VK_SPACE)
        {
            // Space only sets m_GameInactiveCounter to 999. It starts nothing itself.
            javaders.m_GameInactiveCounter=999;
        }
    }

    public void mouseReleased(MouseEvent event)
    {
        if(KeyboardOptions.instance.areAllKeysValid()==true)
        {
            // The game is started first, and then the base is moved to the point where the button
            // was released.
            javaders.startNewGameWithMouse();
            spriteManager.moveBase(event.getX(),event.getY());
        }
        else
        {
            spriteManager.setMarqueeMessage("Unable to start, check key setup...");
        }
    }
}
