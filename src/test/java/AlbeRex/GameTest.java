/*
 * Tests the game's rules by calling update on nodes under the shared scene root ROOT, with
 * System.out redirected so a test can compare the score line a frame prints. Game's counters, its
 * van and ROOT are static and outlive each test, so tests read counters before acting and
 * clearScene resets the scene afterwards.
 */
package AlbeRex;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static AlbeRex.GameObject.ALL_OBJECTS;
import static AlbeRex.GameObject.ROOT;
import static org.junit.jupiter.api.Assertions.*;

/**
 * The game's rules, run frame by frame without a window; the van is Game.v, which the Game class
 * makes when it loads. Needs a display (Game is a JFrame): run under xvfb-run.
 */
public class GameTest {
	/**
	 * Kept so clearScene can restore the real output.
	 */
	private static final PrintStream OUT = System.out;
	private final ByteArrayOutputStream myOut = new ByteArrayOutputStream();

	@AfterEach
	public void clearScene()
	{
		// Walks a copy, since destroy takes nodes out of ROOT's children.
		for (GameObject o : new ArrayList<>(ROOT.getChildren()))
		{
			if (o != Game.v)
			{
				o.destroy();
			}//if
		}//for
		Game.v.setPosition(-0.75, -0.95);
		System.setOut(OUT);
	}//clearScene

	// Returns what update(dt) printed.
	private String update(GameObject o, double dt)
	{
		// Emptying the buffer first leaves only this call's output; trim drops the trailing line
		// break.
		myOut.reset();
		System.setOut(new PrintStream(myOut));
		o.update(dt);
		return myOut.toString().trim();
	}//update

	// A point on the van's body, below its window.
	private double[] onVan()
	{
		double[] p = Game.v.getGlobalPosition();
		return new double[] {p[0], p[1] + 0.1};
	}//onVan

	@Test
	public void spawnsIceCreamsAndBombsOnTheTopEdgeThatFallAndSpin()
	{
		IceCreamGenerator generator = new IceCreamGenerator(ROOT);
		int children = ROOT.getChildren().size();
		// 0.19 s is under the spawn delay; each 1.21 s step below is read as adding one child, the
		// last in ROOT's list.
		generator.update(0.19);
		assertEquals(children, ROOT.getChildren().size(), "nothing spawns before 0.2 s");
		int iceCreams = 0, bombs = 0;
		for (int i = 0; i < 100; i++)
		{
			int generated = Game.theGame.iceCreamsGenerated;
			generator.update(1.21);
			GameObject spawned = ROOT.getChildren().get(ROOT.getChildren().size() - 1);
			assertEquals(1, spawned.getGlobalPosition()[1], 1e-9);
			assertTrue(Math.abs(spawned.getGlobalPosition()[0]) <= 1);
			if (spawned instanceof IceCream)
			{
				iceCreams++;
				// Only an ice cream raises iceCreamsGenerated.
				assertEquals(generated + 1, Game.theGame.iceCreamsGenerated);
			}
			else
			{
				bombs++;
				assertInstanceOf(Bomb.class, spawned);
				assertEquals(generated, Game.theGame.iceCreamsGenerated);
			}//if
			update(spawned, 0.1);
			assertTrue(spawned.getGlobalPosition()[1] < 1, "falls");
			assertNotEquals(0, spawned.getRotation(), "spins");
		}//for
		assertTrue(iceCreams > 50 && bombs > 5, iceCreams + " ice creams, " + bombs + " bombs");
	}//spawnsIceCreamsAndBombsOnTheTopEdgeThatFallAndSpin

	@Test
	public void iceCreamOnTheVanIsCollected()
	{
		IceCream iceCream = new IceCream(ROOT);
		GameObject scoop = iceCream.getChildren().get(0);
		iceCream.setPosition(onVan()[0], onVan()[1]);
		int collected = Game.collected;
		// A zero-length frame still collects, so position alone decides; the printed line already
		// counts this ice cream.
		assertEquals("Collected: " + (collected + 1) + ". Missed: " + Game.misses, update(iceCream, 0));
		assertEquals(collected + 1, Game.collected);
		assertFalse(ALL_OBJECTS.contains(iceCream) || ALL_OBJECTS.contains(scoop));
	}//iceCreamOnTheVanIsCollected

	@Test
	public void iceCreamBelowTheBottomIsMissed()
	{
		IceCream iceCream = new IceCream(ROOT);
		iceCream.setPosition(0.5, -0.99);
		// At y = -0.99 a 0.001 s frame prints nothing; a 0.1 s frame carries it past the bottom
		// and counts one miss.
		assertEquals("", update(iceCream, 0.001));
		int misses = Game.misses;
		assertEquals("Collected: " + Game.collected + ". Missed: " + (misses + 1), update(iceCream, 0.1));
		assertEquals(misses + 1, Game.misses);
		assertFalse(ALL_OBJECTS.contains(iceCream));
	}//iceCreamBelowTheBottomIsMissed

	@Test
	public void bombOnTheVanEndsTheGameAndAMissedBombGoes()
	{
		Bomb missed = new Bomb(ROOT);
		missed.setPosition(0.5, -0.99);
		assertEquals("", update(missed, 0.1));
		assertFalse(ALL_OBJECTS.contains(missed));
		assertFalse(Game.gameStopped);

		// The animator has to be running so the test can see the bomb pause it; the animator and
		// gameStopped are reset at the end because later tests share them.
		Game.animator.start();
		Bomb bomb = new Bomb(ROOT);
		bomb.setPosition(onVan()[0], onVan()[1]);
		assertEquals("Game Over! You Collected: " + Game.collected + ". Missed: " + Game.misses, update(bomb, 0));
		assertTrue(Game.gameStopped);
		assertTrue(Game.animator.isPaused());
		Game.animator.stop();
		Game.gameStopped = false;
	}//bombOnTheVanEndsTheGameAndAMissedBombGoes

	// How far o falls in a 0.1 s frame.
	private double fall(GameObject o)
	{
		o.setPosition(0.5, 0.5);
		update(o, 0.1);
		// Units per second: a drop from 0.5 to 0.45 gives 0.5.
		return (0.5 - o.getPosition()[1]) / 0.1;
	}//fall

	@Test
	public void fallingSpeedGrowsOnEveryTwentiethIceCreamUpToFive()
	{
		for (GameObject o : Arrays.asList(new IceCream(ROOT), new Bomb(ROOT)))
		{
			Game.theGame.iceCreamsGenerated = 21;
			double speed = fall(o);
			assertEquals(speed, fall(o), 1e-9);
			// At a count of 40 the next frame keeps the old speed and later frames fall 0.05
			// faster, so each multiple of twenty raises the speed once, a frame late.
			Game.theGame.iceCreamsGenerated = 40;
			assertEquals(speed, fall(o), 1e-9);
			assertEquals(speed + 0.05, fall(o), 1e-9);
			assertEquals(speed + 0.05, fall(o), 1e-9, "once for each twentieth ice cream");
			for (int i = 3; i < 100; i++)
			{
				// Stepping through every multiple of twenty up to 1980 must leave the speed held
				// at 5, within one step.
				Game.theGame.iceCreamsGenerated = 20 * i;
				speed = fall(o);
			}//for
			assertTrue(speed >= 5 - 1e-9 && speed < 5.05, "speed " + speed);
			assertEquals(speed, fall(o), 1e-9);
		}//for
	}//fallingSpeedGrowsOnEveryTwentiethIceCreamUpToFive

	@Test
	public void vanStaysWithinItsDeadZoneAndElseDrivesAtTwoUnitsASecond()
	{
		// No frame has been drawn, so the mouse stands at (0, 0).
		GameObject wheel = Game.v.getChildren().get(0).getChildren().get(0);
		// At 0.04 the van is near enough to the pointer at 0 to stay put, and its wheel, the van's
		// first grandchild, stays unturned.
		Game.v.setPosition(0.04, -0.95);
		Game.v.update(0.1);
		assertEquals(0.04, Game.v.getGlobalPosition()[0], 1e-9);
		assertEquals(0, wheel.getRotation());
		Game.v.setPosition(-0.5, -0.95);
		Game.v.update(0.1);
		// From -0.5, 0.1 s at 2 units a second moves 0.2 toward 0, to -0.3; the wheel turns to
		// 340, and the trip back the other way returns it to 0.
		assertEquals(-0.3, Game.v.getGlobalPosition()[0], 1e-9);
		assertEquals(340, wheel.getRotation(), 1e-9);
		Game.v.setPosition(0.5, -0.95);
		Game.v.update(0.1);
		assertEquals(0.3, Game.v.getGlobalPosition()[0], 1e-9);
		assertEquals(0, wheel.getRotation(), 1e-9);
	}//vanStaysWithinItsDeadZoneAndElseDrivesAtTwoUnitsASecond

	// A new node under parent at (x, y), turned and scaled
	private static GameObject posed(GameObject parent, double x, double y, double rotation, double scale)
	{
		GameObject node = new GameObject(parent);
		node.setPosition(x, y);
		node.setRotation(rotation);
		node.setScale(scale);
		return node;
	}//posed

	@Test
	public void nodesHaveWorldPosesKeepThemUnderANewParentAndGoWithTheirSubtree()
	{
		GameObject parent = posed(ROOT, 0.5, 0.2, 90, 2);
		GameObject child = posed(parent, 0.1, 0, 30, 0.5);
		// (0.1, 0) turned 90 is (0, 0.1), scaled by 2 is (0, 0.2), moved by (0.5, 0.2) is (0.5,
		// 0.4); rotation 90 + 30 = 120, scale 2 * 0.5 = 1.
		assertArrayEquals(new double[] {0.5, 0.4}, child.getGlobalPosition(), 1e-9);
		assertEquals(120, child.getGlobalRotation(), 1e-9);
		assertEquals(1, child.getGlobalScale(), 1e-9);

		GameObject other = posed(ROOT, -0.3, 0.1, -45, 0.25);
		// Reparenting keeps the world pose and moves the child from one parent's child list to the
		// other's.
		child.setParent(other);
		assertArrayEquals(new double[] {0.5, 0.4}, child.getGlobalPosition(), 1e-9);
		assertEquals(120, child.getGlobalRotation(), 1e-9);
		assertEquals(1, child.getGlobalScale(), 1e-9);
		assertEquals(other, child.getParent());
		assertEquals(List.of(child), other.getChildren());
		assertTrue(parent.getChildren().isEmpty());

		other.destroy();
		assertFalse(ROOT.getChildren().contains(other) || ALL_OBJECTS.contains(other) || ALL_OBJECTS.contains(child));
	}//nodesHaveWorldPosesKeepThemUnderANewParentAndGoWithTheirSubtree

	@Test
	public void collisionFindsTheLinesCirclesAndPolygonsAPointLiesIn()
	{
		GameObject shapes = posed(ROOT, 0.5, 0.5, 30, 0.5);
		LineGameObject line = new LineGameObject(shapes, -0.2, -0.2, 0.4, 0.4, null);
		CircularGameObject circle = new CircularGameObject(shapes, 0.3, null, null);
		circle.translate(0.5, 0.5);
		circle.setScale(0.5);
		PolygonalGameObject polygon = new PolygonalGameObject(shapes,
				Arrays.asList(new double[][] {{-1, 1}, {0.75, 1}, {0.75, 0.5}, {1, 0.5}, {1, 0}, {-1, 0}}), null, null);
		// Test points are given in the shapes node's coordinates and taken to the world by this
		// matrix.
		double[][] m = shapes.getModelMatrix();

		// (0.1, 0.1) lies on the line and in the polygon; results follow the order in which the
		// shapes were added.
		assertEquals(List.of(line, polygon), GameEngine.collision(MathUtil.multiply(m, new double[] {0.1, 0.1, 1})));
		assertEquals(List.of(line), GameEngine.collision(MathUtil.multiply(m, new double[] {-0.2, -0.2, 1})));
		// The circle at (0.5, 0.5), radius 0.3 scaled to 0.15, holds (0.6, 0.6) at about 0.141 but
		// not (0.6, 0.7) at about 0.224.
		assertEquals(List.of(circle, polygon), GameEngine.collision(MathUtil.multiply(m, new double[] {0.6, 0.6, 1})));
		assertEquals(List.of(polygon), GameEngine.collision(MathUtil.multiply(m, new double[] {0.6, 0.7, 1})));
		// The notch of the L-shaped polygon, and a point beyond the circle's scaled radius
		assertEquals(List.of(), GameEngine.collision(MathUtil.multiply(m, new double[] {0.9, 0.75, 1})));
		assertEquals(List.of(), GameEngine.collision(MathUtil.multiply(m, new double[] {0.5, 1.2, 1})));
	}//collisionFindsTheLinesCirclesAndPolygonsAPointLiesIn
}
