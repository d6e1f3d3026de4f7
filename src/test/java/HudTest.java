import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class HudTest extends GameTest
{

    @Test
    public void gaugeClampsAndTheBarFollowsItsBand()
    {
        startRace(1);
        race.addGauge(500);
        assertEquals(400, race.gauge);
        race.addGauge(-1000);
        assertEquals(0, race.gauge);

        // 260 is band 1 with 60 over: the bar rises 3 px a frame to 81, then snaps onto it,
        // and band 1 flashes the light's lower part.
        race.addGauge(260);
        assertTrue(frame().has("hurdleStrip 0 108 25 3 4 307"));
        Recorder g = frames(9);
        assertTrue(g.has("hurdleStrip 0 81 25 30 4 280"));
        assertTrue(g.has("hurdleShadow 0 272"));
        assertTrue(g.drew("lightImageA 0 84 21 20 5 283") || g.drew("lightImageB 0 84 21 20 5 283"));

        // 400 is band 2 with nothing over: the bar empties at once and the whole light flashes.
        race.addGauge(140);
        g = frame();
        assertTrue(g.has("hurdleStrip 0 111 25 0 4 310"));
        assertTrue(g.has("lightImageA 5 199") || g.has("lightImageB 5 199"));

        // Band 0 lights nothing.
        race.gauge = 100;
        assertFalse(frame().drew("lightImage"));
    }

    @Test
    public void carFrameFollowsTheScore()
    {
        startRace(1);
        int[][] cases = {{999, 0}, {1000, 1}, {2999, 1}, {3000, 2}, {5999, 2}, {6000, 3}};
        for (int[] c : cases)
        {
            RaceScreen.score = c[0];
            assertTrue("score " + c[0], frame().has("carStrip " + c[1] * 40 + " 0 40 30 27 25"));
        }
    }
}
