/*
 * Score bonus worth 5000 points when caught.
 */
package lanvitor.games.javaders.sprites;

public class BonusGoldScoreSprite extends AbstractBonusScoreSprite
{
  public BonusGoldScoreSprite()
  {
    nameId  = "bonus_gold";
    score   = 5000;
  }
}
