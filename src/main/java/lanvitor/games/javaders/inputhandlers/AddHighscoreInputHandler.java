package lanvitor.games.javaders.inputhandlers;

import java.awt.event.KeyEvent;

import lanvitor.games.javaders.DifficultyOptions;
import lanvitor.games.javaders.Javaders;
import lanvitor.highscore.HighScoreItem;

/*******************************************************************************
Input handling class for adding a highscore
*******************************************************************************/

public class AddHighscoreInputHandler extends AbstractJavadersInputHandler
{
    public AddHighscoreInputHandler(Javaders applet)
    {
        super(applet);
    }

    /**
     * Enter saves the name. Printable keys add to it, up to 25 characters. Backspace deletes the
     * last character.
     */
    public void keyPressed(KeyEvent event)
    {
        int     keyCode=event.getKeyCode();
        String  name=javaders.m_HighscoreName;

        // Enter with an empty name goes to the else branch. Its key code is below VK_SPACE, so
        // nothing is added.
        if(keyCode==KeyEvent.VK_ENTER && name.length()>0)
        {
            //
            // The user has finished entering their name so add it to the highscore
            //
            HighScoreItem item=new HighScoreItem(name.trim(),javaders.m_HighScore);
            item.setLevel(spriteManager.getLevel());

            javaders.highScoreManager.getHighScoreTable(DifficultyOptions.getDifficultyDescription(javaders.currentSelectedDifficultyOption)).addHighScoreItem(item);

            javaders.setGameStatus(javaders.STATUS_GAMEINACTIVE);
            javaders.lastHighscoreName=name.trim();
            javaders.m_GameInactiveCounter=-1;
            javaders.m_GameInactiveDisplay=1;
            // The table shown is indexed one below the difficulty option value.
            javaders.currentHighscoreShown=javaders.currentSelectedDifficultyOption-1;
        }
        else
        {
            //
            // Check for standard ASCII keys to use 0 - 9, A - Z etc.  A maximum
            // of 25 characters allowed for a highscore name here
            //
            if(event.isAltDown()==false && event.isControlDown()==false)
            {
                // VK_SPACE to VK_DELETE covers the printable key codes. Keys with no character are
                // left out.
                if(keyCode>=KeyEvent.VK_SPACE && keyCode<=KeyEvent.VK_DELETE && event.getKeyChar()!=KeyEvent.CHAR_UNDEFINED)
                {
                    //
                    // Skip keycode values 38 and 124
                    //
                    if(keyCode!=38 && keyCode!=124)
                    {
                        if(name.length()<25)
                        {
                            //
                            // Skip space at start of name
                            //
                            if(keyCode!=KeyEvent.VK_SPACE || (keyCode==KeyEvent.VK_SPACE && name.length()!=0))
                            {
                                name=name + event.getKeyChar();
                            }
                        }
                    }
                }
            }

            //
            // See if a character has been removed using the backspace key, in
            // this case remove any characters at the end of the name
            //
            if(keyCode==KeyEvent.VK_BACK_SPACE)
            {
                if(name.length()>0)
                {
                    name=name.substring(0,name.length()-1);
                }
            }

            javaders.m_HighscoreName=name;
        }
    }

    /**
     * Escape leaves without saving the score.
     */
    public void keyReleased(KeyEvent event)
    {
        int keyCode=event.getKeyCode();

        if(keyCode==KeyEvent.VK_ESCAPE)
        {
            javaders.setGameStatus(javaders.STATUS_GAMEINACTIVE);
        }
    }
}
