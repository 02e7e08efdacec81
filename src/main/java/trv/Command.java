package trv;

/**
 * ESC/POS command templates. The arrays are shared and mutable: callers write the argument bytes
 * (for example ESC_Align[2]) right before sending them.
 */
public class Command {

    /**
     * ESC @: initialise the printer (clears alignment, bold and size).
     */
    public static byte[] ESC_Init = new byte[]{0x1B, 0x40};

    /**
     * ESC a n: alignment, index 2 = n (0 left, 1 centre, 2 right).
     */
    public static byte[] ESC_Align = new byte[]{0x1B, 0x61, 0x00};

    /**
     * GS ! n: character size, index 2 = n (bits 4-6 width multiplier - 1, bits 0-2 height
     * multiplier - 1; 0 is normal size).
     */
    public static byte[] GS_ExclamationMark = new byte[]{0x1D, 0x21, 0x00};

    /**
     * GS L nL nH: left margin of nL + nH × 256 dots, indices 2 and 3.
     */
    public static byte[] GS_LeftSp = new byte[]{0x1D, 0x4C, 0x00, 0x00};
}
