/**
 * The track: the player's distance, the lap times and the finish after two laps.
 */
final class TrackManager
{

    private static TrackManager instance;
    // Lap length of each track, in the units that the speed adds each frame.
    private static final int[] lapLengths = {6000, 8000, 10000};
    int track;
    float position;

    private TrackManager()
    {
    }

    static TrackManager getInstance()
    {
        if (instance == null)
            instance = new TrackManager();
        return instance;
    }

    void update()
    {
        RaceScreen r = RaceScreen.getInstance();
        position += ((PlayerRacer)Racer.getInstance()).speed;
        r.totalTicks++;
        r.updateSlotTime();
        // Slot 0 stops at the end of lap 1; slot 1 runs on to the finish.
        if (position > lapLengths[track] * (r.slot + 1))
        {
            r.slot++;
            if (r.slot == 2)
            {
                r.finished = true;
                r.phase = 2;
                r.endFrame = 0;
                r.endWaitLeft = 2000L;
                r.endWaitTick = Clock.now;
                r.endToggle = false;
            }
        }
    }

    void reset()
    {
        position = 0F;
    }
}
