package iot;

import static iot.LightingScreen.idle;
import static iot.LightingScreen.open;
import static iot.LightingScreen.tap;
import static iot.LightingScreen.toast;
import static iot.LightingScreen.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import com.renvitro.kangaroocam.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAudioTrack;

import java.util.ArrayList;
import java.util.List;

import selratix.ProductList;
import standin.ir.IrEmitter;

/** The lantern goes by IR: through the phone's emitter, else through the earphone-jack dongle. */
@RunWith(RobolectricTestRunner.class)
public class IRComunicationTest {

    @Before
    public void phone() {
        LightingScreen.host();
        LightingScreen.lastProduct(ProductList.LANTERN);
    }

    /**
     * The frame that a tap sends. The app sends each command at least twice, so the tap's sending
     * is over (and no repeat of it can follow the next tap's clear()) once two frames went out.
     */
    private static int[] send(Iot_CeilingLight screen, float dx, float dy) {
        IrEmitter.clear();
        tap(screen, dx, dy);
        waitFor(() -> IrEmitter.sent().size() >= 2);
        List<int[]> sent = IrEmitter.sent();
        return sent.get(sent.size() - 1);
    }

    @Test
    @Config(shadows = IrEmitter.class)
    public void emitterSendsTheFrameOfEachCommand() {
        Iot_CeilingLight screen = open().get();

        assertArrayEquals(ModeSignal.IR_POWER_ON, send(screen, 0, 0));
        assertEquals(38400, IrEmitter.frequency());
        assertArrayEquals(ModeSignal.IR_RED_MODE, send(screen, 0, 0.7f));
        // Level 123 of 256 is step 3 of 7.
        assertArrayEquals(ModeSignal.IR_Light_4, send(screen, 0, -0.7f));
    }

    @Test
    public void withoutEmitterTheEarphoneDonglePlaysTheFrameOnceAllowed() {
        Iot_CeilingLight screen = open().get();
        tap(screen, 0, 0);
        waitFor(() -> screen.getString(R.string.MainActivity_msg161).equals(toast()));

        List<byte[]> played = new ArrayList<>();
        ShadowAudioTrack.OnAudioDataWrittenListener dongle = (track, audio, format) -> {
            synchronized (played) {
                played.add(audio.clone());
            }
        };
        ShadowAudioTrack.addAudioDataListener(dongle);
        try {
            screen.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
            idle(100);
            // The first send asks first (and turns the light off on screen).
            tap(screen, 0, 0);
            idle(500);
            assertTrue(screen.findViewById(R.id.irconfirmbox_confirm).isShown());
            screen.findViewById(R.id.irconfirmbox_confirm).performClick();
            idle(1000);
            AudioManager audio = (AudioManager) screen.getSystemService(Context.AUDIO_SERVICE);
            assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), audio.getStreamVolume(AudioManager.STREAM_MUSIC));

            tap(screen, 0, 0);
            waitFor(() -> {
                synchronized (played) {
                    return !played.isEmpty();
                }
            });
            assertEquals(bits(ModeSignal.IR_POWER_ON), heard(played.get(0)));
        } finally {
            ShadowAudioTrack.removeAudioDataListener(dongle);
            screen.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 0));
            idle(100);
        }
    }

    /** The 32 bits after the frame's lead-in: a long gap (1710 us) is 1. */
    private static String bits(int[] frame) {
        StringBuilder bits = new StringBuilder();
        for (int i = 3; i <= 65; i += 2) bits.append(frame[i] == 1710 ? '1' : '0');
        return bits.toString();
    }

    /**
     * The bits in the dongle's audio: 50-byte units of tone or silence (0x80); after the silence and
     * the lead-in (8 silent, 8 tone, 8 silent units) each bit is one tone unit followed by one
     * silent unit (0) or three (1), and one tone and one silent unit close the frame.
     */
    private static String heard(byte[] pcm) {
        StringBuilder bits = new StringBuilder();
        int silent = -1;
        for (int at = 24 * 50; at < pcm.length - 2 * 50; at += 50) {
            if (pcm[at] != (byte) 0x80) {
                if (silent >= 0) bits.append(silent == 3 ? '1' : '0');
                silent = 0;
            } else {
                silent++;
            }
        }
        bits.append(silent == 3 ? '1' : '0');
        return bits.toString();
    }
}
