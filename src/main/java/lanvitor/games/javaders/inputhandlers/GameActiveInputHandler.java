/*
 * Routes in-game key and mouse input to the sprite manager. The key bindings are read from
 * KeyboardOptions.instance on every event, so a rebind takes effect immediately. A press starts an
 * action and the matching release stops it. Firing, by key or mouse, also clears the pause flag on
 * the Javaders object. Mouse movement positions the base directly.
 */
package lanvitor.games.javaders.inputhandlers;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.net.URL;

import lanvitor.games.javaders.GameOptions;
import lanvitor.games.javaders.Javaders;
import lanvitor.games.javaders.KeyboardOptions;

/*******************************************************************************
Input handling class for game active mode
*******************************************************************************/

public class GameActiveInputHandler extends AbstractJavadersInputHandler
{
    public GameActiveInputHandler(Javaders applet)
    {
        super(applet);
    }

    public void keyPressed(KeyEvent event)
    {
        int keyCode=event.getKeyCode();

        // The checks run in this order, so if two actions share a key code the earlier one wins.
        // For example, a key bound to both nova fire and fire only fires the nova bomb.
        if(keyCode==KeyboardOptions.instance.novaFireKey)
        {
            javaders.m_Paused=false;
            spriteManager.fireNovaBombPressed();
        }
        else if(keyCode==KeyboardOptions.instance.fireKey)
        {
            javaders.m_Paused=false;
            spriteManager.firePressed();
        }
        else if(keyCode==KeyboardOptions.instance.pauseKey)
        {
            // Pause toggles, while both fire keys always unpause.
            javaders.m_Paused=!javaders.m_Paused;
        }
        else if(keyCode==KeyboardOptions.instance.soundKey)
        {
            spriteManager.flipSoundStatus();
        }
        else if(keyCode==KeyboardOptions.instance.starfieldKey)
        {
            spriteManager.setShowStarfield(!spriteManager.isShowStarfield());
        }
        else if(keyCode==KeyboardOptions.instance.leftKey)
        {
            spriteManager.moveBaseLeft();
        }
        else if(keyCode==KeyboardOptions.instance.rightKey)
        {
            spriteManager.moveBaseRight();
        }
        else if(keyCode==KeyEvent.VK_F1)
        {
            try
            {
                if(GameOptions.instance.getProperty("helpurl")!=null)
                {
                    // A malformed helpurl makes the URL constructor throw. That exception is
                    // caught and shown on the marquee instead.
                    javaders.getAppletContext().showDocument(new URL(GameOptions.instance.getProperty("helpurl")),"_javadersHelp");
                }
            }
            catch(Exception helpException)
            {
                spriteManager.setMarqueeMessage("Problem opening help!!");
            }
        }
    }

    public void keyReleased(KeyEvent event)
    {
        int keyCode=event.getKeyCode();

        if(keyCode==KeyboardOptions.instance.novaFireKey)
        {
            spriteManager.fireNovaBombReleased();
        }
        else if(keyCode==KeyboardOptions.instance.fireKey)
        {
            spriteManager.fireReleased();
        }
        else if(keyCode==KeyboardOptions.instance.leftKey || keyCode==KeyboardOptions.instance.rightKey)
        {
            // Releasing either direction key stops the base, even if the other is still held.
            spriteManager.stopBase();
        }
        else if(keyCode==KeyEvent.VK_ESCAPE)
        {
            // Escape ends the game on release, not on press.
            javaders.setGameStatus(javaders.STATUS_GAMEINACTIVE);
        }
    }

    public void mouseMoved(MouseEvent event)
    {
        spriteManager.moveBase(event.getX(),event.getY());
    }

    public void mousePressed(MouseEvent event)
    {
        javaders.m_Paused=false;

        // Button 1 is tested as a bit, so it fires with modifiers held. Button 3 needs an exact
        // match, so BUTTON3_MASK combined with SHIFT_MASK does not fire the nova bomb.
        if((event.getModifiers()&InputEvent.BUTTON1_MASK)==InputEvent.BUTTON1_MASK)
        {
            spriteManager.firePressed();
        }

        if(event.getModifiers()==InputEvent.BUTTON3_MASK)
        {
            spriteManager.fireNovaBombPressed();
        }
    }

    public void mouseReleased(MouseEvent event)
    {
        javaders.m_Paused=false;

        if((event.getModifiers()&InputEvent.BUTTON1_MASK)==InputEvent.BUTTON1_MASK)
        {
            spriteManager.fireReleased();
        }

        if(event.getModifiers()==InputEvent.BUTTON3_MASK)
        {
            spriteManager.fireNovaBombReleased();
        }
    }
}
