/*
 * Draws the race HUD on every frame. The same paint pass also runs the race's on-screen timers and
 * reads keys for the pause menu and its confirm box. RaceScreen is a lazily created singleton, and
 * its fields carry state from one paint call to the next: toggles that flip each frame, Clock.now
 * stamps that gate once-per-second counters, and the score, gauge and time slots. paint draws the
 * always-visible meters first. When menuOpen is set it draws the menu and returns early; in phase
 * 2 it draws the end image; only in phase 1 does it run warnings, the speed alert, the charge and
 * hold rewards and the mode 3 countdown. resetState creates the slot arrays that paint reads, so
 * it has to run before a race is drawn.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class RaceScreen
{

    int reservedCount;
    private boolean leftHeld;
    /**
     * Each row is x, y, width and height of a region in spriteSheet. paint uses rows 0 to 2 for
     * the start countdown and rows 3 and 4 for the flashing countdownLeft overlay.
     */
    int[][] spriteRects;
    /**
     * While nonzero, paint flashes sprite rows 3 and 4 and lowers this by one for each full second
     * measured from countTick.
     */
    long countdownLeft;
    int slotCount;
    /**
     * Whole seconds that updateSlotTime derives from totalTicks as totalTicks times 6 divided by
     * 100.
     */
    long elapsedSeconds;
    /**
     * addGauge clamps this to 0..400. paint splits it into a light level (gauge / 200) and a bar
     * height taken from the remainder divided by 50.
     */
    public short gauge;
    /**
     * paint treats 0 as before the start (countdown sprites), 1 as racing (pause key, overlays,
     * rewards) and 2 as the end wait. The mode 3 timer sets 2 when time runs out.
     */
    public int phase;
    /**
     * Once set, the mode 3 countdown stops running; resetState clears it.
     */
    public boolean finished;
    /**
     * Clock.now stamp from which the next mode 3 time deduction is measured.
     */
    long timeTick;
    /**
     * Milliseconds remaining in mode 3. It starts at 10000 and is clamped so it never goes below
     * 0.
     */
    long timeLeft;
    /**
     * The one shared instance, made on the first getInstance call.
     */
    private static RaceScreen instance;
    /**
     * Index into the slot arrays that updateSlotTime writes; values outside the arrays' range are
     * ignored there.
     */
    public int slot;
    public char separatorChar;
    Image pedalImageA;
    Image pedalImageB;
    Image pedalImageC;
    /**
     * Current x of the sliding charge-reward pedal image, or -1 when no slide is running.
     */
    private short boostX;
    /**
     * Selects endImageA when true and endImageB when false on the mode 2 and 3 end wait.
     */
    boolean endToggle;
    private boolean boostToggle;
    Image carStrip;
    private boolean flagToggle;
    /**
     * Reward tier from the last charge payout: 0, 1 or 2 selects pedalImageA, B or C.
     */
    private byte boostLevel;
    /**
     * Highlighted pause-menu row, 0 to 5, wrapping at both ends.
     */
    public byte menuIndex;
    /**
     * True highlights YES in the confirm box; each time the box opens it is reset to false, so NO
     * starts highlighted.
     */
    private boolean yesSelected;
    private boolean confirmOpen;
    Image gaugeImageA;
    Image gaugeImageB;
    /**
     * Four rows of x, y, width and height in carStrip; the score picks which row paint draws.
     */
    int[][] carRects;
    Image fontImage;
    /**
     * Rows 0 to 9 are the digits, row 10 is drawn for '/' and row 11 for '+', each as x, y, width
     * and height in fontImage.
     */
    int[][] fontRects;
    Image hurdleShadow;
    Image hurdleStrip;
    /**
     * Clock.now stamp of the last counted charge second.
     */
    private long boostTimer;
    /**
     * Row in hurdleStrip that the bar moves toward; a smaller value means a taller bar, and 111
     * means empty.
     */
    private int hurdleTargetY;
    /**
     * Whole seconds the current left or right hold has lasted. paint counts it and pays it out on
     * release.
     */
    public int tapCount;
    Image startImageA;
    Image startImageB;
    /**
     * 0, 1 or 2; picks the start image on the end wait in modes other than 2 and 3. It stops
     * rising at 2.
     */
    short endFrame;
    /**
     * Milliseconds of end wait left, lowered by paint in 100 ms steps.
     */
    public long endWaitLeft;
    long endWaitTick;
    /**
     * Seconds left for the charge pedal to rest at x 4 after its slide ends.
     */
    private byte boostFrames;

    // Race timing
    private byte[] slotHours;
    /**
     * Minutes for each slot, filled in together with slotHours and slotSeconds by updateSlotTime.
     * resetState makes all three arrays two entries long.
     */
    private byte[] slotMinutes;
    private byte[] slotSeconds;
    /**
     * Seconds left for the speed alert image to show; 0 means it is hidden.
     */
    private long alertLeft;
    /**
     * Two "HH:MM:SS" strings, drawn right-aligned one under the other at y 80 and y 100.
     */
    public String[] slotTimes;
    long startTime;
    long goTime;

    /**
     * While set, paint draws the pause menu or help and skips every racing overlay and timer.
     */
    public boolean menuOpen;

    // Race progress
    public static int score;

    /**
     * Milliseconds before the start countdown sprites may show; paint shows them only once this is
     * 0 or below, and it only reads the value.
     */
    long startDelay;
    /**
     * Race position; the suffix is drawn only for 1 to 4. resetState sets it to 1 in mode 3 and to
     * 4 in every other mode.
     */
    public static byte rank;
    Image alertImageA;
    private boolean alertToggle;
    /**
     * Counter that updateSlotTime converts to elapsed time; resetState zeroes it.
     */
    long totalTicks;

    /**
     * Clock.now stamp of the last countdownLeft decrement.
     */
    long countTick;

    Image lightImageA;
    Image lightImageB;

    int hurdleCopies;
    /**
     * Current top row of the bar in hurdleStrip. It moves 3 rows per frame toward hurdleTargetY,
     * and 111 means the bar is empty.
     */
    private int hurdleY;

    /**
     * Must be set, with finished clear, for the mode 3 timer to run.
     */
    public boolean started;
    private boolean lightToggle;

    /**
     * Set by the help row. While it is set, the open menu draws help pages in place of its rows.
     */
    public boolean helpShown;
    /**
     * Whole seconds the current charge has lasted; paid out on the first frame that charging is
     * off.
     */
    private int pressCount;

    /**
     * Seconds the warning image still flashes; paint lowers it by one per second.
     */
    long warnings;
    Image endImageA;
    Image endImageB;

    Image backgroundImage;
    Image alertImageB;
    Image tapImageA;
    Image tapImageB;

    private boolean tapToggle;
    private long tapTimer;
    private byte tapLevel;

    private byte tapFrames;

    /**
     * x of the sliding hold-reward pedal image, or -1 when none is sliding.
     */
    private short tapX;

    private boolean rightHeld;

    /**
     * Clock.now stamp shared by the high-speed second count and the alert countdown.
     */
    private long alertTick;
    /**
     * While true, seconds spent at high speed are counted; it is cleared when the alert fires.
     */
    private boolean alertActive;

    Image spriteSheet;

    long warningTick;
    Image boostImageA;

    Image boostImageB;
    Image finishImage;

    Image warnImageA;
    Image warnImageB;
    private boolean warnToggle;
    Image laneImage;

    String labelText;
    String valueText;

    private RaceScreen()
    {
    }

    /**
     * Creates the instance on first use and returns the same one afterwards. The private
     * constructor leaves every field at its default, so the slot arrays stay null until resetState
     * runs.
     */
    public static RaceScreen getInstance()
    {
        if (instance == null)
            instance = new RaceScreen();
        return instance;
    }

    /**
     * Adds i to gauge and clamps the result to 0..400, so a negative i drains it. Example: gauge
     * 350 with addGauge(100) gives 400, and gauge 50 with addGauge(-80) gives 0.
     */
    public final void addGauge(int i)
    {
        gauge += i;
        if (gauge > 400)
            gauge = 400;
        if (gauge < 0)
            gauge = 0;
    }

    /**
     * Zeroes the high-speed second count, hides the alert and re-arms counting. paint calls it
     * whenever speed drops below 16 and when the alert's two seconds end.
     */
    public final void resetSpeedAlert()
    {
        highSpeedSeconds = 0L;
        alertActive = true;
        alertLeft = 0L;
    }

    /**
     * The first pass sums glyph widths: each glyph's width plus 1 px, and 4 px for a space. The
     * second pass starts drawing at 236 minus that sum, so the text ends at column 236. Example:
     * two glyphs 5 and 6 px wide sum to 13, so drawing starts at x 223.
     */
    private void drawLabel(Graphics g, String s, int x, int y, int anchor)
    {
        int totalW = 0;
        for (int i = 0; i < s.length(); i++)
        {
            char c = s.charAt(i);
            if (c == ' ')
                totalW += 4;
            else
                totalW += smallFontRects[c - 33][2] + 1;
        }

        // Right-align: start X is negative of total width
        int startX = -totalW;
        for (int i = 0; i < s.length(); i++)
        {
            char c = s.charAt(i);
            if (c != ' ')
            {
                // smallFontRects is indexed by character code minus 33, so '!' is row 0. There is
                // no row for space, which only advances the pen.
                g.drawRegion(smallFontImage, smallFontRects[c - 33][0], smallFontRects[c - 33][1],
                             smallFontRects[c - 33][2], smallFontRects[c - 33][3], 0, startX + 236, y, 0);
                startX += smallFontRects[c - 33][2] + 1;
            }
            else
                startX += 4;
        }

    }

    /**
     * Converts totalTicks into hours, minutes and seconds for the current slot and formats them
     * with two-digit zero padding.
     */
    final void updateSlotTime()
    {
        if (slot >= 0 && slot < slotTimes.length)
        {
            // Example: totalTicks 62500 gives 375000 / 100 = 3750 s. That is 1 h, then (3750 -
            // 3600) / 60 = 2 min, then 150 - 120 = 30 s, stored as "01:02:30".
            elapsedSeconds = ((totalTicks * 6L) / 100L);
            slotHours[slot] = (byte)(elapsedSeconds / 3600L);
            slotMinutes[slot] = (byte)((elapsedSeconds - slotHours[slot] * 3600) / 60L);
            slotSeconds[slot] = (byte)((elapsedSeconds - slotHours[slot] * 3600) - slotMinutes[slot] * 60);
            // Each part below 10 gets a leading "0"; a part of 100 or more prints all of its
            // digits.
            slotTimes[slot] = "" + (slotHours[slot] >= 10 ? "" : "0") + slotHours[slot] + ":" + (slotMinutes[slot] >= 10 ? "" : "0") + slotMinutes[slot] + ":" + (slotSeconds[slot] >= 10 ? "" : "0") + slotSeconds[slot];
        }
    }
    Image smallFontImage;

    int[][] smallFontRects;

    /**
     * Runs once per frame, and the order of its sections matters. The menu block and the phase
     * check both return early, so every later timer stays frozen while paused or outside phase 1.
     * An exception is printed and ends only the drawing of that frame.
     */
    public final void paint(Graphics g)
    {
        try
        {
            int i = 0;

            // Racer.hasFlag(8) chooses which of the two gauge images sits at the top.
            if (Racer.hasFlag(8))
                g.drawImage(gaugeImageA, 103, 23, 0);
            else
                g.drawImage(gaugeImageB, 103, 23, 0);

            // Outlines the speed bar and five step blocks in dark red with white interiors. The
            // cyan drawing below covers the parts the current speed reaches.
            g.setColor(0x90232a);
            g.drawRect(98, 308, 102, 3);
            g.setColor(0xffffff);
            g.drawLine(99, 310, 199, 310);
            g.drawLine(99, 309, 199, 309);
            g.setColor(0x90232a);
            g.drawRect(205, 307, 5, 4);
            g.setColor(0xffffff);
            g.fillRect(206, 308, 4, 3);
            g.setColor(0x90232a);
            g.drawRect(212, 297, 5, 14);
            g.setColor(0xffffff);
            g.fillRect(213, 298, 4, 13);
            g.setColor(0x90232a);
            g.drawRect(219, 292, 5, 19);
            g.setColor(0xffffff);
            g.fillRect(220, 293, 4, 18);
            g.setColor(0x90232a);
            g.drawRect(226, 282, 5, 29);
            g.setColor(0xffffff);
            g.fillRect(227, 283, 4, 28);
            g.setColor(0x90232a);
            g.drawRect(233, 265, 5, 46);
            g.setColor(0xffffff);
            g.fillRect(234, 266, 4, 45);

            // Speedometer display
            i = (int)(((PlayerRacer)Racer.getInstance()).speed * 10F);
            // Speed is shown times ten with the fraction dropped, so speed 12.37 reads "123", with
            // 2 px between glyphs.
            drawNumbers(g, 136, 296, "" + i, 2);

            g.drawImage(finishImage, 179, 399, 0);
            float speed = ((PlayerRacer)Racer.getInstance()).speed;
            // Speeds in (0, 27] draw a bar proportional to speed, 100 px at 27. Example: speed
            // 13.5 gives 50 px. Speeds from 27 to 31 fill the bar and light the first two steps at
            // 29 and 31. Above 31 the first two steps are always lit, and steps three to five
            // light at 32, 33 and 34. At 0 and below the bar is empty.
            if (speed > 27F)
                if (speed <= 31F)
                {
                    g.setColor(0x17daee);
                    g.drawLine(99, 310, 199, 310);
                    g.drawLine(99, 309, 199, 309);
                    if (speed >= 29)
                        g.fillRect(206, 308, 4, 3);

                    if (speed >= 31)
                        g.fillRect(213, 298, 4, 13);
                }
                else
                {
                    g.setColor(0x17daee);
                    g.drawLine(99, 310, 199, 310);
                    g.drawLine(99, 309, 199, 309);
                    g.fillRect(206, 308, 4, 3);
                    g.fillRect(213, 298, 4, 13);
                    if (speed >= 32)
                        g.fillRect(220, 293, 4, 18);

                    if (speed >= 33)
                        g.fillRect(227, 283, 4, 28);

                    if (speed >= 34)
                        g.fillRect(234, 266, 4, 45);
                }
            else if (speed > 0.0F)
            {
                g.setColor(0x17daee);
                i = (int)((100F * speed) / 27F);
                g.drawLine(99, 310, i + 99, 310);
                g.drawLine(99, 309, i + 99, 309);
            }

            g.drawImage(backgroundImage, 5, 8, 0);

            // Example: score 3500 falls in 3000..5999 and picks frame 2, and any score from 6000
            // up picks frame 3. The frame is drawn centred-free at top-left, since anchor 20 is
            // TOP | LEFT.
            int k;
            // Pick the car frame from the score
            if (score < 1000)
            {
                k = 0;
            }
            else
            {
                if (score >= 1000 && score < 3000)
                {
                    k = 1;
                }
                else
                {
                    if (score >= 3000 && score < 6000)
                    {
                        k = 2;
                    }
                    else
                    {
                        k = 3;
                    }
                }
            }

            // Draw the car sprite
            g.drawRegion(carStrip, carRects[k][0], carRects[k][1], carRects[k][2], carRects[k][3], 0, 27, 25, 20);

            g.drawImage(laneImage, 5, 199, 0);

            // k counts the full 200-point blocks in gauge, which is 0 to 2 because gauge is at
            // most 400. The remainder divided by 50 picks the bar target. Example: gauge 260 gives
            // k 1 and remainder 60, so case 1 and target 81. Gauge 400 gives k 2 and remainder 0,
            // so the default target 111 and an empty bar.
            k = gauge / 200;
            switch ((gauge - k * 200) / 50)
            {
                case 1:
                    hurdleTargetY = 81;
                    break;

                case 2:
                    hurdleTargetY = 52;
                    break;

                case 3:
                    hurdleTargetY = 29;
                    break;

                default:
                    hurdleTargetY = 111;
                    break;
            }
            // A bar taller than its target by more than 5 rows restarts from empty. A shorter bar
            // grows 3 rows a frame until it is within 5 rows, then snaps to the target. Example:
            // from 111 toward 81 it steps 108, 105 and so on to 87, then 84, then 81.
            if (hurdleY < hurdleTargetY - 5)
                hurdleY = 111;
            else if (hurdleY > hurdleTargetY + 5)
                hurdleY -= 3;
            else
                hurdleY = hurdleTargetY;
            // Draws rows hurdleY to 110 of the strip with their top at 199 + hurdleY, so the bar's
            // bottom stays at screen row 310 while its height is 111 - hurdleY.
            g.drawRegion(hurdleStrip, 0, hurdleY, 25, 111 - hurdleY, 0, 4, 199 + hurdleY, 0);

            // The shadow sits 8 px above the top of the bar and is left out while the bar is
            // empty.
            if (hurdleY != 111)
                g.drawImage(hurdleShadow, 0, 199 + hurdleY - 8, 0);

            // k 1 flashes a 21 by 20 slice of the light images at y 283. k 2 flashes the full
            // image at the lane's origin. k 0 draws neither.
            switch (k)
            {
                case 1:
                    if (lightToggle)
                        g.drawRegion(lightImageA, 0, 84, 21, 20, 0, 5, 283, 0);
                    else
                        g.drawRegion(lightImageB, 0, 84, 21, 20, 0, 5, 283, 0);
                    break;

                case 2:
                    if (lightToggle)
                        g.drawImage(lightImageA, 5, 199, 0);
                    else
                        g.drawImage(lightImageB, 5, 199, 0);
                    break;
            }
            // Flipped every frame so the lights alternate between image A and image B.
            lightToggle = !lightToggle;

            // The total after the slash depends on gameMode: mode 3 shows 2, mode 2 shows 3, and
            // any other mode shows 4.
            if (GameCanvas.instance.gameMode == 3)
                drawNumbers(g, 204, 13, "/2", 8);
            else if (GameCanvas.instance.gameMode == 2)
                drawNumbers(g, 204, 13, "/3", 8);
            else
                drawNumbers(g, 204, 13, "/4", 8);

            // Draw the position number (1st, 2nd, 3rd, 4th)
            Hud.getInstance().drawText(g, "" + rank, 157, 13, 0);

            // Draw the ordinal suffix
            switch (rank)
            {
                // A rank outside 1..4 draws the number with no suffix.
                case 1:
                    Hud.getInstance().drawText(g, "st", 180, 16, 0);
                    break;

                case 2:
                    Hud.getInstance().drawText(g, "nd", 180, 16, 0);
                    break;

                case 3:
                    Hud.getInstance().drawText(g, "rd", 180, 16, 0);
                    break;

                case 4:
                    Hud.getInstance().drawText(g, "th", 180, 16, 0);
                    break;
            }

            // drawLabel right-aligns each slot string so it ends at column 236; the rows sit 20 px
            // apart.
            for (i = 0; i < slotTimes.length; i++)
            {
                drawLabel(g, slotTimes[i], 236, 80 + i * 20, 2);
            }

            // Each label sits 10 px above its slot time, at y 70 and y 90.
            drawLabel(g, Texts.firstTimeLabel[GameCanvas.language], 236, 70, 2);
            drawLabel(g, Texts.secondTimeLabel[GameCanvas.language], 236, 90, 2);

            // Start sprites appear only in phase 0, once startDelay has run out and while goTime
            // is still positive.
            if (phase == 0 && startDelay <= 0L)
            {
                if (goTime > 0L)
                {
                    // The cast happens before the division, and integer division truncates toward
                    // zero. So goTime 3000..3999 picks row 2, 2000..2999 picks row 1, and 1..1999
                    // picks row 0. Anchor 3 centres the sprite on (120, 106).
                    i = (int)(goTime - 1000L) / 1000;
                    g.drawRegion(spriteSheet, spriteRects[i][0], spriteRects[i][1],
                                 spriteRects[i][2], spriteRects[i][3], 0, 120, 106, 3);
                }
            }
            // Flashes rows 3 and 4 on alternate frames; the decrement waits for a full second
            // since countTick.
            if (countdownLeft != 0L)
            {
                if (flagToggle)
                    g.drawRegion(spriteSheet, spriteRects[3][0], spriteRects[3][1],
                                 spriteRects[3][2], spriteRects[3][3], 0, 120, 106, 3);
                else
                    g.drawRegion(spriteSheet, spriteRects[4][0], spriteRects[4][1],
                                 spriteRects[4][2], spriteRects[4][3], 0, 120, 106, 3);

                flagToggle = !flagToggle;
                if (MathUtil.abs(countTick - Clock.now) >= 1000L)
                {
                    countTick = Clock.now;
                    countdownLeft--;
                }
            }
            // The pause menu is drawn and driven here; when helpShown is set the help pages
            // replace it.
            if (menuOpen) // Menu is open
            {
                if (helpShown)
                {
                    Hud.getInstance().drawHelp(g, false);
                }
                else
                {
                    // Draws the title band, the white panel and the inner frame. Menu rows are 20
                    // px apart from y 80, matching the highlight bars below.
                    g.setColor(0x42adff);
                    g.fillRect(19, 44, 200, 20);
                    g.setColor(0x001a2d);
                    g.drawRect(19, 44, 200, 20);
                    g.setColor(0xffffff);
                    g.fillRect(19, 65, 200, 160);
                    g.setColor(0x4d4d4d);
                    g.drawRect(19, 64, 200, 160);
                    Hud.getInstance().drawTitle(g, Texts.pauseTitle[GameCanvas.language].toUpperCase(), 119, 49, 1);
                    g.setColor(0);
                    g.drawRect(37, 73, 166, 140);
                    g.setColor(0xa9daff);
                    // The 22 px highlight bar sits at 80 + 20 × menuIndex; a menuIndex outside
                    // 0..5 draws no highlight.
                    switch (menuIndex)
                    {
                        case 0:
                            g.fillRect(38, 80, 165, 22);
                            break;

                        case 1:
                            g.fillRect(38, 100, 165, 22);
                            break;

                        case 2:
                            g.fillRect(38, 120, 165, 22);
                            break;

                        case 3:
                            g.fillRect(38, 140, 165, 22);
                            break;

                        case 4:
                            g.fillRect(38, 160, 165, 22);
                            break;

                        case 5:
                            g.fillRect(38, 180, 165, 22);
                            break;
                    }
                    Hud.getInstance().drawMenuText(g, Texts.resumeItem[GameCanvas.language].toUpperCase(), 50, 86, 0);
                    Hud.getInstance().drawMenuText(g, Texts.restartItem[GameCanvas.language].toUpperCase(), 50, 106, 0);
                    Hud.getInstance().drawMenuText(g, Texts.musicItem[GameCanvas.language].toUpperCase(), 50, 126, 0);
                    Hud.getInstance().drawMenuText(g, Texts.soundItem[GameCanvas.language].toUpperCase(), 50, 146, 0);
                    Hud.getInstance().drawMenuText(g, Texts.helpItem[GameCanvas.language].toUpperCase(), 50, 166, 0);
                    Hud.getInstance().drawMenuText(g, Texts.quitItem[GameCanvas.language].toUpperCase(), 50, 186, 0);
                    // Languages 1 and 5 get their own x for the ON/OFF value, and language 5 also
                    // its own y. Every other language uses x 177.
                    if (Sound.getInstance().musicOn)
                    {
                        if (GameCanvas.language == 1)
                            Hud.getInstance().drawMenuText(g, Texts.onLabel[GameCanvas.language].toUpperCase(), 168, 124, 1);
                        else
                        if (GameCanvas.language == 5)
                            Hud.getInstance().drawMenuText(g, Texts.onLabel[GameCanvas.language].toUpperCase(), 166, 125, 1);
                        else
                            Hud.getInstance().drawMenuText(g, Texts.onLabel[GameCanvas.language].toUpperCase(), 177, 124, 1);
                    }
                    else
                    if (GameCanvas.language == 1)
                        Hud.getInstance().drawMenuText(g, Texts.offLabel[GameCanvas.language].toUpperCase(), 168, 124, 1);
                    else
                    if (GameCanvas.language == 5)
                        Hud.getInstance().drawMenuText(g, Texts.offLabel[GameCanvas.language].toUpperCase(), 166, 125, 1);
                    else
                        Hud.getInstance().drawMenuText(g, Texts.offLabel[GameCanvas.language].toUpperCase(), 177, 124, 1);
                    if (Sound.getInstance().soundOn)
                    {
                        if (GameCanvas.language == 1)
                            Hud.getInstance().drawMenuText(g, Texts.onLabel[GameCanvas.language].toUpperCase(), 168, 144, 1);
                        else
                        if (GameCanvas.language == 5)
                            Hud.getInstance().drawMenuText(g, Texts.onLabel[GameCanvas.language].toUpperCase(), 166, 145, 1);
                        else
                            Hud.getInstance().drawMenuText(g, Texts.onLabel[GameCanvas.language].toUpperCase(), 177, 144, 1);
                    }
                    else
                    if (GameCanvas.language == 1)
                        Hud.getInstance().drawMenuText(g, Texts.offLabel[GameCanvas.language].toUpperCase(), 168, 144, 1);
                    else
                    if (GameCanvas.language == 5)
                        Hud.getInstance().drawMenuText(g, Texts.offLabel[GameCanvas.language].toUpperCase(), 166, 145, 1);
                    else
                        Hud.getInstance().drawMenuText(g, Texts.offLabel[GameCanvas.language].toUpperCase(), 177, 144, 1);
                    // The left arrows follow the language-specific ON/OFF position; the mirrored
                    // right arrows stay near x 195.
                    if (GameCanvas.language == 1)
                    {
                        g.drawImage(Hud.getInstance().arrowImage, 139, 127, 0);
                        g.drawImage(Hud.getInstance().arrowImage, 139, 147, 0);
                        // Mirrored, the same arrow points the other way on the right side.
                        g.drawRegion(Hud.getInstance().arrowImage, 0, 0, 4, 7, Sprite.TRANS_MIRROR, 195, 127, 0);
                        g.drawRegion(Hud.getInstance().arrowImage, 0, 0, 4, 7, Sprite.TRANS_MIRROR, 195, 147, 0);
                    }
                    else
                    if (GameCanvas.language == 5)
                    {
                        g.drawImage(Hud.getInstance().arrowImage, 127, 128, 0);
                        g.drawImage(Hud.getInstance().arrowImage, 127, 148, 0);
                        g.drawRegion(Hud.getInstance().arrowImage, 0, 0, 4, 7, Sprite.TRANS_MIRROR, 198, 129, 0);
                        g.drawRegion(Hud.getInstance().arrowImage, 0, 0, 4, 7, Sprite.TRANS_MIRROR, 195, 149, 0);
                    }
                    else
                    {
                        g.drawImage(Hud.getInstance().arrowImage, 154, 127, 0);
                        g.drawImage(Hud.getInstance().arrowImage, 154, 147, 0);
                        g.drawRegion(Hud.getInstance().arrowImage, 0, 0, 4, 7, Sprite.TRANS_MIRROR, 195, 127, 0);
                        g.drawRegion(Hud.getInstance().arrowImage, 0, 0, 4, 7, Sprite.TRANS_MIRROR, 195, 147, 0);
                    }
                    // confirmOpen is the yes/no confirm box, opened only from menu rows 1 and 5.
                    // yesSelected true means YES is highlighted.
                    if (confirmOpen)
                    {
                        g.setColor(0xffffff);
                        g.fillRect(19, 226, 200, 60);
                        g.setColor(0);
                        g.drawRect(19, 226, 200, 60);
                        g.drawRect(27, 234, 184, 30);
                        g.setColor(0xa9daff);
                        g.fillRect(28, 239, 183, 20);
                        g.setColor(0xa9daff);
                        // Highlights YES on the left, with a narrower box for language 5, or NO on
                        // the right.
                        if (yesSelected)
                        {
                            if (GameCanvas.language == 5)
                                g.fillRect(29, 270, 36, 12);
                            else
                                g.fillRect(29, 270, 46, 12);
                        }
                        else
                        {
                            g.fillRect(172, 270, 40, 12);
                        }
                        Hud.getInstance().drawMenuText(g, Texts.confirmQuestion[GameCanvas.language].toUpperCase(), 120, 244, 1);
                        Hud.getInstance().drawMenuText(g, Texts.yesLabel[GameCanvas.language].toUpperCase(), 36, 271, 0);
                        Hud.getInstance().drawMenuText(g, Texts.noLabel[GameCanvas.language].toUpperCase(), 207, 271, 2);
                        // The four keys that flip between YES and NO are the same ones that toggle
                        // music and sound on menu rows 2 and 3. The soft keys are redrawn in every
                        // branch that stays in the box.
                        if (Keys.wasPressed(64) || Keys.wasPressed(32) || Keys.wasPressed(65536) || Keys.wasPressed(16384))
                        {
                            yesSelected = !yesSelected;
                            Hud.getInstance().drawSoftKeys(g, true, false);
                        }
                        else
                        if (Keys.wasPressed(32768) || Keys.wasPressed(16777216) || Keys.wasPressed(16))
                        {
                            // On YES, row 1 restarts the race in place. Any other row, which can
                            // only be row 5, leaves for the screen chosen by
                            // GameCanvas.exitTarget: 0 main menu, 1 mode menu, anything else track
                            // menu.
                            if (yesSelected)
                            {
                                if (menuIndex == 1)
                                {
                                    // Racers, track, rivals, scenery and effects are reset first.
                                    // Then resetState rebuilds this screen's state and clears
                                    // menuOpen and confirmOpen, and sound resumes last.
                                    Racer.getInstance().reset();
                                    TrackManager.getInstance().reset();
                                    RivalManager.getInstance().reset();
                                    SceneryManager.getInstance().reset();
                                    EffectManager.getInstance().reset();
                                    resetState();
                                    Sound.getInstance().resume();
                                }
                                else
                                if (GameCanvas.exitTarget == 0)
                                    GameCanvas.instance.showMainMenu();
                                else
                                if (GameCanvas.exitTarget == 1)
                                    GameCanvas.instance.showModeMenu();
                                else
                                    GameCanvas.instance.showTrackMenu();
                                menuOpen = false;
                            }
                            else
                            {
                                confirmOpen = false;
                                Hud.getInstance().drawSoftKeys(g, true, false);
                            }
                        }
                        else
                        {
                            // The close key shuts only the confirm box; the pause menu under it
                            // stays open.
                            if (Keys.wasPressed(8388608))
                                confirmOpen = false;
                            Hud.getInstance().drawSoftKeys(g, true, false);
                        }
                    }
                    else
                    {
                        // The selection keys act on menuIndex: 0 resumes, 1 and 5 open the confirm
                        // box with NO highlighted, 2 and 3 flip music and sound, and 4 shows help
                        // from page 0.
                        if (Keys.wasPressed(32768) || Keys.wasPressed(16777216) || Keys.wasPressed(16))
                        {
                            if (menuIndex == 0)
                            {
                                menuOpen = false;
                                Sound.getInstance().resume();
                            }
                            else
                            if (menuIndex == 1)
                            {
                                confirmOpen = true;
                                yesSelected = false;
                            }
                            else
                            if (menuIndex == 2)
                            {
                                // Music is started again only when it is turned on; turning it off
                                // only clears the flag here.
                                Sound.getInstance().musicOn = !Sound.getInstance().musicOn;
                                if (Sound.getInstance().musicOn)
                                    Sound.getInstance().playMusic();
                            }
                            else
                            if (menuIndex == 3)
                            {
                                // applySound is called after every flip, whether sound is now on
                                // or off.
                                Sound.getInstance().soundOn = !Sound.getInstance().soundOn;
                                Sound.getInstance().applySound();
                            }
                            else
                            if (menuIndex == 4)
                            {
                                Hud.getInstance().helpPage = 0;
                                helpShown = true;
                            }
                            else
                            if (menuIndex == 5)
                            {
                                confirmOpen = true;
                                yesSelected = false;
                            }
                        }
                        else
                        if (Keys.wasPressed(65536) || Keys.wasPressed(16384) || Keys.wasPressed(64) || Keys.wasPressed(32))
                        {
                            // The side keys toggle only rows 2 and 3 and do nothing on the other
                            // rows.
                            if (menuIndex == 2)
                            {
                                Sound.getInstance().musicOn = !Sound.getInstance().musicOn;
                                if (Sound.getInstance().musicOn)
                                    Sound.getInstance().playMusic();
                            }
                            else
                            if (menuIndex == 3)
                            {
                                Sound.getInstance().soundOn = !Sound.getInstance().soundOn;
                                Sound.getInstance().applySound();
                            }
                        }
                        else
                        if (Keys.wasPressed(262144) || Keys.wasPressed(256))
                        {
                            // Moving up from row 0 wraps to row 5.
                            menuIndex--;
                            if (menuIndex < 0)
                                menuIndex = 5;
                        }
                        else
                        if (Keys.wasPressed(4096) || Keys.wasPressed(128))
                        {
                            // Moving down from row 5 wraps to row 0.
                            menuIndex++;
                            if (menuIndex > 5)
                                menuIndex = 0;
                        }
                        else
                        if (Keys.wasPressed(8388608))
                        {
                            // The close key resumes the race, the same as choosing row 0.
                            menuOpen = false;
                            Sound.getInstance().resume();
                        }
                        Hud.getInstance().drawSoftKeys(g, true, false);
                    }
                }
            }
            else
            {
                // Soft keys are drawn and the pause key is honoured only while racing. Opening the
                // menu always starts at row 0 and pauses the sound.
                if (phase == 1)
                    Hud.getInstance().drawSoftKeys(g, false, true);
                if (Keys.wasPressed(8388608) && phase == 1)
                {
                    menuOpen = true;
                    menuIndex = 0;
                    Sound.getInstance().pause();
                }
            }
            // While the menu is open, timeTick is pinned to now so paused time is never taken
            // off timeLeft. The early return also stops every racing overlay and timer below.
            if (menuOpen)
            {
                timeTick = Clock.now;
                return;
            }

            // End screen wait
            if (phase == 2 && endWaitLeft > 0L)
            {
                // Modes 2 and 3 show endImageA or endImageB by endToggle, which paint does not
                // flip. Other modes step endFrame through 0, 1 and 2 and stay on startImageA at
                // frame 2.
                if (GameCanvas.instance.gameMode == 2 || GameCanvas.instance.gameMode == 3)
                {
                    if (endToggle)
                        g.drawImage(endImageA, 120, 100, 3);
                    else
                        g.drawImage(endImageB, 120, 100, 3);
                }
                else
                {
                    switch (endFrame)
                    {
                        case 1:
                            g.drawImage(startImageB, 120, 150, 3);
                            break;

                        case 2:
                            g.drawImage(startImageA, 120, 150, 3);
                            break;

                        case 0:
                            g.drawImage(startImageB, 120, 150, 3);
                            break;
                    }
                }
                // Each step takes just over 100 ms, so endWaitLeft 2000 lasts about 20 steps,
                // roughly 2 seconds.
                if (MathUtil.abs(endWaitTick - Clock.now) > 100L)
                {
                    endWaitTick = Clock.now;
                    if (endWaitLeft > 0L)
                        endWaitLeft -= 100L;
                    if (endFrame < 2)
                        endFrame++;
                }
            }
            // Everything below runs only in phase 1, so warnings, alerts, rewards and the timer
            // all freeze in phases 0 and 2.
            if (phase != 1) // Only while racing
            {
                return;
            }
            // Flashes the warning image anchored top-right (24 is TOP | RIGHT) at x 235 and lowers
            // warnings by one per second.
            if (warnings != 0L)
            {
                if (MathUtil.abs(Clock.now - warningTick) >= 1000L)
                {
                    warningTick = Clock.now;
                    warnings--;
                }
                if (warnToggle)
                    g.drawImage(warnImageA, 235, 136, 24);
                else
                    g.drawImage(warnImageB, 235, 136, 24);
                warnToggle = !warnToggle;
            }
            // Each full second spent at speed 16 or more adds to highSpeedSeconds. After more than
            // 10 of them (11 seconds), the alert shows for 2 seconds and counting stops until
            // resetSpeedAlert re-arms it.
            if (((PlayerRacer)Racer.getInstance()).speed >= 16F)
            {
                // alertTick is stamped again when the alert fires, so the alert's two seconds are
                // counted from that moment.
                if (alertActive)
                {
                    if (MathUtil.abs(Clock.now - alertTick) > 1000L)
                    {
                        alertTick = Clock.now;
                        highSpeedSeconds++;
                    }
                    if (highSpeedSeconds > 10L)
                    {
                        alertLeft = 2L;
                        alertTick = Clock.now;
                        alertActive = false;
                        alertTick = Clock.now;
                    }
                }
            }
            else
            {
                resetSpeedAlert();
            }
            // Two one-second decrements hide the alert, and resetSpeedAlert then re-arms counting
            // from zero.
            if (alertLeft != 0L)
            {
                if (MathUtil.abs(Clock.now - alertTick) > 1000L)
                {
                    alertTick = Clock.now;
                    alertLeft--;
                }
                if (alertLeft == 0L)
                    resetSpeedAlert();
                if (alertToggle)
                    g.drawImage(alertImageA, 235, 158, 24);
                else
                    g.drawImage(alertImageB, 235, 158, 24);
                alertToggle = !alertToggle;
            }

            // Boost meter section
            if (Racer.getInstance().charging)
            {
                // While charging, each gap of more than 1000 ms since boostTimer adds one second
                // to pressCount.
                if (MathUtil.abs(boostTimer - Clock.now) > 1000L)
                {
                    boostTimer = Clock.now;
                    pressCount++;
                }
            }
            else
            {
                // On the first frame after a charge ends, pressCount pays out. 1 to 2 s gives tier
                // 0, +100 score and +100 gauge; 3 to 4 s gives tier 1, +300 and +150; 5 s or more
                // gives tier 2, +800 and +400. Example: a 4 s charge adds 300 to score and 150 to
                // gauge.
                if (pressCount > 0)
                {
                    if (pressCount >= 1 && pressCount < 3)
                    {
                        boostLevel = 0;
                        score += 100;
                        addGauge(100);
                    }
                    else
                    if (pressCount >= 3 && pressCount < 5)
                    {
                        boostLevel = 1;
                        score += 300;
                        addGauge(150);
                    }
                    else
                    if (pressCount >= 5)
                    {
                        boostLevel = 2;
                        score += 800;
                        addGauge(400);
                    }
                    // Starts the pedal slide from x 240 and cancels any rest still running from an
                    // earlier payout.
                    boostX = 240;
                    boostFrames = 0;
                }
                pressCount = 0;
            }
            // The charge icon flashes while charging. The slide and rest blocks below flip the
            // same toggle, so each block that draws in a frame flips it again.
            if (Racer.getInstance().charging)
            {
                if (boostToggle)
                    g.drawImage(boostImageA, 4, 64, 0);
                else
                    g.drawImage(boostImageB, 4, 64, 0);
                boostToggle = !boostToggle;
            }
            if (boostX != -1)
            {
                if (boostToggle)
                    g.drawImage(boostImageA, 4, 64, 0);
                else
                    g.drawImage(boostImageB, 4, 64, 0);
                boostToggle = !boostToggle;
                if (boostLevel == 0)
                    g.drawImage(pedalImageA, boostX, 78, 0);
                else
                if (boostLevel == 1)
                    g.drawImage(pedalImageB, boostX, 78, 0);
                else
                if (boostLevel == 2)
                    g.drawImage(pedalImageC, boostX, 78, 0);
                // During the slide x goes 240, 195, 150, 105, 60, 15 and then clamps to 4. The
                // frame drawn at x 4 ends the slide, sets boostX to -1 and starts a two-second
                // rest with boostFrames 2.
                if (boostX == 4)
                {
                    boostFrames = 2;
                    boostTick = Clock.now;
                    boostX = -1;
                }
                else
                {
                    boostX -= 45;
                    if (boostX < 4)
                        boostX = 4;
                }
            }
            // The rest keeps the icon and the tier pedal at x 4, and boostFrames counts down once
            // per second from boostTick.
            if (boostFrames != 0)
            {
                if (MathUtil.abs(boostTick - Clock.now) > 1000L)
                {
                    boostTick = Clock.now;
                    boostFrames--;
                }
                if (boostToggle)
                    g.drawImage(boostImageA, 4, 64, 0);
                else
                    g.drawImage(boostImageB, 4, 64, 0);
                boostToggle = !boostToggle;
                if (boostLevel == 0)
                    g.drawImage(pedalImageA, 4, 78, 0);
                else
                if (boostLevel == 1)
                    g.drawImage(pedalImageB, 4, 78, 0);
                else
                if (boostLevel == 2)
                    g.drawImage(pedalImageC, 4, 78, 0);
            }
            // Left/right hold section
            if (phase == 1 && ((PlayerRacer)Racer.getInstance()).speed > 0.0F)
                if (Keys.isHeld(65536) || Keys.isHeld(64))
                {
                    // Holding a side key counts whole seconds into tapCount, and the first held
                    // frame starts the count at 0. Switching to the other side restarts it,
                    // because that side's flag was cleared.
                    if (!leftHeld)
                    {
                        leftHeld = true;
                        tapTimer = Clock.now;
                        tapCount = 0;
                    }
                    else if (MathUtil.abs(tapTimer - Clock.now) > 1000L)
                    {
                        tapCount++;
                        tapTimer = Clock.now;
                    }

                    rightHeld = false;
                }
                else if (Keys.isHeld(16384) || Keys.isHeld(32))
                {
                    if (!rightHeld)
                    {
                        rightHeld = true;
                        tapTimer = Clock.now;
                        tapCount = 0;
                    }
                    else if (MathUtil.abs(tapTimer - Clock.now) > 1000L)
                    {
                        tapCount++;
                        tapTimer = Clock.now;
                    }
                    leftHeld = false;
                }
                else
                {
                    // Releasing both side keys clears both flags. At speed 0 or below neither flag
                    // changes, so a hold already in progress stays open and is not paid out.
                    rightHeld = false;
                    leftHeld = false;
                }
            // The payout uses the same tiers as the charge reward. Clearing tapCount here also
            // keeps the hold icon below from drawing on the payout frame.
            if (!rightHeld && !leftHeld && tapCount > 0)
            {
                if (tapCount >= 1 && tapCount < 3)
                {
                    tapLevel = 0;
                    score += 100;
                    addGauge(100);
                } else if (tapCount >= 3 && tapCount < 5)
                {
                    tapLevel = 1;
                    score += 300;
                    addGauge(150);
                } else if (tapCount >= 5)
                {
                    tapLevel = 2;
                    score += 800;
                    addGauge(400);
                }
                // tapFrames 0 cancels any rest left from an earlier hold payout.
                tapFrames = 0;
                tapX = 240;
                tapTick = Clock.now;
                tapCount = 0;
            }
            // The hold icon flashes while seconds are being counted.
            if (tapCount > 0)
            {
                if (tapToggle)
                    g.drawImage(tapImageA, 4, 96, 0);
                else
                    g.drawImage(tapImageB, 4, 96, 0);
                tapToggle = !tapToggle;
            }
            if (tapX != -1)
            {
                if (tapToggle)
                    g.drawImage(tapImageA, 4, 96, 0);
                else
                    g.drawImage(tapImageB, 4, 96, 0);
                tapToggle = !tapToggle;
                if (tapLevel == 0)
                    g.drawImage(pedalImageA, tapX, 110, 0);
                else
                if (tapLevel == 1)
                    g.drawImage(pedalImageB, tapX, 110, 0);
                else
                if (tapLevel == 2)
                    g.drawImage(pedalImageC, tapX, 110, 0);
                // This is the same slide as the charge pedal, at y 110: from 240 down to 4 in 45
                // px steps, then a rest of two counted seconds.
                if (tapX == 4)
                {
                    tapFrames = 2;
                    tapTick = Clock.now;
                    tapX = -1;
                }
                else
                {
                    tapX -= 45;
                    if (tapX < 4)
                        tapX = 4;
                }
            }
            // Keeps the hold icon and tier pedal at x 4 until tapFrames has counted down to 0, one
            // per second from tapTick.
            if (tapFrames > 0)
            {
                if (MathUtil.abs(tapTick - Clock.now) > 1000L)
                {
                    tapTick = Clock.now;
                    tapFrames--;
                }
                if (tapToggle)
                    g.drawImage(tapImageA, 4, 96, 0);
                else
                    g.drawImage(tapImageB, 4, 96, 0);
                tapToggle = !tapToggle;
                if (tapLevel == 0)
                    g.drawImage(pedalImageA, 4, 110, 0);
                else
                if (tapLevel == 1)
                    g.drawImage(pedalImageB, 4, 110, 0);
                else
                if (tapLevel == 2)
                    g.drawImage(pedalImageC, 4, 110, 0);
            }

            // Timer countdown section
            if (GameCanvas.instance.gameMode == 3 && !menuOpen && started && !finished)
            {
                // The timer runs only in gameMode 3, while not paused, after started is set and
                // before finished.
                long delta;
                // timeTick only moves when more than 10 ms have passed, so shorter gaps are not
                // lost; they add into the next delta.
                if ((delta = MathUtil.abs(timeTick - Clock.now)) > 10L)
                {
                    timeLeft -= delta;
                    if (timeLeft < 0L)
                        timeLeft = 0L;
                    timeTick = Clock.now;
                    // Running out of time ends the race by the same route as phase 2. finished
                    // stops this countdown, and endWaitLeft starts the 2000 ms end screen.
                    if (timeLeft == 0L)
                    {
                        finished = true;
                        phase = 2;
                        endFrame = 0;
                        endWaitLeft = 2000L;
                        endWaitTick = Clock.now;
                        endToggle = false;
                    }
                }
                // timeLeft is in milliseconds; dividing by 10 shows hundredths of a second, so
                // the starting 10000 ms reads "1000".
                Hud.getInstance().drawText(g, "" + timeLeft / 10L, 120, 128, 1);
            }
        }
        catch (Exception e)
        {
            // Catch exceptions during paint to avoid crashes
            e.printStackTrace();
        }
    }

    /**
     * Draws s left to right from (x, y) with anchor 20 (TOP | LEFT), moving each glyph's width
     * plus spacing to the right. Digits use fontRects rows 0 to 9, '/' row 10 and '+' row 11.
     * Characters not handled here are skipped without moving the pen.
     */
    private final void drawNumbers(Graphics g, int x, int y, String s, int spacing)
    {

        int xPos = 0;

        for (int i = 0; i < s.length(); i++)
        {
            char c = s.charAt(i);

            // Handle special characters: slash, colon, plus
            if (c == '/')
            {
                g.drawRegion(fontImage, fontRects[10][0], fontRects[10][1],
                             fontRects[10][2], fontRects[10][3],
                             0, x + xPos, y, 20);

                xPos += fontRects[10][2] + spacing;
            }
            else
            if (c == ':')
            {
                g.drawRegion(fontImage, smallFontRects[10][0], smallFontRects[10][1],
                             smallFontRects[10][2], smallFontRects[10][3],
                             0, x + xPos, y, 20);

                xPos += smallFontRects[10][2] + spacing;
            }
            else if (c == '+')
            {
                g.drawRegion(fontImage, fontRects[11][0], fontRects[11][1],
                             fontRects[11][2], fontRects[11][3],
                             0, x + xPos, y, 20);

                xPos += fontRects[11][2] + spacing;
            }
            else if (c >= '0' && c <= '9')
            {
                int digitIdx = c - '0';
                g.drawRegion(fontImage, fontRects[digitIdx][0], fontRects[digitIdx][1],
                             fontRects[digitIdx][2], fontRects[digitIdx][3],
                             0, x + xPos, y, 20);

                xPos += fontRects[digitIdx][2] + spacing;
            }
        }
    }

    /**
     * Whole seconds counted at speed 16 or more; resetSpeedAlert sets it back to zero.
     */
    private long highSpeedSeconds;
    /**
     * Clock.now stamp for the charge pedal's one-second rest countdown.
     */
    private long boostTick;
    /**
     * Clock.now stamp for the hold pedal's one-second rest countdown.
     */
    private long tapTick;

    /**
     * Sets up a fresh race. Two time slots read "00:00:00", and timeLeft is 10000 ms. hurdleY
     * 111 means an empty bar, and boostX/tapX -1 mean no pedal slide in progress.
     */
    public final void resetState()
    {
        // The Clock stamps below are taken now, so the first interval checks measure from the
        // reset and not from zero.
        startTime = Clock.now;
        startDelay = 2000L;
        goTime = 3000L;
        finished = false;
        phase = 0;
        started = false;
        elapsedSeconds = 0L;
        slotCount = 0;
        slot = 0;
        // The arrays are two long, so updateSlotTime writes only when slot is 0 or 1.
        slotHours = new byte[2];
        slotMinutes = new byte[2];
        slotSeconds = new byte[2];
        slotTimes = new String[2];
        totalTicks = 0L;
        for (int i = 0; i < 2; i++)
        {
            slotTimes[i] = "00:00:00";
        }

        slotCount = 0;
        score = 0;
        boostToggle = true;
        // Mode 3 starts in first place and every other mode in fourth.
        if (GameCanvas.instance.gameMode == 3)
            rank = 1;
        else
            rank = 4;
        timeLeft = 10000L;
        menuOpen = false;
        menuIndex = 0;
        yesSelected = false;
        confirmOpen = false;
        gauge = 0;
        // -1 is replaced on the first paint, which computes the target from gauge before using it.
        hurdleTargetY = -1;
        hurdleY = 111;
        boostX = -1;
        boostFrames = 0;
        boostTimer = Clock.now;
        boostTick = Clock.now;
        pressCount = 0;
        tapX = -1;
        tapFrames = 0;
        tapTimer = Clock.now;
        tapLevel = 0;
        tapCount = 0;
        tapTick = Clock.now;
        // endToggle true selects endImageA on the end wait in modes 2 and 3.
        endToggle = true;
        warnings = 0L;
        warningTick = Clock.now;
        // countdownLeft 0 keeps the flashing sprite overlay hidden, as warnings 0 does the warning
        // image.
        countdownLeft = 0L;
    }
}
