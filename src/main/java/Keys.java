/**
 * The keys as bits: GameCanvas sets them from key events, and the frame loop clears the presses
 * after each frame.
 */
final class Keys
{
    // Bits of the keys held down now, and of those pressed since the last frame.
    static int held;
    static int pressed;

    static boolean isHeld(int bit)
    {
        return (held & bit) != 0;
    }

    static boolean wasPressed(int bit)
    {
        return (pressed & bit) != 0;
    }
}
