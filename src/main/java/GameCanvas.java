/*
 * Runs the whole game on one full-screen canvas. A thread in run stamps Clock.now, calls step for
 * the logic, paints, then clears the frame's key presses, once every 60 ms. Key events become bits
 * in Keys through keyBits, and step reads those bits to move through the main, mode and track
 * menus or to drive the race's phases. The constructor loads the art into RaceScreen and Hud
 * before the first frame. choose resets the player, track, rivals, scenery, nitro and race state
 * before it switches screen to 3.
 */
import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The game's one screen: the menus and the race, with the frame loop that runs them.
 */
public final class GameCanvas extends Canvas implements Runnable
{

    static GameCanvas instance;
    // 1: four cars, 2: three cars, 3: time attack against one car.
    int gameMode;
    static int language;
    // The menu that leaving a race returns to: 0 main, 1 mode, 2 track.
    static int exitTarget;

    // 0 main menu, 1 mode menu, 2 track menu, 3 race.
    int screen;
    int menuIndex;
    long lastFrame;
    boolean running;
    Thread thread;

    GameCanvas() throws IOException
    {
        instance = this;
        setFullScreenMode(true);
        // The locale's first two letters pick one of six languages; any other is English.
        String locale = System.getProperty("microedition.locale");
        // indexOf only counts when it lands on an even index. For example, "de" is at 4, giving
        // language 2. A stray match such as "nf" at 1 is odd and falls back to English. No match
        // gives -1, and -1 % 2 is -1 in Java, so that also gives 0.
        int i = locale == null || locale.length() < 2 ? -1 : "enfrdeitptes".indexOf(locale.substring(0, 2));
        language = i % 2 == 0 ? i / 2 : 0;
        RaceScreen r = RaceScreen.getInstance();
        r.pedalImageA = load("pedalImageA");
        r.pedalImageB = load("pedalImageB");
        r.pedalImageC = load("pedalImageC");
        r.carStrip = load("carStrip");
        r.gaugeImageA = load("gaugeImageA");
        r.gaugeImageB = load("gaugeImageB");
        r.fontImage = load("fontImage");
        r.hurdleShadow = load("hurdleShadow");
        r.hurdleStrip = load("hurdleStrip");
        r.startImageA = load("startImageA");
        r.startImageB = load("startImageB");
        r.alertImageA = load("alertImageA");
        r.alertImageB = load("alertImageB");
        r.lightImageA = load("lightImageA");
        r.lightImageB = load("lightImageB");
        r.endImageA = load("endImageA");
        r.endImageB = load("endImageB");
        r.backgroundImage = load("backgroundImage");
        r.tapImageA = load("tapImageA");
        r.tapImageB = load("tapImageB");
        r.spriteSheet = load("spriteSheet");
        r.boostImageA = load("boostImageA");
        r.boostImageB = load("boostImageB");
        r.finishImage = load("finishImage");
        r.warnImageA = load("warnImageA");
        r.warnImageB = load("warnImageB");
        r.laneImage = load("laneImage");
        r.smallFontImage = load("smallFontImage");
        Hud.getInstance().arrowImage = load("arrowImage");
        // Each sheet is cut into a row of equal cells, so spriteRects[2] is {120, 0, 60, 60} and
        // fontRects[3] is {30, 0, 10, 14}.
        r.spriteRects = cells(5, 60, 60);
        r.carRects = cells(4, 40, 30);
        r.fontRects = cells(12, 10, 14);
        r.smallFontRects = cells(94, 5, 8);
        showMainMenu();
    }

    /**
     * A missing resource makes createImage throw IOException, which leaves the constructor and
     * reaches RaceMIDlet.
     */
    private static Image load(String name) throws IOException
    {
        return Image.createImage("/" + name + ".png");
    }

    // A row of equal cells {x, y, w, h} across a sheet.
    private static int[][] cells(int count, int w, int h)
    {
        int[][] rects = new int[count][];
        for (int i = 0; i < count; i++)
            rects[i] = new int[] {i * w, 0, w, h};
        return rects;
    }

    void start()
    {
        // A second start while a thread exists does nothing. stop nulls thread, so a later start
        // makes a new thread.
        if (thread != null)
            return;
        running = true;
        thread = new Thread(this);
        thread.start();
    }

    void stop()
    {
        running = false;
        thread = null;
    }

    /**
     * One frame every 60 ms: RaceScreen counts totalTicks in frames of that length.
     */
    public void run()
    {
        while (running)
        {
            // Clock.now is set once per frame, so every reader in this step and paint sees the
            // same time.
            Clock.now = System.currentTimeMillis();
            step();
            repaint();
            serviceRepaints();
            // Presses are cleared only after the paint, because paint code such as Hud.drawHelp
            // also reads them; clearing earlier would lose those presses.
            Keys.pressed = 0;
            // The frame's own time is subtracted: a frame that took 45 ms sleeps 15, and one over
            // 60 ms does not sleep at all.
            long wait = 60L - (System.currentTimeMillis() - Clock.now);
            if (wait > 0L)
            {
                try
                {
                    Thread.sleep(wait);
                }
                catch (InterruptedException e)
                {
                }
            }
        }
    }

    /**
     * One frame of logic before the paint: a menu's keys, or the race's phases.
     */
    void step()
    {
        // frame is the time since the previous step; of the code here, only the countdown's
        // startDelay uses it.
        long frame = Clock.now - lastFrame;
        lastFrame = Clock.now;
        if (screen < 3)
        {
            // The main menu has one row and the others three, so moving up from row 0 gives (0 + 3
            // - 1) % 3 = 2.
            int count = screen == 0 ? 1 : 3;
            // 262144 is 1 << 18, the bit keyBits gives number key 2; 4096 is key 8, 32768 is key
            // 5, and 16777216 is the left soft key.
            if (Keys.wasPressed(262144) || Keys.wasPressed(256))
                menuIndex = (menuIndex + count - 1) % count;
            else if (Keys.wasPressed(4096) || Keys.wasPressed(128))
                menuIndex = (menuIndex + 1) % count;
            else if (Keys.wasPressed(32768) || Keys.wasPressed(16) || Keys.wasPressed(16777216))
                choose();
            return;
        }
        RaceScreen r = RaceScreen.getInstance();
        if (r.phase == 0)
        {
            // startDelay runs down first, then goTime drops a whole second at a time, so each
            // of 3000, 2000 and 1000 shows its digit for a second.
            if (r.startDelay > 0L)
            {
                r.startDelay -= frame;
                // countTick is held at now during the delay, so the first whole second is counted
                // only from the delay's end.
                r.countTick = Clock.now;
            }
            else if (MathUtil.abs(Clock.now - r.countTick) >= 1000L)
            {
                // countTick is reset on each drop, so every second is measured from the previous
                // drop.
                r.countTick = Clock.now;
                r.goTime -= 1000L;
                if (r.goTime <= 0L)
                {
                    // Phase 1 sends the following steps to the racing branch below.
                    r.phase = 1;
                    r.started = true;
                    r.countdownLeft = 2L;
                    r.timeTick = Clock.now;
                }
            }
        }
        else if (r.phase == 1)
        {
            // While the pause menu is open, no update runs, so speed and position hold still.
            if (!r.menuOpen)
            {
                ((PlayerRacer)Racer.getInstance()).update();
                // The order matters: the player's speed is set first, TrackManager adds it to the
                // position, and RivalManager then ranks against that new position.
                EffectManager.getInstance().update();
                TrackManager.getInstance().update();
                RivalManager.getInstance().update();
                SceneryManager.getInstance().update();
            }
        }
        else if (r.endWaitLeft <= 0L)
        {
            // The end screen is over: leave as the pause menu's quit does.
            Sound.getInstance().pause();
            // exitTarget is gameMode - 1, so mode 1 returns to the main menu, mode 2 to the mode
            // menu and mode 3 to the track menu.
            if (exitTarget == 0)
                showMainMenu();
            else if (exitTarget == 1)
                showModeMenu();
            else
                showTrackMenu();
        }
    }

    private void choose()
    {
        if (screen == 0)
        {
            showModeMenu();
        }
        else if (screen == 1)
        {
            // Row 1, Quick race, gives mode 2; RivalManager.reset reads this when a track is later
            // chosen.
            gameMode = menuIndex + 1;
            exitTarget = gameMode - 1;
            showTrackMenu();
        }
        else
        {
            // menuIndex 0 to 2 picks the track's lap length in TrackManager.
            TrackManager.getInstance().track = menuIndex;
            // Every reset runs before screen becomes 3, so the first race step sees fresh state.
            Racer.getInstance().reset();
            TrackManager.getInstance().reset();
            RivalManager.getInstance().reset();
            SceneryManager.getInstance().reset();
            EffectManager.getInstance().reset();
            RaceScreen.getInstance().resetState();
            // playMusic does nothing while musicOn is false.
            Sound.getInstance().playMusic();
            screen = 3;
        }
    }

    void showMainMenu()
    {
        screen = 0;
        // Each menu opens with its first row highlighted.
        menuIndex = 0;
    }

    void showModeMenu()
    {
        screen = 1;
        menuIndex = 0;
    }

    void showTrackMenu()
    {
        screen = 2;
        menuIndex = 0;
    }

    protected void paint(Graphics g)
    {
        if (screen == 3)
        {
            // The scenery is painted first, and RaceScreen is drawn over it.
            SceneryManager.getInstance().paint(g);
            RaceScreen.getInstance().paint(g);
            return;
        }
        String[] items;
        if (screen == 0)
            items = new String[] {Texts.playItem[language]};
        else if (screen == 1)
            items = new String[] {Texts.mode1Item[language], Texts.mode2Item[language], Texts.mode3Item[language]};
        else
            items = new String[] {Texts.trackItem[language] + " 1", Texts.trackItem[language] + " 2", Texts.trackItem[language] + " 3"};
        g.setColor(0xffffff);
        g.fillRect(0, 0, getWidth(), getHeight());
        g.setColor(0xa9daff);
        // The highlight moves 20 px per row: row 2 sits at y 120, around its text at y 126.
        g.fillRect(38, 80 + menuIndex * 20, 165, 22);
        for (int i = 0; i < items.length; i++)
            Hud.getInstance().drawMenuText(g, items[i].toUpperCase(), 120, 86 + i * 20, 1);
        Hud.getInstance().drawSoftKeys(g, true, false);
    }

    protected void keyPressed(int keyCode)
    {
        int bits = keyBits(keyCode);
        // The same bits go into held and pressed, so a key pressed and released within one frame
        // still counts as pressed in that frame.
        Keys.held |= bits;
        Keys.pressed |= bits;
    }

    protected void keyReleased(int keyCode)
    {
        // A release clears only held; pressed keeps the bit until the frame loop clears it.
        Keys.held &= ~keyBits(keyCode);
    }

    // Number key n is bit 20 - n; the game actions and soft keys have bits of their own.
    private int keyBits(int keyCode)
    {
        // Each soft key gets a bit of its own, 1 << 24 or 1 << 23, and is returned without
        // game-action bits.
        if (keyCode == -6)
            return 16777216;
        if (keyCode == -7)
            return 8388608;
        // KEY_NUM2 gives 1 << 18 = 262144 and KEY_NUM8 gives 1 << 12 = 4096. A number key that the
        // device also maps to a game action gets both bits, for example 262144 | 256.
        int bits = keyCode >= KEY_NUM0 && keyCode <= KEY_NUM9 ? 1 << (20 - (keyCode - KEY_NUM0)) : 0;
        switch (getGameAction(keyCode))
        {
            case UP:
                return bits | 256;
            case DOWN:
                return bits | 128;
            case LEFT:
                return bits | 64;
            case RIGHT:
                return bits | 32;
            case FIRE:
                return bits | 16;
        }
        // A key with no number and no listed action gives 0 and sets nothing.
        return bits;
    }
}
