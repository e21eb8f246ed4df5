package AlbeRex;

import com.jogamp.opengl.GL2;
import com.jogamp.opengl.glu.GLU;
import com.jogamp.opengl.glu.GLUtessellator;
import com.jogamp.opengl.glu.GLUtessellatorCallback;
import com.jogamp.opengl.glu.GLUtessellatorCallbackAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A polygon through points in the node's own coordinates, filled and outlined in RGBA; a null
 * colour draws nothing.
 */
public class PolygonalGameObject extends GameObject {
	private List<double[]> myPoints;
	private double[] myFillColour;
	private double[] myLineColour;

	public PolygonalGameObject(GameObject parent, List<double[]> points, double[] fillColour, double[] lineColour)
	{
		super(parent);
		myPoints = points;
		myFillColour = fillColour;
		myLineColour = lineColour;
	}//constructor

	public List<double[]> getPoints()
	{
		return myPoints;
	}//getPoints

	// The points in world coordinates
	public List<double[]> getGlobalPoints()
	{
		double[][] modelMatrix = getModelMatrix();
		List<double[]> globalPoints = new ArrayList<>();
		for (double[] p : myPoints)
		{
			globalPoints.add(MathUtil.multiply(modelMatrix, new double[] {p[0], p[1], 1}));
		}//for
		return globalPoints;
	}//getGlobalPoints

	@Override
	public void drawSelf(GL2 gl)
	{
		if (myFillColour != null)
		{
			gl.glColor4dv(myFillColour, 0);
			fill(gl);
		}//if
		if (myLineColour != null)
		{
			gl.glColor4dv(myLineColour, 0);
			gl.glBegin(GL2.GL_LINE_LOOP);
			for (double[] p : myPoints)
			{
				gl.glVertex2d(p[0], p[1]);
			}//for
			gl.glEnd();
		}//if
	}//drawSelf

	// GL only fills convex polygons, so the tessellator cuts this one, which may be concave like
	// the van's body, into triangles.
	private void fill(GL2 gl)
	{
		GLUtessellator tessellator = GLU.gluNewTess();
		GLUtessellatorCallback callback = new GLUtessellatorCallbackAdapter() {
			@Override
			public void begin(int type){ gl.glBegin(type); }//begin

			@Override
			public void vertex(Object point){ gl.glVertex2dv((double[]) point, 0); }//vertex

			@Override
			public void end(){ gl.glEnd(); }//end
		};
		GLU.gluTessCallback(tessellator, GLU.GLU_TESS_BEGIN, callback);
		GLU.gluTessCallback(tessellator, GLU.GLU_TESS_VERTEX, callback);
		GLU.gluTessCallback(tessellator, GLU.GLU_TESS_END, callback);
		GLU.gluTessBeginPolygon(tessellator, null);
		GLU.gluTessBeginContour(tessellator);
		for (double[] p : myPoints)
		{
			GLU.gluTessVertex(tessellator, new double[] {p[0], p[1], 0}, 0, p);
		}//for
		GLU.gluTessEndContour(tessellator);
		GLU.gluTessEndPolygon(tessellator);
		GLU.gluDeleteTess(tessellator);
	}//fill
}
