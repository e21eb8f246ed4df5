/*
 * Runs the game through Game.main and checks it with java.awt.Robot, which moves the real pointer
 * and reads screen pixels. All tests share one window, found in start, and run in the order of
 * their Order values. Sleeps give the animator frames to react between a change and its check, and
 * clearSky empties the sky first so falling objects don't interfere.
 */
package AlbeRex;

import com.jogamp.opengl.awt.GLJPanel;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import java.awt.Color;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Robot;
import java.util.ArrayList;

import static AlbeRex.GameObject.ROOT;
import static org.junit.jupiter.api.Assertions.*;

/**
 * Starts the game as a player does, with Game.main, and plays it with the real pointer. Needs a
 * 24-bit display: run under xvfb-run -s "-screen 0 1280x1024x24".
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
public class GameWindowTest {
	private static JFrame myFrame;
	private static GLJPanel myPanel;
	private static Robot myRobot;

	@BeforeAll
	public static void start() throws Exception
	{
		Game.main(new String[0]);
		myRobot = new Robot();
		myRobot.waitForIdle();
		// The last visible frame found is taken as the game's window.
		for (Frame frame : Frame.getFrames())
		{
			if (frame.isVisible())
			{
				myFrame = (JFrame) frame;
			}//if
		}//for
		// The GL panel is read as the content pane's first component.
		myPanel = (GLJPanel) myFrame.getContentPane().getComponent(0);
		// Lets the animator draw frames before any test runs.
		Thread.sleep(1000);
	}//start

	// Takes away what falls, and resumes the game if a bomb has stopped it.
	private static void clearSky() throws Exception
	{
		// invokeAndWait runs these changes on the Swing event thread and returns once they are
		// done.
		SwingUtilities.invokeAndWait(() -> {
			for (GameObject o : new ArrayList<>(ROOT.getChildren()))
			{
				if (o instanceof IceCreamGenerator || o instanceof IceCream || o instanceof Bomb)
				{
					o.destroy();
				}//if
			}//for
			Game.animator.resume();
			Game.gameStopped = false;
		});
	}//clearSky

	// Where a world point shows on the screen
	private static Point onScreen(double x, double y)
	{
		Point p = myPanel.getLocationOnScreen();
		// World [-1, 1] spans the panel with y flipped: on a 600 by 600 panel, x = 0.5 lands 450
		// pixels from the left and y = 0.5 lands 150 pixels from the top.
		return new Point(p.x + (int) ((x + 1) / 2 * myPanel.getWidth()), p.y + (int) ((1 - y) / 2 * myPanel.getHeight()));
	}//onScreen

	@Test
	@Order(1)
	public void startOpensTheWindowWithTheAnimatedSceneAndExitsOnClose()
	{
		assertEquals("Ice Cream Game", myFrame.getTitle());
		assertEquals(600, myFrame.getWidth());
		assertEquals(600, myFrame.getHeight());
		assertEquals(JFrame.EXIT_ON_CLOSE, myFrame.getDefaultCloseOperation());
		assertTrue(Game.animator.isStarted());
		assertEquals(60, Game.animator.getFPS());
		assertEquals(Game.animator, myPanel.getAnimator());
		assertTrue(ROOT.getChildren().stream().anyMatch(o -> o instanceof IceCreamGenerator));
		assertTrue(ROOT.getChildren().contains(Game.v));
		assertTrue(ROOT.getChildren().stream().anyMatch(o -> o instanceof Camera));
	}//startOpensTheWindowWithTheAnimatedSceneAndExitsOnClose

	@Test
	@Order(2)
	public void vanDrivesToThePointer() throws Exception
	{
		clearSky();
		for (double x : new double[] {0.5, -0.5})
		{
			Point p = onScreen(x, x);
			myRobot.mouseMove(p.x, p.y);
			// After 1.5 s the mouse's world position must match the pointer within 0.01, and the
			// van's x must be within 0.06 of it.
			Thread.sleep(1500);
			assertArrayEquals(new double[] {x, x}, Mouse.theMouse.getPosition(), 0.01);
			assertEquals(x, Game.v.getGlobalPosition()[0], 0.06);
		}//for
		assertNotEquals(0, Game.v.getChildren().get(0).getChildren().get(0).getRotation(), "the wheels turn");
	}//vanDrivesToThePointer

	// Whether the van's body shows pink on the screen
	private static boolean vanShows() throws Exception
	{
		Thread.sleep(500);
		double[] p = Game.v.getGlobalPosition();
		// A point 0.06 above the van's origin must be close to pink (255, 102, 178), with the
		// channel differences summing to under 20.
		Point q = onScreen(p[0], p[1] + 0.06);
		Color c = myRobot.getPixelColor(q.x, q.y);
		return Math.abs(c.getRed() - 255) + Math.abs(c.getGreen() - 102) + Math.abs(c.getBlue() - 178) < 20;
	}//vanShows

	@Test
	@Order(3)
	public void drawShowsTheWorldSquareAtAnySizeAndSkipsHiddenNodes() throws Exception
	{
		clearSky();
		assertTrue(vanShows());
		// The check repeats at 800 by 400, where onScreen scales x and y by different panel sides.
		SwingUtilities.invokeAndWait(() -> myFrame.setSize(800, 400));
		assertTrue(vanShows());
		// Hides the van and shows every other root child, so the van's pink must vanish.
		SwingUtilities.invokeAndWait(() -> ROOT.getChildren().forEach(o -> o.show(!(o instanceof IceCreamVan))));
		assertFalse(vanShows());
	}//drawShowsTheWorldSquareAtAnySizeAndSkipsHiddenNodes
}
