/*
 * Simulates and paints short-lived particles in 8-bit fixed point, where 256 equals one pixel.
 * Each spawn method builds Particle nodes with a start position, velocity, jitter, colour and
 * lifetime in ticks, pushes them onto the front of the shared list and counts them. Each
 * updateParticles call advances every particle by one tick and unlinks those whose life has
 * reached zero, keeping count in step. The draw method then paints only the particles strictly
 * inside the bounds set in the constructor. Spawn positions are stored unchanged, so callers pass
 * them already in fixed point.
 */
package app.particle;

public class ParticleSystem{

    //Base units of particles
    final int shift = FixedMath.getShift();
    //Max number of simultaneous particles
    final int maxParticles = 500;
    // Mode of particles
    final int modeLine = 1;
    final int modeDot = 2;
    final int modeBox = 3;
    final int modeSpark = 4;
    final int modeStar = 5;

    //List to keep all particles
    private NodeList particles = new NodeList();
    //Counter for live particles
    private int count = 0;

    //X origin
    private int originX = 0;
    //Y origin
    private int originY = 0;
    //Width
    private int width = 0;
    //Height
    private int height = 0;

    //Gravity;
    public boolean gravityEnabled = true;
    /**
     * Added to dy once per tick, so 50 means about 0.2 pixels per tick of extra downward speed
     * each tick.
     */
    public int gravity = 50;


    /**
     * Constructor
     */
    public ParticleSystem(int x, int y, int w, int h){
        // Bounds are kept in fixed point so draw can compare them directly with particle
        // positions; x = 10 becomes 2560.
        originX = x << shift;
        originY = y << shift;
        width = w << shift;
        height = h << shift;
    }

    public int getCount(){
        return count;
    }

    /**
     * Create a burst of dot particles
     *
     * @param x X position
     * @param y Y position
     */
    public void spawnBurst(int x, int y, int angle, int amount, int color){
        // 750 in fixed point is about 2.9 pixels per tick, and range is the spread of the angle in
        // degrees.
        int speed = 750;
        int range = 25;

        // Only amount/2 particles are made, so an amount of 1 spawns none and odd amounts round
        // down.
        for(int i = 0; i < amount/2; i++){
            Particle particle = new Particle();

            particle.posX = x;
            particle.posY = y;

            // randomInt(25) - 12 spreads the angle over angle-12 to angle+12; a negative result is
            // treated as 0 by sinDegrees.
            int angleVar = angle + (FixedMath.randomInt(range) - range/2);
            // At 0 degrees cosDegrees gives 255, so dx = 750*255 >> 8 = 747 and dy = 0.
            particle.dx = FixedMath.multiply(speed,  FixedMath.cosDegrees(angleVar));
            particle.dy = FixedMath.multiply(speed,  FixedMath.sinDegrees(angleVar));
            // Either 0 or 256; in move, 256 shifts the position by a random amount from -256 to
            // 767 each tick.
            particle.jitterX = FixedMath.randomInt(2) << shift;
            particle.jitterY = FixedMath.randomInt(2) << shift;

            particle.color = color;
            particle.life = 5 + FixedMath.randomInt(5);
            particle.kind = modeDot;
            particle.affectedByGravity = true;

            // count is raised only after addFirst succeeds, so it matches the number of linked
            // particles.
            try{
                particles.addFirst(particle);
                count++;
            }catch(Exception e){}
        }
    }

    /**
     * Create a snow particle
     *
     * @param x X position
     * @param y Y position
     * @param angle Angle of the snow
     * @param amount Number of particles
     * @param color Color of the snow
     */
    public void spawnSnow(int x, int y, int angle, int amount, int color){
        int speed = 750;
        int range = 25;

        // Dispersion factors in x and y axes of the snow
        int xRange = ((amount >> 2) << shift);
        int yRange = ((amount >> 2) << shift);

        for(int i = 0; i < amount/2; i++){
            Particle particle = new Particle();

            particle.posX = x + (FixedMath.randomInt(xRange) - ((amount >> 4) << shift));
            particle.posY = y + (FixedMath.randomInt(yRange) - ((amount >> 4) << shift));

            int angleVar = angle + (FixedMath.randomInt(range) - range/2);
            particle.dx = FixedMath.multiply(speed,  FixedMath.cosDegrees(angleVar));
            particle.dy = FixedMath.multiply(speed,  FixedMath.sinDegrees(angleVar));
            particle.jitterX = 0;
            particle.jitterY = 0;

            particle.color = color;
            // Lives 50 to 54 ticks; zero jitter keeps these drifting smoothly.
            particle.life = 50 + FixedMath.randomInt(5);
            particle.kind = modeStar;
            particle.affectedByGravity = true;

            try{
                particles.addFirst(particle);
                count++;
            }catch(Exception e){}
        }
    }

    /**
     * Create a firework, with random color and speeds
     */
    public void spawnFirework(int x, int y, int amount){
        int range = 200;
        int color;

        // Yields 0 to 10, and 0 falls to the default blue.
        switch(FixedMath.randomInt(11)){
            case 1:
                color = 0x0077FF;
            break;

            case 2:
                color = 0x777777;
            break;

            case 3:
                color = 0x00FF00;
            break;

            case 4:
                color = 0xBBBBBB;
            break;

            case 5:
                color = 0xFF00FF;
            break;

            case 6:
                color = 0xFF7700;
            break;

            case 7:
                color = 0xFF7777;
            break;

            case 8:
                color = 0xFF0000;
            break;

            case 9:
                color = 0xFFFFFF;
            break;

            case 10:
                color = 0xFFFF00;
            break;

            default:
                color = 0x0000FF;
            break;
        }

        int speed = 750;
        // Mode 0 throws particles radially in a circle; mode 1 spreads them over a box of random
        // velocities.
        int mode = FixedMath.randomInt(2);

        for(int i = 0; i < amount*2; i++){
            Particle particle = new Particle();

            particle.posX = x;
            particle.posY = y;
            // Starting the trail at the spawn point makes a line particle drawn before its first
            // move appear as a single point.
            particle.prevX = particle.posX;
            particle.prevY = particle.posY;

            switch(mode){
                case 0:
                    int angle = FixedMath.randomInt(359);
                    // At 0 degrees: 200*255 >> 8 = 199, then 199*750 >> 8 = 583, about 2.3 pixels
                    // per tick.
                    particle.dx = FixedMath.multiply(FixedMath.multiply(range, FixedMath.cosDegrees(angle)), speed);
                    particle.dy = FixedMath.multiply(FixedMath.multiply(range, FixedMath.sinDegrees(angle)), speed);
                break;

                case 1:
                    // randomInt(800) - 200 gives -200 to 599.
                    particle.dx = FixedMath.randomInt(range << 2) - range;
                    particle.dy = FixedMath.randomInt(range << 2) - range;
                break;
            }

            particle.jitterX = FixedMath.randomInt(range >> 2);
            particle.jitterY = FixedMath.randomInt(range >> 2);
            // Each tick, wobbling particles redraw their jitter from 0 to 49.
            particle.jitterRange = range/4;

            particle.color = color;
            particle.life = 20 + FixedMath.randomInt(35);
            particle.kind = modeLine;
            particle.affectedByGravity = true;
            particle.wobbles = true;

            try{
                particles.addFirst(particle);
                count++;
            }catch(Exception e){}
        }
    }

    /**
     * Update particle's position and check if it's still alive
     */
    public void updateParticles(){
        Particle particle = null;

        if(!particles.isEmpty()){
            // Any exception ends the pass and leaves the remaining particles unmoved for this
            // tick.
            try{
                particle = (Particle) particles.first();
                Particle p = null;

                while(particle != null){
                    // Both branches go through move; step passes zero gravity with gravity
                    // disabled.
                    if(gravityEnabled){
                        particle.move(gravity, gravityEnabled);
                    }else{
                        particle.step();
                    }

                    p = particle;
                    // The next node is read before p may be unlinked, because unlinking clears p's
                    // links and next() would then throw.
                    particle = (Particle) particles.next(particle);

                    // move returns early at zero life, so a particle counts down to zero exactly
                    // once and is removed on that tick.
                    if(p.life == 0){
                        particles.remove(p);
                        count--;
                    }
                }
            }catch(Exception e){}
        }
    }

    /**
     * Draw the particles
     */
    public void draw(javax.microedition.lcdui.Graphics g){
        Particle particle = null;

        //Bounding box for allowed painting regions
        int maxX = originX + width;
        int maxY = originY + height;

        if(!particles.isEmpty()){
            try{
                particle = (Particle) particles.first();

                while(particle != null){
                    // The comparisons are strict, so a particle exactly on the border is not
                    // drawn.
                    if(particle.posX < maxX && particle.posX > originX){
                        if(particle.posY < maxY && particle.posY > originY){
                            particle.draw(g);
                        }
                    }

                    particle = (Particle) particles.next(particle);
                }
            }catch(Exception e){}
        }
    }

    private class Particle extends ListNode{
        int posX;
        int posY;
        int dx;
        int dy;
        int jitterX;
        int jitterY;
        int jitterRange;
        int prevX; //line particles only
        int prevY; //line particles only
        int color;
        /**
         * Remaining ticks; move lowers it by one each call.
         */
        long life;
        int kind;
        boolean affectedByGravity;
        boolean wobbles;

        //public constructor
        public Particle() {}

        /**
         * Draw a particular particle
         */
        public void draw(javax.microedition.lcdui.Graphics g){
            if(life == 0) return;

            g.setColor(color);

            switch(kind){
                case modeLine:
                    // The line runs from the previous position to the current one, giving a
                    // one-tick trail in pixels.
                    g.drawLine(posX >> shift, posY >> shift, prevX >> shift, prevY >> shift);
                break;

                case modeDot:
                    // A zero-length line paints a single pixel.
                    g.drawLine(posX >> shift, posY >> shift, posX >> shift, posY >> shift);
                break;

                case modeStar:
                    g.drawLine(posX >> shift, posY >> shift, posX >> shift, posY >> shift);
                break;
            }
        }

        /**
         * Performs the linear updates for this particle
         */
        public void step(){
            move(0, false);
        }

        /**
         * Moves the particle
         */
        public void move(int gravity, boolean enableGravity){
            if(life == 0) return;

            // The previous position is saved before moving, so line particles trail back to where
            // they were on the last tick.
            prevX = posX;
            prevY = posY;

            posX += dx;
            posY += dy;

            // jitter the particle on the X-axis
            if(jitterX > 0){
                // randomInt(4j) - j gives an offset from -j up to 3j-1; with j = 10 it ranges from
                // -10 to 29.
                posX += FixedMath.randomInt(jitterX << 2) - jitterX;
            }

            // jitter the particle on the Y-axis
            if(jitterY > 0){
                posY += FixedMath.randomInt(jitterY << 2) - jitterY;
            }

            // random, wobbly movement
            if(wobbles){
                jitterX = FixedMath.randomInt(jitterRange);
                jitterY = FixedMath.randomInt(jitterRange);
            }


            // Apply gravity to this particle
            if(enableGravity && affectedByGravity){
                // Gravity changes the velocity after the position update, so it only affects the
                // next tick's movement.
                dy += gravity;
            }

            // decrease this particle's life
            life--;
        }
    }
}
