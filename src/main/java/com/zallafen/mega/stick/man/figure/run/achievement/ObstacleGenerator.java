/*
 * Generates the obstacles, coins and store pickups that lie ahead of a runner, filling three lists
 * that the caller supplies. The constructor reads the tutorial flags from preferences and records
 * which of the first six store items the player owns. Unless goodEnabled is set, it then lays a
 * fixed opening run. Each update call does two things. It advances a timer that decides when to
 * place a Barrier and a stored-item Pickup. When the farthest obstacle is less than 20 units ahead
 * of targetX, it picks a pattern by stage and distance and calls spawnPattern, which adds
 * obstacles through a pool of 15, adds coins, and re-sorts the obstacles by x.
 */
package com.zallafen.mega.stick.man.figure.run.achievement;

import com.zallafen.mega.stick.man.figure.run.GameAssets;
import com.zallafen.mega.stick.man.figure.run.core.Prefs;
import com.zallafen.mega.stick.man.figure.run.objects.Barrier;
import com.zallafen.mega.stick.man.figure.run.objects.Hazard;
import com.zallafen.mega.stick.man.figure.run.objects.Pickup;
import com.zallafen.mega.stick.man.figure.run.screen.StoreScreen;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Random;

public final class ObstacleGenerator {
	/**
	 * These flags are static, so every instance shares them, and each constructor call overwrites
	 * them from Prefs with a default of false.
	 */
	public static boolean jumpEnabled,
			rollEnabled,
			longJumpEnabled,
			pencilEnabled,
			powerIconEnabled,
			powerDodgeEnabled,
			goodEnabled;
	public static boolean showJumpHint, showRollHint, showLongJumpHint,
			showPencilHint, showPowerIconHint, showPowerDodgeHint,
			showGoodHint;
	/**
	 * All three lists belong to the caller and are filled in place. pickups holds Barrier objects,
	 * while coins holds Pickup objects, including the stored item with variant 6.
	 */
	public final List<Hazard> obstacles;
	public final List<Pickup> coins;
	public final List<Barrier> pickups;
	/**
	 * spawnTimer adds up the dt passed to update; spawnStep is the base unit of the spawn
	 * threshold, set to 25 by the constructor.
	 */
	public float spawnTimer, spawnStep;
	public final Random random = new Random();
	/**
	 * Selects the branch in update; only stages 0 to 4 generate patterns, and any other value adds
	 * no obstacles.
	 */
	public int stage = 1;
	/**
	 * Scales the spacing inside each pattern. For example, 25 * 0.5 puts the first obstacle 12.5
	 * units past the offset. Stages 0 and 1 rewrite it from the distance reached.
	 */
	public float speedScale = .5f;
	
	/**
	 * Passed as the first Hazard argument. Variants 4 and 5 use FLOAT, as do variants 11 and 12
	 * from the high slot.
	 */
	public static final int NORMAL = 0, FLOAT = 1;
	ArrayList<Integer> ownedPowers;
	/**
	 * nextIndex is the pool cursor for reuse. pending is a pattern queued to follow pattern 7 or
	 * 8, with -1 meaning none. segmentEnd is the modulus used by stage 2.
	 */
	int nextIndex, pending = -1, segmentEnd = 300;
	XOrderComparator sorter;
	private Barrier lastPickup;
	/**
	 * Counts every Barrier and stored-item Pickup placed, and scales the spawn threshold in
	 * update.
	 */
	private int pickupCount;

	public ObstacleGenerator(List<Hazard> obstacles,
			List<Pickup> coins, List<Barrier> pickups) {
		jumpEnabled = Prefs.getBool("PREF_JUMP", false);
		rollEnabled = Prefs.getBool("PREF_ROLL", false);
		longJumpEnabled = Prefs.getBool("PREF_LONGJUMP", false);
		pencilEnabled = Prefs.getBool("PREF_PENCIL", false);
		powerIconEnabled = Prefs.getBool("PREF_POWER_ICON", false);
		powerDodgeEnabled = Prefs.getBool("PREF_POWER_DODGE", false);
		goodEnabled = Prefs.getBool("PREF_GOOD", false);
		this.obstacles = obstacles;
		this.coins = coins;
		this.pickups = pickups;
		spawnStep = 25;
		ownedPowers = new ArrayList<>();
		// Only store indices 0 to 5 are considered here; index 6 is checked separately in update
		// as a stored pickup.
		for (int i = 0; i < 6; i++) {
			if (StoreScreen.itemCounts[i] > 0) {
				ownedPowers.add(i);
			}
		}
		sorter = new XOrderComparator();
		// With goodEnabled set, the lists are left as the caller passed them and the first update
		// call generates from x 0.
		if (goodEnabled) {
			return;
		}
		
		// The opening run places three obstacles at y 3 (x 62, 87, 112), three raised variant-2
		// obstacles at y 4.4 (x 162 to 212), and three variant-3 obstacles (x 262 to 312). That is
		// nine obstacles, under the pool size, so all of them are new.
		float size[] = regionSize(0);
		addObstacle(NORMAL, 62, 3f, size[0], size[1], 0, false);
			
		size = regionSize(1);
		addObstacle(NORMAL, 87, 3f, size[0], size[1], 1, false);
			
		size = regionSize(0);
		addObstacle(NORMAL, 112, 3f, size[0], size[1], 0, false);
			
			
		size = regionSize(2);
		addObstacle(NORMAL, 162, 4.4f, size[0], size[1], 2, false);
		addObstacle(NORMAL, 187, 4.4f, size[0], size[1], 2, false);
		addObstacle(NORMAL, 212, 4.4f, size[0], size[1], 2, false);
			
			
			size = regionSize(3);
			addObstacle(NORMAL, 262, 3f, size[0], size[1], 3, false);
			addObstacle(NORMAL, 287, 3f, size[0], size[1], 3, false);
			addObstacle(NORMAL, 312, 3f, size[0], size[1], 3, false);
			
			// These positions are above 20, so spawnCoins can place up to 8 coins after each.
			spawnCoins(362);
			spawnCoins(387);
			spawnCoins(412);
			// This first Barrier makes pickupCount 1, so the first timed spawn needs spawnTimer
			// above 25*2*2=100 or 25*2*3=150.
			lastPickup = new Barrier(437, 4, 5);
			pickups.add(lastPickup);
			pickupCount++;
	}

	/**
	 * Converts a region's pixel size to world units by dividing by 40; for example, an 80 by 40
	 * pixel region gives 2 by 1. Type 2 gets 2 extra units of height, and any type outside 0 to 12
	 * returns {0, 0}.
	 */
	static float[] regionSize(int type) {
		float size[] = new float[2];
		switch (type) {
		case 0:
			size[0] = GameAssets.barrelRegion.getRegionWidth()
					/ 40f;
			size[1] = GameAssets.barrelRegion.getRegionHeight()
					/ 40f;
			break;
		case 1:
			size[0] = GameAssets.cardboardBoxRegion.getRegionWidth()
					/ 40f;
			size[1] = GameAssets.cardboardBoxRegion.getRegionHeight()
					/ 40f;
			break;
		case 2:
			size[0] = GameAssets.skullRegion.getRegionWidth()
					/ 40f;
			size[1] = GameAssets.skullRegion.getRegionHeight()
					/ 40f + 2f;
			break;
		case 3:
			size[0] = GameAssets.tankShortRegion.getRegionWidth()
					/ 40f;
			size[1] = GameAssets.tankShortRegion.getRegionHeight()
					/ 40f;
			break;
		case 4:
			size[0] = GameAssets.nuclearSprite.getRegionWidth()
					/ 40f;
			size[1] = GameAssets.nuclearSprite.getRegionHeight()
					/ 40f;
			break;
		case 5:
			size[0] = GameAssets.boyFrames[0].getRegionWidth()
					/ 40f;
			size[1] = GameAssets.boyFrames[0].getRegionHeight()
					/ 40f;
			break;
		case 6:
			size[0] = GameAssets.bulletRegion.getRegionWidth()
					/ 40f;
			size[1] = GameAssets.bulletRegion.getRegionHeight()
					/ 40f;
			break;
		case 7:
			size[0] = GameAssets.barrierRegion.getRegionWidth()
					/ 40f;
			size[1] = GameAssets.barrierRegion.getRegionHeight()
					/ 40f;
			break;
		case 8:
			size[0] = GameAssets.bombFrames[0].getRegionWidth()
					/ 40f;
			size[1] = GameAssets.bombFrames[0].getRegionHeight()
					/ 40f;
			break;
		case 9:
			size[0] = GameAssets.flameFrames[0].getRegionWidth()
					/ 40f;
			size[1] = GameAssets.flameFrames[0].getRegionHeight()
					/ 40f;
			break;
		case 10:
			size[0] = GameAssets.bladeSprite.getRegionWidth()
					/ 40f;
			size[1] = GameAssets.bladeSprite.getRegionHeight()
					/ 40f;
			break;
		case 11:
			size[0] = GameAssets.batFrames[0].getRegionWidth()
					/ 40f;
			size[1] = GameAssets.batFrames[0].getRegionHeight()
					/ 40f;
			break;
		case 12:
			size[0] = GameAssets.hazardPlaneFrames[0].getRegionWidth()
					/ 40f;
			size[1] = GameAssets.hazardPlaneFrames[0].getRegionHeight()
					/ 40f;
			System.out.println("corres " + size);
			break;
		default:
			break;
		}
		return size;
	}

	// Once 15 obstacles exist, the oldest pooled ones are reused in order.
	private Hazard addObstacle(int type, float x, float y, float width, float height,
			int variant, boolean active) {
		Hazard o = null;
		// Reuse only begins once the caller's list holds 15 hazards. Because spawnPattern resets
		// nextIndex to 0 after sorting, reuse starts with the obstacle of smallest x. One pattern
		// adds at most five obstacles.
		if (obstacles.size() < 15) {
			o = new Hazard(type, x, y, width, height, variant, active);
			obstacles.add(o);
		} else {
			o = obstacles.get(nextIndex);
			o.reset(type, x, y, width, height, variant, active);
			nextIndex++;
		}
		return o;
	}

	
	// Places one obstacle pattern starting after offset, with coins in between.
	private void spawnPattern(int pattern, float offset) {
		// Each of these is 0 or 1. They pick variant 0 or 1, and some slots add them to x. The
		// expression commonVar == 1 ? 0 : 1 selects the other of the two variants.
		int commonVar=random.nextInt(2);
		int commonVar1=random.nextInt(2);
		float size [];
		switch (pattern) {
		case 0:
			// An even split between a four-obstacle run with four coin calls and a five-obstacle
			// run with five coin calls.
			if (random.nextFloat() > .5) {
				// About 90% of draws use variant 7, 8 or 9 in the first slot; the rest fall back
				// to variant 0 or 1.
				if (random.nextFloat() > .1){
					int type = randomBetween(7, 9);
					System.out.println("ran is " + type);
					size = regionSize(type);
					addObstacle(NORMAL, 25 * speedScale + offset, 3f, size[0],
							size[1], type, false);
				}else {
					size = regionSize(commonVar);
					addObstacle(NORMAL, 25 * speedScale + offset, 3f, size[0],
							size[1], commonVar, false);
				}
					// Example: offset 400, speedScale 0.5 and commonVar 1 put variant 0 at 25 +
					// 400 + 1 = 426.
					size = regionSize(commonVar == 1 ? 0 : 1);
					addObstacle(NORMAL, 50 * speedScale + offset + commonVar, 3f, size[0],
						size[1], commonVar == 1 ? 0 : 1, false);
					
					size = regionSize(commonVar1);
					addObstacle(NORMAL, 75 * speedScale + offset, 3f, size[0], size[1],
							commonVar1, false);
					if(random.nextFloat()>.1){
						// In the raised slot at y 4.4, variant 10 is placed as NORMAL and variants
						// 11 and 12 as FLOAT.
						int type = randomBetween(10, 12);
						System.out.println("ran is " + type);
						size = regionSize(type);
						addObstacle(type > 10 ? FLOAT : NORMAL, 100 * speedScale + offset + commonVar1, 4.4f,
								size[0], size[1], type, false);
					}else{
						size = regionSize(2);
						addObstacle(NORMAL, 100 * speedScale + offset + commonVar1, 4.4f,
							size[0], size[1], 2, false);
					}
					// Coin runs start at the offset and at each earlier obstacle step, so coins
					// fill the gaps between obstacles.
					spawnCoins(offset);
					spawnCoins(25 * speedScale + offset);
					spawnCoins(50 * speedScale + offset);
					spawnCoins(75 * speedScale + offset);
				} else {
					if (random.nextFloat() > .1){
						int type = randomBetween(7, 9);
						System.out.println("ran is " + type);
						size = regionSize(type);
						addObstacle(NORMAL, 25 * speedScale + offset, 3f, size[0],
								size[1], type, false);
					}else {
						size = regionSize(commonVar);
						addObstacle(NORMAL, 25 * speedScale + offset, 3f, size[0],
								size[1], commonVar, false);
					}
					size = regionSize(commonVar == 1 ? 0 : 1);
					addObstacle(NORMAL, 50 * speedScale + offset + commonVar, 3f, size[0],
						size[1], commonVar == 1 ? 0 : 1, false);
					size = regionSize(commonVar1);
					addObstacle(NORMAL, 75 * speedScale + offset, 3f, size[0], size[1],
							commonVar1, false);
					size = regionSize(commonVar1 == 1 ? 0 : 1);
					addObstacle(NORMAL, 100 * speedScale + offset + commonVar, 3f, size[0],
						size[1], commonVar1 == 1 ? 0 : 1, false);
					if(random.nextFloat() > .1){
						int type = randomBetween(10, 12);
						System.out.println("ran is " + type);
						size = regionSize(type);
						addObstacle(type > 10 ? FLOAT : NORMAL, 125 * speedScale + offset + commonVar1, 4.4f,
								size[0], size[1], type, false);
					}else{
						size = regionSize(2);
						addObstacle(NORMAL, 125 * speedScale + offset + commonVar1, 4.4f,
							size[0], size[1], 2, false);
					}
					
					spawnCoins(offset);
					spawnCoins(25 * speedScale + offset);
					spawnCoins(50 * speedScale + offset);
					spawnCoins(75 * speedScale + offset);
					spawnCoins(100 * speedScale + offset);
				 }
			break;
		case 1:
			random.nextInt(2);
			if (random.nextFloat() > .1){
				int type = randomBetween(7, 9);
				System.out.println("ran is " + type);
				size = regionSize(type);
				addObstacle(NORMAL, 25 * speedScale + offset, 3f, size[0],
						size[1], type, false);
			}else {
				size = regionSize(commonVar);
				addObstacle(NORMAL, 25 * speedScale + offset, 3f, size[0],
						size[1], commonVar, false);
			}
			size = regionSize(3);
			addObstacle(NORMAL, 50 * speedScale + offset, 3f, size[0],
					size[1], 3, false);
			// Drawn independently of commonVar, so this slot can repeat the variant of the first
			// slot.
			int thirdType = random.nextInt(2);
			size = regionSize(thirdType);
			addObstacle(NORMAL, 75 * speedScale + offset+ commonVar, 3f,
						size[0], size[1], thirdType, false);
			if(random.nextFloat() > .1){
				int type = randomBetween(10, 12);
				System.out.println("ran is " + type);
				size = regionSize(type);
				addObstacle(type > 10 ? FLOAT : NORMAL, 100 * speedScale + offset + commonVar1, 4.4f,
						size[0], size[1], type, false);
			}else{
				size = regionSize(2);
				addObstacle(NORMAL, 100 * speedScale + offset + commonVar1, 4.4f,
					size[0], size[1], 2, false);
			}
			spawnCoins(offset);
			spawnCoins(25 * speedScale + offset);
			spawnCoins(50 * speedScale + offset);
			spawnCoins(75 * speedScale + offset);

			break;
		case 2:
			if (random.nextFloat() > .1){
				int type = randomBetween(7, 9);
				System.out.println("ran is " + type);
				size = regionSize(type);
				addObstacle(NORMAL, 25 * speedScale + offset, 3f, size[0],
						size[1], type, false);
			}else {
				size = regionSize(commonVar);
				addObstacle(NORMAL, 25 * speedScale + offset, 3f, size[0],
						size[1], commonVar, false);
			}
			size = regionSize(3);
			addObstacle(NORMAL, 50 * speedScale + offset, 3f, size[0],
					size[1], 3, false);
			size = regionSize(2);
			addObstacle(NORMAL, 75 * speedScale + offset, 4.4f, size[0],
					size[1], 2, false);
			spawnCoins(offset);
			spawnCoins(25 * speedScale + offset);
			spawnCoins(50 * speedScale + offset);
			break;
		case 3:
			size = regionSize(3);
			addObstacle(NORMAL, 25 * speedScale + offset, 3f, size[0],
					size[1], 3, false);
			size = regionSize(3);
			addObstacle(NORMAL, 50 * speedScale + offset, 3f,
					size[0], size[1], 3, false);
			
			spawnCoins(offset);
			spawnCoins(25 * speedScale + offset);
			break;
		case 4:
			
			// Patterns 4, 5 and 6 open with floating variants 4 and 5, placed at y 3 like the
			// ground obstacles.
			if (random.nextFloat() > .5) {
				size = regionSize(4);
				addObstacle(FLOAT, 25 * speedScale + offset, 3f, size[0],
						size[1], 4, false);
			} else {
				size = regionSize(5);
				addObstacle(FLOAT, 25 * speedScale + offset, 3f, size[0],
						size[1], 5, false);
			}
			if(random.nextFloat() > .1){
				int type = randomBetween(7, 9);
				size = regionSize(type);
				addObstacle(NORMAL, 50 * speedScale + offset, 3f, size[0],size[1], type, false);
			}else {
				size = regionSize(commonVar);
				addObstacle(NORMAL, 50 * speedScale + offset, 3f, size[0],
						size[1], commonVar, false);
			}
			
			size = regionSize(commonVar == 1 ? 0 : 1);
			addObstacle(NORMAL, 75 * speedScale + offset , 3f, size[0],
					size[1], commonVar == 1 ? 0 : 1, false);
				if(random.nextFloat() > .1){
					int type = randomBetween(10, 12);
					System.out.println("ran is " + type);
					size = regionSize(type);
					addObstacle(type > 10 ? FLOAT : NORMAL, 100 * speedScale + offset + commonVar1, 4.4f,
							size[0], size[1], type, false);
				}else{
					size = regionSize(2);
					addObstacle(NORMAL, 100 * speedScale + offset + commonVar1, 4.4f,
						size[0], size[1], 2, false);
				}

			spawnCoins(offset);
			spawnCoins(25 * speedScale + offset);
			spawnCoins(50 * speedScale + offset);
			spawnCoins(75 * speedScale + offset);
			break;

		case 5:
			// The same two floating variants in either order, followed by a raised obstacle at
			// step 75.
			if (random.nextFloat() > .5) {
				size = regionSize(4);
				addObstacle(FLOAT, 25 * speedScale
						+ offset, 3f, size[0], size[1], 4, false);
				size = regionSize(5);
				addObstacle(FLOAT, 50 * speedScale
						+ offset, 3f, size[0], size[1], 5, false);
			} else {
				size = regionSize(5);
				addObstacle(FLOAT, 25 * speedScale + offset, 3f, size[0],
						size[1], 5, false);
				size = regionSize(4);
				addObstacle(FLOAT, 50 * speedScale + offset, 3f,size[0],
						size[1], 4, false);
			}
			if(random.nextFloat() > .1){
				int type = randomBetween(10, 12);
				System.out.println("ran is " + type);
				size = regionSize(type);
				addObstacle(type > 10 ? FLOAT : NORMAL, 75 * speedScale + offset + commonVar1, 4.4f,
						size[0], size[1], type, false);
			}else{
				size = regionSize(2);
				addObstacle(NORMAL, 75 * speedScale + offset + commonVar1, 4.4f,
					size[0], size[1], 2, false);
			}
				
			spawnCoins(offset);
			spawnCoins(25 * speedScale + offset);
			spawnCoins(50 * speedScale + offset);

			break;
		case 6:
			// Floating obstacles sit at steps 25 and 75, with the raised obstacle between them at
			// step 50.
			if (random.nextFloat() > .5) {
				size = regionSize(4);
				addObstacle(FLOAT, 25 * speedScale + offset, 3f, size[0],
						size[1], 4, false);
				size = regionSize(5);
				addObstacle(FLOAT, 75 * speedScale + offset, 3f,size[0],
						size[1], 5, false);
			} else {
				size = regionSize(5);
				addObstacle(FLOAT, 25 * speedScale + offset, 3f,size[0],
						size[1], 5, false);
				size = regionSize(4);
				addObstacle(FLOAT, 75 * speedScale + offset, 3f,size[0],
						size[1], 4, false);
			}
			if(random.nextFloat() > .1){
				int type = randomBetween(10, 12);
				System.out.println("ran is " + type);
				size = regionSize(type);
				addObstacle(type > 10 ? FLOAT : NORMAL, 50 * speedScale + offset + commonVar1, 4.4f,
						size[0], size[1], type, false);
			}else{
				size = regionSize(2);
				addObstacle(NORMAL, 50 * speedScale + offset + commonVar1, 4.4f,
					size[0], size[1], 2, false);
			}
				spawnCoins(offset);
				spawnCoins(25 * speedScale + offset);
				spawnCoins(50 * speedScale + offset);
			 break;
		case 7:
			// Pattern 7 is the only one that creates an active obstacle, which fires a bullet.
			size = regionSize(3);
			addObstacle(FLOAT, 75 * speedScale + offset, 3f, size[0],
					size[1], 3, true);
			spawnCoins(offset);
			spawnCoins(25 * speedScale + offset);
			

			break;
		case 8:
			if (random.nextFloat() > .1){
				int type = randomBetween(7, 9);
				System.out.println("ran is " + type);
				size = regionSize(type);
				addObstacle(NORMAL, 25 * speedScale + offset, 3f, size[0],
						size[1], type, false);
			}else {
				size = regionSize(commonVar);
				addObstacle(NORMAL, 25 * speedScale + offset, 3f, size[0],
						size[1], commonVar, false);
			}
			size = regionSize(commonVar == 1 ? 0 : 1);
			// Subtracting 2*commonVar brings the pair closer; with offset 400, scale 0.5 and
			// commonVar 1, x is 25 + 400 - 2 = 423.
			addObstacle(NORMAL, 50 * speedScale + offset-(2*commonVar), 3f, size[0],
					size[1], commonVar == 1 ? 0 : 1, false);
			spawnCoins(offset);
			spawnCoins(25 * speedScale + offset);

			break;
		default:
			break;
		}
		// Ascending x keeps the last element the farthest obstacle, which update reads as lastGen;
		// nextIndex returns to 0 so the pool reuses from the front.
		Collections.sort(obstacles, sorter);
		nextIndex = 0;
	}
	
	
	/**
	 * Draws 0 to 8 coins at x = 6.5789475 * speedScale * (i + 0.35) + pos. With speedScale 0.5 and
	 * i = 1 that is pos + 4.44. Each coin's y lies between 3.5 and 5.5 and its variant is 0 to 3.
	 * The count is drawn even when pos is 20 or less and nothing is placed.
	 */
	private void spawnCoins(float pos) {
		int coinCount = random.nextInt(9);
		if (pos > 20) {
			for (int i = 1; i <= coinCount; i++) {
				Pickup c = new Pickup(6.5789475f * speedScale * (i + 0.35f)
						+ pos, 3.5f+ random.nextFloat() * 2 , random.nextInt(4));
				coins.add(c);
			}
		}
	}
	/**
	 * Inclusive at both ends, drawing from Math.random rather than the random field; for (7, 9), 7
	 * plus a value in [0, 3) truncates to 7, 8 or 9.
	 */
	private static int randomBetween(int start, int end) {
		  return (int) (start + Math.random() * (end - start +1)); 
	}
	public final void update(float targetX, float dt) {
		spawnTimer += dt;
		
		// The threshold grows with every barrier or stored pickup placed, and the factor of 2 or 3
		// is redrawn on every frame. Example: spawnStep 25 and pickupCount 1 give 25*2*2=100 or
		// 25*2*3=150.
		if (spawnTimer > spawnStep * (pickupCount + 1) * (random.nextInt(2) + 2)) {
			float spawnX = targetX;
			// ownedPowers holds only store indices 0 to 5 whose item count is above zero, so no
			// barrier is placed when the player owns none.
			if (ownedPowers.size() > 0) {
				int ran = randomBetween(0, ownedPowers.size() - 1);
				// The Barrier lands 25 to 34 units past targetX, with 4 or 5 as its second
				// argument and a random owned store index as its third.
				spawnX += random.nextInt(10) + 25;
				float s = 4 + random.nextInt(2);
				lastPickup = new Barrier(spawnX, s, ownedPowers.get(ran));
				pickups.add(lastPickup);
				pickupCount++;
			}
			// The stored item is placed 18 to 22 units past spawnX, plus 6.5789475 * speedScale,
			// at y 3.5, 4.5 or 5.5. Without owned powers, spawnX is still targetX.
			if (StoreScreen.itemCounts[6] > 0) {
				Pickup c = new Pickup(6.5789475f * speedScale + spawnX + 18
						+ random.nextInt(5), 3.5f+ random.nextInt(3) , 6);
				coins.add(c);
				// The stored pickup also raises pickupCount, which pushes the next spawn time
				// further out.
				pickupCount++;
			}

		}
		// After sorting, the last obstacle has the largest x; an empty list counts as 0.
		float lastGen =  obstacles.size()>0 ?obstacles.get(obstacles.size() - 1).position.x : 0;
		int pattern;
		// Generation only happens when the farthest obstacle is less than 20 units ahead of
		// targetX, so each update adds at most one pattern.
		if (lastGen < 20 + targetX) {
			switch (stage) {
			case 4:
				// Up to x 300 the choice widens with distance; for example, lastGen 250 gives
				// nextInt(3), so pattern 0 to 2. Beyond that, stage 4 draws from 5 to 8 and
				// offsets each pattern by 12 extra units.
				if (lastGen<=300) {
					pattern = random.nextInt((int)lastGen/100+1);
				}else{
					pattern = random.nextInt(4);
					if (pattern<4) {
						pattern+=5;
					}
				}
				// A queued pattern of 4 to 6 replaces the fresh draw once. The drawn pattern is
				// still checked below, so a new pattern can be queued at the same time.
				if (pending > 0) {
					spawnPattern(pending, lastGen+12);
					pending=-1;
				}else{
					spawnPattern(pattern, lastGen+12);
				}
				if (pattern == 7 || pattern ==8) {
					pending = random.nextInt(3) + 4;
				}
				
				break;
			case 3:
				// Stage 3 draws from 4 to 7 beyond x 300 and, unlike stage 4, adds no gap after
				// lastGen.
				if (lastGen<=300) {
					pattern = random.nextInt((int)lastGen/100+1);
				}else{
					pattern = random.nextInt(4);
					if (pattern<4) {
						pattern+=4;
					}
				}
				if (pending > 0) {
					spawnPattern(pending, lastGen);
						pending=-1;
				}else{
					spawnPattern(pattern, lastGen);
				}
				if (pattern == 7) {
					pending = random.nextInt(3) + 4;
				}
				break;
			case 2:
				if (lastGen<=300) {
					pattern = random.nextInt((int)lastGen/100+1);
				}else{
					pattern = random.nextInt(4);
					if (pattern<4) {
						pattern+=4;
					}
				}
				if (pending > 0) {
					spawnPattern(pending, lastGen);
						pending=-1;
				}else if (pattern == 7 && !(lastGen % segmentEnd > 60)) {
					spawnPattern(random.nextInt(3) + 3, lastGen);
				} else {
					spawnPattern(pattern, lastGen);
				}
				if (pattern == 7) {
					pending = random.nextInt(3) + 4;
				}
				break;
			case 1:
				// Spacing shrinks as distance grows: 0.5 below 1000, 0.47 below 2000, and 0.44
				// beyond.
				if (lastGen<1000) {
					speedScale = 0.5f;
				}else if (lastGen<2000) {
					speedScale = .47f;
				}else{
					speedScale = .44f;
				}
				// Only pattern 0 below 200, pattern 0 or 1 up to 400, and patterns 3 to 6 beyond.
				if (lastGen < 200) {
					pattern = random.nextInt(1);
				} else if (lastGen <= 400) {
					pattern = random.nextInt(2);
				} else {
					pattern = random.nextInt(4);
					if (pattern<4) {
						pattern+=3;
					}
				}
				spawnPattern(pattern, lastGen);
				break;
			case 0:
				// Stage 0 uses wider spacing than stage 1, from 0.6 down to 0.5, and beyond x 400
				// it draws patterns 0 to 3.
				if (lastGen<1000) {
					speedScale = 0.6f;
				}else if (lastGen<2000) {
					speedScale = 0.55f;
				}else{
					speedScale = 0.5f;
				}
				if (lastGen < 200) {
					pattern = random.nextInt(1);
				} else if (lastGen <= 400) {
					pattern = random.nextInt(2);
				} else {
					pattern = random.nextInt(4);
				}
				spawnPattern(pattern, lastGen);
				break;
			}
		}
	}

	/**
	 * Orders hazards by position.x, ascending. It is a raw Comparator that casts both arguments to
	 * Hazard, so it only suits the obstacles list.
	 */
	final class XOrderComparator implements Comparator {

		@Override
		public final int compare(Object arg0, Object arg1) {
			Hazard r1 = (Hazard) arg0;
			Hazard r2 = (Hazard) arg1;
			if (r2.position.x > r1.position.x) {
				return -1;
			} else if (r2.position.x < r1.position.x) {
				return 1;
			} else {
				return 0;
			}
		}
	}

}
