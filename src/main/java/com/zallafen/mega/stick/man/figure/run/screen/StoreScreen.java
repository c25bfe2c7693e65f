/*
 * Runs the store, where the player turns a wheel of seven items by dragging and buys upgrade
 * levels with crayons. A GestureDetector's pan callback changes the wheel angle held in
 * scrollOffset.x. update keeps that angle in range, picks the nearest item once the finger lifts,
 * eases the wheel towards it and handles taps on the back, play and buy buttons. render rotates
 * every wheel sprite by the same angle and shows the selected item's text, price and level bar.
 * Crayons and item levels are static fields, saved to Prefs on each purchase.
 */
package com.zallafen.mega.stick.man.figure.run.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.GLCommon;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.zallafen.mega.stick.man.figure.run.GameAssets;
import com.zallafen.mega.stick.man.figure.run.StickmanGame;
import com.zallafen.mega.stick.man.figure.run.achievement.GameWorld;
import com.zallafen.mega.stick.man.figure.run.core.GameBase;
import com.zallafen.mega.stick.man.figure.run.core.Geometry;
import com.zallafen.mega.stick.man.figure.run.core.Prefs;

public final class StoreScreen extends BaseScreen {
    public float lerpTime;
    OrthographicCamera camera;
    SpriteBatch batch;
    Vector3 touchPoint;
    Rectangle buyBounds, backBounds, playBounds;
    int selectedIndex;
    StoreGestures gestureListener;
    GestureDetector gestureDetector;
    /**
     * Wheel angle in degrees at which each item is selected; slotForAngle rewrites entry 0 to 0 or
     * 360 so item 0 can be reached from either side of the wrap.
     */
    float[] slotAngles = new float[]{0, 67, 115, 157, 204, 282, 322};
    /**
     * Sign of the last pan's deltaX; never reset, so it is 0 only until the first pan.
     */
    float scrollDirection;
    /**
     * Bought level of each item, 0 to 3; static, so every StoreScreen instance sees the same
     * counts.
     */
    public static int[] itemCounts = new int[7];
    float elapsed;
    /**
     * True while the wheel eases towards a chosen item; a touch clears it so a new item is picked
     * on release.
     */
    private boolean snapping;
    Vector2 scrollOffset, snapTarget = new Vector2();
    String[] descriptions = new String[7];
    String currentText = "";
    /**
     * Price of the next level as [item][level]; column 3 repeats column 2 so lookups stay in
     * bounds at level 3.
     */
    public int prices[][] = new int[7][4];

    static {
        // Runs once, when the class is first used; later instances keep the in-memory values
        // rather than rereading Prefs.
        GameWorld.crayons = Prefs.getInt("CRAYONS", 0);
        for (int i = 0; i < 7; i++) {
            itemCounts[i] = Prefs.getInt("ITEM" + i + "V", 0);
        }
    }

    public StoreScreen(GameBase game) {
        super(game);
        scrollOffset = new Vector2();
        camera = new OrthographicCamera(800, 480);
        camera.position.set(400, 240, 0);
        batch = new SpriteBatch();

        touchPoint = new Vector3();
        buyBounds = new Rectangle(350, 260, 130, 65);
        backBounds = new Rectangle(30, 70, 100, 44);
        playBounds = new Rectangle(630, 370, 174, 68);

        GameAssets.storeGrassEarthSprite.setPosition(392, -245);
        GameAssets.storeBikeSprite.setPosition(67, -724);
        GameAssets.storeCarSprite.setPosition(638, -286);
        GameAssets.storeCycleSprite.setPosition(-94, -242);
        GameAssets.storeCycleGrassSprite.setPosition(-41, -333);
        GameAssets.storeJeepSprite.setPosition(604, -513);
        GameAssets.storePlaneSprite.setPosition(318, -714);
        GameAssets.storeSpikeBallGrassSprite.setPosition(22, -611);
        // Needs at least four entries in GameAssets.magnetSprites.
        for (int i = 0; i < 4; i++) {
            GameAssets.magnetSprites[i].setPosition(67, 60);
        }
        for (int i = 0; i < GameAssets.shieldPulseSprites.length; i++) {
            GameAssets.shieldPulseSprites[i].setPosition(342, 160);
        }
        GameAssets.shieldBgPulseSprite.setPosition(342, 160);
        for (int i = 0; i < GameAssets.shieldPulseSprites.length; i++) {
            GameAssets.shieldPulseSprites[i].setSize(135, 113);
        }

        gestureListener = new StoreGestures();
        // Adds key handling only: BACK or ESCAPE calls backPressed on the current screen, and
        // false lets the key pass on.
        gestureDetector = new GestureDetector(gestureListener) {

            @Override
            public boolean keyDown(int keycode) {
                if (keycode == Input.Keys.BACK || keycode == Input.Keys.ESCAPE) {
                    game.getScreen().backPressed();
                }
                return false;
            }
        };
        Gdx.input.setInputProcessor(gestureDetector);
        // Makes Android deliver the back key to the app, so keyDown above receives it.
        Gdx.input.setCatchBackKey(true);

        descriptions[0] = "Makes you immortal temporarily";
        descriptions[1] = "Want to relax your legs? Purchase it and drive";
        descriptions[2] = "Get the feeling of 4x4 offroading.";
        descriptions[3] = "Change your route plan.Go aerial this time";
        descriptions[4] = "Be a roamer.Just cruise";
        descriptions[5] = "Its healthy. Go green.";
        descriptions[6] = "Unleash the law of attraction";

        prices[0][0] = 250;
        prices[0][1] = 375;
        prices[0][2] = 500;
        prices[0][3] = 500;

        prices[1][0] = 1000;
        prices[1][1] = 2000;
        prices[1][2] = 3250;
        prices[1][3] = 3250;

        prices[2][0] = 1500;
        prices[2][1] = 2250;
        prices[2][2] = 3500;
        prices[2][3] = 3500;

        prices[3][0] = 2000;
        prices[3][1] = 3000;
        prices[3][2] = 4000;
        prices[3][3] = 4000;

        prices[4][0] = 1000;
        prices[4][1] = 1750;
        prices[4][2] = 3000;
        prices[4][3] = 3000;

        prices[5][0] = 750;
        prices[5][1] = 1250;
        prices[5][2] = 2000;
        prices[5][3] = 2000;

        prices[6][0] = 500;
        prices[6][1] = 750;
        prices[6][2] = 1000;
        prices[6][3] = 1000;

        GameAssets.updateMusic(GameAssets.mainMenuMusic);
        if (StickmanGame.callback != null) {
            StickmanGame.callback.trackScreen("Store Screen");
        }
    }

    @Override
    public void update(float deltaTime) {
        // Java's % keeps the sign of its left operand, so 360 is added first: -30 becomes 330 and
        // 400 becomes 40.
        scrollOffset.add(360, 0);
        scrollOffset.x = scrollOffset.x % 360;
        if (Gdx.input.justTouched()) {
            // Converts the touch to the 800 by 480 world coordinates the button rectangles use.
            camera.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));
            if (Geometry.contains(backBounds, touchPoint.x, touchPoint.y)) {
                game.changeScreen(game, new MenuScreen(game));
            } else if (Geometry.contains(playBounds, touchPoint.x, touchPoint.y)) {
                game.changeScreen(game, new LevelScreen(game));
            } else if (Geometry.contains(buyBounds, touchPoint.x, touchPoint.y)) {

                // Buys only if crayons cover prices[item][level] and the level is below 3; with
                // 600 crayons and item 0 at level 1, 375 is paid, leaving 225, and the level
                // becomes 2.
                if (GameWorld.crayons - prices[selectedIndex][itemCounts[selectedIndex]] >= 0 && itemCounts[selectedIndex] < 3) {
                    GameWorld.crayons -= prices[selectedIndex][itemCounts[selectedIndex]];
                    itemCounts[selectedIndex]++;
                    Prefs.putInt("ITEM" + selectedIndex + "V", itemCounts[selectedIndex]);
                    Prefs.putInt("CRAYONS", GameWorld.crayons);
                }
            }

        }

        if (Gdx.input.isTouched()) {
            snapping = false;
        }

        // One pick per release: the snapping flag blocks re-picking on later frames until a touch
        // clears it. Before any pan scrollDirection is 0 and the selection stays as it was.
        if (!Gdx.input.isTouched()) {
            if (!snapping) {
                if (scrollDirection > 0) {
                    selectedIndex = slotForAngle(scrollOffset.x);
                    lerpTime = 0;
                    snapping = true;
                } else if (scrollDirection < 0) {
                    selectedIndex = slotForAngle(scrollOffset.x);
                    lerpTime = 0;
                    snapping = true;
                }
                selectedIndex = selectedIndex % 7;
                selectedIndex = Math.abs(selectedIndex);
            }

            scrollOffset.add(360, 0);
            scrollOffset.x = scrollOffset.x % 360;
            // ease the wheel towards the selected item's angle
            if (scrollOffset.x < 358 && scrollOffset.x > 2) {
                if (lerpTime <= 1) {
                    snapTarget.set(slotAngles[selectedIndex], 0);
                    scrollOffset = scrollOffset.lerp(snapTarget, lerpTime);
                    camera.update();
                    lerpTime += deltaTime / 10;
                } else lerpTime = 0;
            }


        }

    }

    // Maps a wheel angle to the index of the store item it points at.
    private int slotForAngle(float angle) {
        // For 330, no range below matches, so 0 is returned and update eases the wheel up to 360
        // instead of back down to 0.
        if (angle > 300) {
            slotAngles[0] = 360;
        } else {
            slotAngles[0] = 0;
        }

        // An angle past a slot angle, up to the next one, returns that next slot when within 20
        // degrees of it, else the lower slot; for example, 100 lies between 67 and 115 and gives
        // 2, while 80 gives 1. An angle exactly on a slot angle returns that slot.
        for (int i = 0; i < 6; i++) {
            if (angle > slotAngles[i] && angle <= slotAngles[i + 1]) {
                if (angle + 20 > slotAngles[i + 1]) {
                    return i + 1;
                }
                return i;
            }
        }
        // Reached for exactly 0, for angles above 322 and for any outside 0 to 360, all of which
        // pick item 0.
        return 0;
    }

    @Override
    public void render(float deltaTime) {
        GLCommon gl = Gdx.gl;
        gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        gl.glEnable(GL20.GL_TEXTURE_2D);

        camera.update();
        batch.setProjectionMatrix(camera.combined);
        batch.enableBlending();
        batch.begin();

        // drawing background
        batch.draw(GameAssets.storeBackgroundRegion, 0, 0);
        batch.draw(GameAssets.storeTitleRegion, 300, 400);

        // rotating the grass and earth
        GameAssets.storeGrassEarthSprite.draw(batch);
        GameAssets.storeGrassEarthSprite.setRotation(90 + scrollOffset.x);
        GameAssets.storeGrassEarthSprite.draw(batch);
        GameAssets.storeGrassEarthSprite.setRotation(180 + scrollOffset.x);
        GameAssets.storeGrassEarthSprite.draw(batch);
        GameAssets.storeGrassEarthSprite.setRotation(270 + scrollOffset.x);
        GameAssets.storeGrassEarthSprite.draw(batch);

        // Also sets the rotation used by the first grass and earth draw of the next frame, so the
        // four copies sit 90 degrees apart.
        GameAssets.storeGrassEarthSprite.setRotation(scrollOffset.x);
        GameAssets.storeBikeSprite.setRotation(scrollOffset.x);
        GameAssets.storeBikeSprite.draw(batch);
        GameAssets.storeCarSprite.setRotation(scrollOffset.x);
        GameAssets.storeCarSprite.draw(batch);
        GameAssets.storeCycleSprite.setRotation(scrollOffset.x);
        GameAssets.storeCycleSprite.draw(batch);
        GameAssets.storeCycleGrassSprite.setRotation(scrollOffset.x);
        GameAssets.storeCycleGrassSprite.draw(batch);
        GameAssets.storeJeepSprite.setRotation(scrollOffset.x);
        GameAssets.storeJeepSprite.draw(batch);
        GameAssets.storePlaneSprite.setRotation(scrollOffset.x);
        GameAssets.storePlaneSprite.draw(batch);

        GameAssets.storeSpikeBallGrassSprite.setRotation(scrollOffset.x);
        GameAssets.storeSpikeBallGrassSprite.draw(batch);

        // The frame shown depends on elapsed; the icon sits 30,20 from the current frame so it
        // follows it.
        TextureAtlas.AtlasSprite magnetSprite = GameAssets.magnetAnimation.getSprite(elapsed);
        magnetSprite.setRotation(scrollOffset.x);
        magnetSprite.draw(batch);
        GameAssets.magnetIconSprite.setPosition(magnetSprite.getX() + 30, magnetSprite.getY() + 20);
        GameAssets.magnetIconSprite.setRotation(scrollOffset.x);
        GameAssets.magnetIconSprite.draw(batch);

        GameAssets.shieldBgPulseSprite.setRotation(scrollOffset.x);
        GameAssets.shieldBgPulseSprite.draw(batch);
        TextureAtlas.AtlasSprite shieldSprite = GameAssets.shieldPulseAnimation.getSprite(elapsed);
        shieldSprite.setRotation(scrollOffset.x);
        shieldSprite.draw(batch);

        batch.draw(GameAssets.storeBackgroundShadowRegion, 0, 0);
        batch.draw(GameAssets.buttonBoardRegion, 0, -5);
        batch.draw(GameAssets.storeBackRegion, 30, 75);

        batch.draw(GameAssets.buyRegion, 360, 270);
        batch.draw(GameAssets.playRegion, 630, 370, 174, 68);

        batch.draw(GameAssets.storeBarRegion, 320, 50);
        // One coloured segment per bought level, each one region width right of the last, starting
        // 3 pixels into the bar.
        for (int i = 0; i < itemCounts[selectedIndex]; i++) {
            batch.draw(GameAssets.storeBarColourRegion, 3 + 320 + GameAssets.storeBarColourRegion.getRegionWidth() * i, 53);
        }

        batch.draw(GameAssets.storeVehicleRegions[selectedIndex], 25, 365);
        if (itemCounts[selectedIndex] == 0) {
            currentText = descriptions[selectedIndex];
        } else {
            // Shows 6 + 2 × level seconds, capped at 10: level 1 shows 8, levels 2 and 3 both show
            // 10.
            int validTime = 6 + itemCounts[selectedIndex] * 2;
            if (validTime > 10) validTime = 10;
            currentText = "Last for " + validTime + " Seconds.";
        }
        GameAssets.mediumFont.draw(batch, currentText, 30, 370);

        // drawing crayon count
        GameAssets.mediumFont.draw(batch, "Crayons ", 10, 460);
        batch.draw(GameAssets.pencilFrames[1], 130, 430);
        GameAssets.mediumFont.draw(batch, "" + GameWorld.crayons, 150, 460);

        // drawing price
        GameAssets.mediumFont.draw(batch, "Price ", 30, 330);
        batch.draw(GameAssets.pencilFrames[2], 130, 300);
        // At level 3 this reads the repeated column 3, so the last price stays shown though no
        // purchase is allowed.
        GameAssets.mediumFont.draw(batch, "" + prices[selectedIndex][itemCounts[selectedIndex]], 150, 330);
        batch.end();

        // Advanced after drawing; picks the magnet and shield animation frames.
        elapsed += deltaTime;
    }

    @Override
    public void show() {

    }

    @Override
    public void backPressed() {
        game.changeScreen(game, new MenuScreen(game));
    }

    @Override
    public void dispose() {
        // Frees only the batch this screen made; the sprites and regions come from GameAssets.
        batch.dispose();
    }

    final class StoreGestures implements GestureDetector.GestureListener {
        @Override
        public boolean touchDown(float x, float y, int pointer, int button) {
            return false;
        }

        @Override
        public boolean tap(float x, float y, int count, int button) {
            game.getScreen();
            return false;
        }

        @Override
        public boolean longPress(float x, float y) {
            return false;
        }

        @Override
        public boolean fling(float velocityX, float velocityY, int button) {
            return false;
        }

        @Override
        public boolean pan(float x, float y, float deltaX, float deltaY) {
            if (game.getScreen() instanceof StoreScreen) {
                // Moves of 2 pixels or less are ignored. The wheel turns opposite to the drag by
                // half of deltaX truncated: 7.6 becomes (int)7 / 2 = 3, so the angle drops by 3,
                // while -7.6 raises it by 3.
                if (Math.abs(deltaX) > 2) {
                    scrollDirection = Math.abs(deltaX) / deltaX;
                    scrollOffset.x += -((int) deltaX / 2);
                }
            }
            // Returning false leaves the event for other handlers.
            return false;
        }

        @Override
        public boolean panStop(float x, float y, int pointer, int button) {
            return false;
        }

        @Override
        public boolean zoom(float initialDistance, float distance) {
            return false;
        }

        @Override
        public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2) {
            return false;
        }
    }
}
