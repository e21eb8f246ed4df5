/*
 * Spawns on ROOT either a bomb (chance 0.2) or an ice cream, which is counted. A spawn happens
 * whenever the time since the last one exceeds a threshold in [0.2, 1.2) seconds, redrawn each
 * frame.
 */
package AlbeRex;

public class IceCreamGenerator extends GameObject {
	private double time = 0;
	private double bomb_rate = 0.2;
	
	public IceCreamGenerator(GameObject parent) {
		super(parent);
	}
	public IceCreamGenerator() {
		this(ROOT);
	}

	@Override
	public void update(double dt) {
		time += dt;
		if (time > Math.random() + 0.2) {
			if (Math.random() < bomb_rate) {
				new Bomb(ROOT);
			}
			else {
				new IceCream(ROOT);
				Game.theGame.iceCreamsGenerated++;
			}
			
			time = 0;
		}
	}
}
