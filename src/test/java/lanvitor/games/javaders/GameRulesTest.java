/*
 * Checks gameplay rules on a real game started from the keyboard: shots and bombs, lives, the
 * bonus reserve and each caught bonus, level changes and the end of a difficulty, the boss level,
 * the mothership and timebombs. Each test starts from the main screen, presses K and calms the
 * invaders, then acts on sprites directly through SpriteManager and single doYourStuff or
 * preProcess calls rather than waiting for play to bring them about. Private state such as lives
 * and the marquee is read by reflection.
 */
package lanvitor.games.javaders;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.KeyEvent;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import lanvitor.games.javaders.levels.EndOfDifficultyInvaderLevel;
import lanvitor.games.javaders.sprites.AbstractBonusSprite;
import lanvitor.games.javaders.sprites.AbstractSprite;
import lanvitor.games.javaders.sprites.BaseBombSprite;
import lanvitor.games.javaders.sprites.BigBaseMissileSprite;
import lanvitor.games.javaders.sprites.BonusGoldScoreSprite;
import lanvitor.games.javaders.sprites.BonusSilverScoreSprite;
import lanvitor.games.javaders.sprites.EOLTextSprite;
import lanvitor.games.javaders.sprites.InvaderSprite;
import lanvitor.games.javaders.sprites.MotherShipFragmentSprite;
import lanvitor.games.javaders.sprites.MotherShipSprite;
import lanvitor.games.javaders.sprites.TimebombSprite;

class GameRulesTest {
	GameHarness game;
	SpriteManager sprites;

	@BeforeEach
	void startAKeyboardGame() {
		game = GameHarness.onMainScreen();
		game.key(KeyEvent.VK_K);
		game.calm();
		sprites = game.sprites();
	}

	/**
	 * Returns the first active invader in sprite order; the boss test relies on that being the
	 * boss.
	 */
	InvaderSprite anInvader() {
		for (AbstractSprite sprite : sprites.getAllSprites()) {
			if (sprite != null && sprite.isInvader() && sprite.isActive()) {
				return (InvaderSprite) sprite;
			}
		}
		throw new AssertionError("no invader");
	}

	int lives() {
		return (Integer) GameHarness.get(sprites, "m_Lives");
	}

	String marquee() {
		return (String) GameHarness.get(sprites, "m_MarqueeMessage");
	}

	/** Drops the bonus onto the base, as a falling bonus meets it. */
	void catchBonus(AbstractBonusSprite bonus) {
		AbstractSprite base = sprites.getBase();
		bonus.setPosition(base.x, base.y);
		bonus.doYourStuff(sprites, 0);
	}

	@Test
	void aShotDestroysAnInvaderForItsScore() {
		InvaderSprite invader = anInvader();
		BaseBombSprite bomb = new BaseBombSprite();
		// The hand-made shot takes bomb 0's graphic and strength; one doYourStuff then makes it
		// meet the invader at the same position.
		bomb.setSpriteGraphic(sprites.getBombAt(0).spriteGraphic);
		bomb.setStrength(sprites.getBombAt(0).strength);
		bomb.setPosition(invader.x, invader.y);
		bomb.setActive(true);
		sprites.addSprite(bomb);

		bomb.doYourStuff(sprites, 0);
		assertTrue(invader.isDying());
		// The score is checked after preProcess handles the dying invader: 25 for this one.
		invader.preProcess(sprites);
		assertEquals(25, sprites.getScore());
	}

	@Test
	void aBombOnTheBaseCostsALifeAndTheWeaponWhereTheOptionsSaySo() {
		sprites.getDifficultyOptions().setDifficultyTo(DifficultyOptions.INTERMEDIATE);
		// Intermediate keeps the double fire in reserve for the check below; the bomb sits on the
		// base so one step hits it.
		sprites.setCurrentBomb(2);
		sprites.setToContinuousFire();
		assertTrue(sprites.addSpriteToBonusReserve(sprites.newBonusDoubleFireSprite()));
		AbstractSprite base = sprites.getBase();
		AbstractSprite bomb = sprites.newInvaderBomb("invaderbomb");
		bomb.setPosition(base.x, base.y);

		bomb.doYourStuff(sprites, 0);

		// Lives start at 3, as the life bonus taking them to 4 shows, so one hit leaves 2.
		assertEquals(2, lives());
		assertTrue(base.isDying());
		// Back to single fire, then the double fire from the reserve
		assertFalse(sprites.isContinuousFire());
		assertEquals(1, sprites.getCurrentBomb());

		// At Beginner, losing a life keeps weapon 2.
		sprites.getDifficultyOptions().setDifficultyTo(DifficultyOptions.BEGINNER);
		sprites.setCurrentBomb(2);
		sprites.loseLife();
		assertEquals(2, sprites.getCurrentBomb());
	}

	@Test
	void theBonusReserveFollowsTheDifficultyOptions() {
		sprites.getDifficultyOptions().setDifficultyTo(DifficultyOptions.ADVANCED);
		// Advanced refuses continuous fire but takes triple fire until the weapons reserve option
		// is cleared; Beginner takes continuous fire.
		assertFalse(sprites.addSpriteToBonusReserve(sprites.newBonusContinuousFireSprite()));
		assertTrue(sprites.addSpriteToBonusReserve(sprites.newBonusTripleFireSprite()));
		sprites.getDifficultyOptions().setBonusReserveForWeapons(false);
		assertFalse(sprites.addSpriteToBonusReserve(sprites.newBonusTripleFireSprite()));
		sprites.getDifficultyOptions().setDifficultyTo(DifficultyOptions.BEGINNER);
		assertTrue(sprites.addSpriteToBonusReserve(sprites.newBonusContinuousFireSprite()));
	}

	@Test
	void caughtBonusesAct() {
		catchBonus(sprites.newBonusLifeSprite(null));
		assertEquals(4, lives());
		catchBonus(sprites.newBonusExtraBombSprite(null));
		assertEquals(2, sprites.getMaxBombs());

		catchBonus(sprites.newBonusDoubleFireSprite());
		assertEquals(1, sprites.getCurrentBomb());
		// A second Double Fire while one is active goes to the reserve, as the marquee shows.
		catchBonus(sprites.newBonusDoubleFireSprite());
		assertEquals("Double Fire added to reserve...", marquee());

		catchBonus(sprites.newBonusSuperBombSprite());
		assertEquals(3, sprites.getCurrentBomb());
		// Beginners boost a weaker weapon back from the reserve
		catchBonus(sprites.newBonusSingleFireSprite());
		assertEquals(1, sprites.getCurrentBomb());
		assertEquals("Double fire taken from reserve", marquee());

		catchBonus(sprites.newBonusContinuousFireSprite());
		assertTrue(sprites.isContinuousFire());
		catchBonus(sprites.newBonusNovaBombSprite());
		assertEquals("Nova bomb added to reserve...", marquee());
		// The kill bonus comes after the nova bomb went to the reserve; pressing nova fire and
		// painting a frame then leaves no active BigBaseMissileSprite.
		catchBonus(sprites.newBonusKillSprite());
		sprites.fireNovaBombPressed();
		game.paint(1);
		assertEquals(0, game.count(BigBaseMissileSprite.class));

		int score = sprites.getScore();
		catchBonus(sprites.newBonusGreenScoreSprite());
		assertTrue(sprites.getScore() > score);
	}

	@Test
	void whenEveryInvaderIsDestroyedTheNextLevelFollows() {
		for (AbstractSprite sprite : sprites.getAllSprites()) {
			if (sprite != null && sprite.isInvader()) {
				sprite.setActive(false);
			}
		}
		// paintUntil fails after 20 seconds if level 2 never starts; levels are indexed from 0, so
		// level 2's message is getLevel(1).
		game.paintUntil(() -> sprites.getLevel() == 2);
		assertEquals(InvaderLevelManager.getSingleton().getLevel(1).getMessage(), GameHarness.get(sprites, "m_Message"));
		assertEquals(32, game.count(InvaderSprite.class));
	}

	int cachedSprites() {
		int cached = 0;
		for (AbstractSprite sprite : sprites.getAllSprites()) {
			if (sprite != null && sprite.isCacheable()) {
				cached++;
			}
		}
		return cached;
	}

	@Test
	void eachNewLevelKeepsTheCachedSprites() {
		// Making the two bonus sprites puts cacheable sprites in the manager; a second
		// initialiseSprites must keep the same number.
		sprites.newBonusGreenScoreSprite();
		sprites.newBonusSilverScoreSprite();
		sprites.initialiseSprites();
		int cached = cachedSprites();
		assertTrue(cached >= 2);

		sprites.initialiseSprites();

		assertEquals(cached, cachedSprites());
	}

	@Test
	void afterTheLastLevelTheNextDifficultyBegins() {
		InvaderLevelManager levels = InvaderLevelManager.getSingleton();
		// Level 30 ends the difficulty: initialising it moves Beginner on to Intermediate, shows
		// one end-of-level text, and level 31 starts again at "Level 1".
		assertTrue(levels.getLevel(30) instanceof EndOfDifficultyInvaderLevel);

		levels.initialiseGraphics(sprites, 30, 0);

		assertEquals(DifficultyOptions.INTERMEDIATE, sprites.getDifficultyOptions().getDifficulty());
		assertEquals(1, game.count(EOLTextSprite.class));
		assertEquals("Level 1", levels.getLevel(31).getMessage());
	}

	@Test
	void theEndOfLevelBossIsCircledByTwelveInvaders() {
		InvaderLevelManager.getSingleton().initialiseGraphics(sprites, 5, 0);
		// Level 5 has 13 invaders, the boss and twelve others, each centred 100 pixels from the
		// boss's centre, give or take 2.
		assertEquals(13, game.count(InvaderSprite.class));
		InvaderSprite boss = anInvader();
		for (AbstractSprite sprite : sprites.getAllSprites()) {
			if (sprite != null && sprite.isInvader() && sprite != boss) {
				double distance = Math.hypot(sprite.x + sprite.getWidth() / 2 - (boss.x + boss.getWidth() / 2), sprite.y + sprite.getHeight() / 2 - (boss.y + boss.getHeight() / 2));
				assertEquals(100, distance, 2);
			}
		}
	}

	@Test
	void theMothershipBreaksIntoFragmentsAndLeavesAGoldBonus() {
		MotherShipSprite mothership = new MotherShipSprite();
		mothership.setSpriteGraphic(ImageManager.getSingleton().getSpriteGraphic("mothership"));
		mothership.initialise();
		sprites.addSprite(mothership);

		mothership.setActive(false);
		mothership.preProcess(sprites);

		assertEquals(4, game.count(MotherShipFragmentSprite.class));
		assertEquals(1, game.count(BonusGoldScoreSprite.class));
	}

	@Test
	void aTimebombCountsDownAndExplodesUnlessItIsDestroyedFirst() {
		// Timebombs are fired at Advanced, which allows them.
		sprites.getDifficultyOptions().setDifficultyTo(DifficultyOptions.ADVANCED);
		InvaderSprite invader = anInvader();
		sprites.fireTimebomb(invader);
		assertEquals(1, game.count(TimebombSprite.class));
		TimebombSprite timebomb = null;
		for (AbstractSprite sprite : sprites.getAllSprites()) {
			if (sprite instanceof TimebombSprite) {
				timebomb = (TimebombSprite) sprite;
			}
		}

		// Destroyed while it counts: a silver bonus of ten times its score
		timebomb.setActive(false);
		timebomb.preProcess(sprites);
		assertEquals(1, game.count(BonusSilverScoreSprite.class));

		sprites.fireTimebomb(invader);
		TimebombSprite counting = null;
		for (AbstractSprite sprite : sprites.getAllSprites()) {
			// This search skips the first, destroyed timebomb, which may still be in the sprite
			// list.
			if (sprite instanceof TimebombSprite && sprite != timebomb) {
				counting = (TimebombSprite) sprite;
			}
		}
		// Away from the base, it counts down to its explosion
		counting.setPosition(600, 0);
		// Steps one call at a time, at most 176, and stops as soon as the timebomb is dying.
		for (int frame = 0; frame < 16 * 11 && !counting.isDying(); frame++) {
			counting.doYourStuff(sprites, 0);
		}
		assertTrue(counting.isDying());
	}
}
