/**
 * Gives a long's magnitude, so abs(-3000) is 3000.
 */
final class MathUtil
{
    static long abs(long v)
    {
        return v < 0L ? -v : v;
    }
}
