/*
 * Handles keys on the customise screen, where the selected option row and the chosen reset preset
 * are kept on the Javaders object. Up and down move the selection through twelve rows, 0 to 11,
 * wrapping at both ends. Space flips the boolean options on rows 0 to 8. Left and right change the
 * numeric options on rows 9 and 10 in steps of 5 and cycle the preset on row 11. Enter applies
 * that preset, and Escape returns to the inactive state. Keys that have no case for the current
 * row do nothing.
 */
package lanvitor.games.javaders.inputhandlers;

import java.awt.event.KeyEvent;

import lanvitor.games.javaders.DifficultyOptions;
import lanvitor.games.javaders.Javaders;

/*******************************************************************************
Input handling class for customise mode
*******************************************************************************/

public class CustomiseInputHandler extends AbstractJavadersInputHandler
{
    public CustomiseInputHandler(Javaders applet)
    {
        super(applet);
    }

    public void keyPressed(KeyEvent event)
    {
        switch(event.getKeyCode())
        {
            case KeyEvent.VK_UP:
            {
                javaders.currentDifficultyOptionSelected4Change--;

                // Going up from row 0 wraps to the last row, 11.
                if(javaders.currentDifficultyOptionSelected4Change<0)
                {
                    javaders.currentDifficultyOptionSelected4Change=11;
                }

                break;
            }

            case KeyEvent.VK_DOWN:
            {
                javaders.currentDifficultyOptionSelected4Change++;
                // The modulo wraps the last row back to the top: 11 + 1 = 12, and 12 % 12 = 0.
                javaders.currentDifficultyOptionSelected4Change%=12;

                break;
            }

            case KeyEvent.VK_RIGHT:
            {
                switch(javaders.currentDifficultyOptionSelected4Change)
                {
                    case 9:
                    {
                        // Row 9 changes by 5 per press, e.g. 20 becomes 25. This handler applies
                        // no limit of its own.
                        javaders.difficultyOptions.setRelativeBombPercentage(javaders.difficultyOptions.getRelativeBombPercentage()+5);
                        break;
                    }

                    case 10:
                    {
                        javaders.difficultyOptions.setCustomLevelBombIncrease(javaders.difficultyOptions.getCustomLevelBombIncrease()+5);
                        break;
                    }

                    case 11:
                    {
                        // Row 11 only picks a preset here. Nothing changes until Enter is pressed.
                        javaders.currentSelectedResetOption++;

                        // Stepping past ADVANCED wraps back to BEGINNER. Left wraps the other way.
                        if(javaders.currentSelectedResetOption>DifficultyOptions.ADVANCED)
                        {
                            javaders.currentSelectedResetOption=DifficultyOptions.BEGINNER;
                        }

                        break;
                    }
                }

                break;
            }

            case KeyEvent.VK_LEFT:
            {
                switch(javaders.currentDifficultyOptionSelected4Change)
                {
                    case 9:
                    {
                        javaders.difficultyOptions.setRelativeBombPercentage(javaders.difficultyOptions.getRelativeBombPercentage()-5);
                        break;
                    }

                    case 10:
                    {
                        javaders.difficultyOptions.setCustomLevelBombIncrease(javaders.difficultyOptions.getCustomLevelBombIncrease()-5);
                        break;
                    }

                    case 11:
                    {
                        javaders.currentSelectedResetOption--;

                        if(javaders.currentSelectedResetOption<DifficultyOptions.BEGINNER)
                        {
                            javaders.currentSelectedResetOption=DifficultyOptions.ADVANCED;
                        }

                        break;
                    }
                }

                break;
            }

            case KeyEvent.VK_ESCAPE:
            {
                javaders.setGameStatus(javaders.STATUS_GAMEINACTIVE);
                break;
            }

            case KeyEvent.VK_ENTER:
            {
                // Enter acts only on row 11. The chosen preset overwrites the options first, and
                // makeCustom is called after it.
                if(javaders.currentDifficultyOptionSelected4Change==11)
                {
                    javaders.difficultyOptions.setDifficultyTo(javaders.currentSelectedResetOption);
                    javaders.difficultyOptions.makeCustom();
                }

                break;
            }

            case KeyEvent.VK_SPACE:
            {
                // Rows 9 to 11 have no case here, so Space leaves them alone.
                switch(javaders.currentDifficultyOptionSelected4Change)
                {
                    case 0:
                    {
                        javaders.difficultyOptions.setBonusReserveForWeapons(!javaders.difficultyOptions.getBonusReserveForWeapons());
                        break;
                    }

                    case 1:
                    {
                        javaders.difficultyOptions.setBonusReserveForContinuous(!javaders.difficultyOptions.getBonusReserveForContinuous());
                        break;
                    }

                    case 2:
                    {
                        javaders.difficultyOptions.setPromotedAliensAtEndOfLevel(!javaders.difficultyOptions.getPromotedAliensAtEndOfLevel());
                        break;
                    }

                    case 3:
                    {
                        javaders.difficultyOptions.setResetToSingleBomb(!javaders.difficultyOptions.getResetToSingleBomb());
                        break;
                    }

                    case 4:
                    {
                        javaders.difficultyOptions.setResetToSingleFire(!javaders.difficultyOptions.getResetToSingleFire());
                        break;
                    }

                    case 5:
                    {
                        javaders.difficultyOptions.setBoostWeaponFromReserve(!javaders.difficultyOptions.getBoostWeaponFromReserve());
                        break;
                    }

                    case 6:
                    {
                        javaders.difficultyOptions.setMissDroppedLifeCausesPromotedAlien(!javaders.difficultyOptions.getMissDroppedLifeCausesPromotedAlien());
                        break;
                    }

                    case 7:
                    {
                        javaders.difficultyOptions.setMissDroppedBombCausesDirectionalFire(!javaders.difficultyOptions.getMissDroppedBombCausesDirectionalFire());
                        break;
                    }

                    case 8:
                    {
                        javaders.difficultyOptions.setTimebombAllowed(!javaders.difficultyOptions.isTimebombAllowed());
                        break;
                    }
                }

                break;
            }

            default:
            {
                // Any key not handled above has its code printed to the console.
                System.out.println("Current key code: " + event.getKeyCode());
            }
        }
    }
}
