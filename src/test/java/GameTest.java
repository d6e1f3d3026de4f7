import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.microemu.app.Headless;

/**
 * Starts the game once in MicroEmulator's headless host, stops its frame thread and steps frames
 * by hand as the loop does: Clock.now moves 60 ms a frame, and a Recorder lists what each paint
 * drew, images by their RaceScreen field names.
 */
public abstract class GameTest
{

    static final int SOFT_RIGHT = -7;
    static GameCanvas canvas;
    static RaceScreen race;
    static int firstScreen;
    static final Map<Image, String> names = new IdentityHashMap<Image, String>();

    @Before
    public void startGame() throws Exception
    {
        if (canvas == null)
        {
            System.setProperty("java.awt.headless", "true");
            Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "RaceMIDlet"});
            canvas = GameCanvas.instance;
            firstScreen = canvas.screen;
            Thread thread = canvas.thread;
            canvas.stop();
            thread.join();
            race = RaceScreen.getInstance();
            Clock.now = 1000000L;
        }
        for (Field f : RaceScreen.class.getDeclaredFields())
            if (f.getType() == Image.class)
                names.put((Image)f.get(race), f.getName());
        Keys.held = 0;
        Keys.pressed = 0;
    }

    static final class Recorder extends Graphics
    {
        final List<String> calls = new ArrayList<String>();
        private int colour;

        boolean has(String call)
        {
            return calls.contains(call);
        }

        boolean drew(String prefix)
        {
            for (String call : calls)
                if (call.startsWith(prefix))
                    return true;
            return false;
        }

        public void setColor(int c)
        {
            colour = c;
        }

        public void setFont(Font f)
        {
        }

        public void drawRect(int x, int y, int w, int h)
        {
        }

        public void fillRect(int x, int y, int w, int h)
        {
            calls.add("fill " + Integer.toHexString(colour) + " " + x + " " + y + " " + w + " " + h);
        }

        public void drawLine(int x1, int y1, int x2, int y2)
        {
            calls.add("line " + Integer.toHexString(colour) + " " + x1 + " " + y1 + " " + x2 + " " + y2);
        }

        public void drawString(String s, int x, int y, int anchor)
        {
            calls.add(s + " " + x + " " + y);
        }

        public void drawImage(Image image, int x, int y, int anchor)
        {
            calls.add(names.get(image) + " " + x + " " + y);
        }

        public void drawRegion(Image image, int sx, int sy, int w, int h, int transform, int x, int y, int anchor)
        {
            calls.add(names.get(image) + " " + sx + " " + sy + " " + w + " " + h + " " + x + " " + y);
        }
    }

    // One frame as the loop runs it: the step, the paint, then this frame's presses cleared.
    static Recorder frame()
    {
        Clock.now += 60L;
        Recorder g = new Recorder();
        canvas.step();
        canvas.paint(g);
        Keys.pressed = 0;
        return g;
    }

    static Recorder frames(int count)
    {
        Recorder g = null;
        for (int i = 0; i < count; i++)
            g = frame();
        return g;
    }

    static Recorder tap(int keyCode)
    {
        canvas.keyPressed(keyCode);
        canvas.keyReleased(keyCode);
        return frame();
    }

    // Holds a key for some frames and returns what the frame of its release drew.
    static Recorder hold(int keyCode, int count)
    {
        canvas.keyPressed(keyCode);
        frames(count);
        canvas.keyReleased(keyCode);
        return frame();
    }

    // PLAY, the mode and the first track, as a player picks them.
    static void startRace(int mode)
    {
        canvas.showMainMenu();
        tap(Canvas.KEY_NUM5);
        for (int i = 1; i < mode; i++)
            tap(Canvas.KEY_NUM8);
        tap(Canvas.KEY_NUM5);
        tap(Canvas.KEY_NUM5);
    }

    // Starts a race and runs its countdown out; returns the first racing frame.
    static Recorder startRacing(int mode)
    {
        startRace(mode);
        return runCountdown();
    }

    static Recorder runCountdown()
    {
        Recorder g = null;
        for (int i = 0; i < 200 && race.phase == 0; i++)
            g = frame();
        return g;
    }

    static float speed()
    {
        return ((PlayerRacer)Racer.getInstance()).speed;
    }
}
