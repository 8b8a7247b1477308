/*
 * Drives particle systems against a Graphics subclass that records every line, checking spawn
 * counts, drawn positions, gravity, expiry and clipping to the bounds. Seeding the random
 * generator before each test makes spawn results repeat.
 */
package app.particle;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.lcdui.Graphics;

import org.junit.Before;
import org.junit.Test;

public class ParticleSystemTest{

    /** Records each drawLine as {color, x1, y1, x2, y2}. */
    static class Recorder extends Graphics{
        int color;
        final List<int[]> lines = new ArrayList<int[]>();

        public void setColor(int rgb){
            color = rgb;
        }

        public void drawLine(int x1, int y1, int x2, int y2){
            lines.add(new int[]{color, x1, y1, x2, y2});
        }
    }

    private final int shift = FixedMath.getShift();
    private final ParticleSystem system = new ParticleSystem(0, 0, 100, 100);

    @Before
    public void seed(){
        FixedMath.setSeed(7);
    }

    /**
     * Draws with a fresh recorder and returns its lines in drawing order.
     */
    private List<int[]> drawn(ParticleSystem s){
        Recorder g = new Recorder();
        s.draw(g);
        return g.lines;
    }

    @Test
    public void burstAddsHalfTheAmountAsDotsAtThePoint(){
        // Only half of each amount is kept with integer division, so 6 gives 3 particles and 1
        // gives none; each is drawn as a zero-length line at pixel 50,40.
        system.spawnBurst(50 << shift, 40 << shift, 0, 6, 0x123456);
        system.spawnBurst(50 << shift, 40 << shift, 0, 1, 0x123456);
        assertEquals(3, system.getCount());
        List<int[]> lines = drawn(system);
        assertEquals(3, lines.size());
        for(int[] l : lines){
            assertArrayEquals(new int[]{0x123456, 50, 40, 50, 40}, l);
        }
    }

    @Test
    public void snowAddsHalfTheAmountAsStarsSpreadAroundThePoint(){
        // 64 requested becomes 32 stars, each a single point inside the square from 46 to 61,
        // spread more than four pixels across.
        system.spawnSnow(50 << shift, 50 << shift, 90, 64, 0xFFFFFF);
        assertEquals(32, system.getCount());
        List<int[]> lines = drawn(system);
        assertEquals(32, lines.size());
        int minX = 100, maxX = 0;
        for(int[] l : lines){
            assertEquals(l[1], l[3]);
            assertEquals(l[2], l[4]);
            assertTrue(l[1] >= 46 && l[1] < 62 && l[2] >= 46 && l[2] < 62);
            minX = Math.min(minX, l[1]);
            maxX = Math.max(maxX, l[1]);
        }
        assertTrue(maxX - minX > 4);
    }

    @Test
    public void fireworkLinesOfOneColourStartFromThePreviousPosition(){
        // Fireworks give twice the amount, so 5 yields 10; after one update every line ends at the
        // spawn pixel, its previous position.
        system.spawnFirework(50 << shift, 50 << shift, 5);
        assertEquals(10, system.getCount());
        system.updateParticles();
        List<int[]> lines = drawn(system);
        assertEquals(10, lines.size());
        for(int[] l : lines){
            assertEquals(lines.get(0)[0], l[0]);
            assertEquals(50, l[3]);
            assertEquals(50, l[4]);
        }
    }

    @Test
    public void updateMovesAppliesGravityOnlyWhenEnabledAndRemovesDeadParticles(){
        ParticleSystem flat = new ParticleSystem(0, 0, 100, 100);
        flat.gravityEnabled = false;
        // Both systems get the same gravity and the same seed before spawning and before each
        // update, so the random steps match and only gravity differs: x agrees and y ends exactly
        // 4 pixels lower after two updates.
        system.gravity = flat.gravity = 4 << shift;
        system.spawnBurst(50 << shift, 50 << shift, 0, 2, 1);
        FixedMath.setSeed(7);
        flat.spawnBurst(50 << shift, 50 << shift, 0, 2, 1);
        for(int i = 0; i < 2; i++){
            FixedMath.setSeed(i);
            system.updateParticles();
            FixedMath.setSeed(i);
            flat.updateParticles();
        }
        int[] fallen = drawn(system).get(0), level = drawn(flat).get(0);
        assertTrue(level[1] >= 53);
        assertEquals(level[1], fallen[1]);
        assertEquals(level[2] + 4, fallen[2]);

        // Nine updates in all are enough for every particle to expire and be removed.
        for(int i = 0; i < 7; i++){
            system.updateParticles();
        }
        assertEquals(0, system.getCount());
        assertEquals(0, drawn(system).size());
    }

    @Test
    public void onlyParticlesStrictlyInsideTheBoundsAreDrawn(){
        ParticleSystem box = new ParticleSystem(10, 10, 20, 20);
        // With origin 10 and size 20, x of 10 or 30 and y of 30 are skipped; the two drawn lines
        // come newest first, 29 before 11.
        int[] xs = {10, 11, 29, 30};
        for(int x : xs){
            box.spawnBurst(x << shift, 15 << shift, 0, 2, 1);
        }
        box.spawnBurst(15 << shift, 30 << shift, 0, 2, 1);
        List<int[]> lines = drawn(box);
        assertEquals(2, lines.size());
        assertEquals(29, lines.get(0)[1]);
        assertEquals(11, lines.get(1)[1]);
    }
}
