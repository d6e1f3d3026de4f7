/*
 * Paints the race backdrop: a green field, a grey road and a centre line of dashes. Each update
 * moves the dashes down by the player's speed and wraps them every 40 px.
 */
import javax.microedition.lcdui.Graphics;

/**
 * The race view behind the HUD: a road whose dashes scroll with the speed.
 */
final class SceneryManager
{

    private static SceneryManager instance;
    int offset;

    private SceneryManager()
    {
    }

    static SceneryManager getInstance()
    {
        if (instance == null)
            instance = new SceneryManager();
        return instance;
    }

    void update()
    {
        // The speed is cut to an int first, so 27.5 moves 27 px, and % 40 keeps offset between 0
        // and 39.
        offset = (offset + (int)((PlayerRacer)Racer.getInstance()).speed) % 40;
    }

    void reset()
    {
        offset = 0;
    }

    void paint(Graphics g)
    {
        g.setColor(0x2f7d32);
        g.fillRect(0, 0, 240, 320);
        g.setColor(0x505050);
        g.fillRect(60, 0, 120, 320);
        g.setColor(0xffffff);
        // Starting at offset - 40 puts a dash above the top edge, so no gap opens there as the
        // dashes slide down.
        for (int y = offset - 40; y < 320; y += 40)
            g.fillRect(118, y, 4, 20);
    }
}
