/*
 * Simulates the forward motion of one vehicle, one frame at a time. Before launch, step only
 * raises or lowers the engine value while revving. launch turns that engine value into a starting
 * speed. After that, step applies torque scaled by gear and boost, then decays and clamps the
 * engine value. The gearbox turns the result into a drive force, and step integrates it into speed
 * and returns the distance covered. power and gearbox must be assigned before setParams, launch or
 * step, because all three use them without null checks.
 */
package dormerix.biker;

import dormerix.app.Display;
import dormerix.core.GameScreen;

public final class BikePhysics {

    /**
     * Every multiplier starts at 1 and every additive term at 0, so the physics stays neutral
     * until setParams is called.
     */
    public BikePhysics() {
        automatic = true;
        started = false;
        finished = false;
        boosting = false;
        revving = false;
        torqueScale = 1.0F;
        runTime = 0.0F;
        throttleForce = 0.0F;
        accelScale = 1.0F;
        boostScale = 1.0F;
        boostDuration = 0.0F;
        resistanceScale = 1.0F;
        slopeFactor = 0.0F;
    }

    /**
     * Maps each parameter onto a multiplier or offset. For example, p1 = 0.5 gives accelScale 1.2,
     * and p5 = 0.5 gives boostScale 3. The throttle force is copied into the gearbox, so gearbox
     * must already be set.
     */
    public final void setParams(float p1, float p2, float p3, float p4, float p5, float p6) {
    	accelScale = 1.0F + 0.39999998F * p1;
    	throttleForce = 0.0F + 0.5F * p2;
    	resistanceScale = 1.0F + 0.29999995F * p3;
    	slopeFactor = 0.0F + p4;
    	boostScale = 1.0F + 4.0F * p5;
    	boostDuration = p6;
    	gearbox.throttleForce = throttleForce;
    }

    public final float getSpeed() {
        return speed;
    }

	/**
	 * Picks the starting speed from the engine value at release. Below 4000 the speed is value /
	 * 1000, so 3500 gives 3.5. From 4000 up to below 5500 the speed is 6, which counts as a
	 * perfect start. Up to 6500 it is 2, and above that it is 1.
	 */
	public final void launch() {
        started = true;
        speed = 0.0F;
        runTime = 0.0F;
        boosting = false;
        // -1000 is the only value at which Motorbike.boost allows a boost, so each launch grants
        // one boost.
        boostTimer = -1000.0F;
        if(power.value < power.min) {
            power.value = power.min;
        }
        speed = 3.0F;
        if(power.value < 4000F) {
            speed = power.value / 1000;
            if(power.value > 3000F) {
                Messages.show(5, 1000, Display.width / 2, Display.height / 3);
            }
        } else {
            if(power.value < 4000F || power.value >= 5500F) {
                if(power.value < 6500F) {
                    Messages.show(5, 1000, Display.width / 2, Display.height / 3);
                    speed = 2.0F;
                } else {
                    Messages.show(8, 1000, Display.width / 2, Display.height / 3);
                    speed = 1.0F;
                }
            } else {
                speed = 6.0F;
                Race.perfectStart = 1;
                Messages.show(4, 1000, Display.width / 2, Display.height / 3);
                Achievements.unlock(2);
            }
        }
        revving = false;
    }

	public final void finish() {
        if(!finished) {
            finished = true;
            if(!automatic && GameScreen.getInstance() != null) {
            	GameScreen.getInstance().onEvent(4);
            }
        }
    }

	public final boolean isFinished() {
        return finished;
    }

    public final boolean isStarted() {
        return started;
    }

    /**
     * Takes the frame time in seconds and returns the distance moved, which is 0 until launch.
     */
    public final float step(float deltaSeconds) {
        if (!started) {
            // Fast acceleration
            if (revving)
                power.add(deltaSeconds * 15000.0F);
            // Fast deceleration
            else
                power.add(-deltaSeconds * 6000.0F);
            return 0.0F;
        }
        if (!finished)
            runTime += deltaSeconds;
        gearbox.tick();
        float accelerationFactor = 1.0F;
        if (boosting) {
            // Boosting
            accelerationFactor = boostScale;
            boostTimer -= deltaSeconds;
            if (boostTimer <= 0.0F) {
                boosting = false;
                boostTimer = -100;
                // -100 differs from the -1000 that launch sets, so a boost cannot be started again
                // before the next launch.
                GameScreen.getInstance().onEvent(3);
            }
        }
        if (!finished) {
            // Indexes by gear - 1, so gear must stay between 1 and 5 for the five ratios.
            power.applyTorque(1.0F * accelScale * accelerationFactor * gearRatios[gearbox.gear - 1] * torqueScale);
        }
        // Let the engine value decay towards its minimum and keep it within range
        if (power.value > power.min) {
            // Decay grows with the engine value but never falls below 70% of power.decay: at value
            // = max the factor is max(0.95, 0.7) = 0.95.
            power.value -= power.decay * Math.max(0.95F * power.value / power.max, 0.7F) * deltaSeconds;
        }
        if (power.value > power.max) {
            power.value = power.max;
        } else if (power.value < power.min) {
            power.value = power.min;
        }
        if (power.value < power.min)
            power.value = power.min;
        gearbox.updateRpm(power.value, deltaSeconds);
        power.add(gearbox.getRpmDelta());
        float dist = gearbox.getDriveForce();
        float baseSpeed = 230F * resistanceScale;
        dist /= baseSpeed;
        float slopeBoost = 0.0F;
        // Below speed 40 this ramps linearly, giving 0.5 at speed 20 before slopeFactor is
        // applied. At higher speeds it stays 0, so the multiplier becomes 1.
        if (speed <= 40.0F)
        	slopeBoost = 1.0F - ((40.0F - speed) / 40.0F);
        slopeBoost *= slopeFactor;
        slopeBoost += 1.0F;
        // While the engine value is above 97% of max, speed is left unchanged for the frame.
        if (!(power.value > 0.97F * power.max)) {
            dist *= slopeBoost;
            float previousSpeed = speed;
            speed += deltaSeconds * dist;
            if(dist > 0.0F) {
                // Drag is quadratic in the previous speed: at 75 it removes 0.5² × 60 = 15 speed
                // units per second.
                float speedDamping = previousSpeed / 150.0F;
                speed = speed - speedDamping * speedDamping * 60.0F * deltaSeconds;
            }
        }
        // Converts speed to distance: speed 10 over 0.016 s gives 14 × 0.016 × 10 = 2.24.
        dist = 14.0F * deltaSeconds * speed;
        return dist;
    }
    
    public Power power;
    public Gearbox gearbox;
    private float speed;
    boolean boosting;
    float boostTimer;
    boolean revving;
    private float torqueScale;
    float runTime;
    float throttleForce;
    private float accelScale;
    private float boostScale;
    float boostDuration;
    private float resistanceScale;
    private float slopeFactor;
    public boolean automatic;
    private boolean started, finished;
    private float gearRatios[] = { 
    		3.6399999F, 
    		1.6800001F, 
    		0.84000003F, 
    		0.175F, 
    		0.105000004F 
    	};
}
