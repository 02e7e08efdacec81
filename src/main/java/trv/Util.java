package trv;

public class Util {
    
    /**
     * Ten rows, indexed 0 to 9. final fixes only the array reference, so the bytes stay writable.
     */
    public static final byte[][] byteCodebar = {
    {0x1B, 0x40},  // Initialise printer
    {0x1B, 0x40},  // Initialise printer
    {0x1B, 0x40},  // Initialise printer
    {0x1B, 0x40},  // Initialise printer
    {0x1B, 0x40},  // Initialise printer
    {0x1B, 0x40},  // Initialise printer
    {0x1B, 0x40},  // Initialise printer
    {0x1B, 0x40},  // Initialise printer
    {0x1B, 0x40},  // Initialise printer
    {0x1B, 0x40}   // Initialise printer

}; 
    
}
