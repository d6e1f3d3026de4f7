/**
 * A car in the race. The one instance is the player's, a PlayerRacer.
 */
class Racer
{

    private static Racer instance;
    // Bit 8: nitro burning.
    int flags;
    // True while the gas is held: the gas-pedal bonus that RaceScreen pays on release.
    boolean charging;

    static Racer getInstance()
    {
        if (instance == null)
            instance = new PlayerRacer();
        return instance;
    }

    static boolean hasFlag(int bit)
    {
        return (getInstance().flags & bit) != 0;
    }

    void reset()
    {
        flags = 0;
        charging = false;
    }
}
