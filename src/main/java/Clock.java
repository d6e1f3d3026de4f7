/**
 * The game's clock: GameCanvas sets it once a frame, and every timer of the race reads it.
 */
final class Clock
{
    // The current frame's time in ms.
    static long now;
}
