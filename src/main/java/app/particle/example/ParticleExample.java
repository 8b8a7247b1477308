/*
 * Runs a demo that fills one particle system with fireworks, bursts and falling snow. startApp
 * builds the system at the canvas size, then a worker thread spawns, updates and repaints in a
 * loop until a lifecycle call clears the running flag. The canvas paint callback clears to black
 * and draws that same system, so the loop and painting share it.
 */
package app.particle.example;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

import app.particle.FixedMath;
import app.particle.ParticleSystem;

/**
 * Example MIDlet: fireworks, bursts and snow on a black screen, the way a game drives the library.
 */
public class ParticleExample extends MIDlet implements Runnable{

    private final Canvas canvas = new Canvas(){
        protected void paint(Graphics g){
            g.setColor(0);
            g.fillRect(0, 0, getWidth(), getHeight());
            system.draw(g);
        }
    };
    private ParticleSystem system;
    /**
     * Volatile so the loop thread sees the flag cleared by pauseApp or destroyApp.
     */
    private volatile boolean running;

    protected void startApp(){
        system = new ParticleSystem(0, 0, canvas.getWidth(), canvas.getHeight());
        FixedMath.reseedFromTime();
        running = true;
        Display.getDisplay(this).setCurrent(canvas);
        new Thread(this).start();
    }

    protected void pauseApp(){
        running = false;
    }

    protected void destroyApp(boolean unconditional){
        running = false;
    }

    public void run(){
        int shift = FixedMath.getShift();
        int tick = 0;

        while(running){
            // Pixel positions land in 10 to width minus 11 across and in the upper half down, and
            // are shifted into fixed point before spawning.
            int x = 10 + FixedMath.randomInt(canvas.getWidth() - 20);
            int y = 10 + FixedMath.randomInt(canvas.getHeight() / 2);

            // At 50 ms per tick, a firework fires every 20 ticks and a burst 10 ticks after it.
            if(tick % 20 == 0){
                system.spawnFirework(x << shift, y << shift, 40);
            }
            if(tick % 20 == 10){
                system.spawnBurst(x << shift, y << shift, 270, 30, 0xFFAA00);
            }
            if(tick % 5 == 0){
                system.spawnSnow(x << shift, 0, 90, 8, 0xFFFFFF);
            }

            system.updateParticles();
            canvas.repaint();
            tick++;

            try{
                Thread.sleep(50);
            }catch(InterruptedException e){}
        }
    }
}
