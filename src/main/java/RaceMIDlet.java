import java.io.IOException;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The start class: shows the game's canvas and runs its frame thread.
 */
public final class RaceMIDlet extends MIDlet
{

    private GameCanvas canvas;

    protected void startApp()
    {
        try
        {
            if (canvas == null)
                canvas = new GameCanvas();
        }
        catch (IOException e)
        {
            // Without its art the game cannot run.
            e.printStackTrace();
            notifyDestroyed();
            return;
        }
        Display.getDisplay(this).setCurrent(canvas);
        canvas.start();
    }

    protected void pauseApp()
    {
        Sound.getInstance().pause();
    }

    protected void destroyApp(boolean unconditional)
    {
        if (canvas != null)
            canvas.stop();
    }
}
