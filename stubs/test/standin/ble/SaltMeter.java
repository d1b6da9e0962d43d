/*
 * Stand-in for the BLE salt meter that com.renvitro.saltsampleDate.ComunicationUtil talks to
 * (the link and the registration are BleLink's). It answers the app's registration request
 * (byte 1 state 0) with permit, or with reject after setPermit(false); after setAskTouch(true) a
 * new phone first gets "request" until touch(). Every read is answered with the measurement in
 * the 7-byte layout that BLEComunication decodes:
 *   byte 0: bit 7 set (as in the app's own write), bits 6-0 measuring state (0 idle, 1 measuring, 2 done)
 *   byte 1: bits 7-5 registration state (0 request, 1 permit, 2 reject)
 *   byte 2/3: salinity, whole part / hundredths;  byte 4/5: temperature, whole part / tenths;  byte 6: 0
 * Readings are set with setReading (which finishes a measurement) or setMeasuring.
 */
package standin.ble;

public class SaltMeter extends BleLink {

    public static final int IDLE = 0, MEASURING = 1, DONE = 2;

    private int state = IDLE;
    private int salinity, salinityHundredths, temperature, temperatureTenths;

    public SaltMeter(String address, String name) {
        super(address, name);
    }

    /** A finished measurement: e.g. 0, 85, 25, 3 is 0.85 % at 25.3 degrees. */
    public synchronized void setReading(int salinity, int salinityHundredths, int temperature, int temperatureTenths) {
        this.salinity = salinity;
        this.salinityHundredths = salinityHundredths;
        this.temperature = temperature;
        this.temperatureTenths = temperatureTenths;
        state = DONE;
        refresh();
    }

    /** A sample is being measured: reads report state 1 until the next setReading. */
    public synchronized void setMeasuring() {
        state = MEASURING;
        refresh();
    }

    @Override
    protected void receive(byte[] written) {
        if (((written[1] & 0xFF) >> 5) == REQUEST) request(written);
    }

    @Override
    protected byte[] answer() {
        return new byte[]{(byte) (0x80 | state), (byte) (registration << 5), (byte) salinity,
                (byte) salinityHundredths, (byte) temperature, (byte) temperatureTenths, 0};
    }
}
