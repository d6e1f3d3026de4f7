/*
 * Plays one MIDI resource on a loop through a single Player. playMusic creates that Player the
 * first time and starts it, and pause stops it; resume just calls playMusic. Sound off mutes the
 * Player through its VolumeControl without stopping it, while music off makes playMusic do
 * nothing.
 */
import java.io.IOException;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

/**
 * The race music: one looping MIDI player, muted while the sound is off.
 */
final class Sound
{

    private static Sound instance;
    boolean musicOn = true;
    boolean soundOn = true;
    Player player;

    private Sound()
    {
    }

    static Sound getInstance()
    {
        if (instance == null)
            instance = new Sound();
        return instance;
    }

    void playMusic()
    {
        if (!musicOn)
            return;
        try
        {
            if (player == null)
            {
                player = Manager.createPlayer(getClass().getResourceAsStream("/music.mid"), "audio/midi");
                player.setLoopCount(-1);
                // The Player is realized before applySound runs, because a Player must be realized
                // before its controls can be fetched.
                player.realize();
                applySound();
            }
            player.start();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        catch (MediaException e)
        {
            e.printStackTrace();
        }
    }

    void pause()
    {
        try
        {
            if (player != null)
                player.stop();
        }
        catch (MediaException e)
        {
            e.printStackTrace();
        }
    }

    void resume()
    {
        playMusic();
    }

    void applySound()
    {
        if (player != null)
            ((VolumeControl)player.getControl("VolumeControl")).setMute(!soundOn);
    }
}
