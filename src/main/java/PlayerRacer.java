/**
 * The player's car: gas, brake and coasting set its speed each racing frame.
 */
final class PlayerRacer extends Racer
{

    float speed;

    void reset()
    {
        super.reset();
        speed = 0F;
    }

    void update()
    {
        // The gas adds 0.5 up to 27, or 34 while nitro burns; the brake takes 1.5; otherwise
        // the car coasts down by 0.25.
        charging = Keys.isHeld(262144) || Keys.isHeld(256);
        if (charging)
            speed = Math.min(speed + 0.5F, hasFlag(8) ? 34F : 27F);
        else if (Keys.isHeld(4096) || Keys.isHeld(128))
            speed -= 1.5F;
        else
            speed -= 0.25F;
        if (speed < 0F)
            speed = 0F;
    }
}
