package lanvitor.games.javaders.inputhandlers;

import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

/*******************************************************************************
Interface for handlers of key and mouse events for each mode in Javaders
*******************************************************************************/

public interface InputHandlerInterface extends KeyListener,MouseListener,MouseMotionListener
{
}
