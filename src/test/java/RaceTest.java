/*
 * Drives a race frame by frame and checks the recorded draw calls and the race state they leave
 * behind. The tests cover countdown timing, speed under gas, brake and nitro, pedal-hold awards,
 * rank and the overtaking warning, lap times and the end of a race, the speed alert, and the
 * time-attack clock. Keys go in through the canvas, and each frame's draw calls come back as
 * strings such as "fontImage 30 0 10 14 222 13". Frame counts are turned into milliseconds at 60
 * ms a frame. Score and gauge stay set between holds, so the award helper zeroes them before each
 * one.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.lcdui.Canvas;
import javax.microedition.media.Player;

import org.junit.Test;

public class RaceTest extends GameTest
{

    @Test
    public void countdownShowsThreeTwoOneThenTheGoFlag()
    {
        startRace(1);
        // Each run of frames that drew the same spriteSheet cell at the centre ("-": none).
        List<String> cells = new ArrayList<String>();
        List<Integer> lengths = new ArrayList<Integer>();
        // 200 frames at 60 ms is 12 s, enough for the blank lead-in, the three digits, the flag
        // and the blank after it.
        for (int i = 0; i < 200; i++)
        {
            String cell = "-";
            for (String call : frame().calls)
                if (call.startsWith("spriteSheet") && call.endsWith(" 120 106"))
                    cell = call.split(" ")[1];
            // A new run starts whenever the cell differs from the last one, and lengths keeps that
            // run's frame count.
            if (cells.isEmpty() || !cells.get(cells.size() - 1).equals(cell))
            {
                cells.add(cell);
                lengths.add(0);
            }
            lengths.set(lengths.size() - 1, lengths.get(lengths.size() - 1) + 1);
        }
        // Cells 2, 1, 0 (x 120, 60, 0) a second each after 2 s of nothing, then the flag's
        // frames 3 and 4 (x 180, 240) in turn for two seconds.
        assertEquals("[-, 120, 60, 0]", cells.subList(0, 4).toString());
        // Runs from the first flag cell to the one before the trailing blank; neighbours must be
        // 180 and 240, which sum to 420.
        for (int i = 5; i < cells.size() - 1; i++)
            assertEquals(420, Integer.parseInt(cells.get(i - 1)) + Integer.parseInt(cells.get(i)));
        assertEquals("-", cells.get(cells.size() - 1));
        assertEquals(2000, lengths.get(0) * 60, 60);
        for (int i = 1; i <= 3; i++)
            assertEquals(1000, lengths.get(i) * 60, 60);
        // Each flag run lasts a single frame, so the count of flag runs gives its time: 33 runs is
        // 1980 ms.
        assertEquals(2000, (cells.size() - 5) * 60, 120);
        assertEquals(1, race.phase);
        assertTrue(race.started);
    }

    @Test
    public void gasBrakeAndNitroMoveTheSpeed()
    {
        // At a standstill the bar is empty.
        assertFalse(startRacing(1).has("line 17daee 99 310 199 310"));
        canvas.keyPressed(Canvas.KEY_NUM2);
        Recorder g = frames(27);
        // Gas adds 0.5 a frame: 27 frames give 13.5.
        assertEquals(13.5F, speed(), 0F);
        // Half of 27 lights half of the 100 px bar; the digits read 135.
        assertTrue(g.has("line 17daee 99 310 149 310"));
        // The glyph's source x is ten times the digit, so 10, 30 and 50 draw 1, 3 and 5 at x 136,
        // 148 and 160.
        assertTrue(g.has("fontImage 10 0 10 14 136 296"));
        assertTrue(g.has("fontImage 30 0 10 14 148 296"));
        assertTrue(g.has("fontImage 50 0 10 14 160 296"));
        canvas.keyReleased(Canvas.KEY_NUM2);
        hold(Canvas.KEY_NUM8, 1);
        // One frame of brake takes 13.5 down to 11.75.
        assertEquals(11.75F, speed(), 0F);

        canvas.keyPressed(Canvas.KEY_NUM2);
        frames(40);
        // 40 more frames of gas would pass 27, but the speed stops there.
        assertEquals(27F, speed(), 0F);
        race.gauge = 150;
        // With 150 in the gauge the tap does not set nitro flag 8.
        tap(Canvas.KEY_NUM5);
        assertFalse(Racer.hasFlag(8));
        race.gauge = 250;
        g = tap(Canvas.KEY_NUM5);
        // At 250 the tap spends 200 and leaves 50.
        assertEquals(50, race.gauge);
        assertTrue(g.has("gaugeImageA 103 23"));
        g = frames(14);
        // Nitro lifts the cap: 14 frames take 27 to 34.
        assertEquals(34F, speed(), 0F);
        assertTrue(g.has("fill 17daee 234 266 4 45"));
        frames(40);
        assertFalse(Racer.hasFlag(8));
        // By now nitro has ended and the speed is back down to the normal top of 27.
        assertEquals(27F, speed(), 0F);
    }

    // Holds of 30, 60 and 90 frames pay by the whole seconds counted, with the pedal sliding in
    // on its row from x 240.
    private static void assertAwardTable(int keyCode, int row)
    {
        // Rows are {frames held, score, gauge}: 30, 60 and 90 frames are 1800, 3600 and 5400 ms,
        // which count 1, 3 and 5 whole seconds.
        int[][] table = {{30, 100, 100}, {60, 300, 150}, {90, 800, 400}};
        for (int i = 0; i < table.length; i++)
        {
            frames(20);
            // Zeroing both lets each row check only what its own hold paid.
            RaceScreen.score = 0;
            race.gauge = 0;
            Recorder g = hold(keyCode, table[i][0]);
            assertEquals(table[i][1], RaceScreen.score);
            assertEquals(table[i][2], race.gauge);
            // The pedal frame letter follows the row: A, B, then C.
            assertTrue(g.has("pedalImage" + (char)('A' + i) + " 240 " + row));
        }
    }

    @Test
    public void gasPedalPaysOnRelease()
    {
        startRacing(1);
        assertAwardTable(Canvas.KEY_NUM2, 78);
    }

    @Test
    public void turnHoldPaysOnRelease()
    {
        // Each turn key gets a race of its own.
        int[] keys = {Canvas.KEY_NUM4, Canvas.KEY_NUM6};
        for (int i = 0; i < keys.length; i++)
        {
            startRacing(1);
            // Gas held throughout: the car keeps moving and the gas bonus waits for its release.
            canvas.keyPressed(Canvas.KEY_NUM2);
            frames(10);
            assertAwardTable(keys[i], 110);
        }
    }

    @Test
    public void rankFollowsTheRivalsAndOvertakingFlashesTheWarning()
    {
        Recorder g = startRacing(3);
        // The first frame shows rank "1" with "st", and 2 as the car count at 222 13.
        assertTrue(g.has("1 157 13") && g.has("st 180 16") && g.has("fontImage 20 0 10 14 222 13"));
        g = frame();
        assertEquals(2, RaceScreen.rank);
        assertTrue(g.has("nd 180 16"));
        // A rival passes on the next frame, so the rank falls to 2 and the warning is drawn.
        assertTrue(g.drew("warnImage"));
        frames(40);
        // 40 frames later the warning is gone.
        assertFalse(frame().drew("warnImage"));

        startRacing(2);
        g = frame();
        // In mode 2 the player starts third of three; the rank does not fall, so there is no
        // warning.
        assertEquals(3, RaceScreen.rank);
        assertTrue(g.has("fontImage 30 0 10 14 222 13"));
        assertFalse(g.drew("warnImage"));

        startRacing(1);
        // At 1000 the player is ahead of all four cars.
        TrackManager.getInstance().position = 1000F;
        g = frame();
        assertEquals(1, RaceScreen.rank);
        assertTrue(g.has("fontImage 40 0 10 14 222 13"));
        assertFalse(g.drew("warnImage"));
        TrackManager.getInstance().position = 0F;
        // Back at 0 the player drops to last, and that fall draws the warning.
        assertTrue(frame().drew("warnImage"));
        assertEquals(4, RaceScreen.rank);
    }

    @Test
    public void lapTimesStopAtLapOneAndTheRaceEndsAfterLapTwo()
    {
        startRacing(1);
        race.totalTicks = 62083L;
        frame();
        assertEquals("01:02:05", race.slotTimes[0]);

        startRacing(1);
        canvas.keyPressed(Canvas.KEY_NUM2);
        // Lap 1 (6000) ends on frame 249 and lap 2 on frame 471: 14 s and 28 s.
        frames(249);
        assertEquals(1, race.slot);
        // Frame 470; the frame read next is 471, where lap 2 ends.
        frames(221);
        assertEquals(1, race.phase);
        Recorder g = frame();
        assertEquals("00:00:14", race.slotTimes[0]);
        assertEquals("00:00:28", race.slotTimes[1]);
        assertTrue(race.finished);
        // The end screen first draws its B frame.
        assertTrue(g.has("startImageB 120 150"));
        // The end screen steps every 120 ms (just over 100) for 2000 ms.
        assertTrue(frames(5).has("startImageA 120 150"));
        frames(36);
        // 36 more frames end the screen's 2000 ms: it returns to screen 0 with the music stopped.
        assertEquals(0, canvas.screen);
        assertTrue(Sound.getInstance().player.getState() != Player.STARTED);
    }

    @Test
    public void speedAlertAfterTenSecondsAtSixteenAndRearmsBelowIt()
    {
        startRacing(1);
        canvas.keyPressed(Canvas.KEY_NUM2);
        // 32 frames at 0.5 a frame reach 16.
        frames(32);
        assertEquals(16F, speed(), 0F);
        int wait = framesUntilAlert();
        // The alert appears about 10.2 s after 16 is reached, give or take 200 ms.
        assertEquals(10200, wait * 60, 200);
        int shown = 1;
        // Counts frames while the alert is still drawn, stopping at 100.
        while (shown < 100 && frame().drew("alertImage"))
            shown++;
        assertEquals(2000, shown * 60, 120);

        // Six seconds into a count the car drops below 16: the count starts again.
        startRacing(1);
        canvas.keyPressed(Canvas.KEY_NUM2);
        // 32 frames to reach 16, then 100 frames (6 s) held at it.
        frames(132);
        canvas.keyReleased(Canvas.KEY_NUM2);
        // Eight frames of brake take the speed below 16 and clear the count.
        hold(Canvas.KEY_NUM8, 8);
        canvas.keyPressed(Canvas.KEY_NUM2);
        frames(2);
        assertTrue(framesUntilAlert() * 60 > 10000);
    }

    private static int framesUntilAlert()
    {
        int wait = 0;
        // Gives up after 300 frames (18 s), so a missing alert fails the test and does not hang
        // it.
        while (wait < 300 && !frame().drew("alertImage"))
            wait++;
        return wait;
    }

    @Test
    public void timeAttackCountsTenSecondsLeavingOutThePause()
    {
        Recorder g = startRacing(3);
        // The clock shows 1000 at the start, one unit per 10 ms of the ten seconds.
        assertTrue(g.has("1000 120 128"));
        // 50 frames are 3000 ms, which takes 300 off the display.
        assertTrue(frames(50).has("700 120 128"));
        tap(SOFT_RIGHT);
        frames(100);
        tap(SOFT_RIGHT);
        // 6940 ms left means 3060 ms, 51 frames, were counted; none of the 100 paused frames took
        // time.
        assertEquals(6940, race.timeLeft);
        // 115 frames use 6900 ms and leave 40.
        frames(115);
        assertFalse(race.finished);
        g = frame();
        assertTrue(race.finished);
        assertTrue(g.has("0 120 128"));
        assertTrue(frame().has("endImageB 120 100"));
        frames(40);
        // 40 frames after the end image the canvas goes to screen 2.
        assertEquals(2, canvas.screen);
    }
}
