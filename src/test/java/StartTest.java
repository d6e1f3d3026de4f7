/*
 * Checks start-up: the MIDlet shows the game canvas with the main menu, and the menus pick a mode
 * and track and start a race. That race must reset the speed, flags, track position, scenery
 * offset, score, gauge and phase that an earlier race left behind. A second test builds a fresh
 * canvas for each device locale and checks which language its menu text uses. It then puts back
 * the static canvas and language so later tests see the shared ones.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.media.Player;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class StartTest extends GameTest
{

    @Test
    public void midletShowsTheMainMenuAndTheMenusStartARace()
    {
        assertSame(canvas, Display.getDisplay(MIDletBridge.getCurrentMIDlet()).getCurrent());
        assertEquals(0, firstScreen);
        canvas.showMainMenu();
        assertTrue(frame().has("PLAY 120 86"));
        // What a race left behind, for the next start to clear.
        ((PlayerRacer)Racer.getInstance()).speed = 20F;
        Racer.getInstance().flags = 8;
        TrackManager.getInstance().position = 5000F;
        SceneryManager.getInstance().offset = 30;
        RaceScreen.score = 900;
        race.gauge = 300;
        race.phase = 2;
        Sound.getInstance().pause();

        // Select, down, select chooses mode 2.
        tap(Canvas.KEY_NUM5);
        tap(Canvas.KEY_NUM8);
        tap(Canvas.KEY_NUM5);
        assertEquals(2, canvas.gameMode);
        assertEquals(1, GameCanvas.exitTarget);
        tap(Canvas.KEY_NUM2);
        Recorder g = tap(Canvas.KEY_NUM5);
        // Up from the first track wraps to the last.
        assertEquals(2, TrackManager.getInstance().track);
        assertEquals(3, canvas.screen);
        // The music, paused above, is playing again.
        assertEquals(Player.STARTED, Sound.getInstance().player.getState());
        assertEquals(0F, speed(), 0F);
        assertEquals(0, Racer.getInstance().flags);
        assertEquals(0F, TrackManager.getInstance().position, 0F);
        assertEquals(0, SceneryManager.getInstance().offset);
        // Three cars means two rivals to track.
        assertEquals(2, RivalManager.getInstance().distances.length);
        assertEquals(0, RaceScreen.score);
        assertEquals(0, race.gauge);
        assertEquals(0, race.phase);
        // The race screen draws its HUD: "/3" for three cars.
        assertTrue(g.has("fontImage 100 0 10 14 204 13"));
        assertTrue(g.has("fontImage 30 0 10 14 222 13"));
    }

    @Test
    public void localePicksTheTextsColumn() throws Exception
    {
        String[][] cases = {{"fr-FR", "JOUER"}, {"es-ES", "JUGAR"}, {"ja-JP", "PLAY"}};
        try
        {
            for (String[] c : cases)
            {
                System.setProperty("microedition.locale", c[0]);
                Recorder g = new Recorder();
                // Paints a new canvas straight into a recorder, so the locale is read when it is
                // built.
                new GameCanvas().paint(g);
                assertTrue(c[0], g.has(c[1] + " 120 86"));
            }
        }
        finally
        {
            // Clears the property and resets the statics that building the canvases may have
            // changed.
            System.clearProperty("microedition.locale");
            GameCanvas.instance = canvas;
            GameCanvas.language = 0;
        }
    }
}
