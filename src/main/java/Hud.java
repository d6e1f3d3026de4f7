/*
 * Draws text in the medium system font, the soft-key labels along the bottom, and the two-page
 * help box. drawText, drawTitle and drawMenuText differ only in colour and weight, and all go
 * through draw. drawHelp also reads the frame's presses while painting: it turns helpPage, and it
 * clears RaceScreen's helpShown to leave the help.
 */
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Text, soft keys and help pages drawn over the race and the menus.
 */
final class Hud
{

    private static Hud instance;
    Image arrowImage;
    int helpPage;

    private Hud()
    {
    }

    static Hud getInstance()
    {
        if (instance == null)
            instance = new Hud();
        return instance;
    }

    // Top-anchored; align 0 is left, 1 centred and 2 right.
    private void draw(Graphics g, String s, int x, int y, int align, int colour, int style)
    {
        g.setColor(colour);
        g.setFont(Font.getFont(Font.FACE_SYSTEM, style, Font.SIZE_MEDIUM));
        // Any align other than 0 or 1 is drawn as right-aligned.
        g.drawString(s, x, y, Graphics.TOP | (align == 0 ? Graphics.LEFT : align == 1 ? Graphics.HCENTER : Graphics.RIGHT));
    }

    void drawText(Graphics g, String s, int x, int y, int align)
    {
        draw(g, s, x, y, align, 0xffffff, Font.STYLE_PLAIN);
    }

    void drawTitle(Graphics g, String s, int x, int y, int align)
    {
        draw(g, s, x, y, align, 0xffffff, Font.STYLE_BOLD);
    }

    void drawMenuText(Graphics g, String s, int x, int y, int align)
    {
        draw(g, s, x, y, align, 0x000000, Font.STYLE_PLAIN);
    }

    void drawSoftKeys(Graphics g, boolean left, boolean right)
    {
        if (left)
            draw(g, Texts.okLabel[GameCanvas.language], 2, 300, 0, 0x90232a, Font.STYLE_BOLD);
        if (right)
            draw(g, Texts.pauseTitle[GameCanvas.language].toUpperCase(), 238, 300, 2, 0x90232a, Font.STYLE_BOLD);
    }

    /**
     * Draws help page helpPage in the pause box. Select or right turns the page; after the last
     * page, or on the right soft key, it goes back to the pause menu.
     */
    void drawHelp(Graphics g, boolean b)
    {
        g.setColor(0x42adff);
        g.fillRect(19, 44, 200, 20);
        g.setColor(0xffffff);
        g.fillRect(19, 65, 200, 160);
        drawTitle(g, Texts.helpItem[GameCanvas.language].toUpperCase(), 119, 49, 1);
        String page = helpPage == 0 ? Texts.helpKeys[GameCanvas.language] : Texts.helpBonus[GameCanvas.language];
        int y = 80;
        // Each pass draws the text up to the next '\n', 20 px lower each time. The last line has
        // no newline, so end becomes the length and the loop stops. For example, "a\nb" draws "a"
        // at y 80 and "b" at y 100.
        for (int start = 0; start < page.length(); y += 20)
        {
            int end = page.indexOf('\n', start);
            if (end < 0)
                end = page.length();
            drawMenuText(g, page.substring(start, end), 27, y, 0);
            start = end + 1;
        }
        // 16384 is 1 << 14, key 6, and 32 is right. Turning past page 1 makes helpPage 2 and
        // closes the help.
        if (Keys.wasPressed(32768) || Keys.wasPressed(16777216) || Keys.wasPressed(16) || Keys.wasPressed(16384) || Keys.wasPressed(32))
        {
            helpPage++;
            if (helpPage > 1)
                RaceScreen.getInstance().helpShown = false;
        }
        else if (Keys.wasPressed(8388608))
        {
            // 8388608 is the right soft key's bit, which leaves the help from any page.
            RaceScreen.getInstance().helpShown = false;
        }
        drawSoftKeys(g, true, false);
    }
}
