/*
 * Holds two region codes and the chosen system type, which starts at 0.
 */
package trv;

public class Sistema {
    public static byte  NORDESTE = 2;
    public static byte SUDESTE = 1;
    public static byte tipo_sistema;
}
