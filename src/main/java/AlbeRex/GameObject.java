package AlbeRex;

import com.jogamp.opengl.GL2;

import java.util.ArrayList;
import java.util.List;

import static AlbeRex.MathUtil.normaliseAngle;

/**
 * Scene-graph node: translation, rotation in degrees and uniform scale, all relative to the
 * parent.
 */
public class GameObject {

	/**
	 * Every live node is here; constructors add and destroy removes. Engine updates and collision
	 * tests walk this list.
	 */
	public static final List<GameObject> ALL_OBJECTS = new ArrayList<>();
	/**
	 * Must be declared after ALL_OBJECTS, because the ROOT constructor adds itself to that list.
	 */
	public static final GameObject ROOT = new GameObject();
	private GameObject myParent;
	private List<GameObject> myChildren;
	private double myRotation;
	private double myScale;
	private double[] myTranslation;
	private boolean amShowing;

	// For ROOT node only
	private GameObject()
	{
		myParent = null;
		myChildren = new ArrayList<>();
		myRotation = 0;
		myScale = 1;
		myTranslation = new double[2];
		myTranslation[0] = 0;
		myTranslation[1] = 0;
		amShowing = true;
		ALL_OBJECTS.add(this);
	}//contructor

	// For every other node
	public GameObject(GameObject parent)
	{
		myParent = parent; // Make the incoming object parent.
		myChildren = new ArrayList<>(); // Make myChildren array
		// parent must not be null, or this throws a NullPointerException.
		parent.myChildren.add(this); // Add this object as the child of  "parent"
		myRotation = 0;
		myScale = 1;
		myTranslation = new double[2];
		myTranslation[0] = 0;
		myTranslation[1] = 0;
		amShowing = true;
		ALL_OBJECTS.add(this);
	}//Constructor taking in a "parent" GameObject

	// Destroy the object
	public void destroy() {

		// Copy the current list of children to "childrenList"
		List<GameObject> childrenList = new ArrayList<>(myChildren); // make a copy of the current list of children

		// Call destroy function on each child
		for (GameObject child : childrenList) {
			// child.destroy() removes the child from myChildren, which is why the loop walks a
			// copy.
			child.destroy();
		}

		// Get rid of the reference to this GameObject from the parent's myChildren array.
		if (myParent != null) {
			// Only ROOT has no parent.
			myParent.myChildren.remove(this);
		}

		// Remove reference from ALL_OBJECTS
		ALL_OBJECTS.remove(this);
	} // destroy

	public GameObject getParent()
	{
		return myParent;
	}//getParent

	public List<GameObject> getChildren()
	{
		// Returns the live list, so changing it changes the tree.
		return myChildren;
	}//getChildren

	public double getRotation()
	{
		return myRotation;
	}//getRotation

	public void setRotation(double rotation)
	{
		myRotation = normaliseAngle(rotation);
	}//setRotation

	public void rotate(double angle)
	{
		myRotation += angle;
		myRotation = normaliseAngle(myRotation);
	}//rotate

	public double getScale()
	{
		return myScale;
	}//getScale

	public void setScale(double scale)
	{
		myScale = scale;
	}//setScale

	public void scale(double factor)
	{
		myScale *= factor;
	}//scale

	public double[] getPosition()
	{
		// Returns a copy, so callers cannot move the object through the array.
		double[] t = new double[2];
		t[0] = myTranslation[0];
		t[1] = myTranslation[1];
		return t;
	}//getPosition

	public void setPosition(double x, double y)
	{
		myTranslation[0] = x;
		myTranslation[1] = y;
	}//setPosition

	public void translate(double dx, double dy)
	{
		myTranslation[0] += dx;
		myTranslation[1] += dy;
	}//translate

	public boolean isShowing()
	{
		return amShowing;
	}//isShowing

	public void show(boolean showing)
	{
		amShowing = showing;
	}//show

	// To be overrided in every class that extends "GameObject"
	public void update(double dt)
	{
	}//update

	// To be overrided in every class that extends "GameObject"
	public void drawSelf(GL2 gl)
	{
	}//drawSelf

	public void draw(GL2 gl)
	{
		// A hidden node also hides its whole subtree.
		if (amShowing == false)
		{
			return;
		}//if

		double[] pos = getPosition();
		// Push and pop keep this transform to this node and its children. The order translate,
		// rotate, scale matches getModelMatrix.
		gl.glPushMatrix();
		gl.glTranslated(pos[0], pos[1], 0);
		gl.glRotated(getRotation(), 0, 0, 1);
		gl.glScaled(getScale(), getScale(), 1);
		drawSelf(gl);

		for (GameObject child : getChildren())
		{
			child.draw(gl);
		}//for

		gl.glPopMatrix();
	}//draw

	/**
	 * World position of this node's local origin.
	 */
	public double[] getGlobalPosition() {
		double[] p = new double[2];
		double[][] modelMatrix = getModelMatrix();

		// The last column of modelMatrix gives the object's world coordinates
		// To transform <x, y, 1> --> M * <x, y, 1>, we simply get the last column (since x & y should be zero).
		p[0] = modelMatrix[0][2];
		p[1] = modelMatrix[1][2];

		return p;
	}

	// Returns the current Model Matrix
	public double[][] getModelMatrix() {
		double[][] modelMatrix = new double [3][3];
		double[][] parentModelMatrix = new double [3][3];

		// M = parent * T * R * S. With position (1,0), no rotation and scale 0.5, local (2,0) maps
		// to world (2,0).
		double[][] translationMatrix = MathUtil.translationMatrix(this.getPosition());
		double[][] rotationMatrix = MathUtil.rotationMatrix(this.getRotation());
		double[][] scaleMatrix = MathUtil.scaleMatrix(this.getScale());

		// If parent is null, then getModelMatrix is the identity.
		// Also, parentModelMatrix is currently zero (because of declaration).
		if (this.getParent() == null) {
			parentModelMatrix[0][0] = 1;
			parentModelMatrix[1][1] = 1;
			parentModelMatrix[2][2] = 1;
		} else {
			// Recurses up to ROOT, so the cost grows with depth.
			parentModelMatrix = this.getParent().getModelMatrix();
		}

		modelMatrix = MathUtil.multiply(parentModelMatrix, translationMatrix);
		modelMatrix = MathUtil.multiply(modelMatrix, rotationMatrix);
		modelMatrix = MathUtil.multiply(modelMatrix, scaleMatrix);
		return modelMatrix;
	}

	// Returns the inverse of the global model matrix (inverse scale * inverse rotation * inverse translation).
	public double[][] getInverseGlobalModelMatrix() {
		// Inverse is S^-1 * R^-1 * T^-1 built from global values. This holds because scales are
		// uniform, and the global scale must not be zero.
		double[] pos = getGlobalPosition();
		pos[0] = -pos[0];
		pos[1] = -pos[1];

		double[][] invTranslationMatrix = MathUtil.translationMatrix(pos);
		double[][] invRotationMatrix = MathUtil.rotationMatrix(-this.getGlobalRotation());
		double[][] invScaleMatrix = MathUtil.scaleMatrix(1/this.getGlobalScale());
		double[][] inverseMatrix = MathUtil.multiply(invScaleMatrix, invRotationMatrix);
		inverseMatrix = MathUtil.multiply(inverseMatrix, invTranslationMatrix);

		return inverseMatrix;
	}

	public double getGlobalRotation() {
		// Passing in the rotations of an object down
		if (this.getParent() == null) { // To stop when we reach ROOT.
			return this.getRotation();
		}
		// Global rotation is the sum of angles along the parent chain.
		return normaliseAngle(this.getRotation() + this.getParent().getGlobalRotation());
	}

	public double getGlobalScale() {
		if (this.getParent() == null) {
			return this.getScale();
		}

		// Product of scales down the chain, e.g. van 0.25 * wheel 0.2 = 0.05.
		return this.getParent().getGlobalScale() * this.getScale();
	}

//	 JUST A LITTLE BIT ABOUT OUR IMPLEMENTATION OF setParent():
//	 if we set the parent before calculating the new position, then the:
//       transformations performed by the parent's getInverseGlobalModelMatrix() will NOT go to
//       the the global coordinate system. This happens because all the values of children,
//       INCLUDING the newParent's modelMatrix, auto-magically take into account the current parent.
	public void setParent(GameObject parent)
	{

		// 1. Keep a record of the original global coordinates.
		double[] tmpGlobalPosition = this.getGlobalPosition();
		// w = 1 so the translation in the inverse matrix applies. Calling this on ROOT throws,
		// because its old parent is null.
		double[] globalPosition = new double [3];
		globalPosition[0] = tmpGlobalPosition[0]; globalPosition[1] = tmpGlobalPosition[1]; globalPosition[2] = 1;

		// 2. Get the inverse model matrix of our new parent. Note that this is computed BEFORE the change,
		//    otherwise we get double transformations (as discussed above).
		double[][] newParentInverseModelMatrix = parent.getInverseGlobalModelMatrix();

		// 3. Set correct scale & rotation for the new parent (before changing parent).
		this.setScale(this.getGlobalScale() / parent.getGlobalScale());
		// Both global values still read the old parent chain, as the change comes later.
		this.setRotation(this.getGlobalRotation() - parent.getGlobalRotation());

		// 4 & 5. Creates a new <x, y> in "parent's" local coordinates, and translate on the screen to the global coordinate.
		// Note that when we change the parent, the getPosition() method accommodates this new parent by converting to it's global coordinate system. 
		double[] newLocalPos = MathUtil.multiply(newParentInverseModelMatrix, globalPosition);
		// The node keeps its world position after the parent changes.
		this.setPosition(newLocalPos[0], newLocalPos[1]);

		// 6. Make sure the old parent removes this object from its list of children.
		myParent.myChildren.remove(this);

		// 7. Change parent & place ourselves in the children list.
		myParent = parent;
		// Appended last, so this node draws after its new siblings.
		myParent.myChildren.add(this);
	}
}
