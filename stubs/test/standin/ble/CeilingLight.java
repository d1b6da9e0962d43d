/*
 * Stand-in for the BLE ceiling light that iot.IotActivity_LightingDevice drives (the link and the
 * registration are BleLink's). Both directions use the same 7-byte layout
 * (BLEComunication.ConvertionData_RGBW):
 *   byte 0: bit 7 power, bits 6-0 timer category
 *   byte 1: bits 7-5 registration (0 request, 1 permit/state, 2 reject, 3 reset), bits 4-0 mode number
 *   byte 2: level in percent;  bytes 3-6: in a request, the phone number's digit pairs 3-4 .. 9-10
 * A request from a phone the light knows is permitted at once; a new phone waits in "request"
 * until touch(). Writes with 1 from a permitted link set power, mode, level and timer, and reads
 * answer them (bytes 3-6 zero). A reset (3) forgets every registered phone.
 */
package standin.ble;

public class CeilingLight extends BleLink {

    private int power, mode, level = 100, timer;

    public CeilingLight(String address, String name) {
        super(address, name);
        asksTouch = true;
    }

    /** The light is switched by hand (its own buttons or the wall switch). */
    public synchronized void set(int power, int mode, int level, int timer) {
        this.power = power;
        this.mode = mode;
        this.level = level;
        this.timer = timer;
        refresh();
    }

    public synchronized int getPower() { return power; }
    public synchronized int getMode() { return mode; }
    public synchronized int getLevel() { return level; }
    public synchronized int getTimer() { return timer; }

    @Override
    protected void receive(byte[] b) {
        int init = (b[1] & 0xFF) >> 5;
        if (init == REQUEST) {
            request(b);
        } else if (init == PERMIT && registration == PERMIT) {
            power = (b[0] & 0xFF) >> 7;
            timer = b[0] & 0x7F;
            mode = b[1] & 0x1F;
            level = b[2] & 0xFF;
        } else if (init == RESET) {
            forget();
        }
    }

    @Override
    protected byte[] answer() {
        return new byte[]{(byte) (power << 7 | timer), (byte) (registration << 5 | mode), (byte) level, 0, 0, 0, 0};
    }
}
