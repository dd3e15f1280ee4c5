/*
 * Extends in-game input with function-key debugging aids. Each key first gets normal game handling
 * through the superclass. F5 then fires a bonus from a randomly found invader, and F6 deactivates
 * every invader. F11 toggles outline drawing, and F12 prints a table of all sprite slots. Because
 * the superclass runs first, a key bound to a game action still performs it, and any other key
 * also has its code printed.
 */
package lanvitor.games.javaders.inputhandlers;

import java.awt.event.KeyEvent;
import java.text.DecimalFormat;
import java.text.NumberFormat;

import lanvitor.games.javaders.Javaders;
import lanvitor.games.javaders.sprites.AbstractSprite;
import lanvitor.games.javaders.sprites.InvaderSprite;

/*******************************************************************************
Input handling class for game active mode
*******************************************************************************/

public class DebugGameActiveInputHandler extends GameActiveInputHandler
{
    public DebugGameActiveInputHandler(Javaders applet)
    {
        super(applet);
    }

    public void keyPressed(KeyEvent event)
    {
        // Normal game handling runs before the debug keys are checked.
        super.keyPressed(event);

        int     keyCode=event.getKeyCode();

        switch(keyCode)
        {
            case KeyEvent.VK_F5:
            {
                AbstractSprite allSprites[]=spriteManager.getAllSprites();

                //
                // Try up to 20 randomly picked sprites and fire a bonus from
                // the first invader found
                //
                for(int count=0;count<20;count++)
                {
                    // Math.random() is below 1, so the index runs from 0 to length-1; e.g. 0.5
                    // with 40 slots picks 20. Slots can be null or hold non-invaders, so after 20
                    // misses nothing is fired.
                    int position=(int)(Math.random()*allSprites.length);

                    if(allSprites[position]!=null && allSprites[position].isInvader())
                    {
                        spriteManager.fireBonus((InvaderSprite)allSprites[position]);
                        // Returns, so only one bonus is fired per press.
                        return;
                    }
                }

                break;
            }

            case KeyEvent.VK_F6:
            {
                AbstractSprite allSprites[]=spriteManager.getAllSprites();

                System.out.println("\nKill all invader sprites");

                for(int count=0;count<allSprites.length;count++)
                {
                    if(allSprites[count]!=null)
                    {
                        if(allSprites[count].isInvader())
                        {
                            allSprites[count].setActive(false);
                        }
                    }
                }

                break;
            }

            case KeyEvent.VK_F11:
            {
                spriteManager.drawOutlines=!spriteManager.drawOutlines;
                break;
            }

            case KeyEvent.VK_F12:
            {
                AbstractSprite allSprites[]=spriteManager.getAllSprites();
                NumberFormat   format=new DecimalFormat("000");
                // The value is zero-padded to 12 digits, e.g. 12345 prints as 000000012345. A
                // negative hash keeps its minus sign in front.
                NumberFormat   hashFormat=new DecimalFormat("000000000000");

                System.out.println("\nAll sprites (" + allSprites.length + ")");

                for(int count=0;count<allSprites.length;count++)
                {
                    if(allSprites[count]!=null)
                    {
                        System.out.print("  " + format.format(count) + " : hash=" + hashFormat.format(allSprites[count].hashCode()));
                        System.out.print(", active=" + allSprites[count].isActive());
                        System.out.print(", dying=" + allSprites[count].isDying());

                        // Sprites without a graphic end the line without an id.
                        if(allSprites[count].spriteGraphic==null)
                        {
                            System.out.println();
                        }
                        else
                        {
                            System.out.println(", sprite=" + allSprites[count].spriteGraphic.getID());
                        }
                    }
                }

                break;
            }

            default:
            {
                System.out.println("Current key code: " + event.getKeyCode());
            }
        }
    }
}
