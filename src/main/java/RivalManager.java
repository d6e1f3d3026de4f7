/**
 * The rivals: each runs at its own fixed speed, and their distances give the player's rank.
 */
final class RivalManager
{

    private static RivalManager instance;
    // All below the player's top speed of 27.
    private static final float[] speeds = {22F, 23.5F, 25F};
    float[] distances;

    private RivalManager()
    {
    }

    static RivalManager getInstance()
    {
        if (instance == null)
            instance = new RivalManager();
        return instance;
    }

    void reset()
    {
        // Mode 3 races one rival from level; otherwise two or three start ahead on the grid.
        int mode = GameCanvas.instance.gameMode;
        distances = new float[mode == 3 ? 1 : mode == 2 ? 2 : 3];
        for (int i = 0; i < distances.length; i++)
            distances[i] = mode == 3 ? 0F : 60F * (distances.length - i);
    }

    void update()
    {
        int ahead = 0;
        for (int i = 0; i < distances.length; i++)
        {
            distances[i] += speeds[i];
            if (distances[i] > TrackManager.getInstance().position)
                ahead++;
        }
        // Being overtaken flashes RaceScreen's warning for 2 seconds.
        if (1 + ahead > RaceScreen.rank)
        {
            RaceScreen.getInstance().warnings = 2L;
            RaceScreen.getInstance().warningTick = Clock.now;
        }
        RaceScreen.rank = (byte)(1 + ahead);
    }
}
