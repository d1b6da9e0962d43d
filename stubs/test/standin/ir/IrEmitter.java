/*
 * Stand-in for the phone's built-in IR emitter, which the app reaches through
 * android.hardware.ConsumerIrManager (iot.IRComunication). Robolectric 4.18 has no consumer_ir
 * service, so getSystemService(CONSUMER_IR_SERVICE) gives null there, as on a phone without an
 * emitter. A test that plays a phone with one names this shadow in @Config(shadows = IrEmitter.class):
 * the manager then reports an emitter, and each transmit(frequency, pattern) is kept here in order,
 * taking as long as the pattern's on/off durations (in microseconds) last, as a real emitter does.
 */
package standin.ir;

import android.content.Context;
import android.hardware.ConsumerIrManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

@Implements(ConsumerIrManager.class)
public class IrEmitter {

    private static final List<int[]> patterns = new ArrayList<>();
    private static int frequency;

    /** Forgets what was sent before; call at the start of a test. */
    public static synchronized void clear() {
        patterns.clear();
        frequency = 0;
    }

    /** The patterns sent so far, oldest first. */
    public static synchronized List<int[]> sent() {
        return new ArrayList<>(patterns);
    }

    /** The carrier frequency of the last transmit, in Hz. */
    public static synchronized int frequency() {
        return frequency;
    }

    @Implementation
    protected void __constructor__(Context context) {
    }

    @Implementation
    protected boolean hasIrEmitter() {
        return true;
    }

    @Implementation
    protected void transmit(int carrierFrequency, int[] pattern) {
        long micros = 0;
        for (int duration : pattern) micros += duration;
        synchronized (IrEmitter.class) {
            patterns.add(pattern.clone());
            frequency = carrierFrequency;
        }
        try {
            Thread.sleep(micros / 1000, (int) (micros % 1000) * 1000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
