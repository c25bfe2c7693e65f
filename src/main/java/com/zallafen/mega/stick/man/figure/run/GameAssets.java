/*
 * Holds every texture, atlas region, sprite, animation, font and audio handle of the game in
 * public static fields. These start as null, or as arrays of null slots, until loadAssets fills
 * them. loadAssets does not load any files itself: it fetches finished assets from a libGDX
 * AssetManager, so every path it names must already be queued and fully loaded there. It then cuts
 * regions and sprites out of those atlases and builds frame sequences from them. The play and
 * update helpers check the shared SoundPrefs.soundEnabled flag, which loadAssets sets from Prefs
 * before anything else. Sprites, fonts and music objects exist once here, so a colour, origin or
 * volume set by one caller is seen by every other caller.
 */
package com.zallafen.mega.stick.man.figure.run;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasSprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.zallafen.mega.stick.man.figure.run.core.Animation;
import com.zallafen.mega.stick.man.figure.run.core.CyclicFrames;
import com.zallafen.mega.stick.man.figure.run.core.Prefs;

/**
 * Used only through its static members; the final modifier blocks subclassing.
 */
public final class GameAssets {

	/**
	 * Only the 800x480 area that loadAssets cuts out as mapBackgroundRegion is taken from this
	 * texture.
	 */
	public static Texture mapBackgroundTexture;

	/**
	 * Source of gameplayBackgroundRegion, cut the same way as the map background.
	 */
	public static Texture gameplayBackgroundTexture;

	/**
	 * Source of mainMenuBackgroundRegion, cut the same way as the map background.
	 */
	public static Texture mainMenuBackgroundTexture;

	public static BitmapFont smallFont;

	public static BitmapFont mediumFont;

	/**
	 * loadAssets sets this font to black once. The BitmapFont is shared, so any later colour
	 * change by a caller stays in effect for every draw that follows.
	 */
	public static BitmapFont largeFont;

	public static TextureRegion loadingRegion;

	public static TextureRegion dotRegion;

	public static TextureRegion mapBackgroundRegion;

	/**
	 * Slots 0 to 4 follow the same city order as cityAtlases: old, New York, California, Dubai,
	 * Singapore.
	 */
	public static TextureRegion[] mapRegions = new TextureRegion[5];

	/**
	 * Filled from the cityEtcAtlas regions named map with indexes 0 to 4. The loop bound of 5 must
	 * match this array length.
	 */
	public static TextureRegion[] mapIconRegions = new TextureRegion[5];

	public static TextureRegion lockRegion;

	public static TextureRegion nextRegion;

	public static TextureRegion mainMenuBackgroundRegion;

	public static TextureRegion playRegion;

	public static TextureRegion achievementMsRegion;

	public static TextureRegion helpRegion;

	public static TextureRegion storeButtonRegion;

	public static TextureRegion soundOnRegion;

	public static TextureRegion soundOffRegion;

	public static TextureRegion paperRegion;

	public static TextureRegion redBarRegion;

	/**
	 * Each slot is paired with cityFilledSprites at the same index and built from the city atlas
	 * at that index.
	 */
	public static Sprite[] cityEmptySprites = new Sprite[5];

	public static Sprite[] cityFilledSprites = new Sprite[5];

	public static TextureRegion logInRegion;

	public static TextureRegion inviteButtonRegion;

	public static Sprite myBestSprite;

	public static TextureRegion nameRegion;

	public static TextureRegion scoreRegion;

	public static TextureRegion starRegion;

	/**
	 * loadAssets tints this sprite with RGBA (0.5, 1, 1, 0.3), so it draws as a faint, mostly
	 * transparent overlay.
	 */
	public static Sprite bragSprite;

	public static TextureRegion gameplayBackgroundRegion;

	/**
	 * Cycles through the five waterDropSprites, which are cut from the Singapore city atlas.
	 */
	public static CyclicFrames<TextureAtlas.AtlasSprite> waterDropAnimation;

	public static TextureRegion plus10Region;

	public static TextureRegion jumpRegion;

	public static TextureRegion rollRegion;

	public static TextureRegion lifeRegion;

	public static TextureRegion pathRegion;

	public static TextureRegion translucentRegion;

	public static TextureRegion menuButtonRegion;

	public static TextureRegion gameOverMenuRegion;

	public static TextureRegion resumeRegion;

	public static TextureRegion quitRegion;

	public static TextureRegion gameOverTryAgainRegion;

	public static TextureRegion restartButtonRegion;

	public static TextureRegion fastForwardRegion;

	public static TextureRegion readyRegion;

	public static TextureRegion achievementTextRegion;

	public static TextureRegion completedRegion;

	public static TextureRegion missionsRegion;

	public static TextureRegion barRegion;

	public static TextureRegion bikeRegion;

	public static TextureRegion californiaRegion;

	public static TextureRegion carRegion;

	public static TextureRegion collectRegion;

	public static TextureRegion cycleRegion;

	public static TextureRegion dubaiRegion;

	public static TextureRegion jeepRegion;

	public static TextureRegion magnetRegion;

	public static TextureRegion melbourneRegion;

	public static TextureRegion newYorkRegion;

	public static TextureRegion planeRegion;

	public static TextureRegion runRegion;

	public static TextureRegion facebookRegion;

	public static TextureRegion shieldRegion;

	public static TextureRegion singaporeRegion;

	public static Sprite whiteDoodleSprite;

	public static TextureRegion boxRegion;

	public static TextureRegion cryonRegion;

	public static TextureRegion crayonsRegion;

	public static Sprite friendSprite;

	public static Sprite globeSprite;

	public static TextureRegion lineRegion;

	public static TextureRegion giftRegion;

	public static TextureRegion bikeIconRegion;

	public static TextureRegion carIconRegion;

	public static TextureRegion cycleIconRegion;

	public static TextureRegion jeepIconRegion;

	/**
	 * Its origin is set once in loadAssets to (292, -340). Anyone who rotates or scales it through
	 * this shared sprite depends on that value.
	 */
	public static Sprite magnetIconSprite;

	public static TextureRegion planeIconRegion;

	public static TextureRegion shieldIconRegion;

	/**
	 * Built from the powerIconAtlas region named icon with index -1. That index picks the entry
	 * that has no numeric suffix, which keeps it apart from the six indexed frames in
	 * powerIconSprites.
	 */
	public static AtlasSprite defaultPowerIconSprite;

	public static TextureRegion pauseButtonRegion;

	public static TextureRegion pauseRegion;

	public static TextureRegion arrowRegion;

	public static TextureRegion textJumpRegion;

	public static TextureRegion textRollRegion;

	public static TextureRegion textLongJumpRegion;

	public static TextureRegion textCrayonsRegion;

	public static TextureRegion bigArrowRegion;

	public static TextureRegion textGoodRegion;

	public static TextureRegion textPowerIconRegion;

	public static TextureRegion textPowerDodgeRegion;

	public static TextureRegion upArrowRegion;

	public static TextureRegion downArrowRegion;

	public static Animation runAnimation;

	public static Animation rollAnimation;

	public static Animation fellAnimation;

	public static Animation fellBackAnimation;

	public static Animation runToBlankAnimation;

	/**
	 * The same region as runFrames[0]; it is looked up a second time under its own name so it can
	 * start runToBlankAnimation.
	 */
	public static TextureRegion runFirstRegion;

	public static Sprite carWheelSprite;

	public static Sprite jeepWheelSprite;

	public static Animation cycleAnimation;

	public static Animation cycleDuckAnimation;

	/**
	 * Holds the attain atlas regions named "1", "2" and "3", in that order.
	 */
	public static TextureRegion[] countdownRegions = new TextureRegion[3];

	/**
	 * Frames are the six indexed power icon sprites; defaultPowerIconSprite is not among them.
	 */
	public static CyclicFrames<AtlasSprite> powerIconAnimation;

	public static TextureRegion barrelRegion;

	public static TextureRegion cardboardBoxRegion;

	public static Animation boyAnimation;

	public static TextureRegion bulletRegion;

	public static TextureRegion cannonRegion;

	public static Sprite nuclearSprite;

	public static TextureRegion skullRegion;

	public static TextureRegion spikeBallRegion;

	public static TextureRegion spikesRegion;

	public static TextureRegion tankShortRegion;

	public static TextureRegion tankTallRegion;

	public static TextureRegion barrierRegion;

	public static Animation batAnimation;

	public static Sprite bladeSprite;

	public static Animation bombAnimation;

	public static Animation flameAnimation;

	public static Animation hazardPlaneAnimation;

	public static Animation blastAnimation;

	public static Animation planeAnimation;

	public static TextureRegion storeBackRegion;

	public static TextureRegion storeBackgroundRegion;

	public static TextureRegion storeBackgroundShadowRegion;

	public static Sprite storeBikeSprite;

	public static Sprite storeCarSprite;

	public static Sprite storeCycleSprite;

	public static Sprite storeCycleGrassSprite;

	public static Sprite storeGrassEarthSprite;

	public static Sprite storeJeepSprite;

	public static Sprite storePlaneSprite;

	public static Sprite storeSpikeBallGrassSprite;

	public static TextureRegion storeTitleRegion;

	public static TextureRegion storeBarRegion;

	public static TextureRegion storeBarColourRegion;

	public static TextureRegion buyRegion;

	public static TextureRegion buttonBoardRegion;

	public static TextureRegion getFreeCrayonsRegion;

	public static TextureRegion storeCryonsRegion;

	public static CyclicFrames<AtlasSprite> magnetAnimation;

	public static CyclicFrames<AtlasSprite> shieldAnimation;

	/**
	 * Uses the same origin, (50, -380), as every shield frame so that it lines up with them.
	 */
	public static AtlasSprite shieldBgSprite;

	public static CyclicFrames<AtlasSprite> shieldPulseAnimation;

	/**
	 * A separate AtlasSprite over the same shieldBg region as shieldBgSprite, so changing one does
	 * not move or tint the other.
	 */
	public static AtlasSprite shieldBgPulseSprite;

	/**
	 * The length of 12 drives the loop in loadAssets, which asks doodleAtlas for run regions 0 to
	 * 11.
	 */
	public static TextureRegion[] runFrames = new TextureRegion[12];

	public static TextureRegion[] rollFrames = new TextureRegion[7];

	/**
	 * All 12 regions are loaded. fellAnimation uses 11 then 0 to 5, and fellBackAnimation uses 11
	 * then 10 down to 5.
	 */
	public static TextureRegion[] fellFrames = new TextureRegion[12];

	/**
	 * Index 0 holds the normal bike pose and index 1 the duck pose; carRegions and jeepRegions
	 * follow the same layout.
	 */
	public static TextureRegion[] bikeRegions = new TextureRegion[2];

	/**
	 * Two separate wheel sprites, taken from the bikeWheel regions with indexes 0 and 1.
	 */
	public static Sprite[] bikeWheelSprites = new Sprite[2];

	public static TextureRegion[] carRegions = new TextureRegion[2];

	public static TextureRegion[] cycleFrames = new TextureRegion[3];

	public static TextureRegion[] cycleDuckFrames = new TextureRegion[2];

	/**
	 * Holds the seven transition sprites that drive transitionAnimation; each one is a new Sprite
	 * from createSprite.
	 */
	public static Sprite[] transitionSprites = new Sprite[7];

	public static CyclicFrames<Sprite> transitionAnimation;

	/**
	 * Filled from the gift atlas regions named button with indexes 0 to 2.
	 */
	public static TextureRegion[] giftButtonRegions = new TextureRegion[3];

	/**
	 * Filled from the gift atlas regions named text with indexes 1 to 3, one higher than the slot,
	 * so slot 0 holds text 1.
	 */
	public static TextureRegion[] giftTextRegions = new TextureRegion[3];

	public static TextureRegion[] jeepRegions = new TextureRegion[2];

	/**
	 * Every magnet frame gets the same origin, (325, -298), in loadAssets.
	 */
	public static AtlasSprite[] magnetSprites = new AtlasSprite[4];

	public static TextureRegion[] planeFrames = new TextureRegion[2];

	/**
	 * Every shield frame gets the same origin, (50, -380), in loadAssets.
	 */
	public static AtlasSprite[] shieldFrameSprites = new AtlasSprite[7];

	/**
	 * Built from the same shield regions 0 to 6 as shieldFrameSprites, but as separate AtlasSprite
	 * objects, so the two animations do not share sprite state.
	 */
	public static AtlasSprite[] shieldPulseSprites = new AtlasSprite[7];

	public static AtlasSprite[] waterDropSprites = new AtlasSprite[5];

	/**
	 * Six frames, filled from icon indexes 0 to 5.
	 */
	public static AtlasSprite[] powerIconSprites = new AtlasSprite[6];

	public static TextureRegion[] pencilFrames = new TextureRegion[5];

	public static TextureRegion[] boyFrames = new TextureRegion[3];

	public static TextureRegion[] batFrames = new TextureRegion[6];

	public static TextureRegion[] bombFrames = new TextureRegion[2];

	public static TextureRegion[] flameFrames = new TextureRegion[2];

	public static TextureRegion[] hazardPlaneFrames = new TextureRegion[2];

	public static TextureRegion[] blastFrames = new TextureRegion[8];

	/**
	 * Order: old, New York, California, Dubai, Singapore. mapRegions and the city sprite arrays
	 * use the same indexes.
	 */
	public static TextureAtlas[] cityAtlases = new TextureAtlas[5];

	public static TextureAtlas splashAtlas;

	public static TextureAtlas mainMenuAtlas;

	public static TextureAtlas mapAtlas;

	public static TextureAtlas cityEtcAtlas;

	public static TextureAtlas highscoresAtlas;

	public static TextureAtlas achievementAtlas;

	public static TextureAtlas paperAtlas;

	public static TextureAtlas facebookAtlas;

	public static TextureAtlas attainAtlas;

	public static TextureAtlas bikeAtlas;

	public static TextureAtlas blastAtlas;

	public static TextureAtlas carAtlas;

	public static TextureAtlas cycleAtlas;

	public static TextureAtlas doodleAtlas;

	public static TextureAtlas fellAtlas;

	public static TextureAtlas hudAtlas;

	public static TextureAtlas iconAtlas;

	public static TextureAtlas powerIconAtlas;

	public static TextureAtlas jeepAtlas;

	public static TextureAtlas magnetAtlas;

	public static TextureAtlas obstacleAtlas;

	public static TextureAtlas hazardAtlas;

	public static TextureAtlas pencilAtlas;

	public static TextureAtlas planeAtlas;

	public static TextureAtlas shieldAtlas;

	public static TextureAtlas transitionAtlas;

	public static TextureAtlas giftAtlas;

	/**
	 * Order: shield, car, jeep, plane, bike, cycle, magnet. Callers that index this array depend
	 * on that order.
	 */
	public static TextureRegion[] storeVehicleRegions = new TextureRegion[7];

	public static Music mainMenuMusic;

	public static Music gameplayMusic;

	public static Music magnetMusic;

	public static Music rollMusic;

	/**
	 * Slot i holds data/sfx/power{i}.ogg, for i from 0 to 5.
	 */
	public static Music[] powerMusics = new Music[6];

	public static Sound blastSound;

	public static Sound buttonSound;

	public static Sound giftSound;

	public static Sound hurtSound;

	public static Sound jumpSound;

	public static Sound gameOverSound;

	public static TextureAtlas storeBgAtlas;

	public static TextureAtlas storePngAtlas;

	public static TextureAtlas storeTextAtlas;

	public static TextureAtlas storeFbAtlas;

	public static TextureAtlas tutorialAtlas;

	/**
	 * Creates a Texture directly from an internal file, outside any AssetManager. The caller owns
	 * it and must dispose it, because unloading the manager will not.
	 */
	public static Texture loadTexture(String file) {
		return new Texture(Gdx.files.internal(file));
	}

	/**
	 * Every get call throws if its path has not finished loading in the manager, so loadAssets
	 * must run only after loading is complete. A failure part way through leaves the later fields
	 * null.
	 */
	public static void loadAssets(AssetManager assetManager) {
		// sounds
		SoundPrefs.soundEnabled = Prefs.getBool("sound", true);
		// The sound flag has already been read from Prefs, with true passed as the fallback,
		// before any asset is fetched.
		splashAtlas = assetManager.get("data/splash/splash.txt", TextureAtlas.class);

		// The fill order here fixes the city index used by the map, city sprite and water drop
		// code below.
		cityAtlases[0] = assetManager.get("data/city/old.txt", TextureAtlas.class);
		cityAtlases[1] = assetManager.get("data/city/ny.txt", TextureAtlas.class);
		cityAtlases[2] = assetManager.get("data/city/cal.txt", TextureAtlas.class);
		cityAtlases[3] = assetManager.get("data/city/dub.txt", TextureAtlas.class);
		cityAtlases[4] = assetManager.get("data/city/sing.txt", TextureAtlas.class);

		smallFont = assetManager.get("data/font/font.fnt", BitmapFont.class);
		mediumFont = assetManager.get("data/font/font2.fnt", BitmapFont.class);
		largeFont = assetManager.get("data/font/font3.fnt", BitmapFont.class);
		// Only the large font is recoloured; the small and medium fonts keep whatever colour their
		// font files give them.
		largeFont.setColor(Color.BLACK);

		// others
		highscoresAtlas = assetManager.get("data/highscores.atlas", TextureAtlas.class);
		achievementAtlas = assetManager.get("data/as/as.txt", TextureAtlas.class);
		paperAtlas = assetManager.get("data/as/paper.txt", TextureAtlas.class);
		facebookAtlas = assetManager.get("data/fb/fbGS.txt", TextureAtlas.class);
		attainAtlas = assetManager.get("data/gameplay/attain.txt", TextureAtlas.class);
		bikeAtlas = assetManager.get("data/gameplay/bike.txt", TextureAtlas.class);
		blastAtlas = assetManager.get("data/gameplay/blast.txt", TextureAtlas.class);
		carAtlas = assetManager.get("data/gameplay/car.txt", TextureAtlas.class);
		cycleAtlas = assetManager.get("data/gameplay/cycle.txt", TextureAtlas.class);
		doodleAtlas = assetManager.get("data/gameplay/doodle.txt", TextureAtlas.class);
		fellAtlas = assetManager.get("data/gameplay/fell.txt", TextureAtlas.class);
		hudAtlas = assetManager.get("data/gameplay/gs.txt", TextureAtlas.class);
		iconAtlas = assetManager.get("data/gameplay/icon.txt", TextureAtlas.class);
		powerIconAtlas = assetManager.get("data/gameplay/powerIcon.txt", TextureAtlas.class);
		jeepAtlas = assetManager.get("data/gameplay/jeep.txt", TextureAtlas.class);
		magnetAtlas = assetManager.get("data/gameplay/magnet.txt", TextureAtlas.class);
		obstacleAtlas = assetManager.get("data/gameplay/obstacle.txt", TextureAtlas.class);
		// obs.txt is a different file from the obstacle.txt atlas fetched just above. The hazards
		// section reads from this one and the obstacles section from obstacleAtlas.
		hazardAtlas = assetManager.get("data/gameplay/obs.txt", TextureAtlas.class);
		pencilAtlas = assetManager.get("data/gameplay/pencil.txt", TextureAtlas.class);
		planeAtlas = assetManager.get("data/gameplay/plane.txt", TextureAtlas.class);
		shieldAtlas = assetManager.get("data/gameplay/shield.txt", TextureAtlas.class);
		transitionAtlas = assetManager.get("data/gameplay/transition.txt", TextureAtlas.class);
		giftAtlas = assetManager.get("data/gift/gift.txt", TextureAtlas.class);
		cityEtcAtlas = assetManager.get("data/map/cityEtc.txt", TextureAtlas.class);
		mapAtlas = assetManager.get("data/map/map.txt", TextureAtlas.class);
		mainMenuAtlas = assetManager.get("data/mm/mm.txt", TextureAtlas.class);
		storeFbAtlas = assetManager.get("data/store/fb.txt", TextureAtlas.class);
		storeBgAtlas = assetManager.get("data/store/storeBg.txt", TextureAtlas.class);
		storePngAtlas = assetManager.get("data/store/storePng.txt", TextureAtlas.class);
		storeTextAtlas = assetManager.get("data/store/storeText.txt", TextureAtlas.class);
		tutorialAtlas = assetManager.get("data/tute/tute.txt", TextureAtlas.class);

		// backgrounds
		gameplayBackgroundTexture = assetManager.get("data/ui/gameplay.jpg", Texture.class);
		// The three background JPEGs are plain textures, not atlases; each has an 800x480 area cut
		// from it further down.
		mainMenuBackgroundTexture = assetManager.get("data/ui/main_menu.jpg", Texture.class);
		mapBackgroundTexture = assetManager.get("data/ui/mapBg.jpg", Texture.class);

		// splash
		loadingRegion = splashAtlas.findRegion("loading");
		// The splash regions rely on splashAtlas, fetched at the start of loadAssets.
		dotRegion = splashAtlas.findRegion("dot");

		// mainMenu
		mainMenuBackgroundRegion = new TextureRegion(mainMenuBackgroundTexture, 2, 2,
				800, 480);
		helpRegion = mainMenuAtlas.findRegion("help");
		// Region names are passed exactly as the atlas spells them. findRegion returns null rather
		// than throwing when a name does not match, so a renamed entry only shows up later as a
		// null field.
		achievementMsRegion = mainMenuAtlas.findRegion("achivementMS");
		playRegion = mainMenuAtlas.findRegion("play");
		soundOffRegion = mainMenuAtlas.findRegion("soundOff");
		soundOnRegion = mainMenuAtlas.findRegion("soundOn");
		storeButtonRegion = mainMenuAtlas.findRegion("storeBouttn");

		// map
		mapBackgroundRegion = new TextureRegion(mapBackgroundTexture, 2, 2,
				800, 480);
		// Map images go in slots 0 to 4 in the same city order as cityAtlases.
		mapRegions[0] = mapAtlas.findRegion("oldGameMap");
		mapRegions[1] = mapAtlas.findRegion("newYorkMap");
		mapRegions[2] = mapAtlas.findRegion("californiaMap");
		mapRegions[3] = mapAtlas.findRegion("dubaiMap");
		mapRegions[4] = mapAtlas.findRegion("singaporeMap");

		// The loop runs to a literal 5 rather than the array length; mapIconRegions has exactly
		// five slots.
		for (int i = 0; i < 5; i++) {
			mapIconRegions[i] = cityEtcAtlas.findRegion("map", i);
		}

		lockRegion = cityEtcAtlas.findRegion("lock");
		nextRegion = cityEtcAtlas.findRegion("next");

		// createSprite returns a new Sprite each time it is called, so the tint set next affects
		// only this field.
		bragSprite = highscoresAtlas.createSprite("brag");
		bragSprite.setColor(0.5f, 1, 1, 0.3f);

		// gameplay
		gameplayBackgroundRegion = new TextureRegion(gameplayBackgroundTexture, 2, 2,
				800, 480);

		// The old city and California atlases store the empty and filled images as one name with
		// indexes 0 and 1. The other cities use separate Unfilled and Filled names.
		cityEmptySprites[0] = cityAtlases[0].createSprite("city", 0);
		cityFilledSprites[0] = cityAtlases[0].createSprite("city", 1);

		cityEmptySprites[1] = cityAtlases[1].createSprite("newyorkCityUnfilled");
		cityFilledSprites[1] = cityAtlases[1].createSprite("newyorkCityFilled");

		cityEmptySprites[2] = cityAtlases[2].createSprite("california", 0);
		cityFilledSprites[2] = cityAtlases[2].createSprite("california", 1);

		cityEmptySprites[3] = cityAtlases[3].createSprite("dubaiUnfilled");
		cityFilledSprites[3] = cityAtlases[3].createSprite("dubaiFilled");

		cityEmptySprites[4] = cityAtlases[4].createSprite("singaporeUnfilled");
		cityFilledSprites[4] = cityAtlases[4].createSprite("singaporeFilled");

		// fill waterDropAnimation
		for (int i = 0; i < waterDropSprites.length; i++) {
			// The water drop frames come only from the Singapore atlas, cityAtlases[4]. Each
			// region is wrapped in its own AtlasSprite so that it can be placed and drawn as a
			// sprite.
			waterDropSprites[i] = new AtlasSprite(cityAtlases[4].findRegion("waterDrops", i));
		}
		// Built with the same 0.1f first argument that cycleAnimation and flameAnimation use.
		waterDropAnimation = new CyclicFrames<AtlasSprite>(0.1f,
				waterDropSprites);

		// These regions all come from hudAtlas, which is loaded from gs.txt.
		plus10Region = hudAtlas.findRegion("+10");
		jumpRegion = hudAtlas.findRegion("jump");
		rollRegion = hudAtlas.findRegion("roll");
		lifeRegion = hudAtlas.findRegion("life");
		pathRegion = hudAtlas.findRegion("path");
		pauseButtonRegion = hudAtlas.findRegion("pauseButton");
		translucentRegion = hudAtlas.findRegion("translucent");
		gameOverMenuRegion = hudAtlas.findRegion("gameOverMenu");
		gameOverTryAgainRegion = hudAtlas.findRegion("gameOverTryAgain");
		quitRegion = hudAtlas.findRegion("quit");
		resumeRegion = hudAtlas.findRegion("resume");
		menuButtonRegion = hudAtlas.findRegion("menuButtonPause");
		restartButtonRegion = hudAtlas.findRegion("restartButtonPause");

		paperRegion = paperAtlas.findRegion("paper");
		barRegion = achievementAtlas.findRegion("bar");
		bikeRegion = achievementAtlas.findRegion("bike");
		californiaRegion = achievementAtlas.findRegion("california");
		carRegion = achievementAtlas.findRegion("car");
		collectRegion = achievementAtlas.findRegion("collect");
		cycleRegion = achievementAtlas.findRegion("cycle");
		dubaiRegion = achievementAtlas.findRegion("dubai");
		jeepRegion = achievementAtlas.findRegion("jeep");
		magnetRegion = achievementAtlas.findRegion("magnet");
		// The atlas entry is spelled "melborn", and the lookup must use that spelling.
		melbourneRegion = achievementAtlas.findRegion("melborn");
		newYorkRegion = achievementAtlas.findRegion("new-york");
		planeRegion = achievementAtlas.findRegion("plane");
		runRegion = achievementAtlas.findRegion("run");
		facebookRegion = achievementAtlas.findRegion("fb");
		shieldRegion = achievementAtlas.findRegion("shield");
		singaporeRegion = achievementAtlas.findRegion("singapore");
		redBarRegion = achievementAtlas.findRegion("redBar");
		achievementTextRegion = achievementAtlas.findRegion("achivementText");
		completedRegion = achievementAtlas.findRegion("completed");
		missionsRegion = achievementAtlas.findRegion("missions");
		// whiteDoodle is fetched as a Sprite rather than a region, so callers get their own colour
		// and position state for it.
		whiteDoodleSprite = achievementAtlas.createSprite("whiteDoodle");

		boxRegion = facebookAtlas.findRegion("box");
		crayonsRegion = facebookAtlas.findRegion("crayons");
		cryonRegion = facebookAtlas.findRegion("cryon");
		// friend and globle come out as Sprites; the other facebook entries stay plain regions.
		friendSprite = facebookAtlas.createSprite("friend");
		globeSprite = facebookAtlas.createSprite("globle");
		lineRegion = facebookAtlas.findRegion("line");
		logInRegion = facebookAtlas.findRegion("log-in");
		inviteButtonRegion = facebookAtlas.findRegion("inviteButton");
		myBestSprite = facebookAtlas.createSprite("my-best");
		nameRegion = facebookAtlas.findRegion("name");
		scoreRegion = facebookAtlas.findRegion("score");
		starRegion = facebookAtlas.findRegion("star");
		giftRegion = giftAtlas.findRegion("gift");

		// The names are built from i + 1: i = 0 looks up "1", and i = 2 looks up "3".
		for (int i = 0; i < countdownRegions.length; i++) {
			countdownRegions[i] = attainAtlas.findRegion("" + (i + 1));
		}
		readyRegion = attainAtlas.findRegion("ready");
		pauseRegion = attainAtlas.findRegion("pause");
		fastForwardRegion = attainAtlas.findRegion("ffButton");

		// Index 0 of run, the same region that the loop below stores in runFrames[0].
		runFirstRegion = doodleAtlas.findRegion("run", 0);

		for (int i = 0; i < runFrames.length; i++) {
			runFrames[i] = doodleAtlas.findRegion("run", i);
		}
		// All twelve run frames, in index order.
		runAnimation = new Animation(0.05f, runFrames);

		for (int i = 0; i < rollFrames.length; i++) {
			rollFrames[i] = doodleAtlas.findRegion("roll", i);
		}
		rollAnimation = new Animation(0.05f, rollFrames);

		for (int i = 0; i < fellFrames.length; i++) {
			fellFrames[i] = fellAtlas.findRegion("fell", i);
		}
		// Starts on frame 11, then plays 0 to 5: seven frames in all.
		fellAnimation = new Animation(0.05f, fellFrames[11], fellFrames[0],
				fellFrames[1], fellFrames[2], fellFrames[3], fellFrames[4], fellFrames[5]);
		// Also starts on frame 11, but then plays 10 down to 5, so it ends on the same frame 5 as
		// fellAnimation.
		fellBackAnimation = new Animation(0.05f, fellFrames[11],
				fellFrames[10], fellFrames[9], fellFrames[8], fellFrames[7], fellFrames[6],
				fellFrames[5]);
		// A two-frame sequence that alternates the first run frame with the atlas region named
		// blank.
		runToBlankAnimation = new Animation(0.05f, runFirstRegion,
				doodleAtlas.findRegion("blank"));

		bikeRegions[0] = bikeAtlas.findRegion("bike");
		bikeRegions[1] = bikeAtlas.findRegion("bikeDuck");
		// The two wheels come from indexed regions; car and jeep each use a single unindexed wheel
		// sprite.
		bikeWheelSprites[0] = bikeAtlas.createSprite("bikeWheel", 0);
		bikeWheelSprites[1] = bikeAtlas.createSprite("bikeWheel", 1);

		// Eight blast frames, 0 to 7, are played in order by blastAnimation.
		for (int i = 0; i < blastFrames.length; i++) {
			blastFrames[i] = blastAtlas.findRegion("blast", i);
		}
		blastAnimation = new Animation(0.05f, blastFrames);

		carRegions[0] = carAtlas.findRegion("car");
		carRegions[1] = carAtlas.findRegion("carDuck");
		carWheelSprite = carAtlas.createSprite("carWheel");

		for (int i = 0; i < cycleFrames.length; i++) {
			cycleFrames[i] = cycleAtlas.findRegion("cycle", i);
		}
		// Uses 0.1f where the run and roll animations use 0.05f; cycleDuckAnimation below does the
		// same.
		cycleAnimation = new Animation(0.1f, cycleFrames);

		for (int i = 0; i < cycleDuckFrames.length; i++) {
			cycleDuckFrames[i] = cycleAtlas.findRegion("cycleDuck", i);
		}
		cycleDuckAnimation = new Animation(0.1f, cycleDuckFrames);

		// Button regions use indexes 0 to 2.
		for (int i = 0; i < giftButtonRegions.length; i++) {
			giftButtonRegions[i] = giftAtlas.findRegion("button", i);
		}
		// The text regions are offset by one: i = 0 reads text 1, and i = 2 reads text 3.
		for (int i = 0; i < giftTextRegions.length; i++) {
			giftTextRegions[i] = giftAtlas.findRegion("text", i + 1);
		}

		// The lookup uses "bickeIcon", which must match the atlas entry as spelled.
		bikeIconRegion = iconAtlas.findRegion("bickeIcon");
		carIconRegion = iconAtlas.findRegion("carIcon");
		cycleIconRegion = iconAtlas.findRegion("cycleIcon");
		jeepIconRegion = iconAtlas.findRegion("jeepIcon");
		magnetIconSprite = iconAtlas.createSprite("magnetIcon");
		// Set once on the shared sprite, like the magnet animation frames, which use their own
		// origin of (325, -298).
		magnetIconSprite.setOrigin(292, -340);
		planeIconRegion = iconAtlas.findRegion("planeIcon");
		shieldIconRegion = iconAtlas.findRegion("shieldIcon");
		// Index -1 picks the icon entry that has no numeric suffix, not one of the frames 0 to 5.
		defaultPowerIconSprite = new AtlasSprite(powerIconAtlas.findRegion("icon", -1));
		for (int i = 0; i < powerIconSprites.length; i++) {
			powerIconSprites[i] = new AtlasSprite(powerIconAtlas.findRegion("icon", i));
		}
		// The power icon frames are AtlasSprites, so each frame keeps its own sprite state.
		powerIconAnimation = new CyclicFrames<AtlasSprite>(0.05f, powerIconSprites);

		jeepRegions[0] = jeepAtlas.findRegion("jeep");
		jeepRegions[1] = jeepAtlas.findRegion("jeepDuck");

		jeepWheelSprite = jeepAtlas.createSprite("jeepWheel");

		for (int i = 0; i < magnetSprites.length; i++) {
			magnetSprites[i] = new AtlasSprite(magnetAtlas.findRegion("magnet", i));
			// Each frame gets the same origin, so switching frames keeps the pivot in one place.
			magnetSprites[i].setOrigin(325, -298);
		}
		magnetAnimation = new CyclicFrames<AtlasSprite>(0.05f,
				magnetSprites);

		// obstacles
		barrelRegion = obstacleAtlas.findRegion("barrel");
		// This is the obstacle atlas box region, which is separate from the facebook atlas box
		// held in boxRegion.
		cardboardBoxRegion = obstacleAtlas.findRegion("box");
		for (int i = 0; i < boyFrames.length; i++) {
			boyFrames[i] = obstacleAtlas.findRegion("boy", i);
		}
		boyAnimation = new Animation(0.05f, boyFrames);
		bulletRegion = obstacleAtlas.findRegion("bullet");
		cannonRegion = obstacleAtlas.findRegion("cannon");
		nuclearSprite = obstacleAtlas.createSprite("nuclear");
		skullRegion = obstacleAtlas.findRegion("skull");
		spikeBallRegion = obstacleAtlas.findRegion("spikeBall");
		spikesRegion = obstacleAtlas.findRegion("spikes");
		tankShortRegion = obstacleAtlas.findRegion("tankShort");
		tankTallRegion = obstacleAtlas.findRegion("tankTall");

		// hazards
		barrierRegion = hazardAtlas.findRegion("barrier");
		// Six bat frames, 0 to 5, all from hazardAtlas.
		for (int i = 0; i < batFrames.length; i++) {
			batFrames[i] = hazardAtlas.findRegion("bat", i);
		}
		batAnimation = new Animation(0.05f, batFrames);
		bladeSprite = hazardAtlas.createSprite("blade");
		for (int i = 0; i < bombFrames.length; i++) {
			bombFrames[i] = hazardAtlas.findRegion("bomb", i);
		}
		bombAnimation = new Animation(0.05f, bombFrames);
		for (int i = 0; i < flameFrames.length; i++) {
			flameFrames[i] = hazardAtlas.findRegion("flame", i);
		}
		// Flame uses 0.1f, bomb and bat use 0.05f, and the hazard plane below uses 0.07f.
		flameAnimation = new Animation(0.1f, flameFrames);
		for (int i = 0; i < hazardPlaneFrames.length; i++) {
			hazardPlaneFrames[i] = hazardAtlas.findRegion("plane", i);
		}
		hazardPlaneAnimation = new Animation(0.07f,
				hazardPlaneFrames);

		for (int i = 0; i < pencilFrames.length; i++) {
			pencilFrames[i] = pencilAtlas.findRegion("pencil", i);
		}

		// These plane frames come from planeAtlas; the hazard plane frames above come from
		// hazardAtlas under the same name, plane.
		for (int i = 0; i < planeFrames.length; i++) {
			planeFrames[i] = planeAtlas.findRegion("plane", i);
		}
		planeAnimation = new Animation(0.05f, planeFrames);

		for (int i = 0; i < shieldFrameSprites.length; i++) {
			shieldFrameSprites[i] = new AtlasSprite(shieldAtlas.findRegion("shield", i));
			// The origin (50, -380) is repeated for every shield frame, the pulse frames and both
			// background sprites, so they line up with each other.
			shieldFrameSprites[i].setOrigin(50, -380);
		}
		shieldAnimation = new CyclicFrames<AtlasSprite>(0.05f,
				shieldFrameSprites);

		shieldBgSprite = new AtlasSprite(shieldAtlas.findRegion("shieldBg"));
		shieldBgSprite.setOrigin(50, -380);

		// Reads the same shield regions 0 to 6 as the loop above, but creates new sprites for
		// them.
		for (int i = 0; i < shieldPulseSprites.length; i++) {
			shieldPulseSprites[i] = new AtlasSprite(shieldAtlas.findRegion("shield", i));
			shieldPulseSprites[i].setOrigin(50, -380);
		}
		shieldPulseAnimation = new CyclicFrames<AtlasSprite>(0.05f,
				shieldPulseSprites);

		// A second background sprite over the shieldBg region, kept separate from shieldBgSprite.
		shieldBgPulseSprite = new AtlasSprite(shieldAtlas.findRegion("shieldBg"));
		shieldBgPulseSprite.setOrigin(50, -380);

		// transition
		for (int i = 0; i < transitionSprites.length; i++) {
			// Uses createSprite, which gives plain Sprites, while the other sprite animations wrap
			// regions in AtlasSprite.
			transitionSprites[i] = transitionAtlas.createSprite("animation", i);
		}
		transitionAnimation = new CyclicFrames<Sprite>(0.05f,
				transitionSprites);

		// store
		storeBackRegion = storeFbAtlas.findRegion("back");
		buyRegion = storeFbAtlas.findRegion("buy");
		buttonBoardRegion = storeFbAtlas.findRegion("buttonBoard");
		getFreeCrayonsRegion = storeFbAtlas.findRegion("get-free-crayons");
		storeCryonsRegion = storeFbAtlas.findRegion("cryons");

		// The slot order here is what callers index by, so inserting an entry shifts every later
		// index.
		storeVehicleRegions[0] = storeTextAtlas.findRegion("shield");
		storeVehicleRegions[1] = storeTextAtlas.findRegion("car");
		storeVehicleRegions[2] = storeTextAtlas.findRegion("jeep");
		storeVehicleRegions[3] = storeTextAtlas.findRegion("plane");
		storeVehicleRegions[4] = storeTextAtlas.findRegion("bike");
		storeVehicleRegions[5] = storeTextAtlas.findRegion("cycle");
		storeVehicleRegions[6] = storeTextAtlas.findRegion("magnet");

		storeBackgroundRegion = storeBgAtlas.findRegion("storeBg");
		storeBackgroundShadowRegion = storeBgAtlas.findRegion("shadow");

		// Each store sprite gets its own fixed origin; some of these values are negative or lie
		// outside the region.
		storeBikeSprite = storePngAtlas.createSprite("bike");
		storeBikeSprite.setOrigin(315, 479);
		storeCarSprite = storePngAtlas.createSprite("car");
		storeCarSprite.setOrigin(-256, 41);
		storeCycleSprite = storePngAtlas.createSprite("cycle");
		storeCycleSprite.setOrigin(476, -3);
		storeCycleGrassSprite = storePngAtlas.createSprite("cycleGrass");
		storeCycleGrassSprite.setOrigin(423, 88);
		storeGrassEarthSprite = storePngAtlas.createSprite("grassEarth");
		// The grass earth sprite keeps its pivot at its bottom left corner.
		storeGrassEarthSprite.setOrigin(0, 0);
		storeJeepSprite = storePngAtlas.createSprite("jeep");
		storeJeepSprite.setOrigin(-222, 268);
		storePlaneSprite = storePngAtlas.createSprite("plane");
		storePlaneSprite.setOrigin(64, 469);
		storeSpikeBallGrassSprite = storePngAtlas.createSprite("spikeBallGrass");
		storeSpikeBallGrassSprite.setOrigin(370, 346);
		storeTitleRegion = storePngAtlas.findRegion("store");
		storeBarRegion = storePngAtlas.findRegion("bar");
		storeBarColourRegion = storePngAtlas.findRegion("bar-coloure");

		// tutorial
		arrowRegion = tutorialAtlas.findRegion("arrow");
		// Tutorial arrows and texts are all plain regions from tutorialAtlas.
		textGoodRegion = tutorialAtlas.findRegion("textGood");
		textJumpRegion = tutorialAtlas.findRegion("textJump");
		upArrowRegion = tutorialAtlas.findRegion("up-arrow");
		textLongJumpRegion = tutorialAtlas.findRegion("textLongJump");
		bigArrowRegion = tutorialAtlas.findRegion("big-arrow");
		textCrayonsRegion = tutorialAtlas.findRegion("textCrayons");
		textRollRegion = tutorialAtlas.findRegion("textRoll");
		downArrowRegion = tutorialAtlas.findRegion("down-arrow");
		textPowerIconRegion = tutorialAtlas.findRegion("textPowerIcon");
		textPowerDodgeRegion = tutorialAtlas.findRegion("textPowerDodge");

		// music
		mainMenuMusic = assetManager.get("data/sfx/mmMusic.ogg", Music.class);
		// Both menu and gameplay music loop at half volume. updateMusic sets the volume to 0.5
		// again each time it starts a track.
		mainMenuMusic.setLooping(true);
		mainMenuMusic.setVolume(0.5f);
		gameplayMusic = assetManager.get("data/sfx/gpMusic.ogg", Music.class);
		gameplayMusic.setLooping(true);
		gameplayMusic.setVolume(0.5f);
		// The magnet and roll tracks are set to loop, but no volume is set here, so each gets 0.5
		// the first time updateMusic starts it.
		magnetMusic = assetManager.get("data/sfx/magnet.ogg", Music.class);
		magnetMusic.setLooping(true);
		rollMusic = assetManager.get("data/sfx/roll.ogg", Music.class);
		rollMusic.setLooping(true);
		// The literal 6 matches the length of powerMusics; the file names run from power0.ogg to
		// power5.ogg.
		for (int i = 0; i < 6; i++) {
			powerMusics[i] = assetManager.get("data/sfx/power" + i + ".ogg", Music.class);
		}

		// sound effects
		blastSound = assetManager.get("data/sfx/blast.ogg", Sound.class);
		// These Sound effects are played through playSound or playSoundWithPitch, which check the
		// sound flag.
		buttonSound = assetManager.get("data/sfx/button.ogg", Sound.class);
		gameOverSound = assetManager.get("data/sfx/gameOver.ogg", Sound.class);
		giftSound = assetManager.get("data/sfx/gift.ogg", Sound.class);
		hurtSound = assetManager.get("data/sfx/hurt.ogg", Sound.class);
		jumpSound = assetManager.get("data/sfx/jump.ogg", Sound.class);

	}

	/**
	 * Does nothing while sound is off; otherwise it plays the sound at a fixed volume of 0.5.
	 */
	public static void playSound(Sound sound) {
		if (SoundPrefs.soundEnabled) {
			sound.play(0.5f);
		}
	}

	/**
	 * Plays at volume 0.3, then sets the pitch on the instance id that play returned, adding 0.5
	 * to the pitch passed in.
	 */
	public static void playSoundWithPitch(Sound sound, float pitch) {
		if (SoundPrefs.soundEnabled) {
			// Worked example: a pitch of 0 plays at 0.5, and a pitch of 0.75 plays at 1.25.
			sound.setPitch(sound.play(0.3f), 0.5f + pitch);
		}
	}

	/**
	 * Starts the track only when sound is on and the track is not already playing, so a repeat
	 * call on a playing track changes nothing. When sound is off, it pauses the track.
	 */
	public static void updateMusic(Music music) {
		if (SoundPrefs.soundEnabled) {
			if (!music.isPlaying()) {
				music.play();
				// The volume is set after play on each start, which brings any track, including
				// magnet and roll, to 0.5.
				music.setVolume(0.5f);

			}
		} else {
			// pause keeps the playback position, so turning sound back on resumes from where the
			// track stopped.
			music.pause();
		}
	}

}
