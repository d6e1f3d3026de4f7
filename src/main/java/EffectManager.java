/**
 * Nitro: fire with 200 in the gauge sets the player's flag 8 for 3 seconds.
 */
final class EffectManager
{

    private static EffectManager instance;
    private long nitroStart;

    private EffectManager()
    {
    }

    static EffectManager getInstance()
    {
        if (instance == null)
            instance = new EffectManager();
        return instance;
    }

    void update()
    {
        if (Racer.hasFlag(8))
        {
            // Timed from the press that raised flag 8, so the burn lasts 3000 ms whatever the
            // speed.
            if (MathUtil.abs(Clock.now - nitroStart) >= 3000L)
                Racer.getInstance().flags &= ~8;
        }
        else if ((Keys.wasPressed(32768) || Keys.wasPressed(16)) && RaceScreen.getInstance().gauge >= 200)
        {
            // Takes exactly the 200 that the check above required, so the gauge cannot go below
            // zero here.
            RaceScreen.getInstance().addGauge(-200);
            Racer.getInstance().flags |= 8;
            nitroStart = Clock.now;
        }
    }

    void reset()
    {
        // Clears only the nitro bit; nitroStart is set again by the next burn.
        Racer.getInstance().flags &= ~8;
    }
}
