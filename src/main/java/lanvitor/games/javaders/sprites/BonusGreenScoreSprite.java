/*
 * Score bonus worth 500 points when caught.
 */
package lanvitor.games.javaders.sprites;

public class BonusGreenScoreSprite extends AbstractBonusScoreSprite
{
  public BonusGreenScoreSprite()
  {
    nameId  = "bonus_green";
    score   = 500;
  }
}
