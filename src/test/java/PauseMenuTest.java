import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.media.Player;

import org.junit.Test;

public class PauseMenuTest extends GameTest
{

    private static boolean musicPlaying()
    {
        return Sound.getInstance().player.getState() == Player.STARTED;
    }

    @Test
    public void pauseMenuOpensOnlyWhileRacingAndItsItemsWork()
    {
        startRace(1);
        tap(SOFT_RIGHT);
        assertFalse(race.menuOpen);
        startRacing(1);
        tap(SOFT_RIGHT);
        assertTrue(race.menuOpen);
        assertFalse(musicPlaying());
        assertTrue(frame().has("PAUSE 119 49"));

        // Up from the first row wraps to the last, and down from the last back to the first;
        // the menu draws before it reads the keys, so the next frame shows the move.
        tap(Canvas.KEY_NUM2);
        assertTrue(frame().has("fill a9daff 38 180 165 22"));
        tap(Canvas.KEY_NUM8);
        assertTrue(frame().has("fill a9daff 38 80 165 22"));

        // Music and sound: select or left/right turn each off and on.
        tap(Canvas.KEY_NUM8);
        tap(Canvas.KEY_NUM8);
        tap(Canvas.KEY_NUM5);
        assertFalse(Sound.getInstance().musicOn);
        assertTrue(frame().has("OFF 177 124"));
        tap(Canvas.KEY_NUM6);
        assertTrue(Sound.getInstance().musicOn);
        tap(Canvas.KEY_NUM8);
        tap(Canvas.KEY_NUM4);
        assertFalse(Sound.getInstance().soundOn);
        assertTrue(frame().has("OFF 177 144"));
        tap(Canvas.KEY_NUM5);
        assertTrue(Sound.getInstance().soundOn);

        // Help: two pages, then back to the menu; the right soft key goes back too.
        tap(Canvas.KEY_NUM8);
        tap(Canvas.KEY_NUM5);
        assertTrue(frame().has("2 / Up: gas 27 80"));
        tap(Canvas.KEY_NUM5);
        assertTrue(frame().has("Hold gas or a turn: 27 80"));
        tap(Canvas.KEY_NUM5);
        assertTrue(frame().has("PAUSE 119 49"));
        tap(Canvas.KEY_NUM5);
        tap(SOFT_RIGHT);
        assertTrue(frame().has("PAUSE 119 49"));

        // Resume on the first row, and the right soft key, both close the menu.
        for (int i = 0; i < 4; i++)
            tap(Canvas.KEY_NUM2);
        tap(Canvas.KEY_NUM5);
        assertFalse(race.menuOpen);
        assertTrue(musicPlaying());
        tap(SOFT_RIGHT);
        tap(SOFT_RIGHT);
        assertFalse(race.menuOpen);
    }

    @Test
    public void restartAndQuitAskFirst()
    {
        // Gas and a turn held into the menu: their bonuses must not carry over a restart.
        startRacing(2);
        canvas.keyPressed(Canvas.KEY_NUM2);
        canvas.keyPressed(Canvas.KEY_NUM4);
        frames(40);
        tap(SOFT_RIGHT);
        canvas.keyReleased(Canvas.KEY_NUM2);
        canvas.keyReleased(Canvas.KEY_NUM4);
        tap(Canvas.KEY_NUM8);
        tap(Canvas.KEY_NUM5);
        Recorder g = frame();
        assertTrue(g.has("ARE YOU SURE? 120 244"));
        assertTrue(g.has("fill a9daff 172 270 40 12"));
        tap(Canvas.KEY_NUM5);
        assertFalse(frame().has("ARE YOU SURE? 120 244"));
        assertTrue(race.menuOpen);

        tap(Canvas.KEY_NUM5);
        tap(Canvas.KEY_NUM4);
        assertTrue(frame().has("fill a9daff 29 270 46 12"));
        tap(Canvas.KEY_NUM5);
        assertFalse(race.menuOpen);
        assertEquals(0, race.phase);
        assertEquals(0F, speed(), 0F);
        assertEquals(0F, TrackManager.getInstance().position, 0F);
        assertTrue(musicPlaying());
        runCountdown();
        canvas.keyPressed(Canvas.KEY_NUM2);
        frames(5);
        canvas.keyReleased(Canvas.KEY_NUM2);
        assertEquals(0, RaceScreen.score);

        // Quitting a mode-2 race returns to the mode menu.
        startRacing(2);
        tap(SOFT_RIGHT);
        tap(Canvas.KEY_NUM2);
        tap(Canvas.KEY_NUM5);
        tap(Canvas.KEY_NUM6);
        tap(Canvas.KEY_NUM5);
        assertEquals(1, canvas.screen);
    }
}
