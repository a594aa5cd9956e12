/*
 * Holds a value clamped between min and max. Torque converts at 50 per unit, so applyTorque(10)
 * adds 500.
 */
package dormerix.biker;

public final class Power {

    public final void add(float d) {
        value = Math.max(min, Math.min(max, value + d));
    }

    public final void applyTorque(float t) {
        add(t * TORQUE_RPM);
    }

    public float value = 1000.0F, min = 1000.0F, max = 8000.0F, decay = 100F;
    private static final float TORQUE_RPM = 50F;
}
