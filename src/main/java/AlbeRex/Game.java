package AlbeRex;

import com.jogamp.opengl.GLCapabilities;
import com.jogamp.opengl.GLProfile;
import com.jogamp.opengl.awt.GLJPanel;
import com.jogamp.opengl.util.FPSAnimator;

import javax.swing.JFrame;

import static AlbeRex.GameObject.ROOT;
import static AlbeRex.Mouse.theMouse;

/**
 * Game is a singleton: the constructor is private and theGame is the only instance.
 */
public class Game extends JFrame {
	private GLJPanel myPanel;
	public static int collected = 0;
	public static int misses = 0;
	public static FPSAnimator animator = new FPSAnimator(60);
	public static boolean gameStopped = false;
	public int iceCreamsGenerated = 0;

	/**
	 * Static fields start up in order, so animator exists before theGame is built.
	 */
	public static final Game theGame = new Game();
	public static IceCreamVan v = new IceCreamVan();

	private Game() {
		super("Ice Cream Game");
	}

	private void init() {
		// Create the openGL rendering canvas
		GLProfile glprofile = GLProfile.getDefault();
		GLCapabilities glcapabilities = new GLCapabilities(glprofile);

		// Class that is responsible for rendering
		myPanel = new GLJPanel(glcapabilities);

		// GameObjects
		IceCreamGenerator g = new IceCreamGenerator(ROOT);
		v.destroy();
		v = new IceCreamVan(ROOT);

		// Camera
		Camera camera = new Camera(ROOT);

		// Class that is responsible for the running of the game
		GameEngine engine = new GameEngine(camera);

		// Inputs
		myPanel.addGLEventListener(engine); // window
		myPanel.addMouseListener(theMouse); // mouse clicks
		myPanel.addMouseMotionListener(theMouse); // mouse movement
		float[] scale = new float[2];
		// Fills scale with the panel's x and y surface scale, which the mouse needs to map pixel
		// positions.
		myPanel.getCurrentSurfaceScale(scale);
		theMouse.setSurfaceScale(scale); // mouse

		// Fixes a fixed number of frames per second
		animator.add(myPanel);
		// From here, each animator tick calls display on the panel, aiming for 60 frames a second.
		animator.start();

		// Create a Java GUI window
		JFrame jFrame = new JFrame("Ice Cream Game");
		
		jFrame.add(myPanel);
		jFrame.setSize(600, 600);
		jFrame.setVisible(true);
		// Closing the window exits the JVM, which also ends the animator thread.
		jFrame.setDefaultCloseOperation(EXIT_ON_CLOSE);
	}

	public static void main(String[] args) {
		theGame.init();
	}
	/**
	 * Pausing the animator stops display, so no object updates or draws until it resumes.
	 */
	public static void pause() {
		animator.pause();
		gameStopped = true;
	}
}
