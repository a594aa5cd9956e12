/*
 * Tracks the gear (1 to 5) and turns engine power plus throttle into a drive force scaled by a
 * per-gear factor. A shift sets a flag that the next updateRpm consumes, so revs drop by 20% for
 * exactly one step. Automatic mode shifts up whenever power passes 90% of its max.
 */
package dormerix.biker;

public final class Gearbox {

    public final void shiftUp() {
        if (gear < 5) {
            gear++;
            shifted = true;
        }
    }

    public final void tick() {
        if (automatic && power.value > 0.9F * power.max) {
            shiftUp();
        }
    }

    public final void updateRpm(float rpm, float dt) {
        // Example: at 6000 rpm just after a shift, the delta is -1200 for this call and then 0
        // until the next shift.
        rpmDelta = shifted ? -SHIFT_DROP * rpm : 0.0F;
        shifted = false;
    }

    public final float getRpmDelta() {
        return rpmDelta;
    }

    public final float getDriveForce() {
        // The gear is 1-based, so it is offset into the table. Example: power 5000, throttle 0.5,
        // gear 1 gives (5000 + 2000) * 5.5 = 38500.
        return (power.value + 4000.0F * throttleForce) * GEAR_FORCE[gear - 1];
    }

    public int gear = 1;
    public boolean automatic;
    public Power power;
    public float throttleForce;
    private boolean shifted;
    private float rpmDelta;
    private static final float SHIFT_DROP = 0.2F;
    private static final float GEAR_FORCE[] = { 5.5F, 5.0F, 4.7F, 4.5F, 4.5F };
}
