/*
 * Gives input handlers a common base: the constructor keeps the Javaders instance and its sprite
 * manager in protected fields for subclasses, and each key and mouse callback shown has an empty
 * body, so a subclass overrides only the events its mode uses.
 */
package lanvitor.games.javaders.inputhandlers;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import lanvitor.games.javaders.Javaders;
import lanvitor.games.javaders.SpriteManager;

/*******************************************************************************
Base class for the input handlers, every event is ignored unless the handler
for a mode overrides it
*******************************************************************************/

public abstract class AbstractJavadersInputHandler implements InputHandlerInterface
{
    protected Javaders      javaders=null;
    protected SpriteManager spriteManager=null;

    public AbstractJavadersInputHandler(Javaders applet)
    {
        javaders=applet;
        // The sprite manager reference is copied once here, so if Javaders later assigns a new
        // m_SpriteManager, this handler keeps using the earlier one.
        spriteManager=applet.m_SpriteManager;
    }

    public void keyPressed(KeyEvent event)
    {
    }

    public void keyReleased(KeyEvent event)
    {
    }

    public void keyTyped(KeyEvent event)
    {
    }

    public void mouseClicked(MouseEvent event)
    {
    }

    public void mouseDragged(MouseEvent event)
    {
    }

    public void mouseEntered(MouseEvent event)
    {
    }

    public void mouseExited(MouseEvent event)
    {
    }

    public void mouseMoved(MouseEvent event)
    {
    }

    public void mousePressed(MouseEvent event)
    {
    }

    public void mouseReleased(MouseEvent event)
    {
    }
}
