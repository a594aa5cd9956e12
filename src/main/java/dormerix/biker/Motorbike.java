/*
 * Builds one racing vehicle on top of a BikePhysics that shares a single Power instance with its
 * Gearbox, and keeps its images and layout offsets. init must run first; it sets up the physics
 * chain and loads the rider, body and wheel images for the chosen type. launch then starts the
 * run, and update runs every frame: it advances physics, moves the world distance, picks a wheel
 * animation frame and detects the finish line. draw places the wheels, body and rider relative to
 * the camera, using image-space offsets scaled by 0.4. The remaining methods expose speed, revs
 * and gear, or forward input to the physics.
 */
package dormerix.biker;

import dormerix.graphics.Image;
import dormerix.graphics.ImageLoader;
import dormerix.graphics.Renderer;
import dormerix.view.Camera;

public final class Motorbike {

    /**
     * x is the world start position and y the fixed vertical position. automatic marks a
     * computer-driven vehicle, which changes how gear shifting, finishing and the rider image are
     * handled.
     */
    public final void init(int carType, float x, float y, boolean automatic) {
        physics = new BikePhysics();
        physics.power = new Power();
        // The gearbox receives the same Power object as the physics, so engine changes made
        // through either one are seen by both.
        physics.gearbox = new Gearbox();
        physics.gearbox.power = physics.power;
        // This copies the constructor default of 0. A later setParams call overwrites the gearbox
        // value directly.
        physics.gearbox.throttleForce = physics.throttleForce;
        physics.revving = false;
        physics.automatic = automatic;
        physics.gearbox.automatic = automatic;
        crashCounter = 0;
        // Three rider images are loaded, and draw picks between the first two.
        riderFrames = new Image[3];
        riderFrames[0] = ImageLoader.load("/gameplay/biker_1.png");
        riderFrames[1] = ImageLoader.load("/gameplay/biker_2.png");
        riderFrames[2] = ImageLoader.load("/gameplay/biker_3.png");
        // Types 0 to 11 read from folders car1 to car12. Any other value loads no body or wheel
        // images and sets no layout offsets, so they keep their previous values.
        if (carType == 0) {
            bodyTexture = ImageLoader.load("/gameplay/cars/car1/body.png");
            frontWheelFrames = new Image[3];
            frontWheelFrames[0] = ImageLoader.load("/gameplay/cars/car1/wheel_1.png");
            frontWheelFrames[1] = ImageLoader.load("/gameplay/cars/car1/wheel_2.png");
            frontWheelFrames[2] = ImageLoader.load("/gameplay/cars/car1/wheel_3.png");
            rearWheelFrames = new Image[3];
            rearWheelFrames[0] = ImageLoader.load("/gameplay/cars/car1/wheel_1.png");
            rearWheelFrames[1] = ImageLoader.load("/gameplay/cars/car1/wheel_2.png");
            rearWheelFrames[2] = ImageLoader.load("/gameplay/cars/car1/wheel_3.png");
            // All offsets below are in texture pixels of a 1024 × 512 image, and draw multiplies
            // them by 0.4.
            textureWidth = 1024F;
            textureHeight = 512F;
            frontWheelSize = 255F;
            frontWheelX = 60F;
            frontWheelY = 260F;
            rearWheelSize = 255F;
            rearWheelX = 748F;
            rearWheelY = 260F;
            bodyX = 17F;
            bodyY = 208F;
            riderX = 278F;
            riderY = -90F;
            riderWidth = 512F;
            riderHeight = 512F;
            this.carType = 0;
        } else if(carType==1) {
            bodyTexture = ImageLoader.load("/gameplay/cars/car2/body.png");
            frontWheelFrames = new Image[3];
            frontWheelFrames[0] = ImageLoader.load("/gameplay/cars/car2/wheel_1.png");
            frontWheelFrames[1] = ImageLoader.load("/gameplay/cars/car2/wheel_2.png");
            frontWheelFrames[2] = ImageLoader.load("/gameplay/cars/car2/wheel_3.png");
            rearWheelFrames = new Image[3];
            rearWheelFrames[0] = ImageLoader.load("/gameplay/cars/car2/wheel_1.png");
            rearWheelFrames[1] = ImageLoader.load("/gameplay/cars/car2/wheel_2.png");
            rearWheelFrames[2] = ImageLoader.load("/gameplay/cars/car2/wheel_3.png");
            textureWidth = 1024F;
            textureHeight = 512F;
            frontWheelSize = 255F;
            frontWheelX = 60F;
            frontWheelY = 260F;
            rearWheelSize = 255F;
            rearWheelX = 748F;
            rearWheelY = 260F;
            bodyX = -5F;
            bodyY = 213F;
            riderX = 278F;
            riderY = -90F;
            riderWidth = 512F;
            riderHeight = 512F;
            this.carType = 0;
        } else if(carType==2) {
            bodyTexture = ImageLoader.load("/gameplay/cars/car3/body.png");
            frontWheelFrames = new Image[3];
            frontWheelFrames[0] = ImageLoader.load("/gameplay/cars/car3/wheel_1.png");
            frontWheelFrames[1] = ImageLoader.load("/gameplay/cars/car3/wheel_2.png");
            frontWheelFrames[2] = ImageLoader.load("/gameplay/cars/car3/wheel_3.png");
            rearWheelFrames = new Image[3];
            rearWheelFrames[0] = ImageLoader.load("/gameplay/cars/car3/wheel_1.png");
            rearWheelFrames[1] = ImageLoader.load("/gameplay/cars/car3/wheel_2.png");
            rearWheelFrames[2] = ImageLoader.load("/gameplay/cars/car3/wheel_3.png");
            textureWidth = 1024F;
            textureHeight = 512F;
            frontWheelSize = 255F;
            frontWheelX = 60F;
            frontWheelY = 260F;
            rearWheelSize = 255F;
            rearWheelX = 748F;
            rearWheelY = 260F;
            bodyX = 19F;
            bodyY = 206F;
            riderX = 278F;
            riderY = -90F;
            riderWidth = 512F;
            riderHeight = 512F;
            this.carType = 0;
        } else if(carType==3) {
            bodyTexture = ImageLoader.load("/gameplay/cars/car4/body.png");
            frontWheelFrames = new Image[3];
            frontWheelFrames[0] = ImageLoader.load("/gameplay/cars/car4/wheel_1.png");
            frontWheelFrames[1] = ImageLoader.load("/gameplay/cars/car4/wheel_2.png");
            frontWheelFrames[2] = ImageLoader.load("/gameplay/cars/car4/wheel_3.png");
            rearWheelFrames = new Image[3];
            rearWheelFrames[0] = ImageLoader.load("/gameplay/cars/car4/wheel_1.png");
            rearWheelFrames[1] = ImageLoader.load("/gameplay/cars/car4/wheel_2.png");
            rearWheelFrames[2] = ImageLoader.load("/gameplay/cars/car4/wheel_3.png");
            textureWidth = 1024F;
            textureHeight = 512F;
            frontWheelSize = 255F;
            frontWheelX = 60F;
            frontWheelY = 260F;
            rearWheelSize = 255F;
            rearWheelX = 748F;
            rearWheelY = 260F;
            bodyX = 26F;
            bodyY = 204F;
            riderX = 278F;
            riderY = -90F;
            riderWidth = 512F;
            riderHeight = 512F;
            this.carType = 0;
        } else if(carType==4) {
            bodyTexture = ImageLoader.load("/gameplay/cars/car5/body.png");
            frontWheelFrames = new Image[3];
            frontWheelFrames[0] = ImageLoader.load("/gameplay/cars/car5/wheel_1.png");
            frontWheelFrames[1] = ImageLoader.load("/gameplay/cars/car5/wheel_2.png");
            frontWheelFrames[2] = ImageLoader.load("/gameplay/cars/car5/wheel_3.png");
            rearWheelFrames = new Image[3];
            rearWheelFrames[0] = ImageLoader.load("/gameplay/cars/car5/wheel_1.png");
            rearWheelFrames[1] = ImageLoader.load("/gameplay/cars/car5/wheel_2.png");
            rearWheelFrames[2] = ImageLoader.load("/gameplay/cars/car5/wheel_3.png");
            textureWidth = 1024F;
            textureHeight = 512F;
            frontWheelSize = 255F;
            frontWheelX = 60F;
            frontWheelY = 260F;
            rearWheelSize = 255F;
            rearWheelX = 748F;
            rearWheelY = 260F;
            bodyX = 2F;
            bodyY = 210F;
            riderX = 278F;
            riderY = -90F;
            riderWidth = 512F;
            riderHeight = 512F;
            this.carType = 0;
        } else if(carType==5) {
            bodyTexture = ImageLoader.load("/gameplay/cars/car6/body.png");
            frontWheelFrames = new Image[3];
            frontWheelFrames[0] = ImageLoader.load("/gameplay/cars/car6/wheel_1.png");
            frontWheelFrames[1] = ImageLoader.load("/gameplay/cars/car6/wheel_2.png");
            frontWheelFrames[2] = ImageLoader.load("/gameplay/cars/car6/wheel_3.png");
            rearWheelFrames = new Image[3];
            rearWheelFrames[0] = ImageLoader.load("/gameplay/cars/car6/wheel_1.png");
            rearWheelFrames[1] = ImageLoader.load("/gameplay/cars/car6/wheel_2.png");
            rearWheelFrames[2] = ImageLoader.load("/gameplay/cars/car6/wheel_3.png");
            textureWidth = 1024F;
            textureHeight = 512F;
            frontWheelSize = 255F;
            frontWheelX = 60F;
            frontWheelY = 260F;
            rearWheelSize = 255F;
            rearWheelX = 748F;
            rearWheelY = 260F;
            // Type 5 shifts its body much further than the others: 150 × 0.4 = 60 across and 108 ×
            // 0.4 = 43.2 down, before camera scaling.
            bodyX = 150F;
            bodyY = 108F;
            riderX = 278F;
            riderY = -90F;
            riderWidth = 512F;
            riderHeight = 512F;
            this.carType = 0;
        } else if(carType==6) {
            bodyTexture = ImageLoader.load("/gameplay/cars/car7/body.png");
            frontWheelFrames = new Image[3];
            frontWheelFrames[0] = ImageLoader.load("/gameplay/cars/car7/wheel_1.png");
            frontWheelFrames[1] = ImageLoader.load("/gameplay/cars/car7/wheel_2.png");
            frontWheelFrames[2] = ImageLoader.load("/gameplay/cars/car7/wheel_3.png");
            rearWheelFrames = new Image[3];
            rearWheelFrames[0] = ImageLoader.load("/gameplay/cars/car7/wheel_1.png");
            rearWheelFrames[1] = ImageLoader.load("/gameplay/cars/car7/wheel_2.png");
            rearWheelFrames[2] = ImageLoader.load("/gameplay/cars/car7/wheel_3.png");
            textureWidth = 1024F;
            textureHeight = 512F;
            frontWheelSize = 255F;
            frontWheelX = 60F;
            frontWheelY = 260F;
            rearWheelSize = 255F;
            rearWheelX = 748F;
            rearWheelY = 260F;
            bodyX = -5F;
            bodyY = 202F;
            riderX = 278F;
            riderY = -90F;
            riderWidth = 512F;
            riderHeight = 512F;
            this.carType = 0;
        } else if(carType==7) {
            bodyTexture = ImageLoader.load("/gameplay/cars/car8/body.png");
            frontWheelFrames = new Image[3];
            frontWheelFrames[0] = ImageLoader.load("/gameplay/cars/car8/wheel_1.png");
            frontWheelFrames[1] = ImageLoader.load("/gameplay/cars/car8/wheel_2.png");
            frontWheelFrames[2] = ImageLoader.load("/gameplay/cars/car8/wheel_3.png");
            rearWheelFrames = new Image[3];
            rearWheelFrames[0] = ImageLoader.load("/gameplay/cars/car8/wheel_1.png");
            rearWheelFrames[1] = ImageLoader.load("/gameplay/cars/car8/wheel_2.png");
            rearWheelFrames[2] = ImageLoader.load("/gameplay/cars/car8/wheel_3.png");
            textureWidth = 1024F;
            textureHeight = 512F;
            frontWheelSize = 255F;
            frontWheelX = 60F;
            frontWheelY = 260F;
            rearWheelSize = 255F;
            rearWheelX = 748F;
            rearWheelY = 260F;
            // Types 7 and 8 sit the body higher than most, at bodyY 186 and 178 instead of about
            // 202 to 220.
            bodyX = 12F;
            bodyY = 186F;
            riderX = 278F;
            riderY = -90F;
            riderWidth = 512F;
            riderHeight = 512F;
            this.carType = 0;
        } else if(carType==8) {
            bodyTexture = ImageLoader.load("/gameplay/cars/car9/body.png");
            frontWheelFrames = new Image[3];
            frontWheelFrames[0] = ImageLoader.load("/gameplay/cars/car9/wheel_1.png");
            frontWheelFrames[1] = ImageLoader.load("/gameplay/cars/car9/wheel_2.png");
            frontWheelFrames[2] = ImageLoader.load("/gameplay/cars/car9/wheel_3.png");
            rearWheelFrames = new Image[3];
            rearWheelFrames[0] = ImageLoader.load("/gameplay/cars/car9/wheel_1.png");
            rearWheelFrames[1] = ImageLoader.load("/gameplay/cars/car9/wheel_2.png");
            rearWheelFrames[2] = ImageLoader.load("/gameplay/cars/car9/wheel_3.png");
            textureWidth = 1024F;
            textureHeight = 512F;
            frontWheelSize = 255F;
            frontWheelX = 60F;
            frontWheelY = 260F;
            rearWheelSize = 255F;
            rearWheelX = 748F;
            rearWheelY = 260F;
            bodyX = 2F;
            bodyY = 178F;
            riderX = 278F;
            riderY = -90F;
            riderWidth = 512F;
            riderHeight = 512F;
            this.carType = 0;
        } else if(carType==9) {
            bodyTexture = ImageLoader.load("/gameplay/cars/car10/body.png");
            frontWheelFrames = new Image[3];
            frontWheelFrames[0] = ImageLoader.load("/gameplay/cars/car10/wheel_1.png");
            frontWheelFrames[1] = ImageLoader.load("/gameplay/cars/car10/wheel_2.png");
            frontWheelFrames[2] = ImageLoader.load("/gameplay/cars/car10/wheel_3.png");
            rearWheelFrames = new Image[3];
            rearWheelFrames[0] = ImageLoader.load("/gameplay/cars/car10/wheel_1.png");
            rearWheelFrames[1] = ImageLoader.load("/gameplay/cars/car10/wheel_2.png");
            rearWheelFrames[2] = ImageLoader.load("/gameplay/cars/car10/wheel_3.png");
            textureWidth = 1024F;
            textureHeight = 512F;
            frontWheelSize = 255F;
            frontWheelX = 60F;
            frontWheelY = 260F;
            rearWheelSize = 255F;
            rearWheelX = 748F;
            rearWheelY = 260F;
            bodyX = 34F;
            bodyY = 209F;
            riderX = 278F;
            riderY = -90F;
            riderWidth = 512F;
            riderHeight = 512F;
            this.carType = 0;
        } else if(carType==10) {
            bodyTexture = ImageLoader.load("/gameplay/cars/car11/body.png");
            frontWheelFrames = new Image[3];
            frontWheelFrames[0] = ImageLoader.load("/gameplay/cars/car11/wheel_1.png");
            frontWheelFrames[1] = ImageLoader.load("/gameplay/cars/car11/wheel_2.png");
            frontWheelFrames[2] = ImageLoader.load("/gameplay/cars/car11/wheel_3.png");
            rearWheelFrames = new Image[3];
            rearWheelFrames[0] = ImageLoader.load("/gameplay/cars/car11/wheel_1.png");
            rearWheelFrames[1] = ImageLoader.load("/gameplay/cars/car11/wheel_2.png");
            rearWheelFrames[2] = ImageLoader.load("/gameplay/cars/car11/wheel_3.png");
            textureWidth = 1024F;
            textureHeight = 512F;
            frontWheelSize = 255F;
            frontWheelX = 60F;
            frontWheelY = 260F;
            rearWheelSize = 255F;
            rearWheelX = 748F;
            rearWheelY = 260F;
            bodyX = -5F;
            bodyY = 220F;
            riderX = 278F;
            riderY = -90F;
            riderWidth = 512F;
            riderHeight = 512F;
            this.carType = 0;
        } else if(carType==11) {
            bodyTexture = ImageLoader.load("/gameplay/cars/car12/body.png");
            frontWheelFrames = new Image[3];
            frontWheelFrames[0] = ImageLoader.load("/gameplay/cars/car12/wheel_1.png");
            frontWheelFrames[1] = ImageLoader.load("/gameplay/cars/car12/wheel_2.png");
            frontWheelFrames[2] = ImageLoader.load("/gameplay/cars/car12/wheel_3.png");
            rearWheelFrames = new Image[3];
            rearWheelFrames[0] = ImageLoader.load("/gameplay/cars/car12/wheel_1.png");
            rearWheelFrames[1] = ImageLoader.load("/gameplay/cars/car12/wheel_2.png");
            rearWheelFrames[2] = ImageLoader.load("/gameplay/cars/car12/wheel_3.png");
            textureWidth = 1024F;
            textureHeight = 512F;
            frontWheelSize = 255F;
            frontWheelX = 60F;
            frontWheelY = 260F;
            rearWheelSize = 255F;
            rearWheelX = 748F;
            rearWheelY = 260F;
            bodyX = 0F;
            bodyY = 206F;
            riderX = 278F;
            riderY = -90F;
            riderWidth = 512F;
            riderHeight = 512F;
            this.carType = 0;
        }
        // distance starts at x, so the finish check subtracts startX to measure only the distance
        // travelled.
        this.startX = x;
        this.distance = x;
        this.startY = y;
        this.frontWheelAngle = 0F;
        this.rearWheelAngle = 0F;
    }

    /**
     * Truncates the physics speed toward zero, so 5.9 reads as 5.
     */
    public final int getSpeed() {
        return (int) physics.getSpeed();
    }

	/**
	 * The engine value, truncated to an int.
	 */
	public final int getRevs() {
        return (int) physics.power.value;
	}

    public final int getGear() {
        return physics.gearbox.gear;
    }

	/**
	 * Resets the local millisecond counter and the wheel angles along with the physics.
	 */
	public final void launch() {
        elapsedMs = 0;
        physics.launch();
        frontWheelAngle = 0;
        rearWheelAngle = 0;
    }

	/**
	 * Derived from the physics run time, which stops counting once the vehicle has finished.
	 * elapsedMs, by contrast, keeps growing with every update.
	 */
	public final int getElapsedMillis() {
        return (int) (physics.runTime*1000F);
    }

    /**
     * Manual shifts are ignored before launch and for automatic vehicles.
     */
    public final void shiftUp() {
        if (physics.isStarted() && !physics.gearbox.automatic)
            physics.gearbox.shiftUp();
    }

    /**
     * True until launch has been called.
     */
    public final boolean isWaiting()
    {
        return !physics.isStarted();
    }

    /**
     * Revving can only change before launch, and BikePhysics.launch clears it.
     */
    public final void setRevving(boolean newState) {
        if (!physics.isStarted()) {
            physics.revving = newState;
        }
    }

    /**
     * Returns 1 if a boost started and 0 otherwise. Before the first launch the timer still holds
     * its default 0, so this returns 0. After one boost has started the timer never returns to
     * -1000, so further calls also return 0 until the next launch.
     */
    public final int boost() {
        if (physics.boostTimer == -1000F) {
            physics.boosting = true;
            physics.boostTimer = physics.boostDuration;
            return 1;
        }
        return 0;
    }

    /**
     * deltaTime is in milliseconds and is converted to seconds for the physics step.
     */
    public final void update(int deltaTime) {
        elapsedMs += deltaTime;
        float delta = physics.step(deltaTime / 1000F);
        distance += delta;
        // The animation frame follows the per-frame distance. For example, speed 40 over 16 ms
        // moves 14 × 0.016 × 40 = 8.96, which selects frame 2.
        if(delta >= 8F) {
            frameIndex = 2;
        } else if(delta >= 5F) {
            frameIndex = 1;
        } else {
            frameIndex = 0;
        }
        // The angle advances by 3 units per wheel-size of distance, so 8.96 of travel adds about
        // 0.105.
        frontWheelAngle += (delta / rearWheelSize) * 3F;
        if(frontWheelAngle >= 360F) {
            frontWheelAngle -= 36F;
        }
        rearWheelAngle += (delta / frontWheelSize) * 3F;
        if(rearWheelAngle >= 360F) {
            rearWheelAngle -= 36F;
        }
        // Race.end runs once, only for a non-automatic vehicle crossing the line for the first
        // time, because finish sets the flag right after.
        if(distance - startX >= Race.trackLength) {
            if(!physics.automatic && !physics.isFinished()) {
                crashCounter = 0;
                Race.end();
            }
            // Called on every later frame as well; finish ignores repeat calls.
            physics.finish();
        }
    }

    /**
     * Images are drawn in the order wheels, body, rider, so each later image covers the earlier
     * ones where they overlap.
     */
    public final void draw() {
        float offsetX = distance - Camera.x;
        float offsetY = startY - Camera.y;
        // Centers a wheel by taking its texture position plus half its size, scaled by 0.4,
        // relative to the texture's horizontal center and bottom edge. For the front offsets this
        // gives offsetX - 204.8 + 75 and offsetY - 204.8 + 155.
        float motorbikeX = (offsetX - (textureWidth / 2F) * 0.4F) + ((frontWheelX + frontWheelSize / 2F) * 0.4F);
        float motorbikeY = (offsetY - textureHeight * 0.4F) + ((frontWheelY + frontWheelSize / 2F) * 0.4F);
        // Screen coordinates are world offsets times Camera.scale plus the camera origin,
        // truncated to ints.
        Renderer.drawImage(rearWheelFrames[frameIndex], (int)(Camera.originX + motorbikeX * Camera.scale), (int)(Camera.originY + motorbikeY * Camera.scale));
        // The same formula as above, applied to the rear wheel offsets.
        motorbikeX = (offsetX - (textureWidth / 2F) * 0.4F) + ((rearWheelX + rearWheelSize / 2F) * 0.4F);
        motorbikeY = (offsetY - textureHeight * 0.4F) + ((rearWheelY + rearWheelSize / 2F) * 0.4F);
        Renderer.drawImage(frontWheelFrames[frameIndex], (int)(Camera.originX + motorbikeX * Camera.scale), (int)(Camera.originY + motorbikeY * Camera.scale));
        // The body is positioned from its own bodyX/bodyY offset. It is measured from offsetY
        // minus half the scaled texture height (102.4), not from the texture center the wheels
        // use.
        Renderer.drawImage(bodyTexture, (int)(Camera.originX + (offsetX + bodyX * 0.4F) * Camera.scale), (int)(Camera.originY + (offsetY - (textureHeight * 0.4F) / 2F + bodyY * 0.4F) * Camera.scale));
        // The rider is centered with the same formula as the wheels, using its 512 × 512 size.
        motorbikeX = (offsetX - (textureWidth / 2F) * 0.4F) + ((riderX + riderWidth / 2F) * 0.4F);
        motorbikeY = (offsetY - textureHeight * 0.4F) + ((riderY + riderHeight / 2F) * 0.4F);
        // Non-automatic vehicles draw the first rider image and automatic ones the second.
        Image riderFrame = riderFrames[0];
        if(physics.automatic)
            riderFrame = riderFrames[1];
        Renderer.drawImage(riderFrame, (int)(Camera.originX + motorbikeX * Camera.scale), (int)(Camera.originY + motorbikeY * Camera.scale));
    }

    /**
     * Package-visible so other code in this package can read boost and run state.
     */
    BikePhysics physics;
    /**
     * World x position; it starts at startX and grows by each frame's distance.
     */
    float distance;
    private float startX, startY;
    private int elapsedMs;
    private Image[] frontWheelFrames, rearWheelFrames, riderFrames;
    private int frameIndex;
    private float bodyX, bodyY;
    private Image bodyTexture;
    private float riderX, riderY, riderWidth, riderHeight;
    private int carType;
    private float textureWidth, textureHeight;
    /**
     * The wheel angles are advanced by update and reset by init and launch, but draw does not read
     * them.
     */
    private float frontWheelSize, frontWheelX, frontWheelY, rearWheelSize, rearWheelX, rearWheelY, frontWheelAngle, rearWheelAngle;
    private int crashCounter = 0;

}
