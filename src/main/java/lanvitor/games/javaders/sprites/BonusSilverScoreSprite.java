/*
 * Score bonus worth 2500 points, with the name id bonus_silver.
 */
package lanvitor.games.javaders.sprites;

public class BonusSilverScoreSprite extends AbstractBonusScoreSprite
{

	public BonusSilverScoreSprite()
	{
		super();
		nameId = "bonus_silver";
		score = 2500;
	}
}
