package AlbeRex;

import com.jogamp.opengl.GL2;
import com.jogamp.opengl.glu.GLU;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

/**
 * Mouse is a singleton: theMouse keeps the pointer's last place over the panel and, each frame,
 * turns it into world coordinates.
 */
public class Mouse implements MouseListener, MouseMotionListener {
	public static final Mouse theMouse = new Mouse();
	private final GLU myGLU = new GLU();
	private float[] mySurfaceScale = {1, 1};
	private int[] myViewport = new int[4];
	private double[] myProjection = new double[16];
	private double[] myModelView = new double[16];
	// Pixels from the panel's top-left corner
	private int myX;
	private int myY;
	private double[] myPosition = new double[2];

	private Mouse()
	{
	}//constructor

	public void setSurfaceScale(float[] scale)
	{
		mySurfaceScale = scale;
	}//setSurfaceScale

	// Called after the camera's reshape, so the new viewport and projection are read.
	public void reshape(GL2 gl)
	{
		gl.glGetIntegerv(GL2.GL_VIEWPORT, myViewport, 0);
		gl.glGetDoublev(GL2.GL_PROJECTION_MATRIX, myProjection, 0);
	}//reshape

	// Called after the camera's setView, so this frame's modelview is read.
	public void update(GL2 gl)
	{
		gl.glGetDoublev(GL2.GL_MODELVIEW_MATRIX, myModelView, 0);
		double[] world = new double[3];
		// GL's window y runs up from the bottom, the panel's down from the top.
		myGLU.gluUnProject(myX * mySurfaceScale[0], myViewport[3] - myY * mySurfaceScale[1], 0,
				myModelView, 0, myProjection, 0, myViewport, 0, world, 0);
		myPosition = new double[] {world[0], world[1]};
	}//update

	public double[] getPosition()
	{
		return myPosition;
	}//getPosition

	@Override
	public void mouseMoved(MouseEvent e)
	{
		myX = e.getX();
		myY = e.getY();
	}//mouseMoved

	@Override
	public void mouseDragged(MouseEvent e)
	{
		mouseMoved(e);
	}//mouseDragged

	@Override
	public void mouseClicked(MouseEvent e){}//mouseClicked

	@Override
	public void mousePressed(MouseEvent e){}//mousePressed

	@Override
	public void mouseReleased(MouseEvent e){}//mouseReleased

	@Override
	public void mouseEntered(MouseEvent e){}//mouseEntered

	@Override
	public void mouseExited(MouseEvent e){}//mouseExited
}
